package unnamed;

/** What an animation drives. */
public class AnimationTarget {
}
