/*
 * Static pass-throughs to RenderNode's ambient and spot shadow color getters and setters, so
 * callers can reach these platform methods from one place.
 */
package unnamed;

import android.view.RenderNode;

public abstract class RenderNodeShadowHelper {
    public static int getAmbientShadowColor(RenderNode renderNode) {
        return renderNode.getAmbientShadowColor();
    }

    public static int getSpotShadowColor(RenderNode renderNode) {
        return renderNode.getSpotShadowColor();
    }

    /**
     * Colors are packed ARGB ints, in the same form the getters return.
     */
    public static void setAmbientShadowColor(RenderNode renderNode, int color) {
        renderNode.setAmbientShadowColor(color);
    }

    public static void setSpotShadowColor(RenderNode renderNode, int color) {
        renderNode.setSpotShadowColor(color);
    }
}
