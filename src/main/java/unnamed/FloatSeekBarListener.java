package unnamed;

/**
 * Listener type FloatValueSeekBar accepts (it registers itself instead).
 */
public interface FloatSeekBarListener {
}
