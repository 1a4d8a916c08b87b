package unnamed;

public class AdClickContext {
}
