package unnamed;

/** Binds a value into a script scope, and sets a level on a value control. */
public interface Serializer {
    /**
     * Returns the scope that the expression's value is bound into.
     */
    Scope bindValue(Expression expression);

    void setLevel(Object value, boolean flag);
}
