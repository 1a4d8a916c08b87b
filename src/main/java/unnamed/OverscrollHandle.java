package unnamed;

public class OverscrollHandle {
}
