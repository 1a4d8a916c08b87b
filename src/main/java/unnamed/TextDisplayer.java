package unnamed;

import android.widget.TextView;

import kotlin.jvm.functions.Function1;

/** Shows each value it is given as the text of its view (kinds 3 and 4: the route's start and end names). */
public final class TextDisplayer implements Function1<Object, Object> {
    public final TextView view;
    public final byte kind;

    public TextDisplayer(TextView view, byte kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        // Null shows as no text and other values show through toString(). It always returns Unit,
        // because Function1 needs a result.
        view.setText(value != null ? value.toString() : null);
        return kotlin.Unit.INSTANCE;
    }
}
