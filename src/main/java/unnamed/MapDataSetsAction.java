/*
 * Action on the map data sets list screen, chosen by kind. 0 closes the screen. 1 opens the map
 * activity to apply the chosen data set. 2 launches a MapDataSetsTask for the view model. Any
 * other value clears the view model's status.
 */
package unnamed;

import kotlinx.coroutines.CoroutineScope;
import android.content.Intent;

import com.miberen.mapapp.SovietMilitaryMapsActivity;
import com.miberen.mapapp.mapdatasets.MapDataSetsListActivity;

public final class MapDataSetsAction implements Action {
    public final byte kind;
    public final MapDataSetsListActivity target;

    public MapDataSetsAction(MapDataSetsListActivity target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        byte kind = this.kind;
        UnitResult result = UnitResult.INSTANCE;
        MapDataSetsListActivity target = this.target;
        switch (kind) {
            case 0: {
                int i = MapDataSetsListActivity.REQUEST_CODE;
                target.finish();
                return result;
            }
            case 1: {
                int i = MapDataSetsListActivity.REQUEST_CODE;
                // The selection is read from the view model's current value, which may be null.
                MapDataSetsViewModel model = target.getViewModel();
                MapDataSet selected = (MapDataSet) model.selectedItem.getValue();
                // With no selection the first listed item is used instead; if the list is empty
                // too, nothing is launched and the unit result is returned.
                if (selected == null) {
                    selected = (MapDataSet) ListUtils2.firstOrNull(model.items);
                }
                if (selected == null) return result;
                
                AppUtils.getSpecifics(target);
                // A VIEW intent to the map activity whose extras carry the request kind and the
                // selected set's longId.
                Intent intent = new Intent(target, SovietMilitaryMapsActivity.class);
                intent.setAction("android.intent.action.VIEW");
                intent.putExtra("com.miberen.view.what", "com.miberen.apply.mds");
                intent.putExtra("", selected.longId);
                target.startActivity(intent);
                return result;
            }
            case 2: {
                int i = MapDataSetsListActivity.REQUEST_CODE;
                MapDataSetsViewModel model = target.getViewModel();
                // The task runs in the view model's own coroutine scope on the dispatcher from
                // MainDispatcherHolder, with the view model passed to it.
                CoroutineScope scope = ViewModelScopes.scopeOf(model);
                TaskDispatcher dispatcher = CoroutineDispatchers.defaultDispatcher;
                CoroutineLauncher.launch(scope, MainDispatcherHolder.dispatcher, new MapDataSetsTask(model, null, (byte) 0), 2);
                return result;
            }
            default: {
                int i = MapDataSetsListActivity.REQUEST_CODE;
                // Sets the view model's status value to null.
                target.getViewModel().status.setValue(null);
                return result;
            }
        }
    }
}
