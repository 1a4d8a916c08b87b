/*
 * Coroutine body that imports one file through FileImporter.importFile using a stored context,
 * file and kind, and returns that call's result as the coroutine's value.
 */
package unnamed;

import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import android.content.Context;

import java.io.File;

public final class ImportFileCoroutine extends SuspendLambda implements Function2 {
    public final Context context;
    public final File file;
    public final int kind;

    public ImportFileCoroutine(Context context, File file, int kind, Continuation continuation) {
        // Arity 2 matches invoke's scope and continuation arguments.
        super(2, continuation);
        this.context = context;
        this.file = file;
        this.kind = kind;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        // The resumed result goes to Checks.throwOnFailure before any import work starts.
        Checks.throwOnFailure($result);
        File sourceFile = this.file;
        return FileImporter.importFile(context, sourceFile, kind);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        File file = this.file;
        int kind = this.kind;
        return new ImportFileCoroutine(this.context, file, kind, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Builds a fresh copy bound to the given continuation, then runs its body at once with
        // Unit as the resumed value.
        return ((ImportFileCoroutine) this.create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }
}
