/*
 * Holds two Compose lambda bodies and picks one by variant. The default body registers a
 * composable destination in a navigation graph; its content is a remembered copy of this class
 * with variant 0. Variant 0 reads the shape id from the repository's last entry and shows that
 * shape's details when the shape exists. Every path balances its start and end groups, so the
 * composer's group structure stays consistent.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import com.miberen.mapapp.shapes.JPCShapeListActivity;

public final class ShapeListComposable implements SuspendFunction3 {
    // Selects which of the two composable bodies invoke runs.
    public final byte variant;
    public final ShapeRepository2 viewModel;
    public final JPCShapeListActivity activity;
    public final Offset offset;

    public ShapeListComposable(ShapeRepository2 viewModel, JPCShapeListActivity activity, Offset offset, byte variant) {
        this.variant = variant;
        this.viewModel = viewModel;
        this.activity = activity;
        this.offset = offset;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        Composer composer;
        byte b = this.variant;
        Unit unit = Unit.INSTANCE;
        switch (b) {
            case 0:
                composer = (Composer) obj2;
                int i2 = JPCShapeListActivity.stableMarker;
                ShapeRepository2 repository = this.viewModel;
                ValuePair selected = (ValuePair) ListUtils2.lastOrNull(repository.entries);
                Long valueOf = selected != null ? (Long) selected.second : null;
                if (valueOf == null) {
                    // The missing-id and present-id branches use distinct group keys, which keeps
                    // their layouts apart in the composition.
                    composer.startGroup(241806712);
                } else {
                    composer.startGroup(241806713);
                    long longValue = valueOf.longValue();
                    JPCShapeListActivity shapeList = this.activity;
                    ShapeItem shapeItem = (ShapeItem) ListUtils2.firstOrNull(shapeList.getViewModel().shapeManager.getShapes(new long[]{longValue}));
                    if (shapeItem == null) {
                        composer.startGroup(1275743045);
                    } else {
                        composer.startGroup(1275743046);
                        shapeList.showShapeDetails(offset, shapeItem, repository, composer, 0);
                    }
                    composer.endGroup(false);
                }
                composer.endGroup(false);
                return unit;
            default:
                NavGraphScope slideNavGraph = (NavGraphScope) obj;
                composer = (Composer) obj2;
                int intValue = (Integer) obj3;
                int i3 = JPCShapeListActivity.stableMarker;
                // The incoming change flags are masked with 14 before being combined with a
                // constant for the composable call.
                NavDestinations.composable(slideNavGraph, null, null, null, null, ComposableLambdas.rememberLambda(1984940132, new ShapeListComposable(this.viewModel, this.activity, this.offset, (byte) 0), composer), composer, (intValue & 14) | 1572864);
                return unit;
        }
    }
}
