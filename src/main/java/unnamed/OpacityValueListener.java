package unnamed;

/**
 * The map's overlay opacity slider (kind 21): the tiled overlay is drawn with the slider's value
 * (0-100), which is stored in the layers table.
 */
public final class OpacityValueListener implements ValueChangeListener {
    private final AbstractMapActivity activity;
    private final byte kind;

    public OpacityValueListener(AbstractMapActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onValueChanged(float value) {
        // Every change builds a new ObjectWrapper from the same activity and kind, and passes true
        // along with the value.
        new ObjectWrapper(activity, kind).onValueChanged(value, true);
    }
}
