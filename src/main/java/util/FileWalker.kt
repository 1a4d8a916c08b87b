package util

import java.io.File
import java.io.IOException
import java.util.Collections
import java.util.WeakHashMap

/** Walks and deletes folder trees. */
object FileWalker {

    /**
     * Weak keys, so a listener cancelled but never walked is not kept reachable here.
     */
    private val cancelled = Collections.newSetFromMap(WeakHashMap<FileWalkListener, Boolean>())

    @JvmStatic
    fun cancel(listener: FileWalkListener) {
        cancelled.add(listener)
    }

    /** The block size of the folder's file system, the least room a file takes there. */
    @JvmStatic
    fun estimateSize(dir: File): Long = try {
        android.os.StatFs(dir.absolutePath).blockSizeLong
    } catch (e: IllegalArgumentException) {
        // 4096 when StatFs rejects the path, such as a missing folder.
        4096L
    }

    @JvmStatic
    fun listDirs(dir: File): List<File> = dir.listFiles()?.filter { it.isDirectory } ?: emptyList()

    @JvmStatic
    fun listFiles(dir: File): List<File> = dir.listFiles()?.filter { it.isFile } ?: emptyList()

    /** Visits every file and folder below dir, children before their folder. */
    @JvmStatic
    fun walk(dir: File, visitor: FileVisitor<File>) {
        // A null listing ends this level silently.
        for (f in dir.listFiles() ?: return) {
            if (visitor.isCancelled()) return
            // Recursing first puts children before their folder, so a deleting visitor finds the
            // folder empty.
            if (f.isDirectory) walk(f, visitor)
            visitor.visit(f)
        }
    }

    /** Deletes dir with all it holds, telling the listener after each file or folder. */
    @JvmStatic
    @Throws(IOException::class)
    fun deleteDir(dir: File, listener: FileWalkListener) {
        // Listed up front so the total is known; walkBottomUp puts children before their folder
        // and dir last.
        val all = dir.walkBottomUp().toList()
        for ((idx, f) in all.withIndex()) {
            // remove also clears the mark, so a later deleteDir with the same listener runs in
            // full.
            if (cancelled.remove(listener)) return
            // A failed delete of something already gone counts as done.
            if (!f.delete() && f.exists()) throw IOException("Can't delete ${f.absolutePath}")
            // After the first of 5 entries this reports 1 of 5.
            listener.onProgress(idx + 1, all.size)
        }
    }
}
