/*
 * Builder that passes its property list straight to the GeneratedMessageBuilder constructor.
 */
package unnamed;

public final class ProxyWrapper extends GeneratedMessageBuilder {
    public ProxyWrapper(ProxyPropertyList settings) {
        super(settings);
    }
}
