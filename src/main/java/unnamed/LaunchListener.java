package unnamed;

public class LaunchListener {
}
