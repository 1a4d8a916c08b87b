package unnamed;

/** A screen of layers; its view model is made on first use. */
public final class LayerScreen {
    /**
     * The view model is built on the first get of this Lazy, not here.
     */
    public final kotlin.Lazy<LayerViewModel> viewModel;

    public LayerScreen(kotlin.Lazy<LayerViewModel> viewModel) {
        this.viewModel = viewModel;
    }
}
