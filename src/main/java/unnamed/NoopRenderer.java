/*
 * Render operation whose apply only calls editor.endGroup(); a single shared DEFAULT instance is
 * built with (0, 0, 3).
 */
package unnamed;

public final class NoopRenderer extends RenderOperation {
    public static final NoopRenderer DEFAULT = new NoopRenderer(0, 0, 3);

    @Override
    public final void apply(ChangeApplier applier, OperationArgs args, SlotEditor editor, RememberTracker tracker, OperationScope scope) {
        editor.endGroup();
    }

    public NoopRenderer(int i, int i2, int i3) {
        super(i, i2, i3);
    }
}
