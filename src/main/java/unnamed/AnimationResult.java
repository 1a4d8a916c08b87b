package unnamed;

public class AnimationResult {
}
