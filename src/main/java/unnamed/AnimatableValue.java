package unnamed;

public class AnimatableValue {
}
