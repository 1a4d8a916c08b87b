package unnamed;

public class ZoneKey {
}
