package unnamed;

import android.content.Context;

/**
 * The round trip's length on the route panel's seekbar: 1 to 100 km in steps of one km. The
 * callback hears each length picked.
 */
public final class RoundTripValueMapper extends ValueMapper {
    public final Context context;
    public ZoomControlListener callback;
    /**
     * In metres: 10000 is 10 km, which is progress 9.
     */
    public float distance = 10000f;

    public RoundTripValueMapper(Context context) {
        this.context = context;
    }

    @Override
    public int getMax() {
        // Progress 0 to 99 maps to 1 to 100 km.
        return 99;
    }

    @Override
    public float toValue(int progress) {
        // For example, progress 0 gives 1000 m and 99 gives 100000 m.
        return (progress + 1) * 1000f;
    }

    @Override
    public int toProgress() {
        // The inverse of toValue: 10000 m gives 9. Only distances from 500 m up to 100.5 km land
        // within 0 to 99.
        return Math.round(distance / 1000f) - 1;
    }

    @Override
    public void store(float value) {
        distance = value;
        if (callback != null) {
            callback.onValueChange(value, true);
        }
    }

    @Override
    public String format(float value) {
        // Whole kilometres, with halves rounding up: 1500 m shows "2 km".
        return Math.round(value / 1000f) + " km";
    }
}
