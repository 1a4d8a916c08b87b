package unnamed;

/** The WMS wizard, told by its description page that the service offers no usable projection. */
public interface ParentCallback {
    void onNoSupportedProjection(PageFragment page);
}
