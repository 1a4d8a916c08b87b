package unnamed;

/** A network layer's WMS service and layer (the capabilities dialog, with the same arguments). */
public final class WmsLayerDialogFragment extends CapabilitiesDialogFragment {
}
