/*
 * A two-argument composable callback that re-runs one part of the shape list screen for a stored
 * item and file. Kind 0 redraws the row through shapeItemRow, and any other kind redraws the
 * details through shapeItemDetails.
 */
package unnamed;

import com.miberen.mapapp.shapes.JPCShapeListActivity;

public final class ShapeListContentLambda implements lu1 {
    public final byte kind;
    public final JPCShapeListActivity activity;
    public final ShapeItem shapeItem;
    public final ShapeFile shapeFile;
    public final int changed;

    public ShapeListContentLambda(JPCShapeListActivity activity, ShapeItem shapeItem, ShapeFile shapeFile, int changed, byte kind) {
        this.kind = kind;
        this.activity = activity;
        this.shapeItem = shapeItem;
        this.shapeFile = shapeFile;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        byte kind = this.kind;
        iv5 unit = iv5.INSTANCE;
        int i = this.changed;
        ShapeFile shapeFile = this.shapeFile;
        ShapeItem shapeItem = this.shapeItem;
        JPCShapeListActivity activity = this.activity;
        cw1 composer = (cw1) obj;
        ((Integer) obj2).getClass();
        int flag = JPCShapeListActivity.initFlag;
        switch (kind) {
            case 0:
                // The saved changed bits are passed on with bit 0 set, after conversion by r83.H.
                activity.shapeItemRow(shapeItem, shapeFile, composer, r83.H(i | 1));
                return unit;
            default:
                activity.shapeItemDetails(shapeItem, shapeFile, composer, r83.H(i | 1));
                return unit;
        }
    }
}
