package unnamed;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.jvm.internal.DefaultConstructorMarker;

/** The base of the app's fragment-hosting screens, optionally with a content layout. */
public abstract class BaseFragmentActivity extends AppCompatActivity {
    public BaseFragmentActivity() {
        super();
    }

    public BaseFragmentActivity(int contentLayoutId) {
        super(contentLayoutId);
    }

    /** Kotlin's default-argument form: bit 1 of the mask leaves the layout out. */
    public BaseFragmentActivity(int contentLayoutId, int mask, DefaultConstructorMarker marker) {
        // Example: mask 1 passes 0, so no content layout is set; mask 0 passes contentLayoutId on.
        this((mask & 1) != 0 ? 0 : contentLayoutId);
    }

    /** The back key; a wizard steps back through its pages first. */
    @Override
    public void onBackPressed() {
        // Goes through handleBackPressed, so subclasses override that and call it on super to
        // leave.
        handleBackPressed();
    }

    public void handleBackPressed() {
        super.onBackPressed();
    }
}
