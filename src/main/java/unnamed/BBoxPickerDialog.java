package unnamed;

/**
 * The bounding-box picker opened from a map preview (ClickDispatcher kind 26); argument
 * "show.manage_and_clear.bt" hides its manage and clear buttons.
 */
public class BBoxPickerDialog extends MapScreenState {
}
