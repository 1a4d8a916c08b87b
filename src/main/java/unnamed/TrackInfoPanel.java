/*
 * Shows live trip values (speeds, times, coordinates, course, an elevation profile) in field views
 * that are kept in step with a tracking service. Field codes come from a SharedPreferences file
 * named by config.layoutKey, or from config.secondList, and are paired by position with the views
 * in config.firstList. rebuildViews swaps any view whose class does not fit its code and records
 * the pairs in viewsByCode. updateFromTracking copies a snapshot of the bound service into the
 * public fields, then updateView renders each code from those fields. Edits set dirty, and
 * saveFieldCodes writes the list back in the form loadFieldCodes reads.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.location.Location;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.miberen.mapapp.CM;
import com.miberen.mapapp.TrackingService;
import com.miberen.mapapp.ui.ElevationProfileView;
import com.miberen.mapapp.model.Orientation;
import com.miberen.mapapp.views.AdjustingTextView;
import com.miberen.mapapp.views.DirectionView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Also listens for context-menu creation on field views and for default preference changes. Most
 * public value fields are written only by updateFromTracking, so they hold the values of the last
 * pass. A RemoteException part way through a pass leaves the remaining fields at their earlier
 * values.
 */
public final class TrackInfoPanel implements View.OnCreateContextMenuListener, SharedPreferences.OnSharedPreferenceChangeListener {
    public float averageSpeed;
    public float maxSpeed;
    public float acceleration;
    public Location lastLocation;
    /**
     * The coordinates of the last pass whose fix had changed. They stay 0.0 until the first such
     * pass, so a first fix lying exactly at 0,0 counts as unchanged.
     */
    public double lastLongitude;
    public double lastLatitude;
    /**
     * True when the current fix's latitude or longitude differs from the coordinates saved at the
     * end of the previous pass. Codes 7, 8, 23, 40, 41 and the projection codes redraw only while
     * it is true, so their text stays as it was between moving fixes.
     */
    public boolean locationChanged;
    public AltitudeValue altitudeInfo;
    /**
     * Milliseconds since the recording began, 0 when not recording, or -1 when unknown; code 10
     * shows "--" for -1.
     */
    public long elapsedTime;
    /**
     * Milliseconds spent moving since the service's start time, with the standing time taken off;
     * code 58 shows it only when it is positive.
     */
    public long movingTime;
    /**
     * Set from flags bits 0xe00. The destination, provider, altitude and session values below are
     * refreshed only while it is true.
     */
    public boolean hasCourse;
    /**
     * Set from flags bits 0xc00, all of which lie inside 0xe00, and recomputed only on passes
     * where hasCourse is true. It gates trackId, distanceToDestination and the profile loading in
     * updateView.
     */
    public boolean hasDistance;
    public double totalDistance;
    public DistanceValue distanceLabel;
    public float courseToDestination;
    public String currentProvider;
    public double altitude;
    public double distanceToDestination;
    public SessionStats lastDelta;
    /**
     * Rebuilt by showFieldChooser; addFieldGroup appends to it only when it is non-null.
     */
    public ArrayList fieldGroups;
    /**
     * Source of the service snapshot. While it is null, updateFromTracking skips the snapshot and
     * only redraws, and sendTrackingMode sends nothing.
     */
    public TripServiceBinder trackingBinder;
    /**
     * Set by replaceField, removeField and reloadFromConfig. saveFieldCodes writes only while it
     * is set, then clears it.
     */
    public boolean dirty;
    /**
     * Coordinate formatter for code 23, rebuilt by setupValueView and refreshCoordFormat from
     * coordFormat and coordRef.
     */
    public AppSettings2 settings;
    /**
     * Created by ensureSlopeCalc from the first non-null location handed to it, and then kept
     * unchanged.
     */
    public SlopeCalc slopeCalc;
    /**
     * Binder state from the last pass. hasCourse, hasDistance and the orientation push in
     * updateDirectionView are all derived from it.
     */
    public int flags;
    public float speed;
    /**
     * Average speed. It is the track distance over whole seconds since start when the service
     * reports that, otherwise the older average, and 0 when neither applies.
     */
    public float movingSpeed;
    public double ascent;
    public float currentSpeed;
    public Orientation orientation;
    public float bearing;
    public DualListConfig config;
    public final View.OnClickListener overflowClickListener;
    /**
     * Maps each code to its view, in the order the pairs were put. A code placed twice keeps one
     * entry, holding the later view, at the first position: for codes [1, 4, 1] the map holds 1 to
     * the third view and 4 to the second, and the first view gets no updates through it.
     * replaceField removes and re-puts, so a replaced field moves to the end of the iteration
     * order.
     */
    public LinkedHashMap viewsByCode;
    /**
     * The codes shown, index-aligned with config.firstList; saveFieldCodes persists this list.
     */
    public final ArrayList fieldCodes;
    public final Context context;
    public final UtmConverter utmConverter;
    public final MgrsConverter mgrsConverter;
    /**
     * Extra views keyed by view, with their code as the value, the reverse of viewsByCode.
     * updateFromTracking renders them after the main fields.
     */
    public final HashMap extraViews;
    /**
     * One DistanceValue per view, created in rebuildViews and passed as the target format to the
     * FormatUtils calls in updateView and updateViewUnits.
     */
    public final HashMap valueFormats;
    /**
     * Coordinate preference values. They start at the same defaults the preference reads use and
     * are replaced by onSharedPreferenceChanged.
     */
    public String coordFormat;
    public String coordRef;
    public final BuiltNotification viewFactory;
    /**
     * Track of the current navigation, or -1. It is compared with lastProfileTrackId so that a
     * profile loads once per track id.
     */
    public long trackId;
    public long lastProfileTrackId;
    /**
     * Output buffer used by each updateUtm call; every conversion overwrites it.
     */
    public final UtmResult utmResult;
    /**
     * Supplies the ProjRegistry from LocationUtils.getRegistry when it is first asked for.
     */
    public final LazyValue projectionLazy;
    /**
     * A GridFormatter per projection code, created by updateProjectionText and read by
     * updateGridRef. Without an entry the grid field shows "--".
     */
    public final HashMap formatters;
    /**
     * Codes offered by filterCodes and showFieldChooser. The chooser collects them in this order
     * before they are sorted.
     */
    public final List supportedCodes;
    /**
     * Codes whose field gets a second, reset item in its context menu.
     */
    public final List compassCodes;

    /**
     * config.firstList must already hold the field views laid out in a parent, since a view whose
     * class does not fit its code is swapped inside that parent. config.secondList is the default
     * code list.
     */
    public TrackInfoPanel(Context context, LayoutInflater inflater, DualListConfig config, View.OnClickListener overflowClickListener) {
        this.config = config;
        this.overflowClickListener = overflowClickListener;
        viewsByCode = new LinkedHashMap<>();
        fieldCodes = new ArrayList<>();
        // Keeps only the application context, so the panel holds no reference to the context that
        // was passed in.
        this.context = context.getApplicationContext();
        utmConverter = new UtmConverter();
        mgrsConverter = new MgrsConverter();
        extraViews = new HashMap<>();
        valueFormats = new HashMap<>();
        coordFormat = "pref_def_coords_latlon";
        coordRef = "epsg:4326";
        viewFactory = new BuiltNotification(inflater, (byte) 8);
        trackId = -1L;
        lastProfileTrackId = -1L;
        utmResult = new UtmResult();
        projectionLazy = new LazyValue(LocationUtils::getRegistry);
        formatters = new HashMap<>();
        mgrsConverter.options.separator = " ";
        // Reads the saved coordinate settings from the default preferences; the null checks keep
        // the defaults set above.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String format = prefs.getString("pref_def_coord_format", "pref_def_coords_latlon");
        if (format != null) {
            coordFormat = format;
        }
        String ref = prefs.getString("pref_def_coord_ref", "epsg:4326");
        if (ref != null) {
            coordRef = ref;
        }
        // From here on, changes to the coordinate keys and the compass units reach
        // onSharedPreferenceChanged.
        prefs.registerOnSharedPreferenceChangeListener(this);
        // Codes a field may be chosen for. setupValueView and updateView also handle codes that
        // are not in this list.
        supportedCodes = ListUtils.toList(new Integer[]{1, 2, 3, 22, 4, 23, 40, 41, 7, 8, 9, 28, 10, 33, 24, 26, 12, 14,
                15, 16, 32, 34, 19, 18, 50, 51, 52, 71, 56, 57});
        compassCodes = ListUtils.listOf(new Integer[]{2, 3, 4});
        PreferenceDefaults.init(context);
        // Codes must be loaded before rebuildViews pairs them with the views. A saved list with a
        // non-integer part throws here, from loadFieldCodes.
        fieldCodes.clear();
        fieldCodes.addAll(loadFieldCodes(this.config));
        rebuildViews((ArrayList) this.config.firstList, fieldCodes);
        // Each paired view gets its labels and placeholder set up, then the overflow button's
        // listener. When a listener was given, every view must contain an ImageButton with id
        // ib_overflow, or the call on null throws.
        Set codes = viewsByCode.keySet();
        for (Object key : codes) {
            int code = ((Number) key).intValue();
            View view = (View) viewsByCode.get(code);
            if (view != null) {
                updateViewUnits(view, code);
                View.OnClickListener cl = this.overflowClickListener;
                if (cl == null) {
                    continue;
                }
                View overFlowIV = view.findViewById(com.miberen.sovietmaps.free.R.id.ib_overflow);
                ((ImageButton) overFlowIV).setOnClickListener(cl);
            }
        }
    }

