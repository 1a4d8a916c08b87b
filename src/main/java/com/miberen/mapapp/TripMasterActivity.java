/*
 * Runs a trip computer screen: a grid of data-field tiles whose column and row counts depend on
 * screen size and orientation, plus an action-bar status flipper driven by state bits from the
 * tracking service. onCreate inflates the tiles and hands them, with a priority-ordered list of
 * field codes, to a TrackInfoPanel; the later replace, reset and reload actions go through that
 * panel. onResume binds to TrackingService, and onPause unregisters the callback and unbinds;
 * while bound, trackingService supplies the state that decides which menu items appear. Clicks
 * inside a tile open a popup menu for it, and a tile can be enlarged into a PopupWindow over a 2x2
 * block of cells. Replace and reset choices come back through onFragmentResult and
 * onFieldsRemoved.
 */
package com.miberen.mapapp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.RemoteException;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewAnimator;
import android.widget.ViewFlipper;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.fragment.app.DialogFragment;
import androidx.preference.PreferenceManager;

import com.miberen.mapapp.prefs.V11OptionsActivity;
import com.miberen.mapapp.dlg.ExpandableListViewDialogFragment;
import com.miberen.mapapp.prefs.V11UnitsAndFormatsActivity;
import com.miberen.mapapp.ui.AGridLayout;
import com.miberen.sovietmaps.free.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import unnamed.Defaults2;
import unnamed.StringFormatter;
import unnamed.Checks;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.Bounds;
import unnamed.BuiltNotification;
import unnamed.DebugHelper;
import unnamed.DialogUtils;
import unnamed.DisplayUtils;
import unnamed.EdgeToEdgeUtils;
import unnamed.DatafieldBinder;
import unnamed.DatafieldInfoProviderFactory;
import unnamed.GestureListener;
import unnamed.GridLayoutParams;
import unnamed.ItemMenuListener;
import unnamed.ItemPopupDismissListener;
import unnamed.MathUtils;
import unnamed.OverlayHelper;
import unnamed.RouteCache;
import unnamed.SelectionDialog;
import unnamed.ServiceConnectionImpl;
import unnamed.ServiceHolder;
import unnamed.TileMapOptions;
import unnamed.TimedSelectionDialog;
import unnamed.TouchListener;
import unnamed.TrackInfoPanel;
import unnamed.TripServiceBinder;
import unnamed.ViewCallback;
import unnamed.adViewHandler;

/**
 * rootView, tripMasterController and statusViewFlipper are assigned in onCreate, and every read
 * checks them, calling Checks.throwUninitialized with the field name when null. A use before
 * onCreate, or of statusViewFlipper when there was no action bar, therefore ends in an exception
 * at that point rather than in a later NullPointerException.
 */
public final class TripMasterActivity extends BaseActivity implements TouchListener, ExpandableListViewDialogFragment.ExpandableListViewDialogFragmentCallback, View.OnClickListener {
    public static final int DEFAULT_STATE;
    /**
     * onResume binds only while this is false; in this class it is only ever cleared, in onPause
     * after unbindService returns.
     */
    public boolean serviceBound;
    public AGridLayout rootView;
    /**
     * Found inside the action bar's custom view in onCreate, so it stays null when there is no
     * support action bar.
     */
    public ViewFlipper statusViewFlipper;
    public TrackInfoPanel tripMasterController;
    public adViewHandler adHandler;
    /**
     * Chosen once in onCreate; cols is at least 2 and rows at least 3, which showItemPopup relies
     * on to find a neighbouring cell in each direction.
     */
    public int cols;
    public int rows;
    public GestureDetector gestureDetector;
    /**
     * The enlarged-tile popup most recently opened; Back and onPause close it through
     * dismissPopupIfShowing.
     */
    public PopupWindow popupWindow;
    /**
     * Scratch result of hitTestView; findTouchedView resets it before each search.
     */
    public View touchedView;
    /**
     * Handler on the main looper; message 1 is sent after fields are reset or the layout is
     * reloaded, and any queued message 2 is dropped in onPause.
     */
    public final RouteCache handler = new RouteCache(this, Looper.getMainLooper(), (byte) 6);
    public final ServiceConnectionImpl serviceConnection = new ServiceConnectionImpl(this, (byte) 5);
    public final ServiceHolder serviceCallback = new ServiceHolder(this, (byte) 2);
    /**
     * Reused buffer for getLocationOnScreen in hitTestView; each call reads both values before
     * recursing, so nested calls that overwrite it do not change results already taken.
     */
    public final int[] screenLocation = new int[2];
    /**
     * Receives the tapped tile's column and row from AGridLayout.getViewPosition.
     */
    public final int[] gridPosition = new int[2];
    /**
     * Always true, so the locate item is left out of the options menu whenever a track is
     * recording or paused.
     */
    public final boolean hideLocateWhileRecording = true;
    /** The tracking service's binder while bound (set by serviceConnection). */
    public TripServiceBinder trackingService;

    static {
        DEFAULT_STATE = 0;
    }

