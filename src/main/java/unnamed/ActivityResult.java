package unnamed;

public class ActivityResult {
}
