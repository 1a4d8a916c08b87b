package unnamed;

/** Hears how installing a compiled profile went. */
public interface InstallDiagnostics {
    /**
     * cause and resultCode are passed on as the installer reports them.
     */
    void onInstallResult(int cause, Object resultCode);

    void onProfileCompressed();
}
