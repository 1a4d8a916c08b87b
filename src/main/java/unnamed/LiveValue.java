package unnamed;

import androidx.lifecycle.MutableLiveData;

/** A value observers follow; update sets it (on the main thread). */
public class LiveValue extends MutableLiveData<Object> {

    public final void update(Object value) {
        // setValue throws when called off the main thread.
        setValue(value);
    }
}
