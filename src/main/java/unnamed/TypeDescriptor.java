package unnamed;

import java.util.List;

/** Describes a serialised type: its kind and its elements, with their names and annotations. */
public interface TypeDescriptor {
    Object kind();

    int elementCount();

    String elementName(int index);

    List<Object> elementAnnotations(int index);
}
