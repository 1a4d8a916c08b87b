package unnamed

/** How urgent a scroll is: a scroll of higher priority cancels one of lower priority. */
enum class ScrollPriority {
    Default, UserInput, PreventUserInput
}
