package unnamed;

/** The zoom controls of a full-screen map (closing zooms in, the other zooms out), and an animation. */
public interface Resettable {
    void onDismiss();

    void onZoomOut();

    Object animate(AnimationTarget target, Float from, Float to, LambdaCallback callback, AnimationContinuation continuation);
}
