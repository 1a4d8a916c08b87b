package unnamed;

import androidx.lifecycle.MutableLiveData;

/** A value that lifecycle-bound observers follow (androidx's MutableLiveData). */
public class ObservableValue<T> extends MutableLiveData<T> {
}
