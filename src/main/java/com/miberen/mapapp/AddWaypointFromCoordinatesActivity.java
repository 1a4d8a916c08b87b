/*
 * Lets the user enter a position in one of several coordinate forms, check it, and keep it as a
 * GeoCoordinate that can be saved as a new waypoint or moved into an existing one. The forms are
 * decimal degrees, degree/minute(/second) fields, a UTM zone with easting and northing, MGRS, or a
 * projected grid. onCreate binds every field, picks the starting form from preferences and fills
 * the fields from intent extras. updateInputView shows the ViewFlipper page that matches
 * currentType, and showCoordinates writes a latitude/longitude into that page. The done key runs
 * parseAndApplyInput; when the fields are valid, lockOrientationAndLookUp pins the orientation and
 * launches ParseCoordinatesTask on the main dispatcher. The field coord gates saving: the save
 * menu item, the save-or-discard dialog (action 123) and the name/description dialog (action 124)
 * all read it.
 */
package com.miberen.mapapp;

import android.animation.Animator;
import android.graphics.Bitmap;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;
import android.widget.ViewFlipper;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.miberen.mapapp.ui.ImageViewWRecycle;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.StringFormatter;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.ListUtils2;
import unnamed.ConfirmDialogListener;
import unnamed.CoordPluginRegistry;
import unnamed.CoordType;
import unnamed.CoordinateFormatter;
import unnamed.CoordinateFormatterBase;
import unnamed.CoordinateItem;
import unnamed.CoordinateTypes;
import unnamed.CoroutineLauncher;
import unnamed.CoroutineScopes;
import unnamed.FormatStyle;
import unnamed.DegreeValue;
import unnamed.DegreeValues;
import unnamed.DialogUtils;
import unnamed.DmsParser;
import unnamed.EdgeToEdgeHelper;
import unnamed.EdgeToEdgeUtils;
import unnamed.DrawerErrors;
import unnamed.PaintFactory;
import unnamed.GeoCoordinate;
import unnamed.GridFormatter;
import unnamed.HideOnEndListener;
import unnamed.ImpossibleCast;
import unnamed.LazyValue;
import unnamed.MinimapRenderer;
import unnamed.MultiCaseSuspendLambda;
import kotlin.Unit;
import unnamed.LocationUtils;
import unnamed.MainDispatcherHolder;
import unnamed.TileMapConfig;
import unnamed.MessageDialogFragment;
import unnamed.MgrsConverter;
import unnamed.ClickDispatcher;
import unnamed.ParseCoordinatesTask;
import unnamed.ParseState;
import unnamed.ProjRegistry;
import unnamed.MultiStepSuspendTask;
import unnamed.SpinnerSelectionListener;
import unnamed.StatusParser;
import unnamed.StringUtils;
import androidx.appcompat.app.ActionBar;
import unnamed.TextInputDialogFragment;
import unnamed.TextInputDialogListener;
import unnamed.ToggleTouchListener;
import unnamed.UtmConverter;
import unnamed.UtmResult;
import unnamed.DoublePair;
import unnamed.DefaultValueSupplier;
import unnamed.Waypoint;
import unnamed.WaypointStore2;

/**
 * The activity is its own editor-action listener, text watcher and dialog listener. Dialog
 * callbacks are told apart by action number: 123 is the save-or-discard confirmation from
 * finishOrConfirmSave. onTextInputResult handles the name/description dialog without checking its
 * action.
 */
