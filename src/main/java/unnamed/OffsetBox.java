package unnamed;

public class OffsetBox {
}
