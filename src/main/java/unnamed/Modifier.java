package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** An ordered chain of layout and drawing settings (size, weight, padding ...). */
public class Modifier {
    public static final Modifier EMPTY = new Modifier(Collections.emptyList());

    public final List<Object> elements;

    public Modifier(List<Object> elements) {
        this.elements = elements;
    }

    /** This chain with one more element at its end. */
    public Modifier then(Object element) {
        List<Object> list = new ArrayList<>(elements);
        list.add(element);
        return new Modifier(list);
    }
}
