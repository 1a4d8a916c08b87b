/*
 * Builds two stacked date pickers in an AlertDialog. On OK it turns them into epoch millis
 * covering whole local days and reports them through the target fragment's onActivityResult.
 * Cancel reports nothing.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import java.util.Calendar;

/**
 * Picks a date range, opening on the arguments' start_ts and end_ts; OK hands the range (start of
 * the first day to the end of the last, as start_ts and end_ts) to the target fragment.
 */
public final class DateRangeDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        long now = System.currentTimeMillis();
        // A missing argument, or no arguments at all, starts that picker on today.
        final DatePicker start = picker(args != null ? args.getLong("start_ts", now) : now);
        final DatePicker end = picker(args != null ? args.getLong("end_ts", now) : now);
        LinearLayout layout = new LinearLayout(requireContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(start);
        layout.addView(end);
        return new AlertDialog.Builder(requireContext())
                .setView(layout)
                .setPositiveButton(android.R.string.ok, (d, w) -> {
                    // Without a target fragment, OK only closes the dialog.
                    Fragment target = getTargetFragment();
                    if (target != null) {
                        Intent data = new Intent();
                        data.putExtra("start_ts", millis(start, 0, 0, 0, 0));
                        // The end is the last millisecond of its day, so a one-day range spans
                        // 00:00:00.000 to 23:59:59.999.
                        data.putExtra("end_ts", millis(end, 23, 59, 59, 999));
                        // -1 is the value of Activity.RESULT_OK.
                        target.onActivityResult(getTargetRequestCode(), -1, data);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    private DatePicker picker(long time) {
        // The calendar uses the device's default time zone, so the shown day is the local date of
        // the timestamp.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        DatePicker p = new DatePicker(requireContext());
        p.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        return p;
    }

    private static long millis(DatePicker p, int h, int m, int s, int ms) {
        Calendar c = Calendar.getInstance();
        // DatePicker's month is zero-based, like Calendar's, so it is passed on unchanged.
        c.set(p.getYear(), p.getMonth(), p.getDayOfMonth(), h, m, s);
        // set(y, M, d, h, m, s) leaves the milliseconds of getInstance's current time, so they are
        // set explicitly here.
        c.set(Calendar.MILLISECOND, ms);
        return c.getTimeInMillis();
    }
}
