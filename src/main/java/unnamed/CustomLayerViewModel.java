package unnamed;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/** The state of the custom layer screen: the name typed, and the context it works in. */
public final class CustomLayerViewModel extends ViewModel {
    /**
     * LiveData, so a recreated screen sees the typed name again.
     */
    public final MutableLiveData<String> layerName = new MutableLiveData<>();
    public Context context;
}
