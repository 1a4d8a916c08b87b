package unnamed;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Told of each file AppUtils.deleteWithProgress deletes; counts them. */
public final class DeleteListener implements Function1<File, Unit> {
    public int count;

    @Override
    public Unit invoke(File file) {
        // Called once for each file reported; the total is read from count afterwards.
        count++;
        return Unit.INSTANCE;
    }
}
