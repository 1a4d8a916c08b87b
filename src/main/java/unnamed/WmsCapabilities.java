package unnamed;

public class WmsCapabilities {
}
