package unnamed;

/**
 * Told by com.miberen.mapapp.ui.MultiplyButton when its factor changes (ClickDispatcher role 22).
 */
public interface FactorChangedListener {
}
