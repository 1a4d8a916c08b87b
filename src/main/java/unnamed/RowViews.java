/*
 * Holds the title, subtitle and value TextViews for one row, each starting out null.
 */
package unnamed;

import android.widget.TextView;

public final class RowViews {
    public TextView subtitleView;
    public TextView titleView;
    public TextView valueView;
}
