package unnamed;

public class ChipCallback {
}
