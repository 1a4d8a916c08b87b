/*
 * Packs many unrelated callback and helper roles into one class. A final kind byte tags the role,
 * and two untyped slots, first and second, hold the objects that role needs. Most constructors
 * fill the slots for one role, and each interface method casts the slots to the types its role
 * expects, so calling a method on an instance built for another role fails with a
 * ClassCastException. The roles include a fragment lifecycle dispatcher that bubbles events to
 * parent managers, a text-edit undo history (mergeEvent feeding flushPendingEvent), a schema
 * migration routine for the WorkManager Room tables, a lazily created singleton reader of
 * Gservices values, ad mediation and interstitial callbacks, pager paging and inset handling, and
 * SQL argument binding. Only onLoadFailure, onSuccess and toString branch on kind; everywhere else
 * the constructor alone decides what the slots contain.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.os.Binder;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;
import android.view.Choreographer;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsetsAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;
import androidx.work.impl.WorkDatabase_Impl;

import com.admob.mobileads.YandexInterstitial;
import com.miberen.mapapp.SovietMilitaryMapsActivity;
import com.miberen.sovietmaps.free.R;
import com.yandex.mobile.ads.common.AdError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Which of these interfaces an instance can serve depends on which constructor built it, because
 * every implementation reads first and second with an unchecked cast.
 */
