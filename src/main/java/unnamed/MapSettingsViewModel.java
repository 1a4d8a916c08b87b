package unnamed;

import androidx.lifecycle.ViewModel;

/** The view model of the map's settings, kept by the map activity's view-model store. */
public final class MapSettingsViewModel extends ViewModel {
}
