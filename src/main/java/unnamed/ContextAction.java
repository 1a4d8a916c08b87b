package unnamed;

import android.content.Context;
import android.widget.Toast;

import java.io.File;

import java.io.IOException;

import kotlin.Unit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Hears the load of a picked photo (TaggedListener kind 9, kind 6 here): the picker fragment keeps
 * the stored file; an error is shown in its context. Kind 12 hears the shapes upload.
 */
public final class ContextAction implements PhotoResultListener, Callback {
    public final Object target;
    public final Context context;
    public final boolean flag;
    public final byte kind;

    public ContextAction(Object target, Context context, boolean flag, byte kind) {
        this.target = target;
        this.context = context;
        this.flag = flag;
        this.kind = kind;
    }

    @Override
    public void onPhotoResult(ValuePair result, String error) {
        // A result wins over an error; with neither, nothing happens. The file is the pair's
        // second value, and the target must be a FilePickerFragment.
        if (result != null) {
            ((FilePickerFragment) target).pickedFile = (File) result.second;
        } else if (error != null) {
            Toast.makeText(context, error, Toast.LENGTH_LONG).show();
        }
    }

    /** Kind 12: the shapes upload failed (target: the import's view model, context: the import screen). */
    @Override
    public void onFailure(Call call, IOException e) {
        ((ImportViewModel) target).showError(context, ErrorMessages.describe(e, context));
    }

    /** Kind 12: the server's converted shapes are kept as the import screen's shapes_converted.zip. */
    @Override
    public void onResponse(Call call, Response response) {
        // The response is closed on every path, including when saving the body fails.
        try (Response answer = response) {
            // A non-2xx answer is reported with its status code, and nothing is saved.
            if (!answer.isSuccessful()) {
                ((ImportViewModel) target).showError(context, "Upload failed: " + answer.code());
                return;
            }
            // The body is read here, on the callback's thread, before the response closes at the
            // end of the block.
            new MultiCaseSuspendLambda(context, answer.body().byteStream(), null, (byte) 26).invokeSuspend(Unit.INSTANCE);
        } catch (RuntimeException e) {
            ((ImportViewModel) target).showError(context, ErrorMessages.describe(e, context));
        }
    }
}
