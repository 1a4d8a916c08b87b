package unnamed;

public class PainterSlots {
}
