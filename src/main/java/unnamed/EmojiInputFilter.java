/*
 * Input filter for a TextView that runs typed or pasted text through EmojiService once the service
 * is ready. Until then, it registers a watcher, created once and tied to this view and filter, and
 * returns the text unchanged. In state 1 it processes only the replaced slice of the source. Every
 * other state, and edit mode, passes text through untouched.
 */
package unnamed;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.TextView;

/**
 * An input filter that can be attached to {@link TextView} to replace emojis.
 */
public final class EmojiInputFilter implements InputFilter {
    public final TextView view;

    public EmojiWatcher watcher;

    public EmojiInputFilter(TextView textView) {
        view = textView;
    }

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // The layout editor preview never touches EmojiService.
        if (view.isInEditMode()) {
            return source;
        }
        // Load states 0 and 3 register the watcher, state 1 processes the text, and any other
        // state returns the source as is.
        switch(EmojiService.get().getLoadState()) {
            case 0:
            case 3: {
                EmojiService compat = EmojiService.get();
                EmojiWatcher w = this.watcher;
                // The watcher is created lazily on the first call and reused afterwards, so
                // repeated calls register the same instance.
                if (w == null) {
                    w = new EmojiWatcher(view, this);
                    this.watcher = w;
                }

                compat.registerWatcher(w);

                return source;
            }
            case 1: {
                // Processing is skipped only when the source is the view's own text being set into
                // an empty destination at 0..0. Every other edit goes on to processing.
                if(dend != 0 || dstart != 0 || dest.length() != 0 || source != this.view.getText()) {
                    if(source == null) {
                        return source;
                    }
                    else {
                        if(start != 0 || end != source.length()) {
                            // Only start..end is processed, so the result replaces exactly the
                            // slice the framework asked about.
                            source = source.subSequence(start, end);
                        }

                        return EmojiService.get().process(0, source.length(), 0, source);
                    }
                }

                return source;
            }
            default: {
                return source;
            }
        }
    }
}
