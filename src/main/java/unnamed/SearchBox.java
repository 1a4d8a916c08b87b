package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

/**
 * A search box's parts as its own text watcher (SearchTextWatcher kind 2) updates them on each
 * change: the query field (q), the text typed last (c0), the submit and voice buttons (v, x),
 * whether voice search is enabled (a0) and the box is iconified (Q), the query listener (L) and
 * the query the suggestions were last made for (b0).
 */
public class SearchBox {
    public EditText q;
    public CharSequence c0;
    public boolean a0;
    public boolean Q;
    public View v;
    public View x;
    public Object L;
    public String b0;

    /** The submit button shows while there is text and the box is open. */
    public void v(boolean hasText) {
        v.setVisibility(hasText && !Q ? View.VISIBLE : View.GONE);
    }

    /** The query field shows while the box is open or holds text. */
    public void r() {
        q.setVisibility(Q && TextUtils.isEmpty(c0) ? View.GONE : View.VISIBLE);
    }

    /** The buttons' row shows while the submit or the voice button does. */
    public void u() {
        View row = (View) v.getParent();
        row.setVisibility(v.getVisibility() == View.VISIBLE || x.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
    }
}
