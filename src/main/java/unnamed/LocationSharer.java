package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;

import java.util.Locale;

/** Shares a position as text: the title, the coordinates and a geo link, through the share sheet. */
public final class LocationSharer {

    /** Starts the share sheet and returns the intent it was given. */
    public Intent share(Activity activity, String title, MapOverlayHost map, Location location) {
        // Locale.US keeps a dot as the decimal separator, as the geo scheme needs, e.g.
        // "1.500000,-0.250000".
        String coordinates = String.format(Locale.US, "%.6f,%.6f", location.getLatitude(), location.getLongitude());
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        // Without a title, the text holds only the coordinates and the geo line.
        send.putExtra(Intent.EXTRA_TEXT, (title != null ? title + "\n" : "") + coordinates + "\ngeo:" + coordinates);
        Intent chooser = Intent.createChooser(send, title);
        activity.startActivity(chooser);
        return chooser;
    }
}
