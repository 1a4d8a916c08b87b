package unnamed;

/** Kind 8: the share dialog's format list; the picked format becomes the one to share in. */
public final class FormatSelectListener {
    public final Object target;
    public final byte kind;

    public FormatSelectListener(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    /**
     * Target must be a MeasurementShareFragment, or this throws ClassCastException.
     */
    public void onFormatSelected(ExportFormat format) {
        ((MeasurementShareFragment) target).getViewModel().format = format;
    }
}
