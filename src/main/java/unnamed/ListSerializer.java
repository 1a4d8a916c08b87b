/*
 * Converts a PointList to and from a serialized list, using PointSerializer for each point.
 * Deserializing decodes a plain List and wraps it in a PointList. Serializing opens a list
 * structure, writes each point with its index, then closes the structure.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class ListSerializer implements KSerializer {
    public static final ListSerializer INSTANCE = new ListSerializer();
    public static final PointListDescriptor descriptor = PointListDescriptor.INSTANCE;

    @Override
    public final Object deserialize(Decoder decoder) {
        ListUtils.requireDecoder(decoder);
        PointSerializer aSerializer = PointSerializer.INSTANCE;
        List list = (List) new ListDecoder(aSerializer).decode(decoder);
        return new PointList(list);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        // A value that is not a PointList makes this cast throw ClassCastException.
        Collection connection = (PointList) obj;
        ListUtils.requireEncoder(encoder);
        KSerializer elementSerializer = PointSerializer.INSTANCE;
        ListEncoder listDescriptor = new ListEncoder(Objects.requireNonNull(elementSerializer.getDescriptor()));
        int size = connection.size();
        CompositeEncoder compositeEncoder = encoder.beginStructure(listDescriptor);
        Iterator iterator = connection.iterator();
        // The loop runs exactly size times, taken before the structure was opened, and writes
        // elements at indices 0..size-1 in iteration order.
        for (int i2 = 0; i2 < size; i2++) {
            compositeEncoder.encodeSerializableElement(listDescriptor, i2, elementSerializer, iterator.next());
        }
        compositeEncoder.endStructure(listDescriptor);
    }
}
