package unnamed;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/** The shape details screen's state: the shape's title and subtitle and its loaded features. */
public final class ShapeDetailsViewModel extends ViewModel {
    /**
     * Created without a value: observers hear nothing until one is set.
     */
    public final MutableLiveData<String> title = new MutableLiveData<>();
    public final MutableLiveData<String> subtitle = new MutableLiveData<>();
    public final MutableLiveData<ShapeFile> shape = new MutableLiveData<>();
}
