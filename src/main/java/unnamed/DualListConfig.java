/*
 * Base configuration holding two non-empty lists and a layout key suffixed with the device
 * orientation.
 */
package unnamed;

import android.content.Context;

import com.miberen.sovietmaps.free.R;

import java.util.ArrayList;

public abstract class DualListConfig {
    public Object firstList;
    public Object secondList;
    public Object layoutKey;

    public DualListConfig(Context ctx,
                          ArrayList list1,
                          ArrayList list2,
                          String layoutKey) {
        this.firstList = list1;
        this.secondList = list2;
        // An empty list aborts construction before the layout key is set.
        if (list1.isEmpty() || list2.isEmpty()) {
            Failures.fail();
            throw null;
        }
        // For example, a key of grid becomes grid_land when R.bool.landscape is true, and
        // grid_port otherwise.
        this.layoutKey = layoutKey.concat(ctx.getResources().getBoolean(R.bool.landscape) ? "_land" : "_port");
    }

    public DualListConfig() {
    }
}
