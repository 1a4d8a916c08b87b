package unnamed;

import android.net.Uri;
import android.os.Bundle;

/** Builds a piece of content for a paste or drop: its link, flags and extras. */
public interface ContentBuilder {
    void setLinkUri(Uri uri);

    void setFlags(int flags);

    void setExtras(Bundle extras);

    /**
     * Produces the content from the values set so far.
     */
    ContentInfoWrapper build();
}
