package unnamed;

/**
 * A state holder whose value screens set (the name the composable screens use for StateHolder).
 */
public interface MutableState extends StateHolder {
}
