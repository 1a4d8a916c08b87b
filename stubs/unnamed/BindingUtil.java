package unnamed;

import androidx.databinding.DataBinderMapperImpl;

/** Stand-in for androidx data binding's DataBindingUtil: the mapper it holds. */
public final class BindingUtil {
    public static final DataBinderMapperImpl mapper = new DataBinderMapperImpl();

    private BindingUtil() {
    }
}
