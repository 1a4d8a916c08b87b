/*
 * A BaseLoader subclass that adds nothing and inherits all its behaviour.
 */
package unnamed;

public final class DefaultLoader extends BaseLoader {
}
