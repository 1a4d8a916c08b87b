/*
 * Android binder interface that exposes a name and an untyped list of items.
 */
package unnamed;

import android.os.IInterface;

import java.util.ArrayList;

public interface ItemsProvider extends IInterface {

    String getName();

    ArrayList getItems();
}
