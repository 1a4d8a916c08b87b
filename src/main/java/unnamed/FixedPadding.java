package unnamed;

public class FixedPadding {
}
