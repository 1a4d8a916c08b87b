/*
 * Screen state built once in the constructor: two fixed options, WGS84 at index 0 and MSL at index
 * 1, the reference read from preferences, and the matching option as the selection.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.AndroidViewModel;
import androidx.preference.PreferenceManager;

import com.miberen.sovietmaps.free.R;

import java.util.ArrayList;
import java.util.List;

/** The altitude settings screen's state: the choices, the picked one and the stored reference. */
public final class AltitudeSettingsViewModel extends AndroidViewModel {
    public final Context context;
    public final SharedPreferences preferences;
    public final List<AltitudeOption> options = new ArrayList<>();
    public final MutableValue<AltitudeOption> selectedOption;
    public final MutableValue<AltitudeReference> altitudeMode;

    public AltitudeSettingsViewModel(Application application) {
        super(application);
        // The application context is kept, not an activity, so it lasts as long as the view model.
        context = application;
        preferences = PreferenceManager.getDefaultSharedPreferences(application);
        options.add(new AltitudeOption(AltitudeReference.WGS84, R.string.altitude_wgs84));
        options.add(new AltitudeOption(AltitudeReference.MSL, R.string.altitude_msl));
        altitudeMode = new MutableValue<>(AltitudePreferences.readAltitudeMode(application));
        // The selection depends on the order of the options: MSL picks index 1 and anything else
        // picks index 0. Reordering the adds above would break this match.
        selectedOption = new MutableValue<>(altitudeMode.getValue() == AltitudeReference.MSL ? options.get(1) : options.get(0));
    }
}
