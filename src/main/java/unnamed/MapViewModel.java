package unnamed;

import androidx.lifecycle.ViewModel;

public final class MapViewModel extends ViewModel {
}
