/*
 * Setters for a ValueMessage under construction. Each setter first calls ensureMutable so the
 * shared instance can be written, then applies one field (payload, name or block) to it.
 */
package unnamed;

public final class ValueBuilder extends MessageBuilder {

    public final void setPayload(PayloadMessage value) {
        ensureMutable();
        ValueMessage.applyPayload((ValueMessage) instance, value);
    }

    public final void setName(String value) {
        ensureMutable();
        ValueMessage.applyName((ValueMessage) instance, value);
    }

    public final void setBlock(BlockMessage value) {
        ensureMutable();
        ValueMessage.applyBlock((ValueMessage) instance, value);
    }

    public ValueBuilder(f89 builder) {
        super(builder);
    }
}
