/*
 * Callback that receives the new checked state whenever a toggle changes.
 */
package unnamed;

public interface ToggleListener {
    void onChanged(boolean isChecked);
}
