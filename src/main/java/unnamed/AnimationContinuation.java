package unnamed;

/** The continuation an animation resumes when it ends. */
public class AnimationContinuation {
}
