/*
 * Declares setters for selection, zoom and target zoom, plus a zoom getter.
 */
package unnamed;

public interface ValueControl {
    void setSelection(int i);

    void setZoom(float f);

    void setTargetZoom(float f);

    float getZoom();
}
