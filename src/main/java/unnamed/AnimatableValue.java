package unnamed;

/** A value that animations move (the scroll offset of an animated scroll). */
public class AnimatableValue {
}
