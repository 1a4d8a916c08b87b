package unnamed;

public class FlagRegistry {
}
