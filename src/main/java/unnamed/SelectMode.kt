package unnamed

/** How a list's rows are selected. */
enum class SelectMode {
    /**
     * The only mode: a single click selects a row.
     */
    SingleClickSelect
}
