/*
 * One setup check whose behaviour is chosen by the checkType byte. check runs the test for that
 * type, returns Ok or Error, and in most branches stores a user-facing description in the
 * inherited detail field. fix opens a settings screen or an activity where one applies and does
 * nothing for types 3 and 5. Types 0 to 5 have their own branches in check, while 6 and any other
 * value fall to the time check.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.PowerManager;

import androidx.fragment.app.FragmentActivity;

import com.miberen.mapapp.CacheRootSelectionActivity;
import com.miberen.mapapp.SMMBaseAppSpecifics;
import com.miberen.sovietmaps.free.R;

import java.io.File;
import java.io.IOException;

import org.json.JSONObject;

public final class SetupCheck extends PermissionCheck {
    public final byte checkType;

    @Override
    public final CheckResult check(FragmentActivity activity, File rootFolder) {
        switch (this.checkType) {
            case 0:
                try {
                    DownloadDialogs dialogs = DownloadDialogs.INSTANCE;
                    Context appContext = activity.getApplicationContext();
                    // A null text, a JSON structure that fails isValid, or any thrown exception,
                    // parsing included, yields Error.
                    String jsonStr = DownloadDialogs.load(activity, dialogs.getSource(appContext, "osm"));
                    return jsonStr != null && DownloadDialogs.isValid(new JSONObject(jsonStr)) ? CheckResult.Ok : CheckResult.Error;
                } catch (Exception e) {
                    return CheckResult.Error;
                }
            case 1: {
                Object service = activity.getSystemService("power");
                // Ok only when the system exempts this app's package from battery optimizations.
                return ((PowerManager) service).isIgnoringBatteryOptimizations(activity.getPackageName()) ? CheckResult.Ok : CheckResult.Error;
            }
            case 2: {
                Context ctx = activity.getApplicationContext();
                // Three outcomes: missing folder, folder reported unwritable, or writable; each
                // failure records a localized string plus a fixed English text with the path.
                if (!rootFolder.exists()) {
                    this.detail = new SystemCheckDefinition(ctx.getString(R.string.folder_0_not_existing, rootFolder.getAbsolutePath()), "Not existing: " + rootFolder.getAbsolutePath(), (byte) 2);
                } else if (rootFolder.canWrite()) {
                    try {
                        // canWrite alone can report true where writes fail, so a temporary file is
                        // created and removed to prove it; an IOException counts as not writable.
                        File mapTestFile = File.createTempFile(".writetest", null, rootFolder);
                        if (mapTestFile.exists()) {
                            mapTestFile.delete();
                        }
                        this.detail = new SystemCheckDefinition(rootFolder.getAbsolutePath());
                        return CheckResult.Ok;
                    } catch (IOException e) {
                        this.detail = new SystemCheckDefinition(ctx.getString(R.string.selected_folder_not_writable), "Not writable: " + rootFolder.getAbsolutePath(), (byte) 2);
                    }
                } else {
                    this.detail = new SystemCheckDefinition(ctx.getString(R.string.selected_folder_not_writable), "Not writable: " + rootFolder.getAbsolutePath(), (byte) 2);
                }

                return CheckResult.Error;
            }
            case 3: {
                Context ctx = activity.getApplicationContext();
                CityDatabaseHelper dbHelper = (CityDatabaseHelper) CityDatabaseHelper.HOLDER.getInstance(activity.getApplicationContext());
                long count;
                try {
                    // A failed query, for example a missing table, sets count to -1 so the check
                    // fails instead of throwing.
                    count = dbHelper.database.compileStatement("SELECT COUNT(*) FROM cities").simpleQueryForLong();
                } catch (Exception e) {
                    count = -1L;
                }
                // (int) count picks the plural form while the long count fills in the number.
                String quantityStr = ctx.getResources().getQuantityString(R.plurals.entries, (int) count, count);
                this.detail = new SystemCheckDefinition(quantityStr);
                if (count > 0L) {
                    return CheckResult.Ok;
                } else {
                    try {
                        // When the count is zero or failed, probing the bundled cities.db asset
                        // separates a missing asset, which replaces the detail, from other causes.
                        ctx.getAssets().open("cities.db");
                    } catch (Exception e) {
                        this.detail = new SystemCheckDefinition("Asset cities.db does not exist!");
                    }

                    return CheckResult.Error;
                }
            }
            case 4: {
                Object service = activity.getSystemService("connectivity");
                ConnectivityManager cm = (ConnectivityManager) service;
                NetworkCapabilities capabilities = cm.getNetworkCapabilities(cm.getActiveNetwork());
                // No active network gives null capabilities; otherwise the network counts only if
                // it has one of the transport ids 0, 1, 3, 4 or 6.
                boolean hasNetwork = capabilities != null && (capabilities.hasTransport(1) || capabilities.hasTransport(0) || capabilities.hasTransport(3) || capabilities.hasTransport(4) || capabilities.hasTransport(6));
                String message;
                if (hasNetwork) {
                    message = activity.getString(R.string.successful);
                    this.detail = new SystemCheckDefinition(message, "Success", (byte) 2);
                } else {
                    message = activity.getString(R.string.no_network_connection);
                    this.detail = new SystemCheckDefinition(message);
                }

                return hasNetwork ? CheckResult.Ok : CheckResult.Error;
            }
            case 5:
                try {
                    Context baseContext = activity.getBaseContext();
                    SMMBaseAppSpecifics specifics = AppUtils.getSpecifics(baseContext);
                    // Opening the data store is the whole test; any exception fails it.
                    specifics.getDataStore(baseContext);
                    return CheckResult.Ok;
                } catch (Exception e) {
                    // Falls back from the localized message to the plain one and then to a generic
                    // string, so detail never gets a null text.
                    String message = e.getLocalizedMessage();
                    if (message == null) {
                        message = e.getMessage();
                        if (message == null) {
                            message = activity.getString(R.string.error_occurred);
                        }
                    }

                    this.detail = new SystemCheckDefinition(message);
                    return CheckResult.Error;
                }
            default:
                try {
                    // Only IOException is caught; other failures from the query propagate to the
                    // caller. The detail shows the local time and the gap to the queried time,
                    // e.g. now 10000 ms and result[0] 9950 gives Δ 50ms.
                    long[] result = (new TimeQuery((byte) 25)).query();
                    long now = System.currentTimeMillis();
                    String txt = TimeTexts.formatTime(now) + " (\u0394 " + (now - result[0]) + "ms)";
                    this.detail = new SystemCheckDefinition(txt);
                    return CheckResult.Ok;
                } catch (IOException e) {
                    return CheckResult.Error;
                }
        }
    }

    @Override
    public void fix(FragmentActivity activity, File rootFolder) {
        switch (this.checkType) {
            case 0:
                // Types 0 and 4 both lead to the wireless settings screen.
                Intent it = new Intent("android.settings.WIRELESS_SETTINGS");
                activity.startActivity(it);
                break;
            case 1:
                DirectionTable.openBatterySettings(activity);
                break;
            case 2:
                activity.startActivity(new Intent(activity, CacheRootSelectionActivity.class));
                break;
            case 4:
                activity.startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
                break;
            case 6:
                activity.startActivity(new Intent("android.settings.DATE_SETTINGS"));
                break;
            default:
                return;
        }
    }

    public SetupCheck(Context ctx, SystemCheckDefinition definition, byte checkType) {
        super(ctx, definition);
        this.checkType = checkType;
    }

    /**
     * Same as the other constructor but also forwards runOnVersion to the superclass.
     */
    public SetupCheck(Context ctx, SystemCheckDefinition definition, String runOnVersion, byte checkType) {
        super(ctx, definition, runOnVersion);
        this.checkType = checkType;
    }
}
