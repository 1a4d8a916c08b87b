/*
 * Serializer that lists its child serializers. Its type-parameter serializers default to the
 * shared empty array.
 */
package unnamed;

public interface ParametricSerializer extends ln2 {
    ln2[] childSerializers();

    default ln2[] typeParametersSerializers() {return CommonUtils.EMPTY_SERIALIZERS;}
}
