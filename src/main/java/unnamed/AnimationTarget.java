package unnamed;

public class AnimationTarget {
}
