package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import com.miberen.mapapp.model.Orientation;

/**
 * A view that shows a heading: it is handed the device orientation and, when a target is set, the
 * course to it. registerSensorListener tells its owner whether the view wants orientation updates.
 */
public abstract class BaseCompassView extends View {

    /**
     * The view does not register itself; its owner reads this to decide on orientation updates.
     */
    public boolean registerSensorListener;
    public int mainMarkerColor = Color.WHITE;
    public int mainMarkerNorthColor = Color.RED;

    /**
     * Subclasses fix at construction whether they want orientation updates; the setter can change
     * it later.
     */
    public BaseCompassView(Context context, AttributeSet attrs, boolean registerSensorListener) {
        super(context, attrs);
        this.registerSensorListener = registerSensorListener;
    }

    public final boolean getRegisterSensorListener() {
        return registerSensorListener;
    }

    public final void setRegisterSensorListener(boolean register) {
        this.registerSensorListener = register;
    }

    public final int getMainMarkerColor() {
        return mainMarkerColor;
    }

    public final int getMainMarkerNorthColor() {
        return mainMarkerNorthColor;
    }

    public abstract void setCourseToDestination(float bearing);

    public abstract void setOrientation(Orientation orientation);
}
