package unnamed;

/**
 * Tells that no location provider is on (arguments "title" and "msg", as a message dialog);
 * shown by OverlayHelper.showNoLocationProviderDialog under the tag "dlg.gps".
 */
public final class GpsDisabledDialog extends MessageDialogFragment {
}
