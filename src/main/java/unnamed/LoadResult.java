/*
 * Outcome of a load: Ok, or the step that failed, which is retrieve, bitmap load or cache load.
 */
package unnamed;

public enum LoadResult {
    Ok,
    Error_Retrieve,
    Error_LoadBitmap,
    Error_LoadFromCache;
}