    /**
     * Handles the result of the replace-with field list, request 2: it passes the used_field extra
     * and the dialog's int value to replaceField. Any other request code, null data or a missing
     * extra is ignored, and for request 2 the dialog must return a RetValueInt or the cast throws.
     */
    @Override
    public final void onFragmentResult(int requestCode, ExpandableListViewDialogFragment.RetValue dialog, Intent data) {
        if (requestCode == 2 && data != null && data.hasExtra("used_field")) {
            int usedField = data.getIntExtra("used_field", -1);
            TrackInfoPanel controller = this.tripMasterController;
            if (controller == null) {
                Checks.throwUninitialized("tripMasterController");
                throw null;
            }
            controller.replaceField(usedField, ((ExpandableListViewDialogFragment.RetValueInt) dialog).getValue());
        }
    }

    /**
     * Result of the reset dialog built in onOptionsItemSelected, which sets action 405. Each
     * chosen code goes to sendTrackingMode one at a time, then message 1 is posted once for all of
     * them. Any other action is ignored, and an empty selection still posts the message.
     */
    @Override
    public final void onFieldsRemoved(int[] values, int action) {
        if (action == 405) {
            for (int value : values) {
                TrackInfoPanel controller = this.tripMasterController;
                if (controller == null) {
                    Checks.throwUninitialized("tripMasterController");
                    throw null;
                }
                controller.sendTrackingMode(value);
            }
            this.handler.sendEmptyMessage(1);
        }
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        // getClass() here and in the methods below acts only as a null check that throws on a null
        // argument.
        event.getClass();
        GestureDetector detector = this.gestureDetector;
        // The gesture detector sees every event first; when it consumes one, normal dispatch to
        // the view tree is skipped for that event.
        return detector != null && detector.onTouchEvent(event) || super.dispatchTouchEvent(event);
    }

