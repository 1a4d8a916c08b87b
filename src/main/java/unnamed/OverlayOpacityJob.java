package unnamed;

public class OverlayOpacityJob {
}