public class TypedHelper implements SupportQuery, StreamPair, MediationLoadCallback, ConnectionListener, LoadResultCallback, CancelHandle, InsetsListener, PointProjector, InterstitialAdEventListener, ItemListener, PageNavigator, WebViewListener, FileCallback {
    /**
     * Process-wide instance cached by obtain; it is read and written only inside obtain's lock on
     * TypedHelper.class.
     */
    public static TypedHelper sInstance;
    /**
     * Role tag set once by a constructor. onLoadFailure and onSuccess treat 25 specially and
     * everything else as the default path, and toString treats 19 specially.
     */
    public final byte kind;
    /**
     * Role-specific payload, read by casting. getInputMethodManager also writes second lazily, and
     * the kind 17 history and kind 18 Rect are mutated in place.
     */
    public Object first;
    public Object second;
    /**
     * Builds default slot contents for kinds 1, 5, 12 and 17. Any other value, including the kind
     * 0 used by obtain, leaves both slots null.
     */
    public TypedHelper(byte kind) {
        this.kind = kind;
        switch (kind) {
            case 1:
                // Choreographer.getInstance is bound to the calling thread's Looper, so this
                // branch must run on a Looper thread. myLooper is captured from that same thread.
                this.first = Choreographer.getInstance();
                this.second = Looper.myLooper();
                return;
            case 5:
                {
                    ConverterCompanion companion = CoordinateConverter.Companion;
                    this.first = ConverterFactory.create();
                    // Scratch array that transform reuses for every point, receiving the
                    // converter's two outputs, so no array is allocated per call.
                    this.second = new double[2];
                    return;
                }
            case 12:
                this.first = new ValueBox();
                this.second = new ValueBox();
                return;
            case 17:
                {
                    // The history holder keeps the undo list in primary and the redo list in
                    // secondary, both seeded from EmptyItems. The second slot becomes the
                    // pending-edit cell that mergeEvent and flushPendingEvent read as a
                    // MutableFlag.
                    TypedHolder history = new TypedHolder((byte) 21, false);
                    EditList undoList = new EditList();
                    EmptyItems empty = EmptyItems.INSTANCE;
                    undoList.addAll(empty);
                    history.primary = undoList;
                    EditList redoList = new EditList();
                    redoList.addAll(empty);
                    history.secondary = redoList;
                    this.first = history;
                    this.second = StateFactory.create(null);
                    return;
                }
            default:
                this.first = null;
                this.second = null;
                return;
        }
    }
    /**
     * Used by obtain when the Gservices read permission is granted. The context kept in first is
     * what readGservice checks, and the observer watches the Gservices URI and its descendants,
     * since notifyForDescendants is true.
     */
    public TypedHelper(Context context) {
        this.kind = 0;
        this.first = context;
        ContentChangeObserver observer = new ContentChangeObserver(null, (byte) 1);
        this.second = observer;
        context.getContentResolver().registerContentObserver(GservicesUris.CONTENT_URI, true, observer);
    }
    /**
     * Kind 8 lifecycle dispatcher: first is the owning FragmentManager and second holds the
     * CallbackRegistration list walked by the dispatchOnFragment methods. The copy-on-write list
     * lets dispatchOnFragmentViewCreated remove a registration while an iterator over it is still
     * running.
     */
    public TypedHelper(FragmentManager fragmentManager) {
        this.kind = 8;
        this.first = fragmentManager;
        this.second = new CopyOnWriteArrayList();
    }
    /**
     * The flag starts at 0; cancel flips it to 1 exactly once.
     */
    public TypedHelper(CancelAction action) {
        this.kind = 13;
        this.first = action;
        this.second = new CancelFlag(0);
    }
    /**
     * Kind 4 starts with second null; getInputMethodManager fills it on first use.
     */
    public TypedHelper(View view) {
        this.kind = 4;
        this.first = view;
    }
    public TypedHelper(StreamExchange exchange) {
        this.kind = 7;
        StreamConnection connection;
        // The connection is taken from the exchange once and its streams are wrapped for both
        // directions. source() and sink() later return these wrappers.
        this.first = new CountingSource(exchange, (connection = (StreamConnection) exchange.connection).streams().source(), -1L, true);
        this.second = new CountingSink(exchange, connection.streams().sink(), -1L, true);
    }
    /**
     * Leaves both slots null; callers assign them afterwards if the role needs them.
     */
    public TypedHelper(byte kind, boolean z) {
        this.kind = kind;
    }
    public TypedHelper(Object first, Object second, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }
    /**
     * Parameters arrive in the order second, first, which is the reverse of the three-argument
     * constructor above. Callers must pass them in this order.
     */
    public TypedHelper(Object second, Object first, boolean z, byte kind) {
        this.kind = kind;
        this.second = second;
        this.first = first;
    }
    /**
     * Converts the animation's lower and upper bounds into insets objects that toString prints for
     * kind 19.
     */
    public TypedHelper(WindowInsetsAnimation.Bounds bounds) {
        this.kind = 19;
        this.first = CompatInsets.of(bounds.getLowerBound());
        this.second = CompatInsets.of(bounds.getUpperBound());
    }
    /**
     * The Rect in first is reused as scratch space by every onApplyWindowInsets call.
     */
    public TypedHelper(ViewPager viewPager) {
        this.kind = 18;
        this.second = viewPager;
        this.first = new Rect();
    }
    /**
     * Lazy singleton. Only the first call's context decides whether the instance can read
     * Gservices; later calls return the cached instance whatever context they pass, and the
     * permission is never checked again.
     */
    public static TypedHelper obtain(Context context) {
        TypedHelper instance;
        synchronized (TypedHelper.class) {
            instance = sInstance;
            if (instance == null) {
                if (Permissions.check(context, "com.google.android.providers.gsf.permission.READ_GSERVICES") == 0) {
                    instance = new TypedHelper(context);
                } else {
                    // Without the permission, the kind 0 byte constructor leaves first null, so
                    // readGservice returns null for every key.
                    instance = new TypedHelper((byte) 0);
                }
                sInstance = instance;
            }
        }
        return instance;
    }
    /**
     * Skips in-memory databases, matched case-insensitively, and names that are blank after
     * trimming; for example "   " trims to length 0 and nothing is deleted. A failed delete is
     * logged and swallowed, so callers never see an exception.
     */
    public static void deleteDatabaseFile(String str) {
        if (!str.equalsIgnoreCase(":memory:") && str.trim().length() != 0) {
            Log.w("SupportSQLite", "deleting the database file: " + str);
            try {
                SQLiteDatabase.deleteDatabase(new File(str));
            } catch (Exception e) {
                Log.w("SupportSQLite", "delete failed: ", e);
                return;
            }
        }
    }
@Override
    public boolean isPlaying() {
        return false;
    }
    /**
     * Lifecycle events bubble up first: if the manager's z field is non-null, the same event is
     * forwarded to that fragment's parent manager's dispatcher with the flag set to true, and only
     * then are this manager's own registrations walked.
     */
    public void dispatchOnFragmentPreAttached(Fragment fragment, boolean z) {
        Fragment parent = ((FragmentManager) this.first).z;
        if (parent != null) {
            parent.getParentFragmentManager().p.dispatchOnFragmentPreAttached(fragment, true);
        }
        // A CopyOnWriteArrayList iterator works on a snapshot, so registrations added or removed
        // during dispatch do not change this pass.
        Iterator it = ((CopyOnWriteArrayList) this.second).iterator();
        while (it.hasNext()) {
            ((CallbackRegistration) it.next()).getClass();
        }
    }
    public void dispatchOnFragmentAttached(Fragment fragment, boolean z) {
        Fragment parent = ((FragmentManager) this.first).z;
        if (parent != null) {
            parent.getParentFragmentManager().p.dispatchOnFragmentAttached(fragment, true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.second).iterator();
        while (it.hasNext()) {
            ((CallbackRegistration) it.next()).getClass();
        }
    }
    /**
     * The saved-state bundle is passed through unchanged to the ancestor dispatcher.
     */
    public void dispatchOnFragmentPreCreated(Fragment fragment, Bundle bundle, boolean z) {
        Fragment parent = ((FragmentManager) this.first).z;
        if (parent != null) {
            parent.getParentFragmentManager().p.dispatchOnFragmentPreCreated(fragment, bundle, true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.second).iterator();
        while (it.hasNext()) {
            ((CallbackRegistration) it.next()).getClass();
        }
    }
@Override
    public boolean onCreateActionMode(SelectionActionMode mode, Menu menu) {
        return true;
    }
    public void dispatchOnFragmentStarted(Fragment fragment, boolean z) {
        Fragment parent = ((FragmentManager) this.first).z;
        if (parent != null) {
            parent.getParentFragmentManager().p.dispatchOnFragmentStarted(fragment, true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.second).iterator();
        while (it.hasNext()) {
            ((CallbackRegistration) it.next()).getClass();
        }
    }
    public void dispatchOnFragmentResumed(Fragment fragment, boolean z) {
        Fragment parent = ((FragmentManager) this.first).z;
        if (parent != null) {
            parent.getParentFragmentManager().p.dispatchOnFragmentResumed(fragment, true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.second).iterator();
        while (it.hasNext()) {
            ((CallbackRegistration) it.next()).getClass();
        }
    }
    /**
     * The only dispatch method whose registrations do real work: a registered callback waits for
     * the view of one specific fragment and places that view into its container.
     */
    public void dispatchOnFragmentViewCreated(Fragment fragment, View view, boolean z) {
        Fragment parent = ((FragmentManager) this.first).z;
        if (parent != null) {
            parent.getParentFragmentManager().p.dispatchOnFragmentViewCreated(fragment, view, true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.second).iterator();
        while (it.hasNext()) {
            CallbackRegistration registration = (CallbackRegistration) it.next();
            // Events forwarded from a nested manager arrive with the flag true, so registrations
            // here react only to fragments reported directly by this manager.
            if (z) {
                continue;
            }
            MapCursorCallback callback = registration.callback;
            FragmentManager fragmentManager = (FragmentManager) this.first;
            // Reference comparison: only the exact fragment stored in the callback matches, and
            // every other fragment passes by.
            if (fragment == (Fragment) callback.fragment) {
                TypedHelper dispatcher = fragmentManager.p;
                // the callback only waits for this fragment's view, so unregister it once it arrives
                synchronized ((CopyOnWriteArrayList) dispatcher.second) {
                    int size = ((CopyOnWriteArrayList) dispatcher.second).size();
                    // Only the first registration holding this callback is removed, and the loop
                    // stops there.
                    for (int i = 0; i < size; i++) {
                        if (((CallbackRegistration) ((CopyOnWriteArrayList) dispatcher.second).get(i)).callback == callback) {
                            ((CopyOnWriteArrayList) dispatcher.second).remove(i);
                            break;
                        }
                    }
                }
                // Unregistering happens before the view is attached, so the callback is already
                // gone by the time the container receives the view.
                ViewContainers.attach(view, (FrameLayout) callback.container);
            }
        }
    }
    public void dispatchOnFragmentStopped(Fragment fragment, boolean z) {
        Fragment parent = ((FragmentManager) this.first).z;
        if (parent != null) {
            parent.getParentFragmentManager().p.dispatchOnFragmentStopped(fragment, true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.second).iterator();
        while (it.hasNext()) {
            ((CallbackRegistration) it.next()).getClass();
        }
    }
    /**
     * Commits the pending edit, if any, to the undo list. The pending cell is read between
     * enterNonObservable and restore; restore sits in a finally block, so the previous token and
     * the read observer captured above are put back even if getValue throws.
     */
    public void flushPendingEvent() {
        MutableFlag pending = (MutableFlag) this.second;
        TraceToken snapshot = ThemeUtils.current();
        ReadObserver observer;
        if (snapshot != null) {
            observer = snapshot.readObserver();
        } else {
            observer = null;
        }
        TraceToken previous = ThemeUtils.enterNonObservable(snapshot);
        TextEditOperation value;
        try {
            value = (TextEditOperation) pending.getValue();
        } finally {
            ThemeUtils.restore(snapshot, previous, observer);
        }
        if (value != null) {
            TypedHolder history = (TypedHolder) this.first;
            EditList undoList = (EditList) history.primary;
            EditList redoList = (EditList) history.secondary;
            // A new committed edit invalidates everything that could have been redone.
            redoList.clear();
            // drop the oldest entries while the history is full
            while (true) {
                int size = undoList.size();
                // Redo was just cleared, so this trims only the undo list. For example, with 100
                // undo entries the oldest is removed, leaving 99, and the add brings it back to
                // 100, so the history never grows past 100 entries.
                if (redoList.size() + size > 99) {
                    if (!undoList.isEmpty()) {
                        undoList.remove(0);
                        continue;
                    }
                    LogUtil.fail("List is empty.");
                    return;
                }
                undoList.add(value);
                break;
            }
        }
        // The cell is reset to null whether or not an edit was pending.
        pending.setValue(null);
    }
    /**
     * Brings the WorkManager schema from version from to version to. It first looks for a chain of
     * registered migrations, then falls back to dropping and recreating the tables if the config
     * allows it, and otherwise reports an error. A null config skips straight to that fallback
     * check.
     */
    public void migrateTables(DatabaseConnection connection, int from, int to) {
        TaggedHolder holder = (TaggedHolder) this.second;
        DatabaseConfig config = (DatabaseConfig) this.first;
        if (config != null) {
            MigrationContainer container = config.migrationContainer;
            List migrations;
            findPath: {
                // Equal versions yield an empty path, so the FTS triggers are still dropped and
                // the schema is still validated.
                if (from != to) {
                    boolean upgrade = to > from;
                    ArrayList path = new ArrayList<>();
                    int current = from;
                    // walk from version to version, always taking the furthest step towards the target
                    while (upgrade ? current < to : current > to) {
                        // Migrations are keyed by start version, then by target version in a
                        // TreeMap. For example, going from 1 to 5 with 1→2, 1→3 and 3→5
                        // registered, the descending keys of 1 are 3 and 2; 3 fits, then 3→5 fits,
                        // giving the path [1→3, 3→5].
                        TreeMap targets = (TreeMap) container.migrations.get(current);
                        if (targets != null) {
                            Iterator iterator = (upgrade ? targets.descendingKeySet() : targets.keySet()).iterator();
                            boolean found = false;
                            while (iterator.hasNext()) {
                                Integer target = (Integer) iterator.next();
                                int targetVersion = target;
                                if (upgrade ? targetVersion <= to && targetVersion > current : targetVersion >= to && targetVersion < current) {
                                    path.add(targets.get(target));
                                    found = true;
                                    current = targetVersion;
                                    break;
                                }
                            }
                            if (found) {
                                continue;
                            }
                        }
                        // Reached when a version has no outgoing migrations or none stays within
                        // the target. A null path sends control to the fallback below.
                        migrations = null;
                        break findPath;
                    }
                    migrations = path;
                } else {
                    migrations = Collections.EMPTY_LIST;
                }
            }
            if (migrations != null) {
                ArrayList triggers = new ArrayList<>();
                // Trigger names are collected first and the cursor is closed in finally before any
                // DROP runs, so no statement executes while the query is still open.
                Cursor cursor = connection.query("SELECT name FROM sqlite_master WHERE type = 'trigger'");
                try {
                    while (cursor.moveToNext()) {
                        triggers.add(cursor.getString(0));
                    }
                } finally {
                    cursor.close();
                }
                for (String name : (ArrayList<String>) triggers) {
                    // Only triggers with Room's FTS content-sync prefix are dropped; all other
                    // triggers are left in place for the migrations.
                    if (name.startsWith("room_fts_content_sync_")) {
                        connection.execSQL("DROP TRIGGER IF EXISTS " + name);
                    }
                }
                for (SchemaMigration migration : (List<SchemaMigration>) migrations) {
                    migration.migrate(connection);
                }
                // Migrations run in path order, and the resulting schema is checked afterwards.
                // Only a valid schema gets its identity row written; otherwise the validation
                // message is raised.
                SchemaValidation validation = TaggedHolder.validateSchema(connection);
                if (validation.valid) {
                    createMasterTable(connection);
                    return;
                }
                MessageErrors.illegalState(validation.message, "Migration didn't properly handle: ");
                return;
            }
        }
        DatabaseConfig config2 = (DatabaseConfig) this.first;
        // Destructive rebuild is allowed when migrations are not required at all, or when this is
        // a downgrade and destructive downgrades are enabled. For example, from 3 to 2 with
        // destructiveOnDowngrade set drops the tables; from 2 to 3 with migrations required
        // reaches the error below.
        if (config2 != null && ((from > to && config2.destructiveOnDowngrade) || !config2.migrationRequired)) {
            connection.execSQL("DROP TABLE IF EXISTS `Dependency`");
            connection.execSQL("DROP TABLE IF EXISTS `WorkSpec`");
            connection.execSQL("DROP TABLE IF EXISTS `WorkTag`");
            connection.execSQL("DROP TABLE IF EXISTS `SystemIdInfo`");
            connection.execSQL("DROP TABLE IF EXISTS `WorkName`");
            connection.execSQL("DROP TABLE IF EXISTS `WorkProgress`");
            connection.execSQL("DROP TABLE IF EXISTS `Preference`");
            WorkDatabase_Impl workDatabase = (WorkDatabase_Impl) holder.instance;
            if (workDatabase.mCallbacks != null) {
                int size = workDatabase.mCallbacks.size();
                for (int i = 0; i < size; i++) {
                    ((DatabaseCallback) workDatabase.mCallbacks.get(i)).getClass();
                }
            }
            // Recreates the schema immediately after all seven tables are dropped.
            TaggedHolder.createTables(connection);
            return;
        }
        // Reached when the config is null or no destructive fallback applies. The message contains
        // both version numbers.
        IllegalStateLog.error(FragmentTransactions.format(from, to, "A migration from ", " to ",
                " was required but not found. Please provide the necessary Migration path via RoomDatabase.Builder.addMigration(Migration ...) or allow for destructive migrations via one of the RoomDatabase.Builder.fallbackToDestructiveMigration* methods."));
    }
    /**
     * Keeps at most one pending edit and grows it while new edits continue it. An edit that cannot
     * be merged first commits the pending one to history and then becomes pending itself.
     */
    public void mergeEvent(TextEditOperation operation) {
        MutableFlag pending = (MutableFlag) this.second;
        String insertedText = operation.insertedText;
        TraceToken snapshot = ThemeUtils.current();
        ReadObserver observer;
        if (snapshot != null) {
            observer = snapshot.readObserver();
        } else {
            observer = null;
        }
        TraceToken previous = ThemeUtils.enterNonObservable(snapshot);
        TextEditOperation value;
        try {
            value = (TextEditOperation) pending.getValue();
        } finally {
            ThemeUtils.restore(snapshot, previous, observer);
        }
        // With nothing pending, the new edit waits here unmerged, so it can absorb later edits.
        if (value == null) {
            pending.setValue(operation);
            return;
        }
        boolean canMerge = value.canMerge;
        String deletedText = value.deletedText;
        String previousInserted = value.insertedText;
        int index = value.index;
        EditType type = value.type;
        TextEditOperation merged;
        if (canMerge) {
            boolean otherCanMerge = operation.canMerge;
            String otherDeleted = operation.deletedText;
            int otherIndex = operation.index;
            if (otherCanMerge) {
                long timestamp = operation.timestamp;
                long previousTimestamp = value.timestamp;
                // only edits of the same type made within five seconds and without line breaks are merged
                if (timestamp >= previousTimestamp && timestamp - previousTimestamp < 5000L && !StringUtils2.areEqual(previousInserted, "\n")
                        && !StringUtils2.areEqual(previousInserted, "\r\n") && !StringUtils2.areEqual(insertedText, "\n")
                        && !StringUtils2.areEqual(insertedText, "\r\n") && type == operation.type) {
                    // Typing continues an insert when it starts where the previous inserted text
                    // ended. For example, "ab" inserted at 10 followed by "c" at 12 (2 + 10 = 12)
                    // becomes one insert of "abc" at 10.
                    if (type == EditType.Insert && previousInserted.length() + index == otherIndex) {
                        // A merged edit keeps the pending edit's stateBefore and timestamp and
                        // takes the new edit's stateAfter, so one undo restores the state from
                        // before the whole run.
                        merged = new TextEditOperation(value.index, "", StringFormatter.concat(previousInserted, insertedText), value.stateBefore, operation.stateAfter, value.timestamp, false, 64);
                    } else if (type == EditType.Delete && value.deletionAnchor() == operation.deletionAnchor()
                            && (value.deletionAnchor() == EditAnchor.Start || value.deletionAnchor() == EditAnchor.End)) {
                        // Backward deletion: the new deletion ends where the previous one began.
                        // For example, "c" deleted at 12 followed by "b" deleted at 11 (1 + 11 =
                        // 12) becomes "bc" deleted at 11, with the new text placed first.
                        if (index == otherDeleted.length() + otherIndex) {
                            merged = new TextEditOperation(operation.index, StringFormatter.concat(otherDeleted, deletedText), "", value.stateBefore, operation.stateAfter, value.timestamp, false, 64);
                        } else {
                            int valueIndex = value.index;
                            // Forward deletion at a fixed index appends the new deleted text after
                            // the earlier text.
                            if (valueIndex == otherIndex) {
                                merged = new TextEditOperation(valueIndex, StringFormatter.concat(deletedText, otherDeleted), "", value.stateBefore, operation.stateAfter, value.timestamp, false, 64);
                            } else {
                                merged = null;
                            }
                        }
                    } else {
                        merged = null;
                    }
                } else {
                    merged = null;
                }
            } else {
                merged = null;
            }
        } else {
            merged = null;
        }
        if (merged != null) {
            pending.setValue(merged);
            return;
        }
        // The order matters: flushPendingEvent pushes the old edit and clears the cell, and only
        // then is the new edit stored as pending.
        flushPendingEvent();
        pending.setValue(operation);
    }
    /**
     * The input method service is looked up from the view's context on first use and cached in
     * second, so later calls skip the lookup.
     */
    public InputMethodManager getInputMethodManager() {
        InputMethodManager manager = (InputMethodManager) this.second;
        if (manager == null) {
            Object systemService = ((View) this.first).getContext().getSystemService("input_method");
            manager = (InputMethodManager) systemService;
            this.second = manager;
        }
        return manager;
    }
@Override
    public StreamSource source() {
        return (CountingSource) this.first;
    }
    public void reset() {}
    /**
     * Writes a single identity row with id 42. INSERT OR REPLACE overwrites it on every run
     * instead of adding duplicates.
     */
    public void createMasterTable(DatabaseHandle handle) {
        DatabaseConnection connection = (DatabaseConnection) handle;
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c103703e120ae8cc73c9248622f3cd1e')");
    }
    /**
     * Reads one value from the Gservices provider and returns null when no context was captured. A
     * SecurityException on the first read triggers one retry under the process's own identity; the
     * caller's identity is restored in finally even if the retry throws.
     */
    public String readGservice(String key) {
        if ((Context) this.first == null) {
            return null;
        }
        try {
            ConsentManager reader = new ConsentManager(this, key, (byte) 6);
            Object value;
            try {
                value = reader.getProviderValue();
            } catch (SecurityException e) {
                // retry with the app's own identity instead of the caller's
                long callingIdentity = Binder.clearCallingIdentity();
                try {
                    value = reader.getProviderValue();
                } finally {
                    Binder.restoreCallingIdentity(callingIdentity);
                }
            }
            return (String) value;
        } catch (IllegalStateException | NullPointerException | SecurityException e) {
            Log.e("GservicesLoader", "Unable to read GServices for: ".concat(String.valueOf(key)), e);
            return null;
        }
    }
    /**
     * Kind 25 logs the failure with the adapter's class name and reports it to the session three
     * ways in order: as an error object, as code plus message, and as the code alone. Every other
     * kind forwards only the error object to the AdLoadListener in first.
     */
    @Override
    public void onLoadFailure(AdErrorInfo error) {
        switch (this.kind) {
            case 25:
                {
                    RemoteSessionCallback session = (RemoteSessionCallback) this.first;
                    try {
                        if (false) {
                            throw (RemoteException) null;
                        }
                        String canonicalName = ((MediationAdapterHolder) this.second).adapter.getClass().getCanonicalName();
                        int code = error.code;
                        String message = (String) error.message;
                        KeyCodeUtils.warn(canonicalName + "failed to loaded mediation ad: ErrorCode = " + code + ". ErrorMessage = "
                                + message + ". ErrorDomain = " + (String) error.domain);
                        // All three reports share one try, so a RemoteException from an earlier
                        // call skips the later ones and is only logged.
                        session.onFailedWithError(error.toAdError());
                        session.onFailedWithMessage(code, message);
                        session.onFailedWithCode(code);
                    } catch (RemoteException e) {
                        KeyCodeUtils.error("", e);
                    }
                    return;
                }
            default:
                try {
                    if (false) {
                        throw (RemoteException) null;
                    }
                    ((AdLoadListener) this.first).onFailure(error.toAdError());
                } catch (RemoteException e) {
                    KeyCodeUtils.error("", e);
                }
                return;
        }
    }
/**
 * A suspended connection fails the pending result, with the suspension cause number appended to
 * the message.
 */
@Override
    public void onConnectionSuspended(int i) {
        ((PendingResult) this.first).fail(new RuntimeException(StringFormatter.withPrefix(i, "onConnectionSuspended: ")));
    }
    /**
     * Completes the pending result with the connected client's service. A dead remote process
     * fails the result instead of leaving it pending.
     */
    @Override
    public void onConnected() {
        try {
            ((PendingResult) this.first).complete((RemoteService) ((RemoteClient) ((ClientHolder) this.second).client).getService());
        } catch (DeadObjectException e) {
            ((PendingResult) this.first).fail(e);
        }
    }
/**
 * Together with bindTo, serves as a raw query: the SQL string sits in first and its arguments in
 * second.
 */
@Override
    public String getQuery() {
        return (String) this.first;
    }
    @Override
    public StreamSink sink() {
        return (CountingSink) this.second;
    }
    /**
     * compareAndSet moves the flag from 0 to 1, so the action runs only on the first call.
     */
    @Override
    public void cancel() {
        if (((CancelFlag) this.second).compareAndSet(0, 1)) {
            ((CancelAction) this.first).invoke();
        }
    }
    @Override
    public void transform(double d, double d2, GeoPoint2 geoPoint2) {
        CoordinateConverter converter = (CoordinateConverter) this.first;
        double[] result = (double[]) this.second;
        converter.convert(2193, d, d2, result, true, true);
        double y = result[1];
        double x = result[0];
        geoPoint2.y = y;
        geoPoint2.x = x;
    }
@Override
    public void onItemAdded(SourceItem item) {}
/**
 * Non-empty items run through a chain on the loader's executor, and the CompletionStep listener
 * runs once the last step finishes. A null or empty list skips the chain and runs FinishTask on
 * the same executor.
 */
@Override
    public void onResult(Object info) {
        List items = ((ConfigResponse) info).items;
        FutureResult result = (FutureResult) this.first;
        ConfigLoader loader = (ConfigLoader) this.second;
        SerialExecutor executor = loader.executor;
        if (items != null && !items.isEmpty()) {
            // chain one step per item, each one also recovering from the previous failure
            ListenableResult chain = CompletedFutures.EMPTY;
            for (ListenableResult item : (List<ListenableResult>) items) {
                // Each step is chained on the previous one, so item steps run strictly in list
                // order. ErrorHandler sees a failure from any earlier step before the next item
                // runs.
                chain = FutureChains.transform(FutureChains.catching(chain, Throwable.class, new ErrorHandler(result, (byte) 4), executor), new ItemStep(loader, result, item, (byte) 1), executor);
            }
            CompletionStep completion = new CompletionStep(loader, result, false, (byte) 2);
            chain.addListener(new ListenerRunnable(chain, completion, (byte) 0), executor);
            return;
        }
        executor.execute(new FinishTask(result, (byte) 0));
    }
@Override
    public void bindTo(StatementBinder binder) {
        Object[] args = (Object[]) this.second;
        if (args != null) {
            int length = args.length;
            int i = 0;
            while (i < length) {
                Object arg = args[i];
                // statement indices start at 1
                i++;
                if (arg == null) {
                    binder.bindNull(i);
                    continue;
                }
                if (arg instanceof byte[]) {
                    binder.bindBlob(i, (byte[]) arg);
                    continue;
                }
                // Float is widened to double, and Integer, Short and Byte are widened to long, so
                // only double and long numeric bindings reach the binder.
                if (arg instanceof Float) {
                    binder.bindDouble(i, ((Float) arg).floatValue());
                    continue;
                }
                if (arg instanceof Double) {
                    binder.bindDouble(i, (Double) arg);
                    continue;
                }
                if (arg instanceof Long) {
                    binder.bindLong(i, (Long) arg);
                    continue;
                }
                if (arg instanceof Integer) {
                    binder.bindLong(i, ((Integer) arg).intValue());
                    continue;
                }
                if (arg instanceof Short) {
                    binder.bindLong(i, ((Short) arg).shortValue());
                    continue;
                }
                if (arg instanceof Byte) {
                    binder.bindLong(i, ((Byte) arg).byteValue());
                    continue;
                }
                if (arg instanceof String) {
                    binder.bindString(i, (String) arg);
                    continue;
                }
                // Any type not handled above throws, naming the value and its statement index.
                if (!(arg instanceof Boolean)) {
                    throw new IllegalArgumentException("Cannot bind " + arg + " at index " + i
                            + " Supported types: null, byte[], float, double, long, int, short, byte, string");
                }
                // Booleans are stored as 1 or 0.
                binder.bindLong(i, ((Boolean) arg).booleanValue() ? 1L : 0L);
            }
        }
    }
@Override
    public void onCleared() {}
    public void dispatchOnFragmentPaused(Fragment fragment, boolean z) {
        Fragment parent = ((FragmentManager) this.first).z;
        if (parent != null) {
            parent.getParentFragmentManager().p.dispatchOnFragmentPaused(fragment, true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.second).iterator();
        while (it.hasNext()) {
            ((CallbackRegistration) it.next()).getClass();
        }
    }
/**
 * Tells the consent bridge that the HTML page has loaded, echoing the id from the stored values. A
 * missing id is sent as a null value.
 */
@Override
    public void onWebViewLoaded(int i, String webViewUrl, String str, boolean z) {
        ConsentManagerHolder holder = (ConsentManagerHolder) this.first;
        Map<String, String> consentValues = (Map<String, String>) this.second;
        HashMap<String, String> message = new HashMap<>();
        message.put("messageType", "htmlLoaded");
        message.put("id", consentValues.get("id"));
        holder.bridge.send(message);
    }
    /**
     * Moves forward one page while the index stays within lastIndex + 3. For example, with
     * lastIndex 7 the limit is 10: index 9 becomes 10 with the forward flag false, and index 10 is
     * left unchanged.
     */
    @Override
    public void release() {
        int last = ((PagerState) this.first).pager.lastIndex() + 3;
        BlockTarget target = (BlockTarget) this.second;
        int value = ((PageIndex) target.getValue()).index + 1;
        if (value > last) {
            return;
        }
        target.setValue(new PageIndex(value, value < last, true));
    }
    /**
     * Moves back one page, stopping at firstIndex. The third flag in the new PageIndex is false
     * once the new index equals firstIndex.
     */
    @Override
    public void play() {
        int first = ((PagerState) this.first).pager.firstIndex();
        BlockTarget target = (BlockTarget) this.second;
        int value = ((PageIndex) target.getValue()).index - 1;
        if (value < first) {
            return;
        }
        target.setValue(new PageIndex(value, true, value > first));
    }
    @Override
    public void onItemRemoved(SourceItem item) {}
    @Override
    public void onAdClicked() {
        ((InterstitialEventSink) this.first).reportAdClicked();
    }
    @Override
    public void onAdDismissed() {
        ((InterstitialEventSink) this.first).onAdClosed();
    }
/**
 * Converts the SDK error into an AdErrorInfo. The code comes from AdErrorCodes.resolve(null), the
 * description is kept, and the domain is the ads SDK package name.
 */
@Override
    public void onAdFailedToShow(AdError adError) {
        InterstitialEventSink listener = (InterstitialEventSink) this.first;
        ((ErrorConverter) this.second).getClass();
        listener.onAdFailedToShow(new AdErrorInfo(AdErrorCodes.resolve(null), adError.getDescription(), "com.yandex.mobile.ads", null));
    }
    @Override
    public void onAdImpression(ImpressionData impressionData) {
        ((InterstitialEventSink) this.first).reportAdImpression();
    }
    @Override
    public void onAdShown() {
        ((InterstitialEventSink) this.first).onAdOpened();
    }
/**
 * Kind 25 stores the loaded interstitial in the adapter holder, notifies the session and returns a
 * wrapper around it. The wrapper is returned even if onLoaded threw.
 */
@Override
    public Object onSuccess(Object obj) {
        switch (this.kind) {
            case 25:
                {
                    RemoteSessionCallback session = (RemoteSessionCallback) this.first;
                    YandexInterstitial yandexInterstitial = (YandexInterstitial) obj;
                    try {
                        if (false) {
                            throw (RemoteException) null;
                        }
                        ((MediationAdapterHolder) this.second).interstitial = yandexInterstitial;
                        session.onLoaded();
                    } catch (RemoteException e) {
                        KeyCodeUtils.error("", e);
                    }
                    return new MediationInterstitial(session);
                }
            default:
                {
                    AdLoadListener listener = (AdLoadListener) this.first;
                    BannerAdHolder banner = (BannerAdHolder) obj;
                    MediationBannerAd result;
                    // A null banner is reported as a failure message and yields null. A non-null
                    // banner reports its root view and returns an ad bound to the session in
                    // second.
                    if (banner == null) {
                        KeyCodeUtils.error("Adapter incorrectly returned a null ad. The onFailure() callback should be called if an adapter fails to load an ad.");
                        result = null;
                        try {
                            if (false) {
                                throw (RemoteException) null;
                            }
                            listener.onFailureMessage("Adapter returned null.");
                        } catch (RemoteException e) {
                            KeyCodeUtils.error("", e);
                        }
                    } else {
                        try {
                            if (false) {
                                throw (RemoteException) null;
                            }
                            View rootView = banner.adView.getRootView();
                            listener.onViewLoaded(new ViewWrapper(rootView));
                        } catch (RemoteException e) {
                            KeyCodeUtils.error("", e);
                        }
                        result = new MediationBannerAd((RemoteSessionCallback) this.second);
                    }
                    return result;
                }
        }
    }
/**
 * A null item clears the selection with an empty SelectionState. Otherwise the entry is built with
 * the configured icon, and showDetails is passed as 1 or 0.
 */
@Override
    public void onItemSelected(SourceItem item) {
        ProviderEntry entry;
        ProviderViewModel providerViewModel = (ProviderViewModel) this.second;
        if (item == null) {
            entry = null;
        } else {
            entry = MathUtils.createEntry(item, ((IconConfig) this.first).icon, providerViewModel.showDetails ? 1 : 0);
        }
        providerViewModel.setState(new SelectionState(entry));
    }
    public void dispatchOnFragmentActivityCreated(Fragment fragment, boolean z) {
        Context context = ((FragmentManager) this.first).x.c;
        Fragment parent = ((FragmentManager) this.first).z;
        if (parent != null) {
            parent.getParentFragmentManager().p.dispatchOnFragmentActivityCreated(fragment, true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.second).iterator();
        while (it.hasNext()) {
            ((CallbackRegistration) it.next()).getClass();
        }
    }
    public void dispatchOnFragmentDestroyed(Fragment fragment, boolean z) {
        Fragment parent = ((FragmentManager) this.first).z;
        if (parent != null) {
            parent.getParentFragmentManager().p.dispatchOnFragmentDestroyed(fragment, true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.second).iterator();
        while (it.hasNext()) {
            ((CallbackRegistration) it.next()).getClass();
        }
    }
    public void dispatchOnFragmentDetached(Fragment fragment, boolean z) {
        Fragment parent = ((FragmentManager) this.first).z;
        if (parent != null) {
            parent.getParentFragmentManager().p.dispatchOnFragmentDetached(fragment, true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.second).iterator();
        while (it.hasNext()) {
            ((CallbackRegistration) it.next()).getClass();
        }
    }
/**
 * Kind 19 prints its two insets as "Bounds{lower=... upper=...}"; every other kind uses Object's
 * default.
 */
@Override
    public String toString() {
        switch (this.kind) {
            case 19:
                StringBuilder sb = new StringBuilder("Bounds{lower=");
                sb.append((CompatInsets) this.first);
                sb.append(" upper=");
                sb.append((CompatInsets) this.second);
                sb.append("}");
                return sb.toString();
            default:
                return super.toString();
        }
    }
/**
 * Applies the insets to the pager itself first. If they are consumed there, children are not
 * visited at all.
 */
@Override
    public InsetsSnapshot onApplyWindowInsets(View view, InsetsSnapshot insets) {
        ViewGroup pager = (ViewPager) this.second;
        InsetsSnapshot applied = ViewInsets.applyToView(view, insets);
        if (applied.impl.isConsumed()) {
            return applied;
        }
        Rect bounds = (Rect) this.first;
        bounds.left = applied.left();
        bounds.top = applied.top();
        bounds.right = applied.right();
        bounds.bottom = applied.bottom();
        int childCount = pager.getChildCount();
        for (int i = 0; i < childCount; i++) {
            // Every child receives the same applied insets, not the running minimum, and the
            // result keeps the smallest value per side. For example, top 48 applied with children
            // reporting 0 and 48 yields top 0.
            InsetsSnapshot childInsets = ViewInsets.dispatchToChild(pager.getChildAt(i), applied);
            bounds.left = Math.min(childInsets.left(), bounds.left);
            bounds.top = Math.min(childInsets.top(), bounds.top);
            bounds.right = Math.min(childInsets.right(), bounds.right);
            bounds.bottom = Math.min(childInsets.bottom(), bounds.bottom);
        }
        // The Rect in first is overwritten on every call, so it holds only the most recent result.
        return applied.replace(bounds.left, bounds.top, bounds.right, bounds.bottom);
    }
    public void dispatchOnFragmentViewDestroyed(Fragment fragment, boolean z) {
        Fragment parent = ((FragmentManager) this.first).z;
        if (parent != null) {
            parent.getParentFragmentManager().p.dispatchOnFragmentViewDestroyed(fragment, true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.second).iterator();
        while (it.hasNext()) {
            ((CallbackRegistration) it.next()).getClass();
        }
    }
    /**
     * Fails the shared result first, then schedules a LoaderTask on the background executor rather
     * than running it on the calling thread.
     */
    @Override
    public void onError(Throwable th) {
        ((FutureResult) this.first).setFailure(th);
        ConfigLoader loader = (ConfigLoader) this.second;
        AppExecutors.BACKGROUND.execute(new LoaderTask(loader, (byte) 26));
    }
    public void dispatchOnFragmentSaveInstanceState(Fragment fragment, boolean z) {
        Fragment parent = ((FragmentManager) this.first).z;
        if (parent != null) {
            parent.getParentFragmentManager().p.dispatchOnFragmentSaveInstanceState(fragment, true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.second).iterator();
        while (it.hasNext()) {
            ((CallbackRegistration) it.next()).getClass();
        }
    }
/**
 * A non-null result stores the file as selectedFile before loading it and then enables the action
 * button if one exists. A null result with a message shows it as a long toast; with both null
 * nothing happens.
 */
@Override
    public void onFileReady(DoublePair result, String errorMessage) {
        Context context = (Context) this.first;
        PagerFragment fragment = (PagerFragment) this.second;
        int level = Defaults2.logLevel;
        Objects.toString(result);
        if (result != null) {
            fragment.loadFile(context, fragment.selectedFile = (File) result.value);
            View actionButton = fragment.actionButton;
            if (actionButton != null) {
                actionButton.setEnabled(true);
                return;
            }
        } else if (errorMessage != null) {
            Toast.makeText(context, errorMessage, 1).show();
        }
    }
    /**
     * Like the other dispatch methods, this forwards the pre-detach event to the ancestor
     * dispatcher first, with the flag true.
     */
    public void dispatchOnFragmentPreDetached(Fragment fragment, boolean z) {
        Context context = ((FragmentManager) this.first).x.c;
        Fragment parent = ((FragmentManager) this.first).z;
        if (parent != null) {
            parent.getParentFragmentManager().p.dispatchOnFragmentPreDetached(fragment, true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.second).iterator();
        while (it.hasNext()) {
            ((CallbackRegistration) it.next()).getClass();
        }
    }
}
