package unnamed

/** The import screen's state: the importer that a chosen uri is handed to. */
open class UriImportModel(@JvmField val importer: UriImporter)
