package unnamed;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;

/**
 * The go-pro banner screen's clicks, by kind: 0 the banner opens the paid edition's page, 1 the
 * toggle switches the app between day and night.
 */
public final class BannerClickListener implements View.OnClickListener {
    private final Activity activity;
    private final byte kind;

    public BannerClickListener(Activity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Any kind other than 0 acts as the day and night toggle.
        if (kind == 0) {
            AppUtils.openStorePage(activity);
            return;
        }
        int night = activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        // A current night mode passes 1; day or an undefined mode passes 2.
        NightModeHelper.setDefaultNightMode(night == Configuration.UI_MODE_NIGHT_YES ? 1 : 2);
    }
}
