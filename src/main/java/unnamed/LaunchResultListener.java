package unnamed;

public class LaunchResultListener {
}
