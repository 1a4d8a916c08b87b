package unnamed;

/**
 * From API 29, tells why the location permission is needed before fine location is asked for
 * with the request code "reqCode" (OverlayHelper.checkLocationPermission).
 */
public final class LocationPermissionRationaleDialog extends PermissionRationaleDialog {
}
