/*
 * Declares a type that adds access to a saved-state registry on top of ou2.
 */
package unnamed;

public interface SavedStateOwner extends ou2 {
    vj4 getSavedStateRegistry();
}
