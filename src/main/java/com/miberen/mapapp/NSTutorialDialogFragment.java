/*
 * A fixed, ordered list of tutorial pages, filled once in a static block when the class loads.
 * Each page names its title, message and image by resource id and carries the version number that
 * added it.
 */
package com.miberen.mapapp;

import com.miberen.sovietmaps.free.R;

import java.util.ArrayList;

/**
 * The tutorial's pages: each one a title, a message, an image (-1 for none) and the tutorial
 * version that introduced it.
 */
public class NSTutorialDialogFragment {

    public static final ArrayList TUTORIAL_ITEMS = new ArrayList();

    static {
        // The order of these adds is the order of the list; the tracks page is the only one with
        // version 2.
        TUTORIAL_ITEMS.add(new TutorialItem(R.string.tut_layers_title, R.string.tut_layers_msg, R.drawable.tut_layers, 1));
        TUTORIAL_ITEMS.add(new TutorialItem(R.string.tut_locate_title, R.string.tut_locate_msg, R.drawable.tut_locate, 1));
        TUTORIAL_ITEMS.add(new TutorialItem(R.string.tut_waypoints_title, R.string.tut_waypoints_msg, R.drawable.tut_waypoints, 1));
        TUTORIAL_ITEMS.add(new TutorialItem(R.string.tut_tracks_title, R.string.tut_tracks_msg, R.drawable.tut_tracks, 2));
    }

    public static class TutorialItem {
        public final int titleRes;
        public final int messageRes;
        public final String message;
        public final int imageRes;
        public final int version;

        /**
         * The message comes from a resource here, so the literal message is null.
         */
        public TutorialItem(int titleRes, int messageRes, int imageRes, int version) {
            this.titleRes = titleRes;
            this.messageRes = messageRes;
            this.message = null;
            this.imageRes = imageRes;
            this.version = version;
        }

        /**
         * A literal message is used here, and messageRes is -1.
         */
        public TutorialItem(int titleRes, String message, int imageRes, int version) {
            this.titleRes = titleRes;
            this.messageRes = -1;
            this.message = message;
            this.imageRes = imageRes;
            this.version = version;
        }
    }
}
