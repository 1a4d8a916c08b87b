package unnamed;

/** An animation with a duration, one value per dimension. */
public interface Animatable {
    long getDuration();

    ValueContainer get(int i);
}
