/*
 * Click handler shared by a dialog's buttons, where the action byte picks the behaviour: 0
 * dismisses, 1 reports done and dismisses, and any other value clears the listener's and the
 * current page's state and then disables the clear button.
 */
package unnamed;

import android.view.View;

public final class DialogButtonClickListener implements View.OnClickListener {
    public final byte action;
    public final OverlaysTabHost dialog;

    @Override
    public final void onClick(View it) {
        switch (this.action) {
            case 0: {
                // With no listener attached, action 0 leaves the dialog open.
                if (this.dialog.listFragmentListener != null) {
                    this.dialog.dismiss();
                }
                return;
            }
            case 1: {
                ListFragmentListener listener = this.dialog.listFragmentListener;
                if (listener != null) {
                    listener.onDone();
                }
                this.dialog.dismiss();
                return;
            }
            default: {
                ListFragmentListener listener = this.dialog.listFragmentListener;
                if (listener != null) {
                    listener.onClear();
                }
                // The pager's adapter must be a LayerTabsPagerAdapter or the cast throws; a null
                // page at the current index is skipped.
                LayerTabsPagerAdapter adapter = (LayerTabsPagerAdapter) this.dialog.viewPager.getAdapter();
                BaseFragment fragment = (BaseFragment) adapter.getItemAt(this.dialog.viewPager.getCurrentItem());
                if (fragment != null) {
                    fragment.clear();
                }
                View clearButton = this.dialog.btClear;
                clearButton.setEnabled(false);
                return;
            }
        }
    }

    public DialogButtonClickListener(OverlaysTabHost dialog, byte action) {
        this.action = action;
        this.dialog = dialog;
    }
}
