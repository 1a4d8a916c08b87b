package unnamed;

public class CsiConfig {
}
