package unnamed;

/** How an animation ended. */
public class AnimationResult {
}
