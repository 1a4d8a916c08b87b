package unnamed;

public class FlagHolder {
}
