package unnamed;

import kotlin.jvm.functions.Function2;

/**
 * The scope a restart group leaves behind: the block that runs the group again on its own with the
 * same arguments.
 */
public class RecomposeScope {
    public Function2 block;
    public Function2 updateBlock;

    /** Runs the group again through its stored block. */
    @SuppressWarnings("unchecked")
    public void recompose(Composer composer) {
        Function2 b = block != null ? block : updateBlock;
        if (b != null) {
            b.invoke(composer, 1);
        }
    }
}
