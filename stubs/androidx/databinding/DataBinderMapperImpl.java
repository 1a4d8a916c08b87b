package androidx.databinding;

/**
 * Stand-in for the mapper that androidx data binding generates (the data binding library is not
 * served by the registry). The wizard pages only hold it; their bindings are made by
 * unnamed.BindingInflater.
 */
public class DataBinderMapperImpl {
}
