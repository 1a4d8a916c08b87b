package unnamed;

public class PainterSource {
}
