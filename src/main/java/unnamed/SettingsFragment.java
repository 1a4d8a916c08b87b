/*
 * Preference screen that inflates the preferences XML and then prunes and wires entries based on
 * resources and app state. onCreatePreferences creates prefUtils, which bindListPreference and the
 * coordinate-format linking both depend on. Any use of prefUtils before that calls
 * StringUtils2.fail, and if that returns, throw null raises NullPointerException. The tablet
 * entries are always removed, and navigation goes when PaintFactory.checkPermissions fails. The
 * subscription entry leaves the app category, and data protection stays only with EU ads consent
 * on. Changing the custom-locale key asks the host V11OptionsActivity to show a restart dialog.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceScreen;

import com.miberen.mapapp.prefs.V11OptionsActivity;
import com.miberen.sovietmaps.free.R;

/**
 * The preferences UI
 *
 */
public final class SettingsFragment extends PreferenceFragmentBase implements SettingsHost {
    /**
     * Null until onCreatePreferences runs, which is why every use checks it first.
     */
    public PrefUtils prefUtils;

    /**
     * Reads the preference screen's shared preferences, so it only works once the screen has been
     * inflated.
     */
    @Override
    public SharedPreferences getPreferences() {
        //noinspection ConstantConditions
        return getPreferenceScreen().getSharedPreferences();
    }

    @Override
    public void bindListPreference(ListPreference lp, String key, String summaryEntry, String newValue) {
        PrefUtils pu = prefUtils;
        if (pu == null) {
            StringUtils2.fail("prefUtils");
            throw null;
        }

        pu.bindListPreference(this, lp, key, summaryEntry, newValue);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Must come first, because every findPreference and removal below needs the inflated
        // hierarchy.
        addPreferencesFromResource(R.xml.preferences);

        //noinspection ConstantConditions
        applyScreenDefaults(getPreferenceScreen());

        Context ctx = requireContext();
        // Assigned before its null checks below, so within this method they always pass.
        prefUtils = new PrefUtils(ctx);

        // The tablet flag is read, but the tablet preferences are removed in any case
        getResources().getBoolean(R.bool.is_sw600dp_device);
        if (prefUtils == null) {
            StringUtils2.fail("prefUtils");
            throw null;
        }
        // Runs whatever the is_sw600dp_device flag says.
        PrefUtils.removePreferenceByKey(this, "prefs_tablet");

        // Remove the "Navigation" preferences if the application check fails
        androidx.fragment.app.FragmentActivity hostActivity = requireActivity();
        Application application = hostActivity.getApplication();
        if (!PaintFactory.checkPermissions(application.getApplicationContext(), application, 0x0, 0x8000)) {
            PrefUtils pu = prefUtils;
            if (pu == null) {
                StringUtils2.fail("prefUtils");
                throw null;
            }
            PrefUtils.removePreferenceByKey(this, "ps_cat_navigation");
        }

        // Remove the "Subscription" preference from the app category
        getActivity();
        // Either lookup can return null if its key is missing from the XML, and then nothing is
        // removed.
        PreferenceScreen ps = (PreferenceScreen) findPreference("pref_screen_root");
        Preference subscr = findPreference("prefs_subscription");
        if (subscr != null && ps != null) {
            //noinspection ConstantConditions
            PreferenceCategory pc = (PreferenceCategory) ps.findPreference("pref_cat_app");
            if (pc != null) {
                pc.removePreference(subscr);
            }
        }

        // Remove the "Data protection" preferences/info if EU conform ads consent is not enabled
        if (!getResources().getBoolean(R.bool.euConformAdsConsent)) {
            PrefUtils pu = prefUtils;
            if (pu == null) {
                StringUtils2.fail("prefUtils");
                throw null;
            }
            PrefUtils.removePreferenceByKey(this, "pkey_dataprotection");
        }

        Preference pTileCacheRoot = findPreference("tileCacheRoot");
        if (pTileCacheRoot != null) {
            // The summary shows the absolute path of the current cache root.
            pTileCacheRoot.setSummary(AppUtils.getCacheRoot(ctx).getAbsolutePath());
            pTileCacheRoot.setOnPreferenceClickListener(new CacheRootClickListener(this));
        }

        Preference pDefCoordFmt = findPreference("pref_def_coord_format");
        Preference pDefCoordRef = findPreference("pref_def_coord_ref");
        // The two coordinate preferences are linked only when both exist.
        if (pDefCoordFmt != null && pDefCoordRef != null) {
            PrefUtils pu = prefUtils;
            if (pu == null) {
                StringUtils2.fail("prefUtils");
                throw null;
            }
            pu.linkCoordinateFormats(pDefCoordFmt, pDefCoordRef, this);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        // The base class handles every key before the locale case is checked.
        super.onSharedPreferenceChanged(prefs, key);
        if (StringUtils2.areEqual(key, "cb_custom_locale")) {
            PreferenceFragmentBase pfb = this;
            androidx.fragment.app.FragmentActivity activity = pfb.getActivity();
            // getClass() throws if the fragment is detached, and the cast throws
            // ClassCastException unless the host is a V11OptionsActivity.
            activity.getClass();
            ((V11OptionsActivity) activity).showRestartDialog();
        }
    }
}
