package util

/** Visited with each file and folder of a walk; a cancelled visitor stops the walk. */
interface FileVisitor<T> {
    fun visit(t: T)

    /**
     * Checked before each entry; true stops the walk before that entry is visited.
     */
    fun isCancelled(): Boolean
}
