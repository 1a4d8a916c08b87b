/*
 * When the preference is clicked, shows the selection dialog over the options activity, with
 * cancelling allowed and the no-automatic choice shown.
 */
package unnamed;

import android.os.Bundle;

import androidx.preference.Preference;

import com.miberen.mapapp.prefs.V11OptionsActivity;

/**
 * Opens the cache root selection from the options screen's "tileCacheRoot" preference.
 */
public final class CacheRootClickListener implements Preference.OnPreferenceClickListener {
    public final SettingsFragment target;

    public CacheRootClickListener(SettingsFragment target) {
        this.target = target;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // The fragment's activity must be a V11OptionsActivity, or the cast throws.
        V11OptionsActivity act = (V11OptionsActivity) target.getActivity();
        SelectionDialogFragment dlg = new SelectionDialogFragment();
        Bundle args = new Bundle();
        args.putBoolean("cancel", true);
        args.putBoolean("show_no_automatic", true);
        args.putBoolean("allow_select_current", false);
        dlg.setArguments(args);
        dlg.show(act.getSupportFragmentManager(), "dialog");
        // True tells the preference that the click was handled.
        return true;
    }
}
