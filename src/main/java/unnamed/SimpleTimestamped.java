package unnamed;

public class SimpleTimestamped {
}
