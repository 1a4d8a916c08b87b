package unnamed;

/**
 * Hears an options dialog: the option picked for the dialog's request code.
 */
public interface SettingsListener {
    /**
     * requestCode lets one listener tell several dialogs apart.
     */
    void onDialogOptionSelected(int requestCode, int option);
}
