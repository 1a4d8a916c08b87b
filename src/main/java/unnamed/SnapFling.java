package unnamed;

public class SnapFling {
}
