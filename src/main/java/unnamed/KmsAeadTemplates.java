/*
 * Static registration objects for Tink's KMS AEAD key: a parameters serializer, a parser bound to
 * the KmsAeadKey type URL, and a key parser function.
 */
package unnamed;

public abstract class KmsAeadTemplates
{
    public static final ClassPairSerializer keyManager = new ClassPairSerializer(KmsAeadParameterValues.class,
            ProtoSerializedEntry.class, new SerializerFunction((byte) 15));
    public static final TypeUrlParser keyFormat;
    static {
        SerializationRuntime.ensureInitialized();
        keyFormat = new TypeUrlParser(5, ProtoSerializedEntry.class, "type.googleapis.com/google.crypto.tink.KmsAeadKey");
    }
    public static final KeyParserFunction keyTemplate = new KeyParserFunction((byte) 5);


}
