/*
 * Operations on opaque vector values: combining two, scaling one, and two measures between a pair.
 */
package unnamed;

public interface VectorOps {

    Object combine(Object a, Object b);

    Object scale(Object v, double s);

    double measure(Object a, Object b);

    double distance(Object a, Object b);
}