public final class AddWaypointFromCoordinatesActivity extends BaseActivity implements TextView.OnEditorActionListener,
        TextWatcher, ConfirmDialogListener, TextInputDialogListener {
    public static final LazyValue lazyCoordPattern;
    public TextView distTV;
    public TextView altTV;
    public TextView tvLabelLonSec;
    public TextView tvLabelLatSec;
    /**
     * Form the user is editing. parseAndApplyInput, showCoordinates, updateInputView, projectName
     * and lockOrientationAndLookUp all branch on its type ordinal, so it must be set before any of
     * them runs; onCreate assigns it before calling updateInputView.
     */
    public CoordinateItem currentType;
    /**
     * Reference system for the lat/lon forms. It stays null when the spinner is hidden or no entry
     * matches the stored preference; code that uses it checks for null first.
     */
    public CoordinateItem currentRefSystem;
    public CoordinateItem ctLatLon;
    public CoordinateItem ctLatLonDMS;
    public CoordinateItem ctUTM;
    public CoordinateItem ctMGRS;
    /**
     * Current position. It is set from the "coords.latlon" extra or restored state and is saved in
     * onSaveInstanceState. When it is null, saving is disabled and back finishes immediately.
     */
    public GeoCoordinate coord;
    public TileMapPreviewFragment mapPreviewFragment;
    public MinimapRenderer locationHelper;
    public ImageViewWRecycle minimapView;
    public ProjRegistry projReg;
    public boolean updating;
    public float zoomLevel;
    /**
     * Non-null only when the intent carried "wp.id" and the store returned a waypoint. Saving then
     * moves this waypoint in place instead of asking for a name and creating a new one.
     */
    public Waypoint editedWaypoint;
    public Location location;
    public Spinner coordFormatSpinner;
    public Spinner latLonRefSystemSpinner;
    public ViewFlipper inputViewFlipper;
    public EditText utmZoneET;
    public EditText latET;
    public EditText lonET;
    public EditText northingET;
    public EditText eastingET;
    public EditText mgrsET;
    public EditText latDegET;
    public EditText latMinET;
    public EditText latSecET;
    public EditText lonDegET;
    public EditText lonMinET;
    public EditText lonSecET;
    public ToggleButton tbLatNS;
    public ToggleButton tbLonEW;
    public FloatingActionButton parseButton;
    public View resultContainer;
    public TextView nameTV;
    public TextView coordTV;
    public TextView adrTV;
    /**
     * Six fixed decimals with US symbols, so the separator is always a dot whatever the device
     * locale. For example, 12.3456789 is shown as "12.345679".
     */
    public final DecimalFormat coordFormat = new DecimalFormat("##0.000000", new DecimalFormatSymbols(Locale.US));
    /**
     * Read from the "wp.reverse_geocode" preference in onCreate, with true as the default.
     */
    public boolean reverseGeocode = true;
    public final boolean pluginsEnabled;
    public final ArrayList types;
    public final HashMap pluginCache;
    /**
     * When true, the reference-system spinner is set to GONE, and every branch that converts
     * through currentRefSystem or shows that spinner is skipped.
     */
    public final boolean refSystemHidden;
    public final ArrayList refSystems;
    /**
     * -1 unless the intent carries a "folderId" extra.
     */
    public long folderId;
    public final LazyValue lazyLatLonPattern;
    public final LazyValue lazyMgrsConverter;
    public final LazyValue lazyUtmPattern;
    /**
     * Scratch buffer for ProjRegistry.transform. Slot 0 receives x (longitude or easting) and slot
     * 1 receives y (latitude or northing). Every transform call overwrites it, so callers read it
     * right after their own call.
     */
    public final double[] projResult;
    public final ParseState parseState;

    static {
        DefaultValueSupplier supplier = new DefaultValueSupplier((byte) 8);
        lazyCoordPattern = new LazyValue(supplier);
    }

    /**
     * Sets defaults and creates the lazy holders; views and registries are bound later in
     * onCreate. Because of that, the view fields, projReg and currentType are null until onCreate
     * has run.
     */
    public AddWaypointFromCoordinatesActivity() {
        pluginsEnabled = true;
        types = new ArrayList<>();
        pluginCache = new HashMap<>();
        refSystemHidden = true;
        refSystems = new ArrayList<>();
        folderId = -1L;
        DefaultValueSupplier supplier = new DefaultValueSupplier((byte) 5);
        lazyLatLonPattern = new LazyValue(supplier);
        DefaultValueSupplier supplier1 = new DefaultValueSupplier((byte) 6);
        lazyMgrsConverter = new LazyValue(supplier1);
        DefaultValueSupplier supplier2 = new DefaultValueSupplier((byte) 7);
        lazyUtmPattern = new LazyValue(supplier2);
        projResult = new double[2];
        parseState = new ParseState();
    }

    /**
     * Inclusive bounds check: 85.0 and -85.0 pass, 85.000001 fails. The ±85 limit matches the
     * range that parseAndApplyInput applies to the decimal latitude field.
     */
    public static boolean isValidLat(double lat) {
        return !(lat > 85.0) && !(lat < -85.0);
    }

    /**
     * Inclusive bounds: -180.0 and 180.0 are accepted, 180.5 is rejected.
     */
    public static boolean isValidLon(double lon) {
        return !(lon > 180.0) && !(lon < -180.0);
    }

    /**
     * Lenient number reader. The text is trimmed and, when a comma is found, every comma becomes a
     * dot, so " 12,5 " parses as 12.5. Text that still cannot be parsed yields 0.0 instead of an
     * exception, so callers cannot tell bad input from a real zero.
     */
    public static double parseDouble(String text) {
        try {
            String trimmed = StringUtils.trim(text).toString();
            if (StringUtils.indexOf(',', 0, 6, trimmed) != -1) {
                trimmed = trimmed.replace(',', '.');
            }
            return Double.parseDouble(trimmed);
        } catch (NumberFormatException e) {
            return 0.0;
        }
    }

    // Accepts decimal degrees or, as a fallback, a degree/minute/second notation.
    public static GeoCoordinate parseLatLon(String lonText, String latText) {
        // Note the argument order: longitude text first, latitude second. The latitude is handled
        // first, so a bad latitude returns null before the longitude is read. For example, "47,25"
        // becomes "47.25" and parses as decimal, while text that Double.parseDouble rejects is
        // handed to DmsParser.
        double lat;
        try {
            // Only the first attempt swaps commas for dots; the DmsParser fallback gets the
            // original text.
            String normalized = latText.replace(',', '.');
            double value = Double.parseDouble(normalized);
            lat = new DegreeValue(value).decimalDegrees;
            if (!isValidLat(lat)) {
                return null;
            }
        } catch (NumberFormatException e) {
            try {
                lat = DmsParser.parse(latText).decimalDegrees;
                if (!isValidLat(lat)) {
                    return null;
                }
            } catch (NumberFormatException e1) {
                return null;
            }
        }
        double lon;
        // The outer catch handles a NumberFormatException thrown by DmsParser in the inner
        // fallback, so an unreadable longitude also ends in null rather than an exception.
        try {
            try {
                String normalized = lonText.replace(',', '.');
                double value = Double.parseDouble(normalized);
                lon = new DegreeValue(value).decimalDegrees;
                if (!isValidLon(lon)) {
                    return null;
                }
            } catch (NumberFormatException e) {
                lon = DmsParser.parse(lonText).decimalDegrees;
                if (!isValidLon(lon)) {
                    return null;
                }
            }
        } catch (NumberFormatException e) {
            return null;
        }
        return new GeoCoordinate(lat, lon);
    }

    /**
     * Errors are shown on the surrounding TextInputLayout when the field sits directly inside one,
     * otherwise on the EditText itself. Passing null clears the message in either case.
     */
    public static void setFieldError(EditText text, String error) {
        ViewParent parent = text.getParent();
        if (parent != null && parent instanceof TextInputLayout) {
            ((TextInputLayout) parent).setError(error);
            return;
        }
        text.setError(error);
    }

    @Override
    public final void onDialogCanceled(int action) {}

    @Override
    public final void afterTextChanged(Editable editable) {
        if (parseButton.isSelected()) {
            parseButton.setSelected(false);
            return;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
    }

    @Override
    public final void onTextInputResult(int action, String[] texts, Bundle extras) {
        // Ignored once the activity is finishing. texts follows the order of the hints set in
        // showSaveWaypointDialog: index 0 is the name and index 1 the description.
        if (!AppUtils.isFinishing(this)) {
            GeoCoordinate coordinate = coord;
            String name = texts[0];
            String description = texts[1];
            if (coordinate != null) {
                // Saving runs as a coroutine on the main dispatcher (the store write off it, then a
                // toast and the screen closes). The waypoint is built from the coordinate captured
                // here, not from later changes to coord.
                CoroutineLauncher.launch(CoroutineScopes.create(MainDispatcherHolder.main), null,
                        new MultiStepSuspendTask(this, name, coordinate, description, null, (byte) 1), 3);
                return;
            }
        }
    }

    /**
     * Shared by back and the home button. Without a coord the screen just finishes. When editing,
     * the waypoint is moved and the screen finishes without asking. Otherwise a save-or-discard
     * dialog with action 123 is shown.
     */
    public final void finishOrConfirmSave() {
        if (coord != null) {
            if (editedWaypoint != null) {
                saveEditedWaypoint();
                finishAfterTransition();
                return;
            }
            Application application = getApplication();
            boolean fullVersion = AppUtils.fullVersion;
            boolean unlocked = true;
            if (!fullVersion) {
                // The permission check runs only while AppUtils.fullVersion is false. A successful
                // result is stored there, so later calls skip the check.
                unlocked = PaintFactory.checkPermissions(application.getApplicationContext(), application, 0, 256);
                if (unlocked) {
                    AppUtils.fullVersion = true;
                }
            }
            // Without the unlock, a store that already holds 10 or more waypoints means no save is
            // offered and the screen closes at once. With 9 waypoints, the dialog still appears.
            if (!unlocked && ((WaypointStore2) WaypointStore2.waypointBuilder.get(this)).countWaypoints() >= 10L) {
                finishAfterTransition();
                return;
            }
            MessageDialogFragment dialog = new MessageDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putString("bt.pos.txt", getString(com.miberen.sovietmaps.free.R.string.save));
            bundle.putString("bt.neg.txt", getString(com.miberen.sovietmaps.free.R.string.discard));
            bundle.putString("title", getString(com.miberen.sovietmaps.free.R.string.dlg_save_changes_title));
            bundle.putString("msg", getString(com.miberen.sovietmaps.free.R.string.dlg_save_changes_msg));
            // Action 123 routes the answer to onPositiveButtonClicked, which opens the name
            // dialog, or to onNegativeButtonClicked, which finishes.
            bundle.putInt("action", 123);
            dialog.setArguments(bundle);
            DialogUtils.show(this, dialog, "dialog");
            return;
        }
        finishAfterTransition();
    }

    /**
     * Checks the fields of the current form and marks bad ones with an error message. Only when
     * the checks pass does it call lockOrientationAndLookUp; a failing check breaks out or leaves
     * valid false. The labelled block check lets a range failure in the degree fields skip every
     * later step.
     */
    public final void parseAndApplyInput() {
        int ordinal = currentType.type.ordinal();
        boolean valid = false;
        String error = null;
        check: {
            // Ordinal 0, decimal degrees: each field is range-checked separately, and then the
            // pair must also be accepted by parseLatLon.
            if (ordinal != 0) {
                if (ordinal != 1 && ordinal != 2) {
                    if (ordinal == 3) {
                        // The UTM form only checks that the zone field matches the zone pattern.
                        // Easting and northing are not checked in this branch.
                        if (parseUtmZone(utmZoneET.getText().toString()) == null) {
                            utmZoneET.setError(getString(com.miberen.sovietmaps.free.R.string.err_invalid_format));
                        } else {
                            valid = true;
                        }
                    } else if (ordinal == 4) {
                        // The MGRS result is kept as a status on the lazily created converter and
                        // turned into a message below. Status 3 means no input, 2 means bad format
                        // (no pattern match, or MgrsConverter.parse returned null), and 0 means
                        // accepted.
                        StatusParser parser = (MgrsConverter) lazyMgrsConverter.getValue();
                        String text = mgrsET.getText().toString();
                        if (text == null) {
                            parser.status = 3;
                        } else {
                            if (StringUtils.isBlank(text)) {
                                parser.status = 3;
                            } else {
                                parser.status = 0;
                                Object pattern = MgrsConverter.lazyPattern.getValue();
                                Matcher matcher = ((Pattern) pattern).matcher(text);
                                // The pattern must match the whole text and have at least five
                                // groups. Group 5 is passed as the grid part, and group 6 is
                                // passed too when the pattern defines it.
                                if (matcher.matches() && matcher.groupCount() >= 5) {
                                    String grid = matcher.group(5);
                                    String extra = matcher.groupCount() > 5 ? matcher.group(6) : null;
                                    if (MgrsConverter.parse(grid, extra) == null) {
                                        parser.status = 2;
                                    } else {
                                        parser.status = 0;
                                        valid = true;
                                    }
                                } else {
                                    parser.status = 2;
                                }
                            }
                        }
                        if (!valid) {
                            StatusParser result = (MgrsConverter) lazyMgrsConverter.getValue();
                            byte status = result.status;
                            if (status != 0) {
                                if (status != 1) {
                                    if (status != 2) {
                                        if (status == 3) {
                                            error = getString(com.miberen.sovietmaps.free.R.string.err_no_input);
                                        }
                                    } else {
                                        error = getString(com.miberen.sovietmaps.free.R.string.err_invalid_format);
                                    }
                                } else {
                                    error = getString(com.miberen.sovietmaps.free.R.string.err_out_of_range);
                                }
                            }
                        }
                        // error stays null when the input was accepted, which clears any earlier
                        // message on the field.
                        mgrsET.setError(error);
                    } else if (ordinal == 5) {
                        // Easting is checked only after northing passes. Both must be positive,
                        // because Double.MIN_VALUE is the smallest positive double; 0 or any
                        // negative value gives the out-of-range message.
                        if (validateRange(northingET, Double.MIN_VALUE, Double.MAX_VALUE)) {
                            valid = validateRange(eastingET, Double.MIN_VALUE, Double.MAX_VALUE);
                        }
                    } else if (ordinal != 7) {
                        if (validateRange(northingET, Double.MIN_VALUE, Double.MAX_VALUE)) {
                            valid = validateRange(eastingET, Double.MIN_VALUE, Double.MAX_VALUE);
                        }
                    } else {
                        // Ordinal 7 is accepted without reading any field.
                        valid = true;
                    }
                } else {
                    // Degree/minute(/second) forms: only the two degree fields are read as
                    // integers here; minutes and seconds are not checked in this method. A failed
                    // range check on the longitude breaks out of the whole check block.
                    String lonDegText = lonDegET.getText().toString();
                    lonCheck: {
                        NumberFormatException parseError;
                        parse: {
                            int lonDeg;
                            try {
                                lonDeg = Integer.parseInt(lonDegText);
                            } catch (NumberFormatException e) {
                                parseError = e;
                                break parse;
                            }
                            try {
                                if (!checkValueRange(lonDegET, lonDeg, -180.0, 180.0)) {
                                    break check;
                                }
                                // A negative degree value is shown as a positive one with "W" selected.
                                if (lonDeg < 0) {
                                    tbLonEW.setChecked(true);
                                    lonDegET.setText(String.valueOf(-lonDeg));
                                }
                                break lonCheck;
                            } catch (NumberFormatException e) {
                                parseError = e;
                            }
                        }
                        // A longitude degree text that is not an integer shows the exception's
                        // string as the field error, and checking continues with the latitude.
                        lonDegET.setError(StringFormatter.concat("", parseError));
                    }
                    String latDegText = latDegET.getText().toString();
                    try {
                        int latDeg = Integer.parseInt(latDegText);
                        // Latitude degrees must lie within ±85. A negative entry such as -40
                        // becomes "40" with the N/S toggle checked, the same encoding
                        // showCoordinates uses for southern latitudes.
                        if (checkValueRange(latDegET, latDeg, -85.0, 85.0)) {
                            if (latDeg < 0) {
                                tbLatNS.setChecked(true);
                                latDegET.setText(String.valueOf(-latDeg));
                            }
                            valid = true;
                        }
                    } catch (NumberFormatException e) {
                        latDegET.setError(StringFormatter.concat("", e));
                        valid = true;
                    }
                }
            } else {
                if (validateRange(latET, -85.0, 85.0)) {
                    if (validateRange(lonET, -180.0, 180.0)) {
                        String latText = latET.getText().toString();
                        if (parseLatLon(lonET.getText().toString(), latText) == null) {
                            latET.setError(getString(com.miberen.sovietmaps.free.R.string.err_invalid_format));
                        } else {
                            valid = true;
                        }
                    }
                }
            }
        }
        // On failure, the messages set above stay on the fields and no lookup starts.
        if (!valid) {
            return;
        }
        lockOrientationAndLookUp();
    }

    /**
     * Picks the formatter that describes a coordinate for the current form; showSaveWaypointDialog
     * uses it to build the default description. The reference system only changes the datum name
     * passed on.
     */
    public final CoordinateFormatterBase projectName(CoordinateItem type, CoordinateItem refSystem) {
        // Default datum. It is used when refSystem is null or its epsg is not one of the four
        // known codes; an item with epsg 3857, for example, still yields "epsg:4326".
        String refName = "epsg:4326";
        String refCandidate = null;
        if (refSystem != null) {
            int epsg = refSystem.epsg;
            if (epsg != 4267) {
                if (epsg != 4283) {
                    if (epsg != 4326) {
                        if (epsg == 27700) {
                            refCandidate = "epsg:27700";
                        }
                    } else {
                        refCandidate = "epsg:4326";
                    }
                } else {
                    refCandidate = "epsg:4283";
                }
            } else {
                refCandidate = "epsg:4267";
            }
        }
        if (refCandidate != null) {
            refName = refCandidate;
        }
        // Ordinals 1 and 2 get a CoordinateFormatter that differ only in their flag byte, 3 and 4
        // get grid formatters without a datum, 5 uses the item's own epsg, and all others use the
        // datum name.
        int ordinal = type.type.ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    if (ordinal != 3) {
                        if (ordinal != 4) {
                            if (ordinal != 5) {
                                return new GridFormatter(this, refName);
                            }
                            return new GridFormatter(this, type.epsg);
                        }
                        return new GridFormatter((byte) 0);
                    }
                    return new GridFormatter((byte) 1);
                }
                return new CoordinateFormatter(this, refName, (byte) 1);
            }
            return new CoordinateFormatter(this, refName, (byte) 0);
        }
        return new GridFormatter(this, refName);
    }

    /**
     * Does nothing unless the container is VISIBLE (0). The circular animation shrinks from a
     * radius equal to the view's width down to 0 around the view's centre. For example, a
     * container at left 0 / right 400 / top 100 / bottom 300 shrinks around (200, 200). The
     * attached HideOnEndListener handles the end of the animation.
     */
    public final void hideResultContainer() {
        View container = resultContainer;
        if (container.getVisibility() != 0) {
            return;
        }
        int left = container.getLeft();
        int centerX = (container.getRight() + left) / 2;
        int top = container.getTop();
        Animator animator = ViewAnimationUtils.createCircularReveal(container, centerX,
                (container.getBottom() + top) / 2, container.getWidth(), 0.0F);
        animator.addListener(new HideOnEndListener(container, (byte) 1));
        animator.start();
    }

    /**
     * Writes a WGS position into the fields of the current form, converting where the form needs
     * it. Nothing happens if currentType or its type is null. Conversion errors are not caught
     * here; showCoordinatesSafely wraps this call.
     */
    public final void showCoordinates(double lat, double lon) {
        CoordinateItem item = currentType;
        if (item != null) {
            CoordType type = item.type;
            if (type != null) {
                int ordinal = type.ordinal();
                boolean hidden = refSystemHidden;
                double[] result = this.projResult;
                switch (ordinal) {
                    case 0:
                        {
                            NumberFormat format = coordFormat;
                            if (!hidden) {
                                CoordinateItem refSystem = currentRefSystem;
                                if (refSystem != null) {
                                    // Passes lon as x and lat as y, so after the call slot 0 holds
                                    // the converted longitude and slot 1 the converted latitude.
                                    projReg.transform(refSystem.epsg, lon, lat, this.projResult, false, false);
                                    latET.setText(format.format(result[1]));
                                    lonET.setText(format.format(result[0]));
                                    return;
                                }
                            }
                            latET.setText(format.format(lat));
                            lonET.setText(format.format(lon));
                            return;
                        }
                    case 1:
                    case 2:
                        {
                            if (!hidden) {
                                CoordinateItem refSystem = currentRefSystem;
                                if (refSystem != null) {
                                    projReg.transform(refSystem.epsg, lon, lat, this.projResult, false, false);
                                    lon = result[0];
                                    lat = result[1];
                                }
                            }
                            FormatStyle degreeFormat;
                            // The degree/minute form shows minutes only, and the
                            // degree/minute/second form splits them further. The same FormatStyle
                            // is used for both axes.
                            if (currentType.type == CoordType.LatLonDegMin) {
                                degreeFormat = FormatStyle.DEGMIN;
                            } else {
                                degreeFormat = FormatStyle.DEGMINSEC;
                            }
                            // DegreeValues.shared() is one shared instance. All latitude parts
                            // must be read before set(lon) overwrites it, so these calls keep
                            // their order.
                            DegreeValues.shared().set(lat);
                            int latDeg = DegreeValues.shared().degrees;
                            // The sign moves to the toggle and the degree field shows the absolute
                            // value. For example, a negative latitude checks N/S, the same
                            // encoding parseAndApplyInput produces.
                            tbLatNS.setChecked(lat < 0);
                            latDegET.setText(String.valueOf(Math.abs(latDeg)));
                            latMinET.setText(DegreeValues.shared().formatMinutes(degreeFormat));
                            DegreeValue shared = DegreeValues.shared();
                            NumberFormat secondsFormat = DegreeValue.secondsFormat;
                            String latSeconds = secondsFormat.format(shared.seconds);
                            latSecET.setText(latSeconds);
                            DegreeValues.shared().set(lon);
                            int lonDeg = DegreeValues.shared().degrees;
                            tbLonEW.setChecked(lon < 0);
                            lonDegET.setText(String.valueOf(Math.abs(lonDeg)));
                            lonMinET.setText(DegreeValues.shared().formatMinutes(degreeFormat));
                            String lonSeconds = secondsFormat.format(DegreeValues.shared().seconds);
                            lonSecET.setText(lonSeconds);
                            return;
                        }
                    case 3:
                        {
                            UtmConverter converter = new UtmConverter();
                            UtmResult utm = new UtmResult();
                            // Easting and northing are floored to whole metres, so 500123.7 is
                            // shown as "500123". The zone text comes from UtmResult.getZone.
                            converter.convert(lat, lon, utm, false);
                            utmZoneET.setText(utm.getZone());
                            eastingET.setText(String.valueOf((int) Math.floor(utm.easting)));
                            northingET.setText(String.valueOf((int) Math.floor(utm.northing)));
                            return;
                        }
                    case 4:
                        {
                            MgrsConverter converter = new MgrsConverter();
                            // MGRS text is built with single spaces between its parts.
                            converter.options.separator = " ";
                            mgrsET.setText(converter.toMgrs(lat, lon));
                            return;
                        }
                    case 5:
                        {
                            // Projected grid: converts with the form's own epsg, ignoring the
                            // reference system. Values get two decimals with a dot separator, so
                            // 1234.5 is shown as "1234.50".
                            projReg.transform(currentType.epsg, lon, lat, this.projResult, false, false);
                            NumberFormat format = new DecimalFormat("##0.00", new DecimalFormatSymbols(Locale.US));
                            eastingET.setText(format.format(result[0]));
                            northingET.setText(format.format(result[1]));
                            return;
                        }
                    // Ordinals 6 and 7 have no fields to fill.
                    case 6:
                    case 7:
                        break;
                    default:
                        DrawerErrors.noWhenBranchMatched();
                        return;
                }
            }
        }
    }

    /**
     * Starts the asynchronous lookup for the current form. For a Plugin form, a cached plugin
     * leads to DrawerErrors.notImplemented, and no cache entry means nothing happens. For other
     * forms, it pins the orientation, clears stale output and errors, and launches
     * ParseCoordinatesTask.
     */
    public final void lockOrientationAndLookUp() {
        CoordinateItem type = currentType;
        if ((type != null ? type.type : null) == CoordType.Plugin) {
            if (pluginCache.get(type) != null) {
                DrawerErrors.notImplemented();
                return;
            }
        } else {
            // The network counts as online when the active network has a Wi-Fi (1), cellular (0),
            // Ethernet (3), VPN (4) or LoWPAN (6) transport. With no active network,
            // getNetworkCapabilities returns null and the flag is false.
            ConnectivityManager manager = (ConnectivityManager) getSystemService("connectivity");
            NetworkCapabilities networkCapabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
            boolean online = networkCapabilities != null && (networkCapabilities.hasTransport(1)
                    || networkCapabilities.hasTransport(0) || networkCapabilities.hasTransport(3)
                    || networkCapabilities.hasTransport(4) || networkCapabilities.hasTransport(6));
            CoordinateItem current = currentType;
            if (current != null) {
                // Keep the current orientation while the lookup is running.
                if (getRequestedOrientation() != -1 && getRequestedOrientation() != 3 && getRequestedOrientation() != 2) {
                    // A requested orientation other than unspecified (-1), user (2) or behind (3)
                    // is already fixed, and is simply requested again.
                    setRequestedOrientation(getRequestedOrientation());
                } else {
                    // Otherwise the current configuration is pinned: portrait (1) becomes
                    // SCREEN_ORIENTATION_PORTRAIT (1), landscape (2) becomes
                    // SCREEN_ORIENTATION_LANDSCAPE (0), and square (3) becomes unspecified.
                    int orientation = getResources().getConfiguration().orientation;
                    if (orientation != 1) {
                        if (orientation != 2) {
                            if (orientation == 3) {
                                setRequestedOrientation(-1);
                            }
                        } else {
                            setRequestedOrientation(0);
                        }
                    } else {
                        setRequestedOrientation(1);
                    }
                }
                // The button is disabled while the task runs, and the address and altitude lines
                // are set to GONE (8) so values from an earlier result are not shown beside the
                // new one.
                parseButton.setEnabled(false);
                adrTV.setVisibility(8);
                altTV.setVisibility(8);
                int ordinal = current.type.ordinal();
                // Only the UTM zone field and the MGRS field get their earlier error cleared;
                // other forms keep theirs.
                if (ordinal != 3) {
                    if (ordinal == 4) {
                        mgrsET.setError(null);
                    }
                } else {
                    utmZoneET.setError(null);
                }
                // The task receives this activity, the form as it was at launch, and the online
                // flag, so switching forms afterwards does not change what it parses.
                CoroutineLauncher.launch(CoroutineScopes.create(MainDispatcherHolder.main), null,
                        new ParseCoordinatesTask(this, current, online, null), 3);
                return;
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // Back is handled here alone: finishOrConfirmSave offers to save a parsed coordinate and
        // otherwise finishes the screen itself.
        finishOrConfirmSave();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(com.miberen.sovietmaps.free.R.layout.waypoint_add);
        if (EdgeToEdgeHelper.enabled) {
            ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
            EdgeToEdgeHelper.apply(content);
            EdgeToEdgeUtils.setupEdgeToEdge(this);
        }
        inputViewFlipper = (ViewFlipper) findViewById(com.miberen.sovietmaps.free.R.id.viewflipper_input);
        CoordinateTypes coordinateTypes = new CoordinateTypes(this);
        ctLatLon = coordinateTypes.get(CoordType.LatLon);
        ctLatLonDMS = coordinateTypes.get(CoordType.LatLonDegMinSec);
        ctUTM = coordinateTypes.get(CoordType.UTM);
        ctMGRS = coordinateTypes.get(CoordType.MGRS);
        // The spinner adapter lists these items, and the spinner positions used below (2, 3, 4)
        // are indexes into this list.
        Collection items = (Collection) (List) coordinateTypes.items;
        ArrayList typeList = types;
        typeList.addAll(items);
        SMMBaseAppSpecifics specifics = AppUtils.getSpecifics(this);
        projReg = specifics.getProjRegistry(this);
        CoordPluginRegistry pluginRegistry = specifics.getCoordPluginRegistry(this);
        Application application = getApplication();
        AppUtils.initialize(application);
        ArrayList plugins = new ArrayList<>();
        Iterator iterator = pluginRegistry.plugins.iterator();
        boolean hasNext = iterator.hasNext();
        Location waypointLocation = null;
        if (hasNext) {
            Object plugin = iterator.next();
            ImpossibleCast.fail(plugin);
            throw null;
        }
        // The plugins list is built empty here, so this branch is not entered.
        if (!plugins.isEmpty() && ListUtils2.firstOrNull(plugins) != null) {
            DrawerErrors.notImplemented();
            return;
        }
        // A first form is needed before the spinner listener can fire. The preference-based choice
        // below replaces it.
        currentType = (CoordinateItem) typeList.get(0);
        Spinner spinner = coordFormatSpinner = (Spinner) findViewById(com.miberen.sovietmaps.free.R.id.spinner_type);
        ArrayAdapter adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, typeList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        coordFormatSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this, (byte) 0));
        Spinner refSpinner = latLonRefSystemSpinner =
                (Spinner) findViewById(com.miberen.sovietmaps.free.R.id.spinner_latlon_refsystem);
        boolean hidden = refSystemHidden;
        ArrayList refList = refSystems;
        // A hidden reference-system spinner gets no adapter and no listener.
        if (hidden) {
            refSpinner.setVisibility(8);
        } else {
            ArrayAdapter refAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, refList);
            refAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            latLonRefSystemSpinner.setAdapter(refAdapter);
            latLonRefSystemSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this, (byte) 1));
        }
        // Every input field reports edits to afterTextChanged. Only lonET, northingET and mgrsET
        // also react to the done key through onEditorAction.
        latET = (EditText) findViewById(com.miberen.sovietmaps.free.R.id.et_lat);
        latET.addTextChangedListener(this);
        lonET = (EditText) findViewById(com.miberen.sovietmaps.free.R.id.et_lon);
        lonET.addTextChangedListener(this);
        lonET.setOnEditorActionListener(this);
        utmZoneET = (EditText) findViewById(com.miberen.sovietmaps.free.R.id.et_utm_zone);
        utmZoneET.addTextChangedListener(this);
        northingET = (EditText) findViewById(com.miberen.sovietmaps.free.R.id.et_northing);
        northingET.addTextChangedListener(this);
        northingET.setOnEditorActionListener(this);
        eastingET = (EditText) findViewById(com.miberen.sovietmaps.free.R.id.et_easting);
        eastingET.addTextChangedListener(this);
        mgrsET = (EditText) findViewById(com.miberen.sovietmaps.free.R.id.et_mgrs);
        mgrsET.addTextChangedListener(this);
        mgrsET.setOnEditorActionListener(this);
        latDegET = (EditText) findViewById(com.miberen.sovietmaps.free.R.id.et_lat_deg);
        latDegET.addTextChangedListener(this);
        latMinET = (EditText) findViewById(com.miberen.sovietmaps.free.R.id.et_lat_min);
        latMinET.addTextChangedListener(this);
        latSecET = (EditText) findViewById(com.miberen.sovietmaps.free.R.id.et_lat_sec);
        latSecET.addTextChangedListener(this);
        lonDegET = (EditText) findViewById(com.miberen.sovietmaps.free.R.id.et_lon_deg);
        lonDegET.addTextChangedListener(this);
        lonMinET = (EditText) findViewById(com.miberen.sovietmaps.free.R.id.et_lon_min);
        lonMinET.addTextChangedListener(this);
        lonSecET = (EditText) findViewById(com.miberen.sovietmaps.free.R.id.et_lon_sec);
        lonSecET.addTextChangedListener(this);
        tvLabelLatSec = (TextView) findViewById(com.miberen.sovietmaps.free.R.id.tv_label_lat_secs);
        tvLabelLonSec = (TextView) findViewById(com.miberen.sovietmaps.free.R.id.tv_label_lon_secs);
        // One touch listener instance serves both hemisphere toggles.
        ToggleTouchListener toggleListener = new ToggleTouchListener(this, (byte) 0);
        tbLatNS = (ToggleButton) findViewById(com.miberen.sovietmaps.free.R.id.tb_lat_n_s);
        tbLatNS.setOnTouchListener(toggleListener);
        tbLonEW = (ToggleButton) findViewById(com.miberen.sovietmaps.free.R.id.tb_lon_e_w);
        tbLonEW.setOnTouchListener(toggleListener);
        resultContainer = findViewById(com.miberen.sovietmaps.free.R.id.container);
        nameTV = (TextView) findViewById(com.miberen.sovietmaps.free.R.id.tv_name);
        coordTV = (TextView) findViewById(com.miberen.sovietmaps.free.R.id.tv_coord);
        adrTV = (TextView) findViewById(com.miberen.sovietmaps.free.R.id.tv_adr);
        distTV = (TextView) findViewById(com.miberen.sovietmaps.free.R.id.tv_dist);
        altTV = (TextView) findViewById(com.miberen.sovietmaps.free.R.id.tv_alt);
        Fragment fragment = getSupportFragmentManager().findFragmentById(com.miberen.sovietmaps.free.R.id.map);
        mapPreviewFragment = (TileMapPreviewFragment) fragment;
        // The map preview starts at 0,0 with zoom 0 and touch disabled. Its state is applied only
        // when createPreviewState returned one.
        TileMapConfig previewState = TileMapPreviewFragment.createPreviewState(this, 0.0, 0.0, 0);
        if (previewState != null) {
            previewState.touchEnabled = false;
        }
        if (previewState != null) {
            mapPreviewFragment.applyMapState(this, previewState);
        }
        minimapView = (ImageViewWRecycle) findViewById(com.miberen.sovietmaps.free.R.id.iv_minimap);
        parseButton = (FloatingActionButton) findViewById(com.miberen.sovietmaps.free.R.id.bt_parse);
        parseButton.setOnClickListener(new ClickDispatcher(this, (byte) 4));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // The last known device location, read once at creation.
        location = LocationUtils.lastLocation(this);
        locationHelper = new MinimapRenderer(this);
        CoordinateItem initialType = ctLatLon;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        reverseGeocode = prefs.getBoolean("wp.reverse_geocode", true);
        // Maps the default-format preference to a spinner position and form. UTM goes to position
        // 3 and MGRS to 4, while both ".dm" and ".dms" go to the degree/minute/second item at 2.
        // Any other value, including the default, keeps decimal lat/lon.
        String coordFormatPref = prefs.getString("pref_def_coord_format", "pref_def_coords_latlon");
        if ("pref_def_coords_utm".equals(coordFormatPref)) {
            coordFormatSpinner.setSelection(3);
            initialType = ctUTM;
        } else if ("pref_def_coords_mgrs".equals(coordFormatPref)) {
            coordFormatSpinner.setSelection(4);
            initialType = ctMGRS;
        } else if ("pref_def_coords_latlon.dm".equals(coordFormatPref) || "pref_def_coords_latlon.dms".equals(coordFormatPref)) {
            coordFormatSpinner.setSelection(2);
            initialType = ctLatLonDMS;
        }
        CoordinateItem refSystem;
        ref: {
            // Looked up only when the spinner is visible and the key exists. An unknown name maps
            // to -1, which matches no item, so refSystem ends up null.
            if (!hidden && prefs.contains("pref_def_coord_ref")) {
                String refPref = prefs.getString("pref_def_coord_ref", "epsg:4326");
                int epsg;
                switch (refPref) {
                    case "epsg:27700":
                        epsg = 27700;
                        break;
                    case "epsg:4267":
                        epsg = 4267;
                        break;
                    case "epsg:4283":
                        epsg = 4283;
                        break;
                    case "epsg:4326":
                        epsg = 4326;
                        break;
                    default:
                        epsg = -1;
                        break;
                }
                int size = refList.size();
                // The first item whose epsg equals the stored code is selected in the spinner and
                // kept as refSystem, leaving the labelled block.
                for (int i = 0; i < size; i++) {
                    refSystem = (CoordinateItem) refList.get(i);
                    if (refSystem.epsg == epsg) {
                        latLonRefSystemSpinner.setSelection(i);
                        break ref;
                    }
                }
            }
            refSystem = null;
        }
        // Set together after the spinner selections, so updateInputView sees the preferred form
        // and reference system.
        currentType = initialType;
        currentRefSystem = refSystem;
        updateInputView();
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("coords.latlon")) {
                double[] latLon = getIntent().getDoubleArrayExtra("coords.latlon");
                // The array holds latitude at index 0 and longitude at index 1; fewer than two
                // values are ignored. coord is set even when displaying fails, because
                // showCoordinatesSafely reports the error instead of throwing.
                if (latLon != null && latLon.length > 1) {
                    showCoordinatesSafely(latLon[0], latLon[1]);
                    coord = new GeoCoordinate(latLon[0], latLon[1]);
                }
            }
            if (intent.hasExtra("wp.id")) {
                long waypointId = intent.getLongExtra("wp.id", -1L);
                // A missing id reads as -1. If the store returns no waypoint, editedWaypoint stays
                // null and the screen behaves as an add screen under the edit title.
                editedWaypoint = ((WaypointStore2) WaypointStore2.waypointBuilder.get(this)).getWaypoint(waypointId);
                setTitle(com.miberen.sovietmaps.free.R.string.edit_coordinates);
                Waypoint waypoint = editedWaypoint;
                if (waypoint != null) {
                    waypointLocation = waypoint.location;
                }
                if (waypointLocation != null) {
                    showCoordinatesSafely(waypointLocation.getLatitude(), waypointLocation.getLongitude());
                }
                // Runs the lookup at once on the fields just filled from the waypoint, or on empty
                // fields when it has no location.
                lockOrientationAndLookUp();
            }
            if (intent.hasExtra("folderId")) {
                folderId = intent.getLongExtra("folderId", -1L);
            }
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Item id 1 is the save action, always shown in the bar (SHOW_AS_ACTION_ALWAYS is 2).
        // onPrepareOptionsMenu enables it only while coord is set.
        menu.add(0, 1, 0, com.miberen.sovietmaps.free.R.string.save)
                .setIcon(com.miberen.sovietmaps.free.R.drawable.jk_tb_save_state).setShowAsAction(2);
        return true;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // 6 is EditorInfo.IME_ACTION_DONE. Other actions return false so the default handling
        // still applies.
        if (actionId == 6) {
            parseAndApplyInput();
            return true;
        }
        return false;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Item 1 saves, 2 shows the projection definition, 3 fills sample values, and home behaves
        // like back.
        if (itemId != 1) {
            if (itemId != 2) {
                if (itemId != 3) {
                    if (itemId != android.R.id.home) {
                        return false;
                    }
                    finishOrConfirmSave();
                    return true;
                }
                // Fills fixed sample values into the decimal fields; nothing is parsed until the
                // user confirms.
                lonET.setText(String.valueOf(-74.044533));
                latET.setText(String.valueOf(40.689249));
                return true;
            }
            // Information dialog with only a close button. It shows the name and proj4 string of
            // the reference system when the form uses one, otherwise those of the form's own epsg.
            // A form with epsg -1 gets the "No proj4 definition for" line instead.
            MessageDialogFragment dialog = new MessageDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("bt.pos.visible", false);
            bundle.putString("bt.neg.txt", getString(com.miberen.sovietmaps.free.R.string.close));
            bundle.putString("title", "Proj4");
            StringBuilder builder = new StringBuilder();
            if (currentType != null) {
                ProjRegistry registry = LocationUtils.getRegistry();
                if (currentType.usesRefSystem && currentRefSystem != null) {
                    Context applicationContext = getApplicationContext();
                    int epsg = currentRefSystem.epsg;
                    builder.append(ProjRegistry.getName(applicationContext, epsg));
                    builder.append(":\n");
                    builder.append(ProjRegistry.getProj4(currentRefSystem.epsg));
                } else {
                    if (currentType.epsg != -1) {
                        Context applicationContext = getApplicationContext();
                        int epsg = currentType.epsg;
                        builder.append(ProjRegistry.getName(applicationContext, epsg));
                        builder.append(":\n");
                        builder.append(ProjRegistry.getProj4(currentType.epsg));
                    } else {
                        builder.append("No proj4 definition for ");
                        builder.append(currentType.label);
                    }
                }
            }
            bundle.putString("msg", builder.toString());
            dialog.setArguments(bundle);
            DialogUtils.show(this, dialog, "dialog");
            return true;
        }
        // Editing moves the waypoint and finishes right away; adding asks for a name first. With
        // no coord, the item still reports the click as handled.
        GeoCoordinate coordinate = coord;
        if (coordinate != null) {
            if (editedWaypoint != null) {
                saveEditedWaypoint();
                finishAfterTransition();
                return true;
            }
            showSaveWaypointDialog(coordinate);
        }
        return true;
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem item = menu.findItem(1);
        if (item != null) {
            // Keeps the save item disabled until a coordinate exists.
            item.setEnabled(coord != null);
        }
        return true;
    }

    @Override
    public final void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        if (bundle.containsKey("coord")) {
            // The parcelable under "coord" is restored only when onSaveInstanceState stored it.
            // The lookup then runs again on the field texts that super has just restored.
            coord = (GeoCoordinate) bundle.getParcelable("coord");
            lockOrientationAndLookUp();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        GeoCoordinate coordinate = coord;
        // Saved only when non-null; this absence is what onRestoreInstanceState checks with
        // containsKey.
        if (coordinate != null) {
            bundle.putParcelable("coord", coordinate);
        }
    }

    @Override
    public final void onTextChanged(CharSequence sequence, int start, int before, int count) {
    }

    /**
     * Converts an x/y pair in the form's epsg through the shared buffer. Slot 1 becomes the
     * latitude and slot 0 the longitude, the same layout showCoordinates reads. The result carries
     * the registry's display name of that epsg as crsName.
     */
    public final GeoCoordinate toGeoCoordinate(CoordinateItem type, double x, double y) {
        projReg.transform(type.epsg, x, y, this.projResult, true, false);
        double[] result;
        GeoCoordinate coordinate = new GeoCoordinate((result = this.projResult)[1], result[0]);
        coordinate.crsName = ProjRegistry.getName(this, type.epsg);
        return coordinate;
    }

    /**
     * Returns groups 1 and 2 of the zone pattern as a two-element array. It returns null when the
     * whole text does not match or the pattern has fewer than two groups.
     */
    public final String[] parseUtmZone(String text) {
        Object pattern = lazyUtmPattern.getValue();
        Matcher matcher = ((Pattern) pattern).matcher(text);
        if (matcher.matches() && matcher.groupCount() >= 2) {
            String[] parts = new String[2];
            parts[0] = matcher.group(1);
            parts[1] = matcher.group(2);
            return parts;
        }
        return null;
    }

    /**
     * An IllegalArgumentException from any conversion becomes an error dialog showing the
     * exception's string, with the negative button hidden. Other exceptions pass through.
     */
    public final void showCoordinatesSafely(double lat, double lon) {
        try {
            showCoordinates(lat, lon);
            return;
        } catch (IllegalArgumentException e) {
            MessageDialogFragment dialog = new MessageDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putString("title", getString(com.miberen.sovietmaps.free.R.string.error_occurred));
            bundle.putString("msg", StringFormatter.concat("", e));
            bundle.putBoolean("bt.neg.visible", false);
            dialog.setArguments(bundle);
            DialogUtils.show(this, dialog, "dialog");
            return;
        }
    }

    /**
     * Shows the seconds fields (VISIBLE, 0) or removes them (GONE, 8). The fields' parents are
     * hidden with them, so this requires that each seconds field sits inside a ViewGroup.
     */
    public final void setSecondsVisible(boolean visible) {
        int visibility;
        if (visible) {
            visibility = 0;
        } else {
            visibility = 8;
        }
        ViewParent parent = latSecET.getParent();
        ((ViewGroup) parent).setVisibility(visibility);
        ViewParent parent1 = lonSecET.getParent();
        ((ViewGroup) parent1).setVisibility(visibility);
        tvLabelLatSec.setVisibility(visibility);
        tvLabelLonSec.setVisibility(visibility);
    }

    /**
     * Opens the name/description dialog (action 124) with suggested texts. When the coordinate has
     * a non-blank address, the name is its text before the first comma and the description is
     * built from the following parts. Otherwise the store proposes a unique name and the
     * description is the coordinate formatted for the current form.
     */
    public final void showSaveWaypointDialog(GeoCoordinate coordinate) {
        String address = coordinate.address;
        String empty = "";
        DoublePair suggestions;
        if (address != null && !StringUtils.isBlank(address)) {
            // Name: text up to the first comma; description: up to four further address parts.
            String name = coordinate.address;
            String description = null;
            if (name != null) {
                int comma = StringUtils.indexOf(',', 0, 6, name);
                if (comma != -1) {
                    name = name.substring(0, comma);
                }
            }
            if (name == null) {
                name = "";
            }
            String fullAddress = coordinate.address;
            if (fullAddress != null) {
                // Collects at most four more parts, each trimmed, stopping before a part that
                // would take the text past 32 characters. For example, "Harbor Rd 5, Oldtown,
                // North County, Region, Land" gives the name "Harbor Rd 5". The parts Oldtown (11
                // characters) and North County (11+12=23) are added, then Region (25+6=31), and
                // the remainder "Land" is appended with no length check, giving "Oldtown, North
                // County, Region, Land".
                int index = StringUtils.indexOf(',', 0, 6, fullAddress);
                if (index != -1) {
                    StringBuilder builder = new StringBuilder();
                    int parts = 0;
                    while (true) {
                        if (parts < 4) {
                            int start = index + 1;
                            index = StringUtils.indexOf(',', start, 4, fullAddress);
                            if (index != -1) {
                                String part = StringUtils.trim(fullAddress.substring(start, index)).toString();
                                int length = builder.length();
                                // The limit compares the new part with the text built so far, not
                                // counting the ", " that would join them.
                                if (part.length() + length > 32) {
                                    description = builder.toString();
                                    break;
                                }
                                if (length > 0) {
                                    builder.append(", ");
                                }
                                builder.append(part);
                                parts++;
                                continue;
                            }
                            // When no further comma exists, the rest of the address after the last
                            // comma is appended, preceded by ", " only if both sides are
                            // non-empty.
                            if (fullAddress.length() > start) {
                                String rest = StringUtils.trim(fullAddress.substring(start)).toString();
                                if (builder.length() > 0 && rest.length() > 0) {
                                    builder.append(", ");
                                }
                                builder.append(rest);
                            }
                        }
                        description = builder.toString();
                        break;
                    }
                }
            }
            // An address with no comma leaves description null, so the suggestion becomes the
            // empty string.
            String descriptionText = description != null ? description : empty;
            suggestions = new DoublePair(name, descriptionText);
        } else {
            String name = ((WaypointStore2) WaypointStore2.waypointBuilder.get(this)).nextUniqueName("");
            // Formatted with projectName for the current form and reference system, with parts
            // separated by single spaces.
            String description = projectName(currentType, currentRefSystem).describe(coordinate.lat, coordinate.lon, " ");
            suggestions = new DoublePair(name, description);
        }
        TextInputDialogFragment dialog = new TextInputDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", getString(com.miberen.sovietmaps.free.R.string.add_waypoint));
        bundle.putInt("action", 124);
        bundle.putString("bt.pos.txt", getString(com.miberen.sovietmaps.free.R.string.add));
        // Hints, suggestions and line counts are parallel arrays: the name field gets one line and
        // the description two. onTextInputResult reads the answers back in the same order.
        bundle.putStringArray("text.hints",
                new String[]{getString(com.miberen.sovietmaps.free.R.string.name),
                getString(com.miberen.sovietmaps.free.R.string.description)});
        bundle.putStringArray("text.sugs", new String[]{(String) suggestions.first, (String) suggestions.second});
        bundle.putIntArray("lines", new int[]{1, 2});
        dialog.setArguments(bundle);
        DialogUtils.show(this, dialog, "dialog");
    }

    @Override
    public final void onNegativeButtonClicked(int action) {
        // "Discard" in the save-or-discard dialog closes the screen with a plain finish, without
        // the transition used elsewhere.
        if (action == 123) {
            finish();
        }
    }

    /**
     * Shows the flipper page for the current form. The pages are: 0 decimal lat/lon, 1
     * zone/easting/northing (also used by the projected grid form), 2 MGRS, 3 degree fields, 4 for
     * ordinal 6. The matching first field gets focus where there is one. The degree page is
     * switched only when it is not already shown, and only the seconds fields change between the
     * two degree forms.
     */
    public final void updateInputView() {
        int ordinal = currentType.type.ordinal();
        boolean hidden = refSystemHidden;
        switch (ordinal) {
            case 0:
                {
                    inputViewFlipper.setDisplayedChild(0);
                    latET.requestFocus();
                    break;
                }
            case 1:
                {
                    if (inputViewFlipper.getDisplayedChild() != 3) {
                        inputViewFlipper.setDisplayedChild(3);
                    }
                    setSecondsVisible(false);
                    break;
                }
            case 2:
                {
                    if (inputViewFlipper.getDisplayedChild() != 3) {
                        inputViewFlipper.setDisplayedChild(3);
                    }
                    setSecondsVisible(true);
                    break;
                }
            case 3:
                {
                    inputViewFlipper.setDisplayedChild(1);
                    utmZoneET.requestFocus();
                    break;
                }
            case 4:
                {
                    inputViewFlipper.setDisplayedChild(2);
                    mgrsET.requestFocus();
                    break;
                }
            case 5:
                {
                    if (!hidden) {
                        // A projected form that uses a reference system takes its input on the
                        // lat/lon page instead. With the spinner hidden, it always uses the
                        // easting/northing page.
                        if (currentType.usesRefSystem) {
                            inputViewFlipper.setDisplayedChild(0);
                            latET.requestFocus();
                            break;
                        }
                    }
                    inputViewFlipper.setDisplayedChild(1);
                    eastingET.requestFocus();
                    break;
                }
            case 6:
                {
                    inputViewFlipper.setDisplayedChild(4);
                    break;
                }
            case 7:
                {
                    inputViewFlipper.setDisplayedChild(0);
                    break;
                }
            default:
                DrawerErrors.noWhenBranchMatched();
                return;
        }
        // The spinner is shown only for forms that use a reference system and only when there are
        // entries. The current system is reselected when it is in the list.
        if (!hidden) {
            if (currentType.usesRefSystem) {
                ArrayList refList = refSystems;
                if (refList.size() > 0) {
                    latLonRefSystemSpinner.setVisibility(0);
                    CoordinateItem refSystem = currentRefSystem;
                    if (refSystem != null) {
                        int index = refList.indexOf(refSystem);
                        if (index != -1) {
                            latLonRefSystemSpinner.setSelection(index);
                            return;
                        }
                    }
                    return;
                }
            }
            latLonRefSystemSpinner.setVisibility(8);
            return;
        }
    }

    /**
     * Does nothing unless both an edited waypoint and a coordinate exist. It writes the new
     * latitude and longitude into the waypoint's own Location object and then hands the waypoint
     * to the store, which updates it and notifies listeners. The method assumes waypoint.location
     * is not null.
     */
    public final void saveEditedWaypoint() {
        Waypoint waypoint = editedWaypoint;
        if (waypoint != null) {
            GeoCoordinate coordinate = coord;
            if (coordinate != null) {
                WaypointStore2 store = (WaypointStore2) WaypointStore2.waypointBuilder.get(this);
                double lat = coordinate.lat;
                double lon = coordinate.lon;
                Location waypointLocation = waypoint.location;
                waypointLocation.setLatitude(lat);
                waypointLocation.setLongitude(lon);
                store.updateAndNotify(waypoint);
                return;
            }
        }
    }

    /**
     * Parses the whole field as a double and range-checks it. An empty field gets the no-input
     * message and any other unreadable text the invalid-format message; both return false.
     */
    public final boolean validateRange(EditText text, double min, double max) {
        String value = text.getText().toString();
        try {
            return checkValueRange(text, Double.parseDouble(value), min, max);
        } catch (NumberFormatException e) {
            text.setError(value.length() == 0 ? getString(com.miberen.sovietmaps.free.R.string.err_no_input)
                    : getString(com.miberen.sovietmaps.free.R.string.err_invalid_format));
            return false;
        }
    }

    @Override
    public final void onPositiveButtonClicked(int action, Intent data) {
        // "Save" in the save-or-discard dialog opens the name dialog for the current coord. The
        // screen stays open until that dialog's result is handled.
        if (action == 123) {
            GeoCoordinate coordinate = coord;
            if (coordinate != null) {
                showSaveWaypointDialog(coordinate);
            }
        }
    }

    /**
     * Bounds are inclusive: with -85 and 85, both ends pass and 85.01 fails with the out-of-range
     * message. A passing value clears any earlier error through setFieldError.
     */
    public final boolean checkValueRange(EditText text, double value, double min, double max) {
        try {
            if (value < min) {
                setFieldError(text, getString(com.miberen.sovietmaps.free.R.string.err_out_of_range));
                return false;
            }
            if (value > max) {
                setFieldError(text, getString(com.miberen.sovietmaps.free.R.string.err_out_of_range));
                return false;
            }
        } catch (NumberFormatException e) {
            setFieldError(text, getString(com.miberen.sovietmaps.free.R.string.err_invalid_format));
            return false;
        }
        setFieldError(text, null);
        return true;
    }

    /** Reads the input of the given form (the parse lambda's form role); null when it doesn't parse. */
    public final GeoCoordinate parseCoordinates(CoordinateItem item) {
        // The lambda's body is invoked directly with Unit as input, and its return value is cast
        // to the coordinate type.
        return (GeoCoordinate) new MultiCaseSuspendLambda(item, this, null, (byte) 2).invokeSuspend(Unit.INSTANCE);
    }

    /** The minimap of a coordinate (the parse lambda's minimap role); null without one. */
    public final Bitmap renderBitmap(GeoCoordinate coordinate) {
        // Same direct invocation as parseCoordinates, using the lambda's third case; the return
        // value is cast to a Bitmap.
        return (Bitmap) new MultiCaseSuspendLambda(this, coordinate, null, (byte) 3).invokeSuspend(Unit.INSTANCE);
    }
}
