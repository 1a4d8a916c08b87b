package unnamed

/**
 * The data sets to export (MultiTaskSuspendLambda kind 2); TaskSuspendLambda kind 5 writes them to
 * a file off the main thread.
 */
open class FileExportSource(@JvmField val store: MapDataSetStore, @JvmField val entries: MapDataSetList)
