package unnamed

/**
 * The options an image is loaded with, by key ([LoaderKeys]); decodeFlag is handed to the
 * decoded drawable.
 */
class LoaderContext(val options: Map<String, Any?>, val decodeFlag: Boolean) {
    /** The option's value, or the key's default when it is not set. */
    @Suppress("UNCHECKED_CAST")
    fun <T> getOption(key: LoaderKeys.Key<T>): T =
        if (options.containsKey(key.name)) options[key.name] as T else key.default
}
