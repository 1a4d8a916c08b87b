package unnamed;

import android.os.Bundle;

import com.miberen.mapapp.model.BBox84;

import kotlin.Unit;

/**
 * Hears a fragment result (key, bundle); kind 9: the bounding box picked for a new tiled layer
 * ("bbox") is kept in the wizard's model and shown on its name page.
 */
public final class ReqListener implements TwoArgFunction {
    public final Object target;
    public final byte kind;

    public ReqListener(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object key, Object result) {
        // The cast fails unless target is an AddTiledLayerFragment; the key is never checked.
        AddTiledLayerFragment fragment = (AddTiledLayerFragment) target;
        BBox84 bbox = ((Bundle) result).getParcelable("bbox");
        // A result without "bbox" leaves both the model and the shown text unchanged.
        if (bbox != null) {
            fragment.getViewModel().bbox = bbox;
            fragment.bboxView.setText(bbox.describe());
        }
        return Unit.INSTANCE;
    }
}
