package unnamed;

/** One component's animation of an animated value, as an Animatable hands it out by index. */
public interface ValueContainer {
}
