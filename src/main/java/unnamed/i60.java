package unnamed;

/** A brush that fills or strokes a vector path (a colour or a shader). */
public abstract class i60 {
}
