package unnamed;

/** Where an ad click came from. */
public class AdClickContext {
}
