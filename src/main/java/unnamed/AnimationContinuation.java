package unnamed;

public class AnimationContinuation {
}
