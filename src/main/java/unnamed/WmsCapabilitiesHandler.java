package unnamed;

public class WmsCapabilitiesHandler {
}
