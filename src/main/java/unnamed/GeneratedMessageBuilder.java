/*
 * Builds messages by editing one working message, with a copy-on-write flag protecting results
 * already handed out. buildPartial freezes the working message through its class's schema and sets
 * messageDirty. Both mergeFrom overloads call copyOnWrite first when that flag is set, so later
 * edits go into a fresh copy. build adds an initialization check on top of buildPartial, and clone
 * yields a new builder seeded from this one's frozen message. All field work goes through
 * SchemaRegistry.INSTANCE, looked up by the message's class.
 */
package unnamed;

import java.io.IOException;

public abstract class GeneratedMessageBuilder implements Cloneable {
    public final Message defaultInstance;
    public Message messageData;
    // true once buildPartial() has made messageData immutable
    public boolean messageDirty;

    public GeneratedMessageBuilder(Message message) {
        this.defaultInstance = message;
        // The working message is the result of invokeMethod(4) on the default instance. Because
        // messageDirty starts false, it can be edited straight away.
        this.messageData = (Message) message.invokeMethod(4);
        messageDirty = false;
    }

    @Override
    public final GeneratedMessageBuilder clone() {
        // The new builder comes from invokeMethod(5) on the default instance and merges in this
        // builder's message. Calling buildPartial here also freezes this builder's data, so its
        // next merge makes a copy first.
        GeneratedMessageBuilder generatedMessageBuilder = (GeneratedMessageBuilder) this.defaultInstance.invokeMethod(5);
        generatedMessageBuilder.mergeFrom(buildPartial());
        return generatedMessageBuilder;
    }

    public final Message build() {
        Message message = buildPartial();
        // A state of 1 returns at once and 0 throws. Any other value runs the schema's
        // isInitialized check, calls invokeMethod(2), and returns only if the check passed.
        byte initializedState = ((Byte) message.invokeMethod(1)).byteValue();
        if (initializedState != 1) {
            if (initializedState != 0) {
                boolean initialized = SchemaRegistry.INSTANCE.schemaFor(message.getClass()).isInitialized(message);
                message.invokeMethod(2);
                if (initialized) {
                    return message;
                }
            }
            throw new UninitializedException("Message was missing required fields.  (Lite runtime could not determine which fields were missing).");
        }
        return message;
    }

    public final Message buildPartial() {
        Message message = this.messageData;
        if (messageDirty) {
            return message;
        }
        // After makeImmutable, later calls return this same object until a merge replaces it.
        SchemaRegistry.INSTANCE.schemaFor(message.getClass()).makeImmutable(message);
        messageDirty = true;
        return this.messageData;
    }

    public final void copyOnWrite() {
        // A fresh message from invokeMethod(4) receives all fields of the frozen one and then
        // replaces it. Messages already returned by buildPartial are therefore not changed by
        // later merges.
        Message message = (Message) this.messageData.invokeMethod(4);
        Message message2 = this.messageData;
        SchemaRegistry.INSTANCE.schemaFor(message.getClass()).merge(message, message2);
        this.messageData = message;
    }

    public final void mergeFrom(Message message) {
        // A frozen message is copied first and the flag is cleared, so the merge below writes only
        // into the builder's own copy.
        if (this.messageDirty) {
            copyOnWrite();
            this.messageDirty = false;
        }
        Message message2 = this.messageData;
        SchemaRegistry.INSTANCE.schemaFor(message2.getClass()).merge(message2, message);
    }

    public final void mergeFrom(byte[] bytes, int i, ExtensionRegistry extensionRegistry) throws ParseException {
        if (this.messageDirty) {
            copyOnWrite();
            this.messageDirty = false;
        }
        try {
            // Parsing writes straight into the working message, with 0 as the start offset and i
            // as the end bound.
            SchemaRegistry.INSTANCE.schemaFor(this.messageData.getClass()).parseFrom(this.messageData, bytes, 0, i, new ParseContext((byte) 1));
        } catch (ParseException e) {
            throw e;
        } catch (IndexOutOfBoundsException unused) {
            // Reading past the end of the array surfaces as a truncated-message ParseException
            // instead of an IndexOutOfBoundsException.
            throw ParseException.truncatedMessage();
        } catch (IOException e) {
            // An IOException is reported and not rethrown, so the method returns normally with
            // whatever was parsed.
            ErrorReporter.report("Reading from byte array should not throw IOException.", e);
        }
    }
}
