package unnamed;

/** The parameters of one render request. */
public class RenderParams {
}
