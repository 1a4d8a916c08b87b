package unnamed;

/** Makes the callback for one render request. */
public interface RenderCallbackFactory {
    RenderCallback createCallback(RenderParams params);
}
