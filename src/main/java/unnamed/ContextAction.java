package unnamed;

import android.content.Context;
import android.widget.Toast;

import java.io.File;

/**
 * Hears the load of a picked photo (TaggedListener kind 9, kind 6 here): the picker fragment keeps
 * the stored file; an error is shown in its context.
 */
public final class ContextAction implements PhotoResultListener {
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
        if (result != null) {
            ((FilePickerFragment) target).pickedFile = (File) result.second;
        } else if (error != null) {
            Toast.makeText(context, error, Toast.LENGTH_LONG).show();
        }
    }
}
