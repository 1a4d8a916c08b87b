/*
 * Builder subclass that only passes its source to GeneratedMessageBuilder.
 */
package unnamed;

public final class ScopeWrapper extends GeneratedMessageBuilder {
    public ScopeWrapper(BuilderSource source) {
        super(source);
    }
}