    /**
     * Writes txt only when the bottom-left icon view exists and is a TextView; otherwise the call
     * does nothing.
     */
    public static void setBottomLeftText(LabelView view, String txt) {
        View iv = view.getBottomLeftIconView();
        if (iv == null || !(iv instanceof TextView)) {
            return;
        }
        TextView tv = (TextView) iv;
        tv.setText(txt);
    }

    public static void clearBottomLeftText(LabelView view) {
        setBottomLeftText(view, "");
    }

    /**
     * l must be non-null, since its provider is read and passed through CM.INSTANCE.getString
     * before display.
     */
    public static void setProviderLabel(LabelView view, Location l) {
        setBottomLeftText(view, CM.INSTANCE.getString(l.getProvider()));
    }

    /**
     * Builds one group of entries labelled by MathUtils.labelFor, orders them with the
     * SortComparator, and appends the group to fieldGroups. An empty code list adds no group, and
     * nothing is added while fieldGroups is null.
     */
    public final void addFieldGroup(String title, ArrayList codes) {
        if (codes.size() > 0) {
            int size = codes.size();
            ArrayList entries = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                int code = ((Number) codes.get(i)).intValue();
                entries.add(new FieldEntry(MathUtils.labelFor(context, code), code));
            }
            Collections.sort(entries, new SortComparator((byte) 16));
            ArrayList groups = fieldGroups;
            if (groups != null) {
                groups.add(new FieldGroup(title, entries));
            }
        }
    }

    /**
     * Pairs views and codes by index up to the shorter list, so with 5 views and 3 codes the last
     * two views stay out of viewsByCode and get no updates through it. Where a view's class
     * differs from BuiltNotification.getViewClass(code), a new view from the factory takes its
     * place in both the list and the parent. Each kept view gets a fresh DistanceValue in
     * valueFormats.
     */
    public final void rebuildViews(ArrayList views, ArrayList codes) {
        viewsByCode.clear();
        int count = Math.min(views.size(), codes.size());
        for (int i = 0; i < count; i++) {
            int code = ((Number) codes.get(i)).intValue();
            View view = (View) views.get(i);
            BuiltNotification factory = this.viewFactory;
            if (!BuiltNotification.getViewClass(code).equals(view.getClass())) {
                // the configured view type changed, replace the view in place
                View replacementView = factory.createView(context, code);
                // views is updated here directly, because it may be a list other than
                // config.firstList, which is the only list swapView keeps current.
                views.set(i, replacementView);
                swapView(view, replacementView);
                view = replacementView;
            }
            viewsByCode.put(code, view);
            DistanceValue format = new DistanceValue(null, null);
            valueFormats.put(view, format);
        }
    }

    /**
     * Reads the ';'-joined codes stored under "tm_fields" in the SharedPreferences file named by
     * config.layoutKey. With no saved value it returns the config.secondList object itself. An
     * empty saved string returns an empty list, so a layout saved with no fields loads with none.
     */
    public final ArrayList loadFieldCodes(DualListConfig config) {
        String prefsName = (String) config.layoutKey;
        CharSequence saved = context.getSharedPreferences(prefsName, 0).getString("tm_fields", null);
        if (saved == null) {
            return (ArrayList) config.secondList;
        }
        ArrayList codes = new ArrayList<>();
        // Only non-empty text is parsed. A saved value holding a single code with no separator
        // gives a list of that code. Each kept part must be an integer, or parseInt throws
        // NumberFormatException.
        if (saved.length() > 0) {
            // Splits at each ';' by hand and keeps the empty parts between separators. Worked:
            // "1;4;23;;" yields ["1","4","23","",""], and after the trailing empties are trimmed
            // the codes are [1, 4, 23]. In "1;;4" the middle "" is kept, and parseInt fails on it.
            Pattern pattern = Pattern.compile(";");
            Matcher matcher = pattern.matcher(saved);
            List parts;
            if (!matcher.find()) {
                parts = ListUtils.singletonList(saved.toString());
            } else {
                ArrayList found = new ArrayList<>(10);
                int start = 0;
                do {
                    found.add(saved.subSequence(start, matcher.start()).toString());
                    start = matcher.end();
                } while (matcher.find());
                found.add(saved.subSequence(start, saved.length()).toString());
                parts = found;
            }
            // drop trailing empty entries
            List trimmed = EmptyItems.LIST;
            // Walks back from the end to the last non-empty part. After previous() returns index
            // k, nextIndex() is k, so take keeps k+1 parts. If every part is empty, trimmed stays
            // EmptyItems.LIST.
            ListIterator iterator = parts.listIterator(parts.size());
            while (iterator.hasPrevious()) {
                if (((String) iterator.previous()).length() != 0) {
                    trimmed = ListUtils2.take((Iterable) parts, iterator.nextIndex() + 1);
                    break;
                }
            }
            String[] values = (String[]) ((Collection) trimmed).toArray(new String[0]);
            for (String value : values) {
                codes.add(Integer.valueOf(Integer.parseInt(value)));
            }
        }
        return codes;
    }

    /**
     * Keeps the entries of fields that supportedCodes contains and that ignoreSet, when given,
     * lacks, in input order and with duplicates. For fields {1, 5, 23, 23} and ignoreSet {23}, 5
     * is unsupported and 23 is ignored, so the result is [1].
     */
    public final ArrayList filterCodes(int[] fields, Set ignoreSet) {
        ArrayList filteredInts = new ArrayList();
        for (int v : fields) {
            if (this.supportedCodes.contains(Integer.valueOf(v)) && (ignoreSet == null || !ignoreSet.contains(Integer.valueOf(v)))) {
                filteredInts.add(Integer.valueOf(v));
            }
        }
        return filteredInts;
    }

    /**
     * Returns the code key under which v is stored, not a position, or -1 when v is not in
     * viewsByCode. The lookup is a linear scan that compares with equals.
     */
    public final int indexOfView(View v) {
        Set views = this.viewsByCode.entrySet();
        for (Object item : views) {
            Map.Entry pair = (Map.Entry) item;
            Integer k = (Integer) pair.getKey();
            if (((View) pair.getValue()).equals(v)) {
                return k.intValue();
            }
        }
        return -1;
    }

    /**
     * Resets a label view for code: an empty unit, a bold value, scrolling and ellipsizing chosen
     * by code, and "--" as the value. The second switch then sets the unit text and, for
     * coordinate codes, fills the value at once from lastLocation.
     */
    public final void setupValueView(LabelView view, int code) {
        TextView unitView = view.getUnitView();
        if (unitView != null) unitView.setText("");
        TextView valueTv = (AdjustingTextView) view.getValueView();
        valueTv.setTypeface(Typeface.DEFAULT_BOLD);
        // Codes 12 and 30 ellipsize in the middle on one scrolling line. The listed codes keep
        // whatever scrolling setting the view already has, and any other code turns horizontal
        // scrolling off.
        switch (code) {
            case 12:
            case 30:
                valueTv.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                valueTv.setHorizontallyScrolling(true);
                break;
            case 16:
            case 18:
            case 19:
            case 20:
            case 22:
            case 23:
            case 40:
            case 41:
            case 52:
            case 55:
            case 62:
            case 2193:
            case 2263:
            case 3006:
            case 3347:
            case 3348:
            case 4283:
            case 25829:
            case 25830:
            case 25831:
            case 25832:
            case 27700:
            case 28992:
            case 100000:
                break;
            default:
                valueTv.setHorizontallyScrolling(false);
                break;
        }

        // Placeholder shown until updateView writes a value; some cases below overwrite it right
        // away.
        valueTv.setText("--");

        switch (code) {
            case 8: {
                TextView gpsUnitView = view.getUnitView();
                if (gpsUnitView != null) gpsUnitView.setText(CM.INSTANCE.getString("gps"));
                break;
            }

            case 10:
                if (unitView != null) unitView.setText(context.getString(
                        com.miberen.sovietmaps.free.R.string.time_format_hh_mm_ss));
                // Code 10 is the only code that sets a typical text length, 5, on the view.
                view.setTypicalValueViewTextLength(5);
                return;

            case 23: {
                // settings is rebuilt here from the current preferences before the first
                // coordinate is drawn. This also lets refreshCoordFormat work, since it acts only
                // once settings exists.
                settings = createSettings(context, coordFormat, coordRef);
                String unitLabelCoords = settings.label(context);
                if (unitLabelCoords != null) {
                    TextView coordUnitView = view.getUnitView();
                    if (coordUnitView != null) coordUnitView.setText(unitLabelCoords);
                }
                updateCoordValue(view);
                return;
            }

            case 33:
                if (unitView != null) unitView.setText(context.getString(
                        com.miberen.sovietmaps.free.R.string.time_format_hh_mm_ss));
                break;

            case 40: {
                TextView utmUnitView = view.getUnitView();
                // UTM and MGRS use the same unit text, "m/WGS84", that createSettings gives its
                // grid formats.
                if (utmUnitView != null) utmUnitView.setText("m/WGS84");
                updateUtm(view);
                return;
            }

            case 41: {
                TextView mgrsUnitView = view.getUnitView();
                if (mgrsUnitView != null) mgrsUnitView.setText("m/WGS84");
                updateMgrs(view);
                return;
            }

            case 50:
                if (unitView != null) unitView.setText(context.getString(
                        com.miberen.sovietmaps.free.R.string.time_format_hh_mm));
                // Codes 50 and 51 create the shared SlopeCalc from the last known device location
                // when none exists. Without any location the value stays "--".
                if (slopeCalc == null) {
                    Location l = LocationUtils.lastKnownLocation(context);
                    if (l != null) {
                        ensureSlopeCalc(l);
                    }
                }

                if (slopeCalc != null) {
                    valueTv.setText(slopeCalc.up());
                }
                break;

            case 51:
                if (unitView != null) unitView.setText(context.getString(
                        com.miberen.sovietmaps.free.R.string.time_format_hh_mm));
                if (slopeCalc == null) {
                    Location l = LocationUtils.lastKnownLocation(context);
                    if (l != null) {
                        ensureSlopeCalc(l);
                    }
                }

                if (slopeCalc != null) {
                    valueTv.setText(slopeCalc.down());
                }
                break;

            case 56:
            case 57:
            case 58:
            case 70:
            case 71:
                if (unitView != null) unitView.setText(context.getString(
                        com.miberen.sovietmaps.free.R.string.time_format_hh_mm_ss));
                break;

            case 60: {
                TextView powerUnitView = view.getUnitView();
                if (powerUnitView != null) powerUnitView.setText("Watt");
                break;
            }

            case 61: {
                TextView energyUnitView = view.getUnitView();
                if (energyUnitView != null) energyUnitView.setText("Cals");
                break;
            }

            case 63: {
                TextView countUnitView = view.getUnitView();
                if (countUnitView != null) countUnitView.setText("#");
                break;
            }

            case 2193:
            case 2263:
            case 3006:
            case 3347:
            case 3348:
            case 4283:
            case 25829:
            case 25830:
            case 25831:
            case 25832:
            case 27700:
            case 28992:
            case 100000:
                // For projection codes the unit text is built before the grid value. If
                // updateProjectionText throws, updateGridRef is skipped and the value keeps the
                // "--" placeholder.
                try {
                    updateProjectionText(view, code);
                    updateGridRef(view, code);
                } catch (IllegalAccessException ignored) {
                } catch (InstantiationException ignored) {
                }
                return;

            default:
                break;
        }
    }

    /**
     * Sets the unit text to the projection's "+units=" value joined by "/" to "epsg:" and the
     * code, for example "m/epsg:27700" when code 27700's definition holds "+units=m". Code 100000
     * has no epsg number, so its datum is shown in that place. The first time a code is seen, a
     * GridFormatter is also stored for it for updateGridRef.
     */
    public final void updateProjectionText(LabelView view, int code) throws IllegalAccessException, InstantiationException {
        LazyValue projection = projectionLazy;
        // The registry makes a code's transform when it is first used.
        ProjRegistry projectionHelper = (ProjRegistry) projection.getValue();
        if (!formatters.containsKey(code)) {
            GridFormatter gridFmt = new GridFormatter(context, code);
            formatters.put(code, gridFmt);
        }

        StringBuilder sb = new StringBuilder();

        String units = paramValue(ProjRegistry.getProj4(code), "+units=");
        if (units != null) {
            sb.append(units);
        }

        // the custom projection has no epsg code
        String epsg = null;
        if (code != 100000) {
            epsg = String.valueOf(code);
        }

        if (epsg != null) {
            if (sb.length() > 0) {
                sb.append("/");
            }
            sb.append("epsg:").append(epsg);
        } else {
            // not an epsg code, use the datum name instead (wgs84, nad27, ...)
            String datumName = null;
            switch (code) {
                case 27:
                    datumName = "NAD27";
                    break;
                case 83:
                    datumName = "NAD83";
                    break;
                case 84:
                    datumName = "WGS84";
                    break;
            }

            // For code 100000 the datum is read from "+datum=" in its definition, up to the next
            // space, trimmed and compared without case, so "+datum=wgs84 +units=m" gives
            // "m/WGS84". Any other datum name adds nothing and leaves just the units.
            if (datumName == null) {
                String projDef = ProjRegistry.getProj4(code);
                if (projDef != null) {
                    String datumStart = "+datum=";
                    int start = StringUtils.indexOf(projDef, datumStart, 0, false, 6);
                    if (start != -1) {
                        int end = StringUtils.indexOfChar(' ', start + 1, 4, projDef);
                        String datumName2 =
                                StringUtils.trim(end == -1 ? projDef.substring(start + datumStart.length()) : projDef.substring(start + datumStart.length(), end)).toString();
                        if ("wgs84".equalsIgnoreCase(datumName2)) {
                            datumName = "WGS84";
                        } else if ("nad27".equalsIgnoreCase(datumName2)) {
                            datumName = "NAD27";
                        } else if ("nad83".equalsIgnoreCase(datumName2)) {
                            datumName = "NAD83";
                        }
                    }
                }
            }

            if (datumName != null) {
                if (sb.length() > 0) {
                    sb.append("/");
                }
                sb.append(datumName);
            }
        }

        // When neither units nor a datum were found, the StringBuilder is empty and the unit text
        // is cleared.
        TextView unitView = view.getUnitView();
        if (unitView != null) unitView.setText(sb.toString());
    }

    /**
     * Once a SlopeCalc exists it is returned unchanged, whatever l is. Otherwise one is created
     * from l, or null is returned when l is null.
     */
    public final SlopeCalc ensureSlopeCalc(Location l) {
        if (slopeCalc != null) {
            return slopeCalc;
        }

        if (l != null) {
            slopeCalc = new SlopeCalc(l);
            return slopeCalc;
        }

        return null;
    }

    /**
     * Locks on the view while its labels are set. A SpeedometerValueView gets the unit text of a
     * formatted zero, using the view's DistanceValue; other views get their label and unit texts,
     * then the value view setup. It is called after each pairing change: in the constructor,
     * replaceField and reloadFromConfig.
     */
    public final void updateViewUnits(View view, int code) {
        synchronized (view) {
            if (view instanceof SpeedometerValueView) {
                SpeedometerValueView speedometer = (SpeedometerValueView) view;
                DistanceValue unitFormat = FormatUtils.formatValue(0.0,
                        false, false, (DistanceValue) valueFormats.get(view));

                speedometer.setUnitLabel(unitFormat.getUnitText(context, DistanceUnit.NORMAL));

            } else {
                if (view instanceof ValueLabelView) {
                    ValueLabelView blv = (ValueLabelView) view;

                    // Codes 18 and 19 show the angle unit chosen in FormatUtils.angleUnit: 10
                    // gives degrees, 11 gives NATO 6400 mils, and any other value gives an empty
                    // text.
                    if (code == 18 || code == 19) {
                        TextView unitView = blv.getUnitView();
                        if (unitView != null) {
                            int angleFormat = FormatUtils.angleUnit;
                            String angleLabel = "";
                            if (angleFormat == 10) {
                                angleLabel = new DistanceValue(null, UnitKind.DEGREES).getUnitText(context, DistanceUnit.SHORT);
                            } else if (angleFormat == 11) {
                                angleLabel = new DistanceValue(null, UnitKind.MILS_NATO_6400).getUnitText(context, DistanceUnit.SHORT);
                            }
                            unitView.setText(angleLabel);
                        }
                    }

                    String unitLabel = "";
                    // Codes 18, 19, 22 and 64 get an empty label. The rest use MathUtils.labelFor,
                    // which gives the same text the field chooser lists.
                    if (code != 18 && code != 19 && code != 22 && code != 64) {
                        unitLabel = MathUtils.labelFor(context, code);
                    }

                    blv.getLabelView().setText(unitLabel);
                }

                // The value setup runs for any view that is a LabelView; the speedometer branch
                // above skips it.
                if (view instanceof LabelView) {
                    setupValueView((LabelView) view, code);
                }
            }
        }
    }

    /**
     * Replaces the first occurrence of oldPrimaryCode in fieldCodes. It reuses the view when its
     * class fits the new code and swaps in a new one otherwise. Even when oldPrimaryCode is not
     * shown, the fields are refreshed and dirty is set; equal codes return at once with no change.
     */
    public final synchronized void replaceField(int oldPrimaryCode, int newPrimaryCode) {
        if (oldPrimaryCode == newPrimaryCode) {
            return;
        }

        int idx = this.fieldCodes.indexOf(Integer.valueOf(oldPrimaryCode));
        if (idx != -1) {
            this.fieldCodes.set(idx, newPrimaryCode);
            // Removing and re-putting moves the code to the end of viewsByCode's order. When the
            // old code has no view, fieldCodes changes but the new code gets no view.
            View newView = (View) viewsByCode.remove(Integer.valueOf(oldPrimaryCode));
            if (newView != null) {
                Class newViewClass = BuiltNotification.getViewClass(newPrimaryCode);
                if (newView.getClass().equals(newViewClass)) {
                    this.viewsByCode.put(newPrimaryCode, newView);
                    this.updateViewUnits(newView, newPrimaryCode);
                } else {
                    View replacementView = this.viewFactory.createView(context, newPrimaryCode);
                    this.swapView(newView, replacementView);
                    this.viewsByCode.put(newPrimaryCode, replacementView);
                    this.updateViewUnits(replacementView, newPrimaryCode);
                }
            }
        }

        // Redraws every field from a new snapshot so that the new field shows a value at once.
        this.updateFromTracking();
        this.dirty = true;
    }

    /**
     * oldView must have a ViewGroup parent, or the cast fails. newView takes its id, background,
     * layout params and child index. It is added before oldView is removed, so idx still points at
     * oldView's slot: with children [a, old, b] and idx 1, adding gives [a, new, old, b] and
     * removing gives [a, new, b].
     */
    public final synchronized void swapView(View oldView, View newView) {
        ViewParent parentCandidate = oldView.getParent();
        ViewGroup parent = (ViewGroup) parentCandidate;
        int idx = parent.indexOfChild(oldView);
        newView.setId(oldView.getId());
        newView.setBackground(oldView.getBackground());
        ViewGroup.LayoutParams lp = oldView.getLayoutParams();
        parent.addView(newView, idx, lp);
        parent.removeView(oldView);

        // The replacement gets the same overflow listener as the other fields, so it also needs an
        // ib_overflow ImageButton when a listener exists.
        View.OnClickListener cl = this.overflowClickListener;
        if (cl != null) {
            View overFlowIV = newView.findViewById(com.miberen.sovietmaps.free.R.id.ib_overflow);
            ImageButton ib = (ImageButton) overFlowIV;
            ib.setOnClickListener(cl);
        }

        // config.firstList is kept pointing at the live views. If oldView is no longer in the
        // list, for example because rebuildViews already replaced it, nothing changes.
        ArrayList primaryItems = (ArrayList) this.config.firstList;
        // Locks the list object while the old view is swapped for the new one at the same index.
        synchronized (primaryItems) {
            idx = ((ArrayList) this.config.firstList).indexOf(oldView);
            if (idx != -1) {
                primaryItems = (ArrayList) this.config.firstList;
                primaryItems.remove(idx);
                primaryItems = (ArrayList) this.config.firstList;
                primaryItems.add(idx, newView);
            }

        }
    }

    /**
     * Forwards a panel mode to the binder: 2 is sent as 2, 3 as 4 and 4 as 1. Other modes and a
     * null binder send nothing, and a RemoteException is dropped.
     */
    public final void sendTrackingMode(int mode) {
        TripServiceBinder binder = this.trackingBinder;
        if (binder != null) {
            try {
                switch (mode) {
                    case 2:
                        binder.setMode(2);
                        break;
                    case 3:
                        binder.setMode(4);
                        break;
                    case 4:
                        binder.setMode(1);
                        break;
                    default:
                        break;
                }
            } catch (RemoteException ignored) {
            }
        }
    }

    /**
     * Adopts config.secondList as the codes and re-pairs them with config.firstList, but only when
     * the code list is non-empty and at least as long as the view list; with 4 views and 3 codes
     * nothing changes. On success every mapped view's labels are redone and dirty is set.
     */
    public final synchronized void reloadFromConfig() {
        ArrayList primaryItems = (ArrayList) this.config.firstList;
        ArrayList secondaryItems = (ArrayList) this.config.secondList;
        if (!secondaryItems.isEmpty() && secondaryItems.size() >= primaryItems.size()) {
            this.fieldCodes.clear();
            this.fieldCodes.addAll(secondaryItems);
            this.rebuildViews(primaryItems, secondaryItems);
            Set set = this.viewsByCode.entrySet();
            Iterator iterator = set.iterator();

            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                Integer code = (Integer) entry.getKey();
                View view = (View) entry.getValue();
                this.updateViewUnits(view, code.intValue());
            }

            this.dirty = true;
        }
    }

    /**
     * Adds a replace item for any field view, and a reset item only when the view's code is 2, 3
     * or 4. Each item gets its own ContextMenuClickListener, built with tag 0 or 1, under ids
     * 349892 and 349893.
     */
    @Override
    public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        Context context = this.context;
        String menuTitle;
        if (context == null) {
            menuTitle = "";
        } else {
            String title;
            if (context.getApplicationContext() == null) {
                title = "err: frs!";
            } else {
                title = context.getApplicationContext().getResources()
                        .getString(com.miberen.sovietmaps.free.R.string.replace_with);
            }

            // The title is the string resource followed by a single ellipsis character; without a
            // context it is empty.
            StringBuilder builder = new StringBuilder(title);
            builder.append("\u2026");
            menuTitle = builder.toString();
        }
        menu.add(0, 349892, 0, menuTitle).setOnMenuItemClickListener(new ContextMenuClickListener(this, v, (byte) 0));
        int idx = this.indexOfView(v);
        if (this.compassCodes.contains(idx)) {
            menu.add(0, 349893, 0, com.miberen.sovietmaps.free.R.string.reset)
                    .setOnMenuItemClickListener(new ContextMenuClickListener(this, v, (byte) 1));
        }
    }

    /**
     * Handles three keys. The switch on hashCode picks a case and the equals check confirms the
     * key, since different strings can share a hash. Null prefs or key, and any other key, are
     * ignored.
     */
    @Override
    public final void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        if (prefs != null) {
            if (key != null) {
                String value;
                switch (key.hashCode()) {
                    case -2065978089:
                        if (!key.equals("pref_def_coord_format")) {
                            return;
                        }

                        // A changed coordinate format or reference rebuilds the code 23 field
                        // through refreshCoordFormat, which does nothing until that field's
                        // settings first exist.
                        value = prefs.getString("pref_def_coord_format", "pref_def_coords_latlon");
                        if (value != null) {
                            this.coordFormat = value;
                            this.refreshCoordFormat();
                        }
                        break;
                    case -796453005:
                        if (!key.equals("pref_def_coord_ref")) {
                            return;
                        }

                        value = prefs.getString("pref_def_coord_ref", "epsg:4326");
                        if (value != null) {
                            this.coordRef = value;
                            this.refreshCoordFormat();
                        }
                        break;
                    case -436490661:
                        if (!key.equals("cb_units_compass_list")) {
                            return;
                        }

                        // The compass unit is stored as text and parsed, so a non-numeric value
                        // throws NumberFormatException. Codes 19, 18 and 15 then show degrees for
                        // 10, mils for 11, and an empty unit for any other value.
                        String val = prefs.getString(key, "10");
                        int angleFormat = val != null ? Integer.parseInt(val) : 10;
                        Iterator codes = ListUtils.toList(new Integer[]{19, 18, 15}).iterator();

                        while (codes.hasNext()) {
                            int code = ((Number) codes.next()).intValue();
                            View view = (View) this.viewsByCode.get(code);
                            if (view != null && view instanceof ValueLabelView) {
                                ValueLabelView plvView = (ValueLabelView) view;
                                TextView unitView = plvView.getUnitView();
                                if (unitView != null) {
                                    String unitLabel = "";
                                    Context ctx = this.context;
                                    switch (angleFormat) {
                                        case 10:
                                            unitLabel = new DistanceValue(null, UnitKind.DEGREES).getUnitText(ctx, DistanceUnit.SHORT);
                                            break;
                                        case 11:
                                            unitLabel = new DistanceValue(null, UnitKind.MILS_NATO_6400).getUnitText(ctx, DistanceUnit.SHORT);
                                            break;
                                    }

                                    unitView.setText(unitLabel);
                                }
                            }
                        }
                        return;
                }

            }
        }
    }

    /**
     * Writes fieldCodes to "tm_fields" as codes joined by ';', with no trailing separator. [1, 4,
     * 23] becomes "1;4;23" and an empty list becomes "", which loadFieldCodes reads back as [1, 4,
     * 23] and an empty list. Nothing is written unless dirty is set, and apply() stores the value
     * asynchronously.
     */
    public final void saveFieldCodes() {
        if (!dirty) {
            return;
        }
        String prefsName = (String) config.layoutKey;
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, 0);
        StringBuilder builder = new StringBuilder();
        ArrayList codes = this.fieldCodes;
        int size = codes.size();
        Iterator iterator = codes.iterator();
        int index = 0;
        while (iterator.hasNext()) {
            builder.append(String.valueOf(((Number) iterator.next()).intValue()));
            // The separator follows every code except the last, as index counts from 0 to size -
            // 1.
            if (index < size - 1) {
                builder.append(";");
            }
            index++;
        }
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("tm_fields", builder.toString());
        editor.apply();
        dirty = false;
    }

    /**
     * With a course, the view gets the bearing to the destination and distanceLabel and is marked
     * as having a target; without one, the target mark is cleared and the view is redrawn. The
     * last orientation is pushed only to views that do not register their own sensor listener, and
     * only when flags is non-zero.
     */
    public final void updateDirectionView(DirectionView view) {
        if (hasCourse) {
            view.setCourseToDestination(courseToDestination);
            view.setDistanceLabel(distanceLabel);
            if (!view.hasActiveTarget) {
                view.hasActiveTarget = true;
            }
        } else {
            if (view.hasActiveTarget) {
                view.hasActiveTarget = false;
            }
            view.invalidate();
        }
        if (!view.getRegisterSensorListener() && flags != 0) {
            Orientation orientation = this.orientation;
            if (orientation != null) {
                view.setOrientation(orientation);
                if (!view.getRegisterSensorListener()) {
                    view.invalidate();
                }
            }
        }
    }

    /**
     * Formats lastLocation with the current settings and shows its provider. With no fix the value
     * is "--" and the bottom-left text is cleared.
     */
    public final void updateCoordValue(LabelView view) {
        Location location = lastLocation;
        if (location != null) {
            AppSettings2 settings = this.settings;
            view.setValue(settings != null ? AppSettings2.formatLocation(settings, context, location) : null);
            setProviderLabel(view, location);
            return;
        }
        view.setValue("--");
        clearBottomLeftText(view);
    }

    /**
     * Acts only after setupValueView has created settings for code 23. It holds the old settings
     * object's lock while it builds the new one and rewrites the unit and value of the code 23
     * field.
     */
    public final void refreshCoordFormat() {
        AppSettings2 current = this.settings;
        if (current != null) {
            synchronized (current) {
                View view = (View) viewsByCode.get(23);
                if (view != null) {
                    LabelView labelView = (LabelView) view;
                    settings = createSettings(context, coordFormat, coordRef);
                    String unitLabel = settings.label(context);
                    if (unitLabel != null) {
                        TextView unitView = labelView.getUnitView();
                        if (unitView != null) {
                            unitView.setText(unitLabel);
                        }
                    }
                    updateCoordValue(labelView);
                }
            }
        }
    }

    /**
     * MGRS text of the last fix. An IllegalArgumentException from the converter shows the
     * out-of-range message and leaves the bottom-left text as it was.
     */
    public final void updateMgrs(LabelView view) {
        Location location = lastLocation;
        if (location != null) {
            try {
                view.setValue(mgrsConverter.toMgrs(location.getLatitude(), location.getLongitude()));
                setProviderLabel(view, location);
                return;
            } catch (IllegalArgumentException e) {
                view.setValue(context.getString(com.miberen.sovietmaps.free.R.string.err_out_of_range));
                return;
            }
        }
        view.setValue("--");
        clearBottomLeftText(view);
    }

    /**
     * Grid text for a projection code, from the formatter stored by updateProjectionText, with its
     * lines separated by "\n". A missing formatter or null text still shows "--" with the provider
     * label. An IllegalArgumentException shows text built from the exception.
     */
    public final void updateGridRef(LabelView view, int code) {
        Location location = lastLocation;
        String value = "--";
        if (location != null) {
            try {
                GridFormatter formatter = (GridFormatter) formatters.get(code);
                if (formatter != null) {
                    String text = formatter.formatCoordinates(location.getLatitude(), location.getLongitude(), "\n");
                    if (text != null) {
                        value = text;
                    }
                }
                view.setValue(value);
                setProviderLabel(view, location);
                return;
            } catch (IllegalArgumentException e) {
                view.setValue(StringFormatter.concat("", e));
                return;
            }
        }
        view.setValue("--");
        clearBottomLeftText(view);
    }

    /**
     * Converts the last fix into utmResult and shows "zone band easting" over "northing" on two
     * lines, each number formatted by MathUtils.formatCoordinate. Out-of-range input shows the
     * error message instead.
     */
    public final void updateUtm(LabelView view) {
        UtmResult position = utmResult;
        Location location = lastLocation;
        if (location != null) {
            try {
                utmConverter.convert(location.getLatitude(), location.getLongitude(), position, false);
                view.setValue(position.zone + " " + position.band + " " + MathUtils.formatCoordinate(position.easting) + "\n"
                        + MathUtils.formatCoordinate(position.northing));
                setProviderLabel(view, location);
                return;
            } catch (IllegalArgumentException e) {
                view.setValue(context.getString(com.miberen.sovietmaps.free.R.string.err_out_of_range));
                return;
            }
        }
        view.setValue("--");
        clearBottomLeftText(view);
    }

    /**
     * Takes a snapshot of the service through trackingBinder into the fields, renders every mapped
     * view and every extra view from it, and then saves the rendered coordinates. A
     * RemoteException drops the rest of the snapshot, but the views are still rendered with the
     * fields as they are.
     */
    public final void updateFromTracking() {
        try {
            TripServiceBinder binder = this.trackingBinder;
            if (binder != null) {
                TrackingService service = binder.owner;
                // If getState throws, none of the fields below change on this pass.
                this.flags = binder.getState();
                this.speed = service.speed;
                float doi = 0.0F;
                long sec;
                // When service.hasFlag(7808) holds and the track has distance, the average is the
                // track distance over whole seconds since start: trackDistance 1500 after 300,500
                // ms gives 1500 / 300 = 5.0. Otherwise avgDistOld over the whole seconds of
                // avgTimeOld is used, and the value is 0 when avgTimeOld truncates to 0 seconds.
                if (service.hasFlag(7808) && service.trackDistance > 0.0F
                        && (sec = (System.currentTimeMillis() - service.startTimeMs) / 1000L) > 0L) {
                    doi = service.trackDistance / sec;
                } else if (service.avgTimeOld / 1000L != 0L) {
                    doi = service.avgDistOld / (service.avgTimeOld / 1000L);
                }

                this.movingSpeed = doi;
                this.ascent = service.totalAscent;
                this.maxSpeed = service.maxSpeed;
                this.altitudeInfo = service.altitude;
                this.currentSpeed = service.currentSpeed;
                // The sensor's orientation is shown while standing, the one from the fixes while
                // moving.
                boolean useSensor = !service.moving;
                Orientation displayOrientation = new Orientation();
                if (useSensor) {
                    displayOrientation.copyFrom(service.magData);
                } else {
                    displayOrientation.copyFrom(service.gpsData);
                }

                this.orientation = displayOrientation;
                this.bearing = service.currentBearing;
                this.averageSpeed = service.avgSpeed;
                this.acceleration = service.acceleration;
                this.lastLocation = service.lastLocation;
                long etime = 0L;
                if (service.hasFlag(128)) {
                    // While recording, the time since the recording's first fix; paused (flags
                    // 2, 256) it is unknown, and otherwise 0.
                    etime = System.currentTimeMillis() - service.recordStartTime;
                } else if (service.hasFlag(258)) {
                    etime = -1L;
                }

                this.elapsedTime = etime;
                long mtime;
                // The service sums the time spent standing (movingTime, the running stop since
                // movingStart): moving time is the time since the first fix less that.
                long now = System.currentTimeMillis();
                // Worked: started 600 s ago, with 120 s of earlier stops and standing for the last
                // 30 s since movingStart, standing is 150 s and movingTime is 450 s. With
                // startTimeMs 0 the result is 0, and code 58 shows "--".
                long standing = service.movingTime + (!service.moving && service.movingStart > 0L ? now - service.movingStart : 0L);
                mtime = service.startTimeMs > 0L ? now - service.startTimeMs - standing : 0L;
                this.movingTime = mtime;
                this.hasCourse = (this.flags & 0xe00) > 0;
                if (this.hasCourse) {
                    this.totalDistance = service.totalDistance;
                    this.courseToDestination = service.bearingToTarget;
                    this.currentProvider = binder.getProvider();
                    // totalDistance is formatted once here into distanceLabel, which code 14 and
                    // the direction view show without formatting it again.
                    this.distanceLabel = FormatUtils.formatMeasure(this.totalDistance, false, null);
                    AltitudeValue altitudeData = service.altitude;
                    this.altitude = altitudeData != null ? altitudeData.altitude : 0.0;

                    this.lastDelta = service.sessionStats;
                    this.hasDistance = (this.flags & 0xc00) > 0;
                    if (this.hasDistance) {
                        // trackId is read only in a distance mode; it drives the once-per-track
                        // profile load in updateView.
                        this.trackId = binder.trackId;
                        double remaining = 0.0;
                        // The remaining distance of the navigation engine's route is used whenever
                        // it has one.
                        RouteProgress pi = service.navigationEngine != null ? service.navigationEngine.route : null;
                        if (pi != null) {
                            remaining = pi.remainingDistance;
                        } else {
                            // Route mode: the distance to the route point followed.
                            remaining = service.distanceToTarget;
                        }
                        this.distanceToDestination = remaining;
                    }
                }
            }
        } catch (RemoteException ignored) {
        }

        // The coordinates are compared exactly as doubles, so any change at all in either one
        // counts as a move.
        Location location = this.lastLocation;
        this.locationChanged = location != null
                && !(location.getLatitude() == lastLatitude && location.getLongitude() == lastLongitude);

        // Main views render in viewsByCode's order; a RemoteException from one view skips only
        // that view.
        Iterator iterator = this.viewsByCode.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            Integer code = (Integer) entry.getKey();
            View view = (View) entry.getValue();

            try {
                updateView(view, code);
            } catch (RemoteException ignored) {
            }
        }

        HashMap extraViews = this.extraViews;
        if (!extraViews.isEmpty()) {
            Iterator extraIterator = extraViews.entrySet().iterator();

            while (extraIterator.hasNext()) {
                Map.Entry entry = (Map.Entry) extraIterator.next();
                View view = (View) entry.getKey();
                Integer code = (Integer) entry.getValue();

                try {
                    updateView(view, code);
                } catch (RemoteException ignored) {
                }
            }
        }

        // The coordinates are saved only after all views have rendered, so every view on this pass
        // sees the same locationChanged.
        if (location != null && this.locationChanged) {
            this.lastLongitude = location.getLongitude();
            this.lastLatitude = location.getLatitude();
        }
    }

    /**
     * Renders one field from the snapshot fields. Label views choose a formatter by code, and most
     * pass the view's DistanceValue from valueFormats; location-based codes do nothing while
     * locationChanged is false, so they keep their text. Other views are handled by their own
     * class or by their value view's class.
     */
    public final void updateView(View view, int code) throws RemoteException {
        if (view instanceof LabelView) {
            LabelView labelView = (LabelView) view;
            Context context = this.context;
            HashMap valueFormats = this.valueFormats;
            switch (code) {
                case 1:
                    labelView.setValue(FormatUtils.formatValue(speed, false, true, (DistanceValue) valueFormats.get(labelView)));
                    return;
                case 2: {
                    float avg = this.movingSpeed;
                    // Code 2 shows "--" until movingSpeed is positive.
                    if (avg > 0.0F) {
                        labelView.setValue(FormatUtils.formatValue(avg, false, true, (DistanceValue) valueFormats.get(labelView)));
                        return;
                    }
                    labelView.setValue("--");
                    return;
                }
                case 3:
                    labelView.setValue(FormatUtils.formatValue(ascent, false, false, (DistanceValue) valueFormats.get(labelView)));
                    return;
                case 4:
                    labelView.setValue(FormatUtils.formatMeasure(this.bearing, false, (DistanceValue) valueFormats.get(labelView)));
                    return;
                case 7:
                    // Code 7 shows the fix's accuracy and provider, and is redrawn only on a
                    // changed fix.
                    if (locationChanged) {
                        Location location = lastLocation;
                        if (location != null) {
                            labelView.setValue(FormatUtils.formatAccuracy(location.getAccuracy(), (DistanceValue) valueFormats.get(labelView)));
                            setProviderLabel(labelView, location);
                            return;
                        }
                        labelView.setValue("--");
                        clearBottomLeftText(labelView);
                        return;
                    }
                    break;
                case 8:
                    if (locationChanged) {
                        AltitudeValue info = altitudeInfo;
                        if (info != null) {
                            AltitudeReference reference = info.reference;
                            // The reference's ordinal picks the name: 0 gives "WGS84" and 1 gives
                            // "MSL"; any other ordinal calls ExceptionUtils.noWhenBranchMatched
                            // and leaves the view as it was. The bottom-left text reads the
                            // provider, "/", then that name.
                            int ordinal = reference.ordinal();
                            String referenceName;
                            if (ordinal != 0) {
                                if (ordinal != 1) {
                                    ExceptionUtils.noWhenBranchMatched();
                                    return;
                                }
                                referenceName = "MSL";
                            } else {
                                referenceName = "WGS84";
                            }
                            labelView.setValue(FormatUtils.formatAltitude(info.altitude, (DistanceValue) valueFormats.get(labelView)));
                            Location location = lastLocation;
                            setBottomLeftText(labelView, CM.INSTANCE.getString(location != null ? location.getProvider() : null) + "/" + referenceName);
                            return;
                        }
                        labelView.setValue("--");
                        clearBottomLeftText(labelView);
                        return;
                    }
                    break;
                case 9:
                    labelView.setValue(FormatUtils.formatSpeedValue(this.currentSpeed));
                    return;
                case 10: {
                    long time = elapsedTime;
                    // -1 marks an unknown elapsed time and shows "--", while 0 shows a zero
                    // duration.
                    if (time != -1L) {
                        labelView.setValue(FormatUtils.formatDuration(time, (DistanceValue) valueFormats.get(labelView)));
                        return;
                    }
                    labelView.setValue("--");
                    return;
                }
                case 12: {
                    String provider = currentProvider;
                    labelView.setValue(provider != null ? provider : "--");
                    return;
                }
                case 14: {
                    DistanceValue label = distanceLabel;
                    if (label != null) {
                        labelView.setValue(label);
                        return;
                    }
                    labelView.setValue("--");
                    return;
                }
                case 15: {
                    DistanceValue course = FormatUtils.formatCourse(courseToDestination, (DistanceValue) valueFormats.get(labelView));
                    // A course in degrees is formatted to text in the NORMAL style before display;
                    // a course in other units goes to the view as the DistanceValue itself.
                    if (UnitKind.DEGREES == course.unit) {
                        labelView.setValue(course.format(context, DistanceUnit.NORMAL));
                        return;
                    }
                    labelView.setValue(course);
                    return;
                }
                case 21: {
                    float value = acceleration;
                    DistanceValue format = (DistanceValue) valueFormats.get(labelView);
                    // Code 21 falls back to a new DistanceValue when the view has none, then fills
                    // it with the acceleration text and its unit.
                    if (format == null) {
                        format = new DistanceValue(null, null);
                    }
                    String text = FormatUtils.accelerationFormat.format(value);
                    format.set(UnitKind.ACCELERATIONS, text);
                    labelView.setValue(format);
                    return;
                }
                case 23:
                    if (locationChanged) {
                        updateCoordValue(labelView);
                        return;
                    }
                    break;
                case 24:
                    labelView.setValue(FormatUtils.formatMeasure(averageSpeed, false, (DistanceValue) valueFormats.get(labelView)));
                    return;
                case 26:
                    labelView.setValue(FormatUtils.formatValue(maxSpeed, false, false, (DistanceValue) valueFormats.get(labelView)));
                    return;
                case 28: {
                    // Code 28 converts currentSpeed with convertSpeed and formats the bare number
                    // with no unit object, unlike code 9.
                    String text = FormatUtils.speedFormat.format(FormatUtils.convertSpeed(this.currentSpeed));
                    labelView.setValue(text);
                    return;
                }
                case 32:
                    labelView.setValue(FormatUtils.formatMeasure(altitude, false, (DistanceValue) valueFormats.get(labelView)));
                    return;
                case 33: {
                    Location location = lastLocation;
                    if (location != null) {
                        // The fix age is clamped at 0, so a fix time ahead of the device clock
                        // shows zero rather than a negative duration.
                        long age = Math.max(System.currentTimeMillis() - location.getTime(), 0L);
                        labelView.setValue(FormatUtils.formatDuration(age, (DistanceValue) valueFormats.get(labelView)));
                        setBottomLeftText(labelView, CM.INSTANCE.getString(location.getProvider()));
                        return;
                    }
                    labelView.setValue("--");
                    clearBottomLeftText(labelView);
                    return;
                }
                case 34:
                    labelView.setValue(FormatUtils.formatMeasure(distanceToDestination, false, (DistanceValue) valueFormats.get(labelView)));
                    return;
                case 40:
                    if (locationChanged) {
                        updateUtm(labelView);
                        return;
                    }
                    break;
                case 41:
                    if (locationChanged) {
                        updateMgrs(labelView);
                        return;
                    }
                    break;
                case 50: {
                    // Codes 50 to 52 create the SlopeCalc from lastLocation when it is first
                    // needed; without a fix they leave the view unchanged. Code 52 puts the up and
                    // down values on two lines behind arrows.
                    if (this.slopeCalc == null) {
                        ensureSlopeCalc(lastLocation);
                    }
                    SlopeCalc calc = this.slopeCalc;
                    if (calc != null) {
                        labelView.setValue(calc.up());
                        return;
                    }
                    break;
                }
                case 51: {
                    if (this.slopeCalc == null) {
                        ensureSlopeCalc(lastLocation);
                    }
                    SlopeCalc calc = this.slopeCalc;
                    if (calc != null) {
                        labelView.setValue(calc.down());
                        return;
                    }
                    break;
                }
                case 52: {
                    if (this.slopeCalc == null) {
                        ensureSlopeCalc(lastLocation);
                    }
                    SlopeCalc calc = this.slopeCalc;
                    if (calc != null) {
                        labelView.setValue("\u2191 " + calc.up() + "\n\u2193 " + calc.down());
                        return;
                    }
                    break;
                }
                case 56: {
                    SessionStats stats = lastDelta;
                    // The session start time and duration appear only while the stats are active,
                    // with a Δ mark in the bottom-left corner when the stats type is TimeDelta.
                    if (stats != null && stats.active) {
                        labelView.setValue(FormatUtils.formatTime(stats.startTime, (DistanceValue) valueFormats.get(labelView)));
                        setBottomLeftText(labelView, stats.type == DeltaType.TimeDelta ? "\u0394" : "");
                        return;
                    }
                    labelView.setValue("--");
                    return;
                }
                case 57: {
                    SessionStats stats = lastDelta;
                    if (stats != null && stats.active) {
                        labelView.setValue(FormatUtils.formatDuration(stats.duration, (DistanceValue) valueFormats.get(labelView)));
                        setBottomLeftText(labelView, stats.type == DeltaType.TimeDelta ? "\u0394" : "");
                        return;
                    }
                    labelView.setValue("--");
                    return;
                }
                case 58: {
                    long time = movingTime;
                    if (time > 0L) {
                        labelView.setValue(FormatUtils.formatDuration(time, (DistanceValue) valueFormats.get(labelView)));
                        return;
                    }
                    labelView.setValue("--");
                    return;
                }
                case 60:
                    labelView.setValue(String.valueOf(MathUtils.roundFloat(0.0F)));
                    return;
                case 61:
                    labelView.setValue(String.valueOf(MathUtils.roundFloat(0.0F)));
                    return;
                case 62:
                    labelView.setValue("Out of service");
                    return;
                case 63:
                    labelView.setValue(String.valueOf(0));
                    return;
                case 70:
                    // Code 70 shows the device's current time, independent of any fix.
                    labelView.setValue(FormatUtils.formatTime(System.currentTimeMillis(), (DistanceValue) valueFormats.get(labelView)));
                    return;
                case 71: {
                    Location location = lastLocation;
                    if (location != null) {
                        labelView.setValue(FormatUtils.formatTime(location.getTime(), (DistanceValue) valueFormats.get(labelView)));
                        return;
                    }
                    labelView.setValue("--");
                    return;
                }
                case 2193:
                case 2263:
                case 3006:
                case 3347:
                case 3348:
                case 4283:
                case 25829:
                case 25830:
                case 25831:
                case 25832:
                case 27700:
                case 28992:
                case 100000:
                    // Projection codes redraw only on a changed fix, through the formatter stored
                    // when the view was set up.
                    if (locationChanged) {
                        updateGridRef(labelView, code);
                        return;
                    }
                    break;
                default:
                    break;
            }
        } else {
            // Views that are not LabelViews: a speedometer gets the gauge speed, a DirectionView
            // gets the course and orientation, and any other view is only invalidated.
            if (!(view instanceof ValueLabelView)) {
                if (view instanceof SpeedometerValueView) {
                    SpeedometerValueView speedometer = (SpeedometerValueView) view;
                    speedometer.setSpeed(FormatUtils.gaugeSpeed(speed));
                    speedometer.invalidate();
                    return;
                }
                if (view instanceof DirectionView) {
                    updateDirectionView((DirectionView) view);
                    return;
                }
                view.invalidate();
                return;
            }
            // For a ValueLabelView, the class of the inner value view picks the update; a value
            // view of any other class gets nothing.
            View valueView = ((ValueLabelView) view).getValueView();
            if (valueView instanceof DirectionView) {
                updateDirectionView((DirectionView) valueView);
                return;
            }
            if (valueView instanceof SpeedometerValueView) {
                SpeedometerValueView speedometer = (SpeedometerValueView) valueView;
                speedometer.setSpeed(FormatUtils.gaugeSpeed(speed));
                speedometer.invalidate();
                return;
            }
            // While a distance mode is active, the profile view loads the route or track points
            // once per trackId. On later passes the code below moves a marker to
            // distanceToDestination on the loaded profile.
            if (valueView instanceof ElevationProfileView) {
                ElevationProfileView profileView = (ElevationProfileView) valueView;
                if (hasDistance) {
                    long id = trackId;
                    // load the profile points once per track
                    if (id != -1L && id != lastProfileTrackId) {
                        lastProfileTrackId = id;
                        TrackManager manager = (TrackManager) TrackManager.HOLDER.get(this.context);
                        TrackInfo track = manager.getTrack(trackId);
                        if (track.available) {
                            boolean isRoute = track.isRoute;
                            long loadId = trackId;
                            ArrayList points;
                            // The track's isRoute flag picks route points for a route and track
                            // points for a recorded track.
                            if (isRoute) {
                                points = manager.loadRoutePoints(loadId);
                            } else {
                                points = manager.loadTrackPoints(loadId);
                            }
                            if (points != null) {
                                // The profile view works the elevations out for the points.
                                profileView.previewPoints = points;
                                profileView.loadData(null);
                                return;
                            }
                        }
                        return;
                    }
                }
                Context context = this.context;
                double distance = distanceToDestination;
                // The marker overlay is created on the first pass that gets this far and is added
                // to the markers list while that list is locked.
                if (profileView.activeOverlay == null) {
                    synchronized (profileView.markers) {
                        ElevationOverlay marker = profileView.activeOverlay = new ElevationOverlay(context, 0.0F);
                        profileView.markers.add(marker);
                    }
                }
                ElevationData profile = profileView.elevationDataSet;
                // The marker moves only when the profile is valid and the distance differs from
                // the last one drawn. Its label is the elevation at that distance, formatted with
                // the view's unit format.
                if (profile != null && profile.valid && distance != profileView.lastMarkerDistance) {
                    double elevation = profile.elevationAt(distance);
                    ElevationOverlay marker = profileView.activeOverlay;
                    DistanceValue elevationValue = FormatUtils.formatAltitude(elevation, profileView.unitFormat);
                    Context viewContext = profileView.getContext();
                    marker.setMarker((float) distance, (float) elevation, elevationValue.format(viewContext, DistanceUnit.NORMAL));
                    profileView.lastMarkerDistance = distance;
                }
                // Redrawn on every pass that gets this far, whether or not the marker moved.
                profileView.invalidate();
            }
        }
    }

    /** Takes the field with the given code off the panel (the map's remove-fields result). */
    public final synchronized void removeField(int code) {
        // Only the first occurrence of code is removed; a code that is not shown returns without
        // setting dirty.
        int idx = this.fieldCodes.indexOf(Integer.valueOf(code));
        if (idx == -1) {
            return;
        }
        this.fieldCodes.remove(idx);
        // The view leaves viewsByCode, config.firstList and its parent. When fieldCodes and
        // config.firstList were aligned, both lose the same position's entry and stay aligned.
        View view = (View) viewsByCode.remove(Integer.valueOf(code));
        if (view != null) {
            ((ArrayList) this.config.firstList).remove(view);
            ViewParent parent = view.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view);
            }
        }
        this.dirty = true;
    }

    /** The value of a proj4 parameter (such as "+units=") up to the next space; null without it. */
    public static String paramValue(String definition, String param) {
        // Returns the text after the first match. For "+proj=tmerc +units=m +no_defs" and
        // "+units=" the value is "m"; a parameter at the end of the definition runs to its end.
        if (definition == null) {
            return null;
        }
        int start = definition.indexOf(param);
        if (start == -1) {
            return null;
        }
        start += param.length();
        int end = definition.indexOf(' ', start);
        return end == -1 ? definition.substring(start) : definition.substring(start, end);
    }

    /**
     * The formatter of a coordinate format setting ("pref_def_coords_utm", "_mgrs", "_latlon.dm",
     * "_latlon.dms", else decimal degrees) in the reference system ref ("epsg:" and the code), with
     * the label of its unit.
     */
    public static AppSettings2 createSettings(Context ctx, String format, String ref) {
        // The decimal separator comes from the default locale's symbols and is used only by the
        // degree-minute formats.
        String sep = String.valueOf(java.text.DecimalFormatSymbols.getInstance().getDecimalSeparator());
        CoordinateFormatterBase formatter;
        String label;
        if ("pref_def_coords_utm".equals(format)) {
            formatter = new GridFormatter((byte) 1);
            label = "m/WGS84";
        } else if ("pref_def_coords_mgrs".equals(format)) {
            formatter = new GridFormatter((byte) 0);
            label = "m/WGS84";
        } else if ("pref_def_coords_latlon.dm".equals(format) || "pref_def_coords_latlon.dms".equals(format)) {
            // The ".dm" format passes 0 to CoordinateFormatter and ".dms" passes 1.
            formatter = new CoordinateFormatter(ctx, sep, format.endsWith(".dm") ? (byte) 0 : (byte) 1);
            label = "WGS84";
        } else {
            // Decimal degrees, and any other format value, use a grid formatter for ref, labelled
            // with the registry's name for its epsg code; a null ref falls back to "epsg:4326".
            GridFormatter grid = new GridFormatter(ctx, ref != null ? ref : "epsg:4326");
            formatter = grid;
            label = ProjRegistry.getName(ctx, grid.epsg);
        }
        AppSettings2 settings = new AppSettings2(formatter);
        settings.label = label;
        return settings;
    }

    /**
     * Offers the fields not shown yet, by name, in the field list dialog; the choice comes back to
     * the activity's onRetValue for request, with the replaced field's code as "used_field".
     */
    public final void showFieldChooser(androidx.fragment.app.FragmentActivity activity, int code, int request) {
        // Collects the supported codes that are not keys of viewsByCode, so shown fields are left
        // out. If every supported code is shown, the dialog gets no group.
        ArrayList codes = new ArrayList<>();
        for (Object c : supportedCodes) {
            if (!viewsByCode.containsKey(((Number) c).intValue())) {
                codes.add(c);
            }
        }
        // fieldGroups is reset on each call, because addFieldGroup appends to it and does nothing
        // while it is null.
        fieldGroups = new ArrayList<>();
        addFieldGroup(activity.getString(com.miberen.sovietmaps.free.R.string.pref_datafields), codes);
        com.miberen.mapapp.dlg.ExpandableListViewDialogFragment.Groups groups = new com.miberen.mapapp.dlg.ExpandableListViewDialogFragment.Groups();
        for (Object g : fieldGroups) {
            FieldGroup group = (FieldGroup) g;
            ArrayList<String> names = new ArrayList<>();
            ArrayList<com.miberen.mapapp.dlg.ExpandableListViewDialogFragment.RetValue> values = new ArrayList<>();
            // Names and return values are parallel lists: the i-th name returns a RetValueInt
            // holding the i-th entry's code.
            for (Object e : group.entries) {
                FieldEntry entry = (FieldEntry) e;
                names.add(entry.label);
                values.add(new com.miberen.mapapp.dlg.ExpandableListViewDialogFragment.RetValueInt(entry.code));
            }
            groups.add(group.title, names, values);
        }
        android.os.Bundle args = new android.os.Bundle();
        args.putParcelable("groups", groups);
        args.putInt("action", request);
        args.putString("title", activity.getString(com.miberen.sovietmaps.free.R.string.replace_with));
        // returnData carries the code of the field being replaced, so the chosen code can be
        // paired with it when the result comes back.
        args.putParcelable("returnData", new android.content.Intent().putExtra("used_field", code));
        com.miberen.mapapp.dlg.ExpandableListViewDialogFragment dialog = new com.miberen.mapapp.dlg.ExpandableListViewDialogFragment();
        dialog.setArguments(args);
        DialogUtils.show(activity, dialog, "dialog");
    }
}