    @Override
    public final void finish() {
        super.finish();
        // Must follow super.finish() so the slide-right transition replaces the default exit
        // animation.
        this.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    /**
     * Returns false when it closed a popup and true when nothing was showing, so a caller goes on
     * with default handling only in the true case.
     */
    public final boolean dismissPopupIfShowing() {
        PopupWindow popup = this.popupWindow;
        if (popup != null && popup.isShowing()) {
            PopupWindow shown = this.popupWindow;
            shown.getClass();
            shown.dismiss();
            return false;
        }
        return true;
    }

    /**
     * Finds the view under screen point (x, y): hitTestView leaves the last hit view in
     * touchedView. If that view is in the controller's config.firstList it is returned; otherwise
     * its direct parent is returned. Only one level is climbed, the parent must be a View for the
     * cast, and null means the point lies outside view.
     */
    public final View findTouchedView(View view, int x, int y) {
        this.touchedView = null;
        this.hitTestView(view, x, y);
        View touched = this.touchedView;
        if (touched != null) {
            TrackInfoPanel controller = this.tripMasterController;
            if (controller == null) {
                Checks.throwUninitialized("tripMasterController");
                throw null;
            }
            if (((ArrayList) controller.config.firstList).contains(touched)) {
                return touched;
            }
            ViewParent parent = touched.getParent();
            parent.getClass();
            return (View) parent;
        }
        return null;
    }

    /**
     * Depth-first search: when (x, y) lies inside the view's on-screen rectangle, the view is
     * recorded and its children are searched in index order, so among overlapping siblings the
     * higher-index one wins. Branches that miss are not entered. Rect.contains excludes the right
     * and bottom edges: a view at x 100 with width 50 contains x 149 but not x 150.
     */
    public final void hitTestView(View view, int x, int y) {
        int[] location = this.screenLocation;
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = view.getWidth() + left;
        int bottom = view.getHeight() + location[1];
        if (new Rect(left, top, right, bottom).contains(x, y)) {
            this.touchedView = view;
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                int childCount = group.getChildCount();
                for (int index = 0; index < childCount; index++) {
                    View child = group.getChildAt(index);
                    child.getClass();
                    this.hitTestView(child, x, y);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The click arrives on a view inside a tile, so the menu is opened for its parent.
        view.getClass();
        ViewParent parent = view.getParent();
        parent.getClass();
        this.showItemMenu((View) parent);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The edge-to-edge window setup runs before super.onCreate and setContentView; the insets
        // are applied to the content root only once it exists below.
        boolean edgeToEdge = DebugHelper.edgeToEdge;
        if (edgeToEdge) {
            EdgeToEdgeUtils.setupEdgeToEdge(this);
            Window window = this.getWindow();
            View decorView = this.getWindow().getDecorView();
            WindowInsetsControllerCompat insetsController = new WindowInsetsControllerCompat(window, decorView);
            // false requests light-coloured bar icons, suited to a dark background behind the
            // system bars.
            insetsController.setAppearanceLightStatusBars(false);
            insetsController.setAppearanceLightNavigationBars(false);
        }

        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_tripmaster);
        if (edgeToEdge) {
            ViewGroup content = (ViewGroup) this.findViewById(android.R.id.content);
            content.getClass();
            DebugHelper.applyInsets(content);
        }

        // Installed before any touch can arrive, so dispatchTouchEvent can use it from the first
        // event.
        this.gestureDetector = new GestureDetector(this, new GestureListener(this, (byte) 4));
        View gridView = this.findViewById(R.id.agridlayout);
        gridView.getClass();
        this.rootView = (AGridLayout) gridView;
        Resources resources = this.getResources();
        boolean isLandscape = resources.getBoolean(R.bool.landscape);
        boolean isTablet = resources.getBoolean(R.bool.is_sw600dp_device);
        boolean isSmallScreen = DisplayUtils.getDisplayWidth(this) <= 320.0F;
        // A sw600dp tablet gets 5x3 (cols x rows) in landscape and 3x5 in portrait. A display
        // width of at most 320 gets 3x3 in landscape and 2x4 in portrait, and other phones get 3x3
        // and 2x5. A portrait phone above the width limit therefore gets 2 x 5 = 10 tiles.
        int rowCount = 5;
        int colCount;
        if (isTablet) {
            colCount = isLandscape ? 5 : 3;
            if (isLandscape) {
                rowCount = 3;
            }
        } else if (isSmallScreen) {
            colCount = isLandscape ? 3 : 2;
            if (!isLandscape) {
                rowCount = 4;
            } else {
                rowCount = 3;
            }
        } else {
            colCount = isLandscape ? 3 : 2;
            if (isLandscape) {
                rowCount = 3;
            }
        }

        this.cols = colCount;
        this.rows = rowCount;
        AGridLayout grid = this.rootView;
        if (grid == null) {
            Checks.throwUninitialized("rootView");
            throw null;
        }
        grid.setCols(this.cols);
        AGridLayout gridForRows = this.rootView;
        if (gridForRows == null) {
            Checks.throwUninitialized("rootView");
            throw null;
        }
        gridForRows.setRows(this.rows);
        ArrayList<View> itemViews = new ArrayList<>();
        // One dp1 gap goes above every tile and to the left of every tile except those in column
        // 0; right and bottom gaps are zero.
        int margin = this.getResources().getDimensionPixelSize(R.dimen.dp1);
        int rowLimit = this.rows;
        for (int row = 0; row < rowLimit; row++) {
            int colLimit = this.cols;
            for (int col = 0; col < colLimit; col++) {
                LayoutInflater inflater = this.getLayoutInflater();
                AGridLayout parentGrid = this.rootView;
                if (parentGrid == null) {
                    Checks.throwUninitialized("rootView");
                    throw null;
                }
                View itemView = inflater.inflate(R.layout.tripmaster_item, parentGrid, false);
                // The id encodes the cell as row * 10 + col, e.g. row 2, column 1 gives 21; ids
                // stay unique because cols never exceeds 5.
                itemView.setId(row * 10 + col);
                ViewGroup.MarginLayoutParams params = new GridLayoutParams(col, row);
                params.topMargin = margin;
                params.bottomMargin = 0;
                params.leftMargin = col == 0 ? 0 : margin;
                params.rightMargin = 0;
                ViewGroup targetGrid = this.rootView;
                if (targetGrid == null) {
                    Checks.throwUninitialized("rootView");
                    throw null;
                }
                targetGrid.addView(itemView, params);
                // itemViews ends in row-major order: (0,0), (0,1), then (1,0) and so on.
                itemViews.add(itemView);
            }
        }

        LayoutInflater layoutInflater = this.getLayoutInflater();
        layoutInflater.getClass();
        String name = TripMasterActivity.class.getName();
        // Builds the field-code list in priority order, passing the tile count with each addField
        // call. The fifth entry is whichever default field DatafieldInfoProviderFactory picks for
        // this context rather than a fixed code.
        int size = itemViews.size();
        ArrayList<Integer> fieldCodes = new ArrayList<>();
        DatafieldInfoProviderFactory.addField(fieldCodes, size, 1);
        DatafieldInfoProviderFactory.addField(fieldCodes, size, 2);
        DatafieldInfoProviderFactory.addField(fieldCodes, size, 3);
        DatafieldInfoProviderFactory.addField(fieldCodes, size, 4);
        DatafieldInfoProviderFactory.addField(fieldCodes, size, DatafieldInfoProviderFactory.getDefaultFieldId(this));
        DatafieldInfoProviderFactory.addField(fieldCodes, size, 19);
        DatafieldInfoProviderFactory.addField(fieldCodes, size, 7);
        DatafieldInfoProviderFactory.addField(fieldCodes, size, 8);
        DatafieldInfoProviderFactory.addField(fieldCodes, size, 10);
        DatafieldInfoProviderFactory.addField(fieldCodes, size, 52);
        DatafieldInfoProviderFactory.addField(fieldCodes, size, 14);
        DatafieldInfoProviderFactory.addField(fieldCodes, size, 15);
        DatafieldInfoProviderFactory.addField(fieldCodes, size, 16);
        DatafieldInfoProviderFactory.addField(fieldCodes, size, 18);
        DatafieldInfoProviderFactory.addField(fieldCodes, size, 9);
        DatafieldInfoProviderFactory.addField(fieldCodes, size, 28);
        DatafieldInfoProviderFactory.addField(fieldCodes, size, 12);
        DatafieldBinder itemSource = new DatafieldBinder(this, itemViews, fieldCodes, name);
        this.tripMasterController = new TrackInfoPanel(this, layoutInflater, itemSource, this);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        preferences.getClass();
        View screenView = this.rootView;
        if (screenView == null) {
            Checks.throwUninitialized("rootView");
            throw null;
        }
        // The keep-screen-on preference is read only here, so a change takes effect the next time
        // the activity is created.
        screenView.setKeepScreenOn(preferences.getBoolean("cb_keep_display_active", false));
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setCustomView(R.layout.trackingservice_status);
            actionBar.setDisplayUseLogoEnabled(false);
            View flipperView = actionBar.getCustomView().findViewById(R.id.status_viewflipper);
            flipperView.getClass();
            this.statusViewFlipper = (ViewFlipper) flipperView;
        }

        // In portrait, a width of 420 or less shrinks the waiting text to 12 sp. The width is
        // cached in DisplayUtils.displayWidthDp, where 0 means not yet computed, and is derived as
        // getDisplayWidth divided by the pixel size of R.dimen.dp1. For example, 1080 / 2.625 is
        // about 411.4, which takes the smaller text.
        if (!this.getResources().getBoolean(R.bool.landscape)) {
            float widthDp = DisplayUtils.displayWidthDp;
            if (widthDp == 0.0F) {
                float dimension = this.getResources().getDimension(R.dimen.dp1);
                widthDp = DisplayUtils.getDisplayWidth(this) / dimension;
                DisplayUtils.displayWidthDp = widthDp;
            }
            if (widthDp <= 420.0F) {
                View flipper = this.statusViewFlipper;
                if (flipper == null) {
                    Checks.throwUninitialized("statusViewFlipper");
                    throw null;
                }
                ((TextView) flipper.findViewById(R.id.status_waiting_textview)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
            }
        }

        // Ads load only when the launching intent sets show_ads; adHandler may stay null, and the
        // home-button path checks for that.
        if (this.getIntent().getBooleanExtra("show_ads", false)) {
            adViewHandler ads = AppUtils.getSpecifics(this).getAdHandler(this);
            this.adHandler = ads;
            if (ads != null) {
                ads.loadInterstitialAd(this);
            }
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        menu.getClass();
        int fallbackShowAsAction = MenuItem.SHOW_AS_ACTION_ALWAYS;
        // locateShown starts at 1, so if reading the state fails the reset item keeps
        // SHOW_AS_ACTION_IF_ROOM; fallbackShowAsAction (ALWAYS) applies only once the locate item
        // has been left out.
        int locateShown = 1;
        try {
            // lets the RemoteException handler below compile
            if (false) {
                throw (RemoteException) null;
            }
            TripServiceBinder service = this.trackingService;
            // Without a bound service the flags are 0, which shows the locate item with its plain
            // day/night icon and adds no service items.
            int flags;
            if (service != null) {
                flags = service.getState();
            } else {
                flags = 0;
            }
            boolean hideLocate = this.hideLocateWhileRecording;
            // With hideLocate true this reduces to (flags & 0x180) > 0, the bits
            // updateStatusFlipper shows as recording (0x80) or paused (0x100). For example, flags
            // 0x80 hides the locate item while flags 0x1000 keeps it.
            if (hideLocate && (!hideLocate || (flags & 0x180) > 0)) {
                locateShown = 0;
            } else {
                // The icon choice checks 0xc before 0x1000, so flags 0x1004 gets the waiting icon
                // even though the 0x1000 bit is set.
                menu.add(0, 401, 0, R.string.my_location)
                        .setIcon((flags & 0xc) > 0 ? R.drawable.jk_tb_locate_me_waiting_vector
                        : (flags & 0x1000) > 0 ? R.drawable.jk_tb_locate_me_active_vector
                        : R.drawable.jk_tb_locate_me_vector_daynight).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                locateShown = 1;
            }
            this.addServiceMenuItems(flags, menu);
        } catch (RemoteException e) {
            // A failed remote call only reads the log level; items not yet added in the try block
            // are skipped, but the items below are still added.
            int level = Defaults2.logLevel;
        }

        // Gets SHOW_AS_ACTION_ALWAYS when the locate item was left out, so the bar still shows an
        // action; otherwise it gets only IF_ROOM.
        menu.add(0, 405, 0, R.string.reset_values).setIcon(R.drawable.jk_tb_reset_state)
                .setShowAsAction(locateShown != 0 ? MenuItem.SHOW_AS_ACTION_IF_ROOM : fallbackShowAsAction);
        menu.add(0, 404, 0, R.string.reset_layout).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        // Items 7 and 8 open the common preferences and the units-and-formats screens in
        // onOptionsItemSelected; the submenu itself stays in the overflow.
        SubMenu preferencesMenu = menu.addSubMenu(R.string.preferences);
        preferencesMenu.add(0, 7, 0, R.string.prefs_cat_common);
        preferencesMenu.add(0, 8, 0, R.string.units_and_formats);
        preferencesMenu.getItem().setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        return true;
    }

    /**
     * Saves the tiles' field codes after the superclass teardown; requires onCreate to have set
     * tripMasterController.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        TrackInfoPanel controller = this.tripMasterController;
        if (controller == null) {
            Checks.throwUninitialized("tripMasterController");
            throw null;
        }

        controller.saveFieldCodes();
    }

    /**
     * Key code 4 (KeyEvent.KEYCODE_BACK) first closes an open tile popup and is consumed; only
     * when no popup is showing does it reach the superclass. Key code 48 (KEYCODE_T) finishes
     * through finishAfterTransition, and 25 and every other key go to the superclass.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        event.getClass();
        boolean handled;
        if (keyCode != 4) {
            if (keyCode != 25) {
                if (keyCode != 48) {
                    handled = super.onKeyDown(keyCode, event);
                } else {
                    this.finishAfterTransition();
                    handled = true;
                }
            } else {
                handled = super.onKeyDown(keyCode, event);
            }
        } else if (this.dismissPopupIfShowing()) {
            handled = super.onKeyDown(keyCode, event);
        } else {
            handled = true;
        }

        return handled;
    }

    /**
     * Dispatches on the ids assigned in onCreateOptionsMenu. 7 and 8 open the preference screens,
     * 401 passes the service to OverlayHelper.showMyLocation, 404 reloads the tile layout, 405
     * opens the reset dialog and 406 does nothing. Home shows an interstitial through the ad
     * handler, when one exists, before closing.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        item.getClass();
        boolean handled;
        switch (item.getItemId()) {
            case 7:
                this.startActivity(new Intent(this, V11OptionsActivity.class));
                handled = true;
                break;
            case 8:
                this.startActivity(new Intent(this, V11UnitsAndFormatsActivity.class));
                handled = true;
                break;
            case 401:
                OverlayHelper.showMyLocation(this, this.trackingService);
                handled = true;
                break;
            case 404: {
                TrackInfoPanel controller = this.tripMasterController;
                if (controller == null) {
                    Checks.throwUninitialized("tripMasterController");
                    throw null;
                }
                // The layout reload is followed by message 1 on the handler, the same message sent
                // after a field reset.
                controller.reloadFromConfig();
                this.handler.sendEmptyMessage(1);
                handled = true;
                break;
            }
            case 405: {
                TrackInfoPanel controller = this.tripMasterController;
                if (controller == null) {
                    Checks.throwUninitialized("tripMasterController");
                    throw null;
                }
                // Offers only codes that are both supported and in compassCodes, in
                // supportedCodes' order. labels and codes stay parallel, so labelArray[i] names
                // codeArray[i]. An empty result still opens the dialog, with no choices.
                Collection collection = Collections.unmodifiableCollection(controller.supportedCodes);
                collection.getClass();
                ArrayList<Integer> codes = new ArrayList<>();
                ArrayList<String> labels = new ArrayList<>();
                for (Number number : (Collection<Number>) collection) {
                    int code = number.intValue();
                    TrackInfoPanel current = this.tripMasterController;
                    if (current == null) {
                        Checks.throwUninitialized("tripMasterController");
                        throw null;
                    }
                    if (current.compassCodes.contains(code)) {
                        codes.add(code);
                        labels.add(MathUtils.labelFor(this, code));
                    }
                }

                int count = codes.size();
                String[] labelArray = (String[]) labels.toArray(new String[0]);
                int[] codeArray = new int[count];
                for (int index = 0; index < count; index++) {
                    Object value = codes.get(index);
                    value.getClass();
                    codeArray[index] = ((Number) value).intValue();
                }

                TripServiceBinder service = this.trackingService;
                // Reads the state directly from service.owner.stateFlags rather than through
                // getState; with no service it is 0, and the untimed dialog is used.
                boolean timed = ((service != null ? service.owner.stateFlags : 0) & 0x180) > 0;

                DialogFragment dialog;
                // While a track is recording or paused (any 0x180 bit), a TimedSelectionDialog is
                // used, with timed set and the autoreset string passed as autoCloseResId.
                if (timed) {
                    dialog = new TimedSelectionDialog();
                } else {
                    dialog = new SelectionDialog();
                }

                Bundle args = new Bundle();
                args.putString("title", this.getString(R.string.reset));
                args.putString("bt.pos.txt", this.getString(R.string.reset));
                args.putStringArray("slct.arr", labelArray);
                args.putIntArray("slct.retvals.arr", codeArray);
                // 405 is the action that onFieldsRemoved checks for when the selection comes back.
                args.putInt("action", 405);
                if (timed) {
                    args.putBoolean("timed", true);
                    args.putInt("autoCloseResId", R.string.autoreset_0_seconds);
                }

                dialog.setArguments(args);
                DialogUtils.show(this, dialog, "dialog");
                handled = true;
                break;
            }
            // 406 is the recording or paused line added by addServiceMenuItems; picking it is
            // consumed without effect.
            case 406:
                handled = true;
                break;
            case android.R.id.home:
                adViewHandler ads = this.adHandler;
                if (ads != null) {
                    ads.showInterstitialAd(this);
                }

                this.finishAfterTransition();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }

        return handled;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Drops any queued message 2 so that none still pending runs after the pause.
        this.handler.removeMessages(2);
        int level = Defaults2.logLevel;
        TripMasterActivity.class.getName().concat("#unbindService()");
        if (this.serviceBound) {
            try {
                // lets the RemoteException handler below compile
                if (false) {
                    throw (RemoteException) null;
                }
                TripServiceBinder service = this.trackingService;
                if (service != null) {
                    // The callback is unregistered before unbinding, while the binder is still
                    // usable. If that remote call throws, unbindService is skipped and
                    // serviceBound stays true.
                    service.unregisterCallback(this.serviceCallback);
                }

                this.unbindService(this.serviceConnection);
                this.serviceBound = false;
            } catch (RemoteException e) {
                int errorLevel = Defaults2.logLevel;
            }
        }

        // Any open tile popup is closed on every pause, whether or not the service was bound.
        this.dismissPopupIfShowing();
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        menu.getClass();
        // Disables the item with id 160914 if the menu contains one; a menu without it is passed
        // on unchanged.
        MenuItem item = menu.findItem(160914);
        if (item != null) {
            item.setEnabled(false);
        }

        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Binds with flags 0, so without BIND_AUTO_CREATE: this call does not create the service, and
     * the connection delivers a binder only once the service is running.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (!this.serviceBound) {
            Intent intent = new Intent(this, TrackingService.class);
            this.bindService(intent, this.serviceConnection, 0);
        }
    }

    /**
     * Enlarges a tile. It gets the tile's code from indexOfView, where -1 means the view is not a
     * tile and nothing happens. It then computes a rectangle covering the tile plus one horizontal
     * and one vertical neighbour, and shows the code's popup view in a focusable PopupWindow of
     * that size at the rectangle's screen position.
     */
    public final void showItemPopup(View view) {
        TrackInfoPanel controller = this.tripMasterController;
        if (controller == null) {
            Checks.throwUninitialized("tripMasterController");
            throw null;
        }

        int code = controller.indexOfView(view);
        if (code != -1) {
            int[] position = this.gridPosition;
            AGridLayout grid = this.rootView;
            if (grid == null) {
                Checks.throwUninitialized("rootView");
                throw null;
            }

            Bounds bounds;
            if (!grid.getViewPosition(view, position)) {
                bounds = null;
            } else {
                int col = position[0];
                int row = position[1];
                // The 2x2 block grows right and down, but at the last column or row it grows left
                // or up instead. In a 3x5 grid, a tile at column 2, row 4 spans columns 1-2 and
                // rows 3-4, and one at (0, 0) spans columns 0-1 and rows 0-1.
                boolean lastCol = col == this.cols - 1;
                boolean lastRow = row == this.rows - 1;
                AGridLayout startGrid = this.rootView;
                if (startGrid == null) {
                    Checks.throwUninitialized("rootView");
                    throw null;
                }
                View topLeft = startGrid.getView(lastCol ? col - 1 : col, lastRow ? row - 1 : row);
                AGridLayout endGrid = this.rootView;
                if (endGrid == null) {
                    Checks.throwUninitialized("rootView");
                    throw null;
                }
                View bottomRight = endGrid.getView(!lastCol ? col + 1 : col, !lastRow ? row + 1 : row);
                topLeft.getClass();
                bottomRight.getClass();
                bounds = new Bounds();
                int[] location = new int[2];
                topLeft.getLocationOnScreen(location);
                int left = bounds.x = location[0];
                int top = bounds.y = location[1];
                bottomRight.getLocationOnScreen(location);
                // Width and height run from topLeft's screen origin to bottomRight's far edges, so
                // they include the gaps between cells; e.g. topLeft at x 0 and bottomRight at x
                // 541 with width 539 gives a width of 1080.
                int right = bottomRight.getWidth() + location[0];
                int bottom = bottomRight.getHeight() + location[1];
                bounds.width = right - left;
                bounds.height = bottom - top;
            }

            TrackInfoPanel viewController = this.tripMasterController;
            if (viewController == null) {
                Checks.throwUninitialized("tripMasterController");
                throw null;
            }

            BuiltNotification viewFactory = viewController.viewFactory;
            Context applicationContext = this.getApplicationContext();
            applicationContext.getClass();
            // The popup content comes from the controller's view factory for this code; a view
            // implementing ViewCallback is handed the tapped tile through onViewReady.
            View popupView = viewFactory.createView(applicationContext, code);
            if (popupView instanceof ViewCallback) {
                ((ViewCallback) popupView).onViewReady(view);
            }

            // The overflow button of the new view becomes its close button, with its own
            // background and click handler.
            View closeButton = popupView.findViewById(R.id.ib_overflow);
            closeButton.setBackgroundResource(R.drawable.jk_tb_close_state);
            closeButton.setOnClickListener(new TileMapOptions(this, (byte) 2));
            bounds.getClass();
            // The true argument makes the window focusable. It is shown over the grid with gravity
            // 0, i.e. no gravity, at bounds.x and bounds.y.
            PopupWindow window = new PopupWindow(popupView, bounds.width, bounds.height, true);
            window.setAnimationStyle(R.style.popup_anim_fade);
            int color = this.getApplicationContext().getColor(R.color.tm_item_bg);
            window.setBackgroundDrawable(new ColorDrawable(color));
            AGridLayout anchorGrid = this.rootView;
            if (anchorGrid == null) {
                Checks.throwUninitialized("rootView");
                throw null;
            }
            window.showAtLocation(anchorGrid, 0, bounds.x, bounds.y);
            TrackInfoPanel popupController = this.tripMasterController;
            if (popupController == null) {
                Checks.throwUninitialized("tripMasterController");
                throw null;
            }

            // The popup view is put into extraViews, with its field code as value, while holding
            // that map's own lock; the dismiss listener below receives the same view.
            synchronized (popupController.extraViews) {
                popupController.extraViews.put(popupView, code);
            }

            window.setOnDismissListener(new ItemPopupDismissListener(this, popupView));
            // Stored so that Back and onPause can close it through dismissPopupIfShowing.
            this.popupWindow = window;
        }
    }

    /**
     * Opens the per-tile popup menu unless the activity is finishing or destroyed. Item 1 is
     * replace and item 3 is maximize; item 2, reset, is added only for tiles whose code is in
     * compassCodes. ItemMenuListener receives the chosen item along with the tile's code and view.
     */
    public final void showItemMenu(View view) {
        if (!isFinishing() && !isDestroyed() && !this.isFinishing() && !this.isDestroyed()) {
            TrackInfoPanel controller = this.tripMasterController;
            if (controller == null) {
                Checks.throwUninitialized("tripMasterController");
                throw null;
            }

            int code = controller.indexOfView(view);
            PopupMenu popupMenu = new PopupMenu(this, view, 0);
            popupMenu.setOnMenuItemClickListener(new ItemMenuListener(this, code, view));
            String replaceTitle = StringFormatter.concat(this.getString(R.string.replace_with), " …");
            Menu menu = popupMenu.getMenu();
            menu.add(0, 1, 0, replaceTitle);
            menu.add(0, 3, 0, R.string.maximize);
            TrackInfoPanel current = this.tripMasterController;
            if (current == null) {
                Checks.throwUninitialized("tripMasterController");
                throw null;
            }

            if (current.compassCodes.contains(code)) {
                menu.add(0, 2, 0, R.string.reset);
            }

            // PopupMenu.show() shows the menu unless it is showing already, and fails without an
            // anchor.
            popupMenu.show();
        }
    }

    /**
     * Maps the service state bits to one of three flipper children: 0 when state is exactly 0, 1
     * for waiting for a location, 2 for the two-line active display. A child is switched only when
     * it differs from the one shown. A non-zero state with no active mode and no 0x36 bit leaves
     * the flipper untouched.
     */
    public final void updateStatusFlipper(int state) {
        ViewAnimator flipper = this.statusViewFlipper;
        if (flipper == null) {
            Checks.throwUninitialized("statusViewFlipper");
            throw null;
        }

        int displayedChild = flipper.getDisplayedChild();
        int subVisibility = 0;
        boolean recording = (state & 0x80) > 0;
        boolean paused = (state & 0x100) > 0;
        boolean navigating = (state & 0x400) > 0;
        boolean gotoActive = (state & 0x200) > 0;
        boolean following = (state & 0x1000) > 0;
        // Recording and paused share one slot in the count, so 0x180 together counts as 1;
        // navigation (0x400), goto (0x200) and follow (0x1000) each add one.
        int activeCount = recording || paused ? 1 : 0;
        if (navigating) {
            activeCount++;
        }
        if (gotoActive) {
            activeCount++;
        }
        if (following) {
            activeCount++;
        }

        // With exactly one active mode, the main line names it and the sub line is hidden, except
        // in follow mode, which fills and shows the sub line; e.g. state 0x100 shows the
        // track_paused text alone.
        if (activeCount == 1) {
            if (recording || paused) {
                View mainFlipper = this.statusViewFlipper;
                if (mainFlipper == null) {
                    Checks.throwUninitialized("statusViewFlipper");
                    throw null;
                }
                ((TextView) mainFlipper.findViewById(R.id.status_textview_multi_main))
                        .setText(recording ? R.string.recording_track : R.string.track_paused);
                View subFlipper = this.statusViewFlipper;
                if (subFlipper == null) {
                    Checks.throwUninitialized("statusViewFlipper");
                    throw null;
                }
                subFlipper.findViewById(R.id.status_textview_multi_sub).setVisibility(View.GONE);
                if (displayedChild != 2) {
                    ViewAnimator target = this.statusViewFlipper;
                    if (target == null) {
                        Checks.throwUninitialized("statusViewFlipper");
                        throw null;
                    }
                    target.setDisplayedChild(2);
                }
            } else if (gotoActive || navigating) {
                View mainFlipper = this.statusViewFlipper;
                if (mainFlipper == null) {
                    Checks.throwUninitialized("statusViewFlipper");
                    throw null;
                }
                ((TextView) mainFlipper.findViewById(R.id.status_textview_multi_main))
                        .setText(gotoActive ? R.string.goto_active : R.string.navigation_active);
                View subFlipper = this.statusViewFlipper;
                if (subFlipper == null) {
                    Checks.throwUninitialized("statusViewFlipper");
                    throw null;
                }
                subFlipper.findViewById(R.id.status_textview_multi_sub).setVisibility(View.GONE);
                if (displayedChild != 2) {
                    ViewAnimator target = this.statusViewFlipper;
                    if (target == null) {
                        Checks.throwUninitialized("statusViewFlipper");
                        throw null;
                    }
                    target.setDisplayedChild(2);
                }
            } else if (following) {
                View mainFlipper = this.statusViewFlipper;
                if (mainFlipper == null) {
                    Checks.throwUninitialized("statusViewFlipper");
                    throw null;
                }
                ((TextView) mainFlipper.findViewById(R.id.status_textview_multi_main)).setText(R.string.follow_position);
                View subFlipper = this.statusViewFlipper;
                if (subFlipper == null) {
                    Checks.throwUninitialized("statusViewFlipper");
                    throw null;
                }
                TextView subText = (TextView) subFlipper.findViewById(R.id.status_textview_multi_sub);
                subText.setVisibility(View.VISIBLE);
                subText.setText(CM.INSTANCE.getString(following ? "gps" : "network"));
                if (displayedChild != 2) {
                    ViewAnimator target = this.statusViewFlipper;
                    if (target == null) {
                        Checks.throwUninitialized("statusViewFlipper");
                        throw null;
                    }
                    target.setDisplayedChild(2);
                }
            }
        } else if (activeCount > 1) {
            View mainFlipper = this.statusViewFlipper;
            if (mainFlipper == null) {
                Checks.throwUninitialized("statusViewFlipper");
                throw null;
            }
            TextView mainText = (TextView) mainFlipper.findViewById(R.id.status_textview_multi_main);
            int mainVisibility;
            if (recording) {
                mainText.setText(R.string.recording_track);
                mainVisibility = 0;
            } else {
                mainVisibility = 8;
            }
            // Visibility values 0 and 8 are View.VISIBLE and View.GONE.
            mainText.setVisibility(mainVisibility);
            View subFlipper = this.statusViewFlipper;
            if (subFlipper == null) {
                Checks.throwUninitialized("statusViewFlipper");
                throw null;
            }
            TextView subText = (TextView) subFlipper.findViewById(R.id.status_textview_multi_sub);
            // subVisibility starts at 0 (visible) and turns to 8 only when neither goto nor
            // navigation is set, e.g. state 0x1080, which is recording plus follow.
            if (!navigating && !gotoActive) {
                subVisibility = 8;
            } else if (navigating && gotoActive) {
                subText.setText(this.getString(R.string.goto_active) + " / " + this.getString(R.string.navigation_active));
            } else if (navigating) {
                subText.setText(R.string.navigation_active);
            } else if (gotoActive) {
                subText.setText(R.string.goto_active);
            }
            subText.setVisibility(subVisibility);
            if (displayedChild != 2) {
                ViewAnimator target = this.statusViewFlipper;
                if (target == null) {
                    Checks.throwUninitialized("statusViewFlipper");
                    throw null;
                }
                target.setDisplayedChild(2);
            }
        } else if ((state & 0x36) > 0) {
            View waitingFlipper = this.statusViewFlipper;
            if (waitingFlipper == null) {
                Checks.throwUninitialized("statusViewFlipper");
                throw null;
            }
            ((TextView) waitingFlipper.findViewById(R.id.status_waiting_textview)).setText(R.string.waiting_for_location);
            if (displayedChild != 1) {
                ViewAnimator target = this.statusViewFlipper;
                if (target == null) {
                    Checks.throwUninitialized("statusViewFlipper");
                    throw null;
                }
                target.setDisplayedChild(1);
            }
        } else if (state == 0 && displayedChild != 0) {
            ViewAnimator target = this.statusViewFlipper;
            if (target == null) {
                Checks.throwUninitialized("statusViewFlipper");
                throw null;
            }
            target.setDisplayedChild(0);
        }
    }

    /** The field list's choice (replace with, request 2) goes to onFragmentResult. */
    @Override
    public final void onRetValue(int action, ExpandableListViewDialogFragment.RetValue retVal, Intent returnData) {
        onFragmentResult(action, retVal, returnData);
    }

    /** No list of this screen picks several values. */
    @Override
    public final void onRetValues(int action, ExpandableListViewDialogFragment.RetValue[] dialogs, Intent returnData) {
        dialogs.getClass();
    }

    /**
     * While a track is recorded or paused (state 0x182), item 406 shows which of the two it is; it
     * does nothing when picked.
     */
    public final void addServiceMenuItems(int flags, Menu menu) {
        // For example, flags 0x102 labels the item with track_paused, while flags 0x2 or 0x80
        // labels it with recording_track.
        if ((flags & 0x182) > 0) {
            menu.add(0, 406, 0, (flags & 0x100) > 0 ? R.string.track_paused : R.string.recording_track)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        }
    }
}
