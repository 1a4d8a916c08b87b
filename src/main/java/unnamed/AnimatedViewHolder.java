/*
 * Plain data holder pairing an animation holder with its duration and running flag.
 */
package unnamed;

public final class AnimatedViewHolder extends AnimationBase {
    public AnimationHolder animationHolder;
    public long animationDuration;
    public boolean isAnimating;
}
