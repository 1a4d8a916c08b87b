/*
 * Holds one tagged object per instance and adapts it to many callback interfaces: each constructor
 * stores a kind byte and a target, and each interface method casts target to the type its role
 * needs before forwarding the event. The roles include RecyclerView change notices, drawer
 * dismissal, fragment activity results, track list clicks, photo results, window insets and task
 * completion. Static helpers create and check a Room-style SQLite schema, and parse SVG path data
 * through a holder whose target is a float buffer. toString and deliverCallback branch on kind,
 * and getInstance keeps one process-wide holder around a GpidStore.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Parcel;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.core.view.WindowInsetsCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miberen.mapapp.RouteInstructionsListFragment;
import com.miberen.mapapp.SovietMilitaryMapsActivity;
import com.miberen.mapapp.TrackDetailsFragmentActivity;
import com.miberen.mapapp.WaypointDetailsActivity;
import com.miberen.mapapp.lists.TrackListActivity;
import com.miberen.sovietmaps.free.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;

/**
 * Each role method casts target without checking kind, so calling a method meant for another role
 * fails with ClassCastException. Callers must build the holder with the target that role expects.
 */
public class TaggedHolder implements SelectionHandler, ItemCallback, ViewBinder, ToggleListener, VectorOps, LifecycleHook, ValueListener, ScrollListener, WindowInsetsHandler, DragHandler,
		TouchHandler, ProgressListener, ResultHandler, SelectionListener, Observer, PhotoResultListener {
	/**
	 * Process-wide holder. getInstance creates it under the class lock through the Context
	 * constructor, so its target is a GpidStore.
	 */
	public static TaggedHolder instance;
	/**
	 * Fixed at construction. The first constructor uses it to choose what to build, and toString
	 * and deliverCallback branch on it. For example, kind 8 gives a DepthSortedSet target, and
	 * toString then delegates to that set.
	 */
	public final byte kind;
	/**
	 * Not final because parsePath swaps in a larger float array when the argument buffer fills.
	 */
	public Object target;
	/**
	 * One ScratchBuffer shared by every holder that takes the default branch of the byte
	 * constructor. Each of those holders places this same buffer in its CompositeSource.
	 */
	public static final ScratchBuffer sharedBuffer = new ScratchBuffer((byte) 16);

	/**
	 * Kind 7 builds a GeoCalc, which distance needs. Kind 8 builds a DepthSortedSet ordered by the
	 * default comparator, which addNode, removeNode and toString use. Any other kind builds a
	 * CompositeSource tagged 26 over DefaultSources.primary and sharedBuffer.
	 */
	public TaggedHolder(byte kind) {
		this.kind = kind;
		switch(kind) {
			case 7:
				this.target = new GeoCalc();
				return;
			case 8: {
				NodeComparator comparator = NodeComparators.DEFAULT;
				this.target = new DepthSortedSet(comparator);
				return;
			}
			default: {
				SourceElement[] elements = {DefaultSources.primary, sharedBuffer};
				CompositeSource composite = new CompositeSource(elements, (byte) 26);
				this.target = composite;
				return;
			}
		}
	}

	/**
	 * Used for every role whose target already exists, such as an adapter, activity, fragment
	 * manager or parcel. Nothing here checks that obj matches kind.
	 */
	public TaggedHolder(Object obj, byte kind) {
		this.kind = kind;
		this.target = obj;
	}

	/**
	 * Sets only kind. target stays null, and the boolean is not read.
	 */
	public TaggedHolder(byte kind, boolean z) {
		this.kind = kind;
	}

	/**
	 * Reuses the shared GpidStore and creates and publishes it on first use. The null check is not
	 * locked here, but getInstance calls this constructor inside its class lock. The
	 * CompositeAdapter.getInstance result is discarded.
	 */
	public TaggedHolder(Context context) {
		this.kind = 0;
		GpidStore store = GpidStore.instance;
		if(store == null) {
			store = new GpidStore(context);
			GpidStore.instance = store;
		}
		this.target = store;
		CompositeAdapter.getInstance(context);
	}

	/**
	 * Every statement uses IF NOT EXISTS, so running this on a database that already has the
	 * tables changes nothing except the master row. Dependency refers to WorkSpec before WorkSpec
	 * exists, which SQLite accepts because it resolves foreign keys only when rows change.
	 */
	public static void createTables(SupportDatabase supportDatabase) {
		SqliteDb db = (SqliteDb) supportDatabase;
		// The composite primary key forbids duplicate pairs. Because both keys cascade, deleting
		// or renaming a WorkSpec id removes or rewrites every dependency row on either side.
		db.execSql("CREATE TABLE IF NOT EXISTS `Dependency` (`work_spec_id` TEXT NOT NULL, `prerequisite_id` TEXT NOT NULL, PRIMARY KEY(`work_spec_id`, `prerequisite_id`), "
				+ "FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`prerequisite_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE "
				+ "CASCADE "
				+ ")");
		// Each foreign-key column gets its own index. These must match the IndexInfo entries that
		// validateSchema expects.
		db.execSql("CREATE INDEX IF NOT EXISTS `index_Dependency_work_spec_id` ON `Dependency` (`work_spec_id`)");
		db.execSql("CREATE INDEX IF NOT EXISTS `index_Dependency_prerequisite_id` ON `Dependency` (`prerequisite_id`)");
		// Only input_merger_class_name, required_network_type and content_uri_triggers may be
		// NULL. validateSchema marks exactly these three as not-null false, so a change to one
		// side must be mirrored on the other.
		db.execSql("CREATE TABLE IF NOT EXISTS `WorkSpec` (`id` TEXT NOT NULL, `state` INTEGER NOT NULL, `worker_class_name` TEXT NOT NULL, `input_merger_class_name` "
				+ "TEXT, `input` BLOB NOT NULL, `output` BLOB NOT NULL, `initial_delay` INTEGER NOT NULL, `interval_duration` INTEGER NOT NULL, `flex_duration` INTEGER NOT "
				+ "NULL, `run_attempt_count` INTEGER NOT NULL, `backoff_policy` INTEGER NOT NULL, `backoff_delay_duration` INTEGER NOT NULL, `period_start_time` "
				+ "INTEGER "
				+ "NOT NULL, "
				+ "`minimum_retention_duration` INTEGER NOT NULL, `schedule_requested_at` INTEGER NOT NULL, `run_in_foreground` INTEGER NOT NULL, `out_of_quota_policy` INTEGER NOT "
				+ "NULL, `required_network_type` INTEGER, `requires_charging` INTEGER NOT NULL, `requires_device_idle` INTEGER NOT NULL, `requires_battery_not_low` INTEGER NOT NULL, "
				+ "`requires_storage_not_low` INTEGER NOT NULL, `trigger_content_update_delay` INTEGER NOT NULL, `trigger_max_content_delay` INTEGER NOT NULL, `content_uri_triggers` "
				+ "BLOB, PRIMARY KEY(`id`))");
		// These two index names and columns are compared by validateSchema. Renaming either makes
		// validation fail.
		db.execSql("CREATE INDEX IF NOT EXISTS `index_WorkSpec_schedule_requested_at` ON `WorkSpec` (`schedule_requested_at`)");
		db.execSql("CREATE INDEX IF NOT EXISTS `index_WorkSpec_period_start_time` ON `WorkSpec` (`period_start_time`)");
		// The primary key is (tag, work_spec_id), which is why validateSchema gives tag key
		// position 1 and work_spec_id key position 2.
		db.execSql("CREATE TABLE IF NOT EXISTS `WorkTag` (`tag` TEXT NOT NULL, `work_spec_id` TEXT NOT NULL, PRIMARY KEY(`tag`, "
				+ "`work_spec_id`), "
				+ "FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE "
				+ ")");
		db.execSql("CREATE INDEX IF NOT EXISTS `index_WorkTag_work_spec_id` ON `WorkTag` (`work_spec_id`)");
		// Keyed by work_spec_id alone, so each WorkSpec has at most one row here.
		db.execSql("CREATE TABLE IF NOT EXISTS `SystemIdInfo` (`work_spec_id` TEXT NOT NULL, `system_id` INTEGER NOT NULL, PRIMARY KEY(`work_spec_id`), "
				+ "FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE "
				+ ")");
		db.execSql("CREATE TABLE IF NOT EXISTS `WorkName` (`name` TEXT NOT NULL, `work_spec_id` TEXT NOT NULL, PRIMARY KEY(`name`, "
				+ "`work_spec_id`), "
				+ "FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE "
				+ ")");
		db.execSql("CREATE INDEX IF NOT EXISTS `index_WorkName_work_spec_id` ON `WorkName` (`work_spec_id`)");
		db.execSql("CREATE TABLE IF NOT EXISTS `WorkProgress` (`work_spec_id` TEXT NOT NULL, `progress` BLOB NOT NULL, PRIMARY KEY(`work_spec_id`), "
				+ "FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE "
				+ ")");
		// long_value is nullable. This matches the false not-null flag that validateSchema expects
		// for it.
		db.execSql("CREATE TABLE IF NOT EXISTS `Preference` (`key` TEXT NOT NULL, `long_value` INTEGER, PRIMARY KEY(`key`))");
		db.execSql("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
		// INSERT OR REPLACE overwrites the single row with id 42 on each run instead of failing on
		// the primary key. The identity string is stored exactly as written, and this table is not
		// checked by validateSchema.
		db.execSql("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c103703e120ae8cc73c9248622f3cd1e')");
	}

	/**
	 * Checks seven tables in a fixed order: Dependency, WorkSpec, WorkTag, SystemIdInfo, WorkName,
	 * WorkProgress, Preference. For each one it builds the expected TableInfo from columns,
	 * foreign keys and indexes, reads the live one with TableInfo.read, and returns on the first
	 * mismatch. It returns (true, null) only when all seven compare equal.
	 */
	public static SchemaResult validateSchema(SupportDatabase supportDatabase) {
		HashMap hashMap = new HashMap(2);
		// The leading integer follows the position in the PRIMARY KEY clause: 1 and 2 for the
		// composite key columns, 0 for columns outside the key. The boolean mirrors NOT NULL in
		// createTables.
		hashMap.put("work_spec_id", new ColumnInfo(1, "work_spec_id", "TEXT", null, true, 1));
		hashMap.put("prerequisite_id", new ColumnInfo(2, "prerequisite_id", "TEXT", null, true, 1));
		HashSet hashSet = new HashSet(2);
		hashSet.add(new ForeignKeyInfo("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")));
		hashSet.add(new ForeignKeyInfo("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("prerequisite_id"), Arrays.asList("id")));
		HashSet hashSet2 = new HashSet(2);
		hashSet2.add(new IndexInfo("index_Dependency_work_spec_id", Arrays.asList("work_spec_id"), false));
		hashSet2.add(new IndexInfo("index_Dependency_prerequisite_id", Arrays.asList("prerequisite_id"), false));
		// equals compares the whole table description, so one differing column type, nullability,
		// foreign key action or index fails the check.
		TableInfo dependencyExpected = new TableInfo("Dependency", hashMap, hashSet, hashSet2);
		TableInfo dependencyFound = TableInfo.read(supportDatabase, "Dependency");
		if(!dependencyExpected.equals(dependencyFound)) {
			// Builds text such as "Dependency(androidx.work.impl.model.Dependency).\n
			// Expected:\n<expected>\n Found:\n<found>", with both TableInfo values printed through
			// their toString.
			return new SchemaResult(false, "Dependency(androidx.work.impl.model" + ".Dependency).\n Expected:\n" + dependencyExpected + "\n" + " Found" + ":\n" + dependencyFound);
		}
		HashMap hashMap2 = new HashMap(25);
		hashMap2.put("id", new ColumnInfo(1, "id", "TEXT", null, true, 1));
		hashMap2.put("state", new ColumnInfo(0, "state", "INTEGER", null, true, 1));
		hashMap2.put("worker_class_name", new ColumnInfo(0, "worker_class_name", "TEXT", null, true, 1));
		hashMap2.put("input_merger_class_name", new ColumnInfo(0, "input_merger_class_name", "TEXT", null, false, 1));
		hashMap2.put("input", new ColumnInfo(0, "input", "BLOB", null, true, 1));
		hashMap2.put("output", new ColumnInfo(0, "output", "BLOB", null, true, 1));
		hashMap2.put("initial_delay", new ColumnInfo(0, "initial_delay", "INTEGER", null, true, 1));
		hashMap2.put("interval_duration", new ColumnInfo(0, "interval_duration", "INTEGER", null, true, 1));
		hashMap2.put("flex_duration", new ColumnInfo(0, "flex_duration", "INTEGER", null, true, 1));
		hashMap2.put("run_attempt_count", new ColumnInfo(0, "run_attempt_count", "INTEGER", null, true, 1));
		hashMap2.put("backoff_policy", new ColumnInfo(0, "backoff_policy", "INTEGER", null, true, 1));
		hashMap2.put("backoff_delay_duration", new ColumnInfo(0, "backoff_delay_duration", "INTEGER", null, true, 1));
		hashMap2.put("period_start_time", new ColumnInfo(0, "period_start_time", "INTEGER", null, true, 1));
		hashMap2.put("minimum_retention_duration", new ColumnInfo(0, "minimum_retention_duration", "INTEGER", null, true, 1));
		hashMap2.put("schedule_requested_at", new ColumnInfo(0, "schedule_requested_at", "INTEGER", null, true, 1));
		hashMap2.put("run_in_foreground", new ColumnInfo(0, "run_in_foreground", "INTEGER", null, true, 1));
		hashMap2.put("out_of_quota_policy", new ColumnInfo(0, "out_of_quota_policy", "INTEGER", null, true, 1));
		hashMap2.put("required_network_type", new ColumnInfo(0, "required_network_type", "INTEGER", null, false, 1));
		hashMap2.put("requires_charging", new ColumnInfo(0, "requires_charging", "INTEGER", null, true, 1));
		hashMap2.put("requires_device_idle", new ColumnInfo(0, "requires_device_idle", "INTEGER", null, true, 1));
		hashMap2.put("requires_battery_not_low", new ColumnInfo(0, "requires_battery_not_low", "INTEGER", null, true, 1));
		hashMap2.put("requires_storage_not_low", new ColumnInfo(0, "requires_storage_not_low", "INTEGER", null, true, 1));
		hashMap2.put("trigger_content_update_delay", new ColumnInfo(0, "trigger_content_update_delay", "INTEGER", null, true, 1));
		hashMap2.put("trigger_max_content_delay", new ColumnInfo(0, "trigger_max_content_delay", "INTEGER", null, true, 1));
		hashMap2.put("content_uri_triggers", new ColumnInfo(0, "content_uri_triggers", "BLOB", null, false, 1));
		// WorkSpec has no foreign keys, so its expected set is empty.
		HashSet hashSet3 = new HashSet(0);
		HashSet hashSet4 = new HashSet(2);
		hashSet4.add(new IndexInfo("index_WorkSpec_schedule_requested_at", Arrays.asList("schedule_requested_at"), false));
		hashSet4.add(new IndexInfo("index_WorkSpec_period_start_time", Arrays.asList("period_start_time"), false));
		TableInfo workSpecExpected = new TableInfo("WorkSpec", hashMap2, hashSet3, hashSet4);
		TableInfo workSpecFound = TableInfo.read(supportDatabase, "WorkSpec");
		if(!workSpecExpected.equals(workSpecFound)) {
			return new SchemaResult(false, "WorkSpec(androidx.work.impl.model" + ".WorkSpec).\n Expected:\n" + workSpecExpected + "\n" + " Found" + ":\n" + workSpecFound);
		}
		HashMap hashMap3 = new HashMap(2);
		hashMap3.put("tag", new ColumnInfo(1, "tag", "TEXT", null, true, 1));
		hashMap3.put("work_spec_id", new ColumnInfo(2, "work_spec_id", "TEXT", null, true, 1));
		HashSet hashSet5 = new HashSet(1);
		hashSet5.add(new ForeignKeyInfo("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")));
		HashSet hashSet6 = new HashSet(1);
		hashSet6.add(new IndexInfo("index_WorkTag_work_spec_id", Arrays.asList("work_spec_id"), false));
		TableInfo workTagExpected = new TableInfo("WorkTag", hashMap3, hashSet5, hashSet6);
		TableInfo workTagFound = TableInfo.read(supportDatabase, "WorkTag");
		if(!workTagExpected.equals(workTagFound)) {
			return new SchemaResult(false, "WorkTag(androidx.work.impl.model" + ".WorkTag).\n Expected:\n" + workTagExpected + "\n" + " Found" + ":\n" + workTagFound);
		}
		HashMap hashMap4 = new HashMap(2);
		hashMap4.put("work_spec_id", new ColumnInfo(1, "work_spec_id", "TEXT", null, true, 1));
		hashMap4.put("system_id", new ColumnInfo(0, "system_id", "INTEGER", null, true, 1));
		HashSet hashSet7 = new HashSet(1);
		hashSet7.add(new ForeignKeyInfo("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")));
		// SystemIdInfo creates no index in createTables, so an empty index set is expected.
		TableInfo systemIdExpected = new TableInfo("SystemIdInfo", hashMap4, hashSet7, new HashSet(0));
		TableInfo systemIdFound = TableInfo.read(supportDatabase, "SystemIdInfo");
		if(!systemIdExpected.equals(systemIdFound)) {
			return new SchemaResult(false, "SystemIdInfo(androidx.work.impl.model" + ".SystemIdInfo).\n Expected:\n" + systemIdExpected + "\n" + " Found" + ":\n" + systemIdFound);
		}
		HashMap hashMap5 = new HashMap(2);
		hashMap5.put("name", new ColumnInfo(1, "name", "TEXT", null, true, 1));
		hashMap5.put("work_spec_id", new ColumnInfo(2, "work_spec_id", "TEXT", null, true, 1));
		HashSet hashSet8 = new HashSet(1);
		hashSet8.add(new ForeignKeyInfo("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")));
		HashSet hashSet9 = new HashSet(1);
		hashSet9.add(new IndexInfo("index_WorkName_work_spec_id", Arrays.asList("work_spec_id"), false));
		TableInfo workNameExpected = new TableInfo("WorkName", hashMap5, hashSet8, hashSet9);
		TableInfo workNameFound = TableInfo.read(supportDatabase, "WorkName");
		if(!workNameExpected.equals(workNameFound)) {
			return new SchemaResult(false, "WorkName(androidx.work.impl.model" + ".WorkName).\n Expected:\n" + workNameExpected + "\n" + " Found" + ":\n" + workNameFound);
		}
		HashMap hashMap6 = new HashMap(2);
		hashMap6.put("work_spec_id", new ColumnInfo(1, "work_spec_id", "TEXT", null, true, 1));
		hashMap6.put("progress", new ColumnInfo(0, "progress", "BLOB", null, true, 1));
		HashSet hashSet10 = new HashSet(1);
		hashSet10.add(new ForeignKeyInfo("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")));
		TableInfo workProgressExpected = new TableInfo("WorkProgress", hashMap6, hashSet10, new HashSet(0));
		TableInfo workProgressFound = TableInfo.read(supportDatabase, "WorkProgress");
		if(!workProgressExpected.equals(workProgressFound)) {
			return new SchemaResult(false, "WorkProgress(androidx.work.impl.model" + ".WorkProgress).\n Expected:\n" + workProgressExpected + "\n" + " Found" + ":\n" + workProgressFound);
		}
		HashMap hashMap7 = new HashMap(2);
		hashMap7.put("key", new ColumnInfo(1, "key", "TEXT", null, true, 1));
		hashMap7.put("long_value", new ColumnInfo(0, "long_value", "INTEGER", null, false, 1));
		// Preference has neither foreign keys nor indexes.
		TableInfo preferenceExpected = new TableInfo("Preference", hashMap7, new HashSet(0), new HashSet(0));
		TableInfo preferenceFound = TableInfo.read(supportDatabase, "Preference");
		if(!preferenceExpected.equals(preferenceFound)) {
			return new SchemaResult(false, "Preference(androidx.work.impl.model" + ".Preference).\n Expected:\n" + preferenceExpected + "\n" + " Found" + ":\n" + preferenceFound);
		}
		return new SchemaResult(true, null);
	}

	/**
	 * Kind is always 20, but the target's type depends on the device. On API 30 and above it is a
	 * ViewWrapper, with its view field assigned again after construction. Below that it is a
	 * CompositeAdapter. Both are tagged 19, so code reading this target must accept either class.
	 */
	public TaggedHolder(View view) {
		this.kind = (byte) 20;
		if(Build.VERSION.SDK_INT >= 30) {
			ViewWrapper wrapper = new ViewWrapper(view, (byte) 19);
			wrapper.view = view;
			this.target = wrapper;
			return;
		}
		this.target = new CompositeAdapter(view, (byte) 19);
	}

	/** Parses SVG path data into path nodes; the holder's target is the growable float argument buffer. */
	public static ArrayList parsePath(TaggedHolder holder, String str) {
		// Precondition: holder.target is a non-null float[] with at least one slot. Every number
		// is written into it before the next command is built, and the returned list keeps command
		// order.
		ArrayList arrayList = new ArrayList<>();
		int length = str.length();
		int i;
		// trim leading and trailing whitespace
		for(i = 0; i < length && Checks.compare(str.charAt(i), 32) <= 0; i++) {}
		for(; length > i && Checks.compare(str.charAt(length - 1), 32) <= 0; length--) {}
		int count = 0;
		while(i < length) {
			int next;
			char command;
			// seek the next command letter; 'e' belongs to number exponents
			while(true) {
				next = i + 1;
				command = str.charAt(i);
				// OR-ing with 0x20 folds ASCII capitals to lower case, for example 'M' (77)
				// becomes 109. The product test then holds only for 97 to 122, that is 'a' to 'z'.
				int lower = command | 0x20;
				if((lower - 122) * (lower - 97) <= 0 && lower != 101) {
					break;
				}
				// A run ending with no letter yields '\0'. The else branch then moves i to next,
				// which ends the outer loop.
				if(next >= length) {
					command = '\0';
					break;
				}
				i = next;
			}
			if(command != '\0') {
				int lower = command | 0x20;
				// z takes no numbers, so count is not reset or used for it.
				if(lower != 122) {
					for(; next < length && Checks.compare(str.charAt(next), 32) <= 0; next++) {}
					// Set for 'a' and 'A', since lower case folds both.
					int isArc = lower == 97 ? 1 : 0;
					count = 0;
					float value;
					do {
						long parsed;
						// arc flags are single characters and may be written without separators
						if(isArc != 0 && 3 <= count && count < 5) {
							// Limiting the end index to next + 1 reads one character. With "0 11"
							// as the third to fifth arc arguments, the rotation is 0 and the two
							// flags come out as 1 and 1.
							parsed = PathNumberParser.parseNumber(next, Math.min(next + 1, length), str);
						}
						else {
							parsed = PathNumberParser.parseNumber(next, length, str);
						}
						// The parser packs its answer into a long. The high 32 bits give the index
						// after the number, and the low 32 bits give float bits. A NaN float means
						// no number was read, and that ends the argument loop.
						next = (int) (parsed >>> 32);
						value = Float.intBitsToFloat((int) (parsed & 0xffffffffL));
						if(!Float.isNaN(value)) {
							float[] buffer = (float[]) holder.target;
							int newCount = count + 1;
							buffer[count] = value;
							// The buffer is doubled right after it fills, so the next write always
							// has a slot. With length 8 and count 7, index 7 is written, newCount
							// is 8, and a 16-slot array replaces it.
							if(newCount >= buffer.length) {
								System.arraycopy(buffer, 0, holder.target = new float[newCount * 2], 0, buffer.length);
							}
							count = newCount;
						}
						// Blanks and commas both separate numbers, so "10,20" and "10 20" parse
						// the same.
						for(; next < length && (Checks.compare(str.charAt(next), 32) <= 0 || str.charAt(next) == ','); next++) {}
					} while(next < length && !Float.isNaN(value));
				}
				// Read again because the loop may have replaced the array.
				float[] args = (float[]) holder.target;
				// Starts after the first pair, which M and m spend on the move itself.
				int index = 2;
				switch(command) {
					case 'A': {
						// Arguments are taken in groups of seven, and a short trailing group is
						// dropped. With count 9, last is 2, so one arc uses args 0 to 6 and args 7
						// and 8 are ignored. Any nonzero flag value, -0.0 included, counts as
						// true.
						int last = count - 7;
						for(int k = 0; k <= last; k += 7) {
							arrayList.add(new ArcAbs(args[k], args[k + 1], args[k + 2], Float.compare(args[k + 3], 0.0F) != 0,
									Float.compare(args[k + 4], 0.0F) != 0, args[k + 5], args[k + 6]));
						}
						break;
					}
					case 'C': {
						// Groups of six. With count 12, last is 6, which gives two cubics at
						// offsets 0 and 6.
						int last = count - 6;
						for(int k = 0; k <= last; k += 6) {
							arrayList.add(new CubicAbs(args[k], args[k + 1], args[k + 2], args[k + 3], args[k + 4], args[k + 5]));
						}
						break;
					}
					case 'H': {
						// One node per number. With count 3, three horizontal lines are added.
						int last = count - 1;
						for(int k = 0; k <= last; k++) {
							arrayList.add(new HorizontalAbs(args[k]));
						}
						break;
					}
					case 'L': {
						int last = count - 2;
						for(int k = 0; k <= last; k += 2) {
							arrayList.add(new LineAbs(args[k], args[k + 1]));
						}
						break;
					}
					case 'M': {
						int last = count - 2;
						// With fewer than two numbers nothing is added. "M 1 2 3 4" yields
						// MoveAbs(1,2) and then LineAbs(3,4).
						if(last >= 0) {
							arrayList.add(new MoveAbs(args[0], args[1]));
							// extra coordinate pairs after a move are implicit line-tos
							for(; index <= last; index += 2) {
								arrayList.add(new LineAbs(args[index], args[index + 1]));
							}
						}
						break;
					}
					case 'Q': {
						int last = count - 4;
						for(int k = 0; k <= last; k += 4) {
							arrayList.add(new QuadAbs(args[k], args[k + 1], args[k + 2], args[k + 3]));
						}
						break;
					}
					case 'S': {
						int last = count - 4;
						for(int k = 0; k <= last; k += 4) {
							arrayList.add(new SmoothCubicAbs(args[k], args[k + 1], args[k + 2], args[k + 3]));
						}
						break;
					}
					case 'T': {
						int last = count - 2;
						for(int k = 0; k <= last; k += 2) {
							arrayList.add(new SmoothQuadAbs(args[k], args[k + 1]));
						}
						break;
					}
					case 'V': {
						int last = count - 1;
						for(int k = 0; k <= last; k++) {
							arrayList.add(new VerticalAbs(args[k]));
						}
						break;
					}
					case 'Z':
					case 'z': {
						// Both cases share the Close.INSTANCE singleton, so closing segments are
						// not distinct objects.
						arrayList.add(Close.INSTANCE);
						break;
					}
					case 'a': {
						int last = count - 7;
						for(int k = 0; k <= last; k += 7) {
							arrayList.add(new ArcRel(args[k], args[k + 1], args[k + 2], Float.compare(args[k + 3], 0.0F) != 0,
									Float.compare(args[k + 4], 0.0F) != 0, args[k + 5], args[k + 6]));
						}
						break;
					}
					case 'c': {
						int last = count - 6;
						for(int k = 0; k <= last; k += 6) {
							arrayList.add(new CubicRel(args[k], args[k + 1], args[k + 2], args[k + 3], args[k + 4], args[k + 5]));
						}
						break;
					}
					case 'h': {
						int last = count - 1;
						for(int k = 0; k <= last; k++) {
							arrayList.add(new HorizontalRel(args[k]));
						}
						break;
					}
					case 'l': {
						int last = count - 2;
						for(int k = 0; k <= last; k += 2) {
							arrayList.add(new LineRel(args[k], args[k + 1]));
						}
						break;
					}
					case 'm': {
						int last = count - 2;
						if(last >= 0) {
							// Works like 'M', but the following pairs become relative lines.
							arrayList.add(new MoveRel(args[0], args[1]));
							for(; index <= last; index += 2) {
								arrayList.add(new LineRel(args[index], args[index + 1]));
							}
						}
						break;
					}
					case 'q': {
						int last = count - 4;
						for(int k = 0; k <= last; k += 4) {
							arrayList.add(new QuadRel(args[k], args[k + 1], args[k + 2], args[k + 3]));
						}
						break;
					}
					case 's': {
						int last = count - 4;
						for(int k = 0; k <= last; k += 4) {
							arrayList.add(new SmoothCubicRel(args[k], args[k + 1], args[k + 2], args[k + 3]));
						}
						break;
					}
					case 't': {
						int last = count - 2;
						for(int k = 0; k <= last; k += 2) {
							arrayList.add(new SmoothQuadRel(args[k], args[k + 1]));
						}
						break;
					}
					case 'v': {
						int last = count - 1;
						for(int k = 0; k <= last; k++) {
							arrayList.add(new VerticalRel(args[k]));
						}
						break;
					}
					default:
						// Reached by letters that are not path commands, such as 'b' or 'x'. One
						// such letter aborts the whole parse with no partial list. 'e' and 'E'
						// never get here because the seek loop skips them.
						throw new IllegalArgumentException("Unknown command for: " + command);
				}
				// Scanning resumes just past the last separator consumed after the numbers.
				i = next;
			}
			else {
				i = next;
			}
		}
		return arrayList;
	}

	/**
	 * Locks the class so that concurrent first calls create only one holder. clearGpidPreferences
	 * uses the same lock.
	 */
	public static TaggedHolder getInstance(Context context) {
		TaggedHolder result;
		synchronized(TaggedHolder.class) {
			TaggedHolder existing = instance;
			if(existing == null) {
				existing = new TaggedHolder(context);
				instance = existing;
			}
			result = existing;
		}
		return result;
	}

	@Override
	public void onBindItem(ItemView itemView) {
		((TrackInfo) itemView).getClass();
	}

	@Override
	public void onTrackClicked(long j) {
		// j is a node id in the activity's tree model. Ids not in the tree do nothing.
		TrackListActivity trackListActivity = (TrackListActivity) this.target;
		FileNode findNode = (TrackInfo) trackListActivity.getTreeModel().findNode(j);
		if(findNode != null) {
			// Folders open in place. Other nodes start the details screen with their id under
			// "trackId".
			if(findNode.isFolder) {
				trackListActivity.getTreeModel().openFolder(findNode);
				return;
			}
			Intent intent = new Intent(trackListActivity, TrackDetailsFragmentActivity.class);
			intent.putExtra("trackId", findNode.id);
			trackListActivity.startActivity(intent);
		}
	}

	@Override
	public String toString() {
		// Only kind 8 delegates, printing the DepthSortedSet. Every other kind uses Object's
		// identity text.
		switch(this.kind) {
			case 8:
				return ((DepthSortedSet) this.target).toString();
			default:
				return super.toString();
		}
	}

	/**
	 * Requires a Parcel target, as writeOptionalValue does through this call and writeFloat2.
	 */
	public void writeByte2(byte b) {
		((Parcel) this.target).writeByte(b);
	}

	public void writeFloat2(float f) {
		((Parcel) this.target).writeFloat(f);
	}

	@Override
	public void onItemsChecked(HashSet hashSet, Object obj) {
		TrackInfo trackInfo = (TrackInfo) obj;
		TrackListActivity trackListActivity = (TrackListActivity) this.target;
		// The action mode is invalidated after the selection changes so its menu can be rebuilt
		// for the new selection. This is skipped when no action mode is active.
		trackListActivity.getTreeModel().toggleSelection(hashSet, trackInfo);
		androidx.appcompat.view.ActionMode actionMode2 = trackListActivity.actionMode;
		if(actionMode2 != null) {
			actionMode2.invalidate();
		}
	}

	@Override
	public boolean onViewDismissed(View view) {
		DrawerLayout drawerLayout = (DrawerLayout) this.target;
		// The view counts as a drawer only if its layout gravity has any LEFT or RIGHT bit. A
		// drawer locked open (lock mode 2, LOCK_MODE_LOCKED_OPEN) is left alone and false is
		// returned.
		boolean isDrawer = (((DrawerLayout.LayoutParams) view.getLayoutParams()).gravity & (Gravity.LEFT | Gravity.RIGHT)) != 0;
		if(isDrawer && drawerLayout.getDrawerLockMode(view) != 2) {
			drawerLayout.closeDrawer(view);
			return true;
		}
		return false;
	}

	/**
	 * The attachment check only reports through LayoutChecks. In this method the add follows it
	 * either way.
	 */
	public void addNode(TreeNode treeNode) {
		if(!treeNode.isAttached()) {
			LayoutChecks.reportError("DepthSortedSet.add called on an unattached node");
		}
		((DepthSortedSet) this.target).add(treeNode);
	}

	@Override
	public void onActivityResult(Object obj) {
		ActivityResult activityResult = (ActivityResult) obj;
		FragmentManager fragmentManager = (FragmentManager) this.target;
		// The result is matched to the pending start record returned by PendingStart.poll. That
		// record supplies the fragment's who string and the request code that are passed on.
		PendingStart poll = PendingStart.poll(fragmentManager, false);
		if(poll == null) {
			Log.w("FragmentManager", "No Activities were started for result for " + this);
			return;
		}
		String str = poll.fragmentWho;
		int i = poll.requestCode;
		Fragment fragment = PendingStart.findFragment(fragmentManager, str);
		// The fragment may be gone by the time the result arrives. Then the result is logged and
		// dropped.
		if(fragment == null) {
			Log.w("FragmentManager", "Activity result delivered for unknown Fragment " + str);
			return;
		}
		fragment.onActivityResult(i, activityResult.resultCode, activityResult.data);
	}

	public void clearGpidPreferences() {
		// Shares the class lock with getInstance, and both keys are removed together while it is
		// held.
		synchronized(TaggedHolder.class) {
			((GpidStore) this.target).removeKey("vendor_scoped_gpid_v2_id");
			((GpidStore) this.target).removeKey("vendor_scoped_gpid_v2_creation_time");
		}
	}

	@Override
	public void scheduleUpdate(long j, ParsableBuffer buffer) {
		// The target must be an ArrayHolder whose values array holds CaptionTrackOutput objects.
		// It is passed whole as the outputs.
		TimeUtils.consume(j, buffer, (CaptionTrackOutput[]) ((ArrayHolder) this.target).values);
	}

	@Override
	public Object scale(Object obj, double d) {
		// Scales latitude and longitude by d and keeps the accuracy. For example, (10, 20) with d
		// = 0.5 gives (5, 10).
		PoiHitArea poiHitArea = (PoiHitArea) obj;
		return new PoiHitArea(poiHitArea.getLatitude() * d, poiHitArea.getLongitude() * d, poiHitArea.getAccuracy());
	}

	@Override
	public void onChanged(boolean isLoading) {
		CalcRouteOnMapFragment calcRouteOnMapFragment = (CalcRouteOnMapFragment) this.target;
		if(isLoading) {
			FragmentManager parentFragmentManager = calcRouteOnMapFragment.getParentFragmentManager();
			FragmentTransaction transaction = parentFragmentManager.beginTransaction();
			// The fragment is added with the tag "frag_instr" into mainlayout, and the bottom
			// sheet is then set to state 4 (STATE_COLLAPSED). The transaction commits before the
			// bottom sheet is checked, so the fragment is already queued if that field is
			// uninitialized.
			transaction.setCustomAnimations(R.anim.push_bottom_in, R.anim.push_bottom_out);
			transaction.add(R.id.mainlayout, new RouteInstructionsListFragment(), "frag_instr");
			transaction.commit();
			BottomSheetBehavior behavior = calcRouteOnMapFragment.bottomSheetBehavior;
			if(behavior == null) {
				Checks.throwUninitialized("bottomSheetBehavior");
				throw null;
			}
			behavior.setState(4);
			return;
		}
		calcRouteOnMapFragment.hideInstructions();
	}

	@Override
	public ItemEntry get(int i) {
		// The index is ignored, and every position returns the same target.
		return (ItemEntry) this.target;
	}

	public void verifyAttached() {
		((RouteItem) this.target).getClass();
	}

	@Override
	public Object combine(Object obj, Object obj2) {
		// Subtracts the second point from the first and sets the accuracy to 0. For example, (5,
		// 7) minus (2, 3) gives (3, 4).
		PoiHitArea poiHitArea = (PoiHitArea) obj;
		PoiHitArea poiHitArea2 = (PoiHitArea) obj2;
		return new PoiHitArea(poiHitArea.getLatitude() - poiHitArea2.getLatitude(), poiHitArea.getLongitude() - poiHitArea2.getLongitude(), 0.0f);
	}

	@Override
	public boolean onActionItemClicked(androidx.appcompat.view.ActionMode actionMode2, MenuItem menuItem) {
		ResultsFragment resultsFragment = (ResultsFragment) this.target;
		ArrayList arrayList = new ArrayList();
		AbsListView listView = resultsFragment.listView;
		if(listView == null) {
			Checks.throwUninitialized("listView");
			throw null;
		}
		// The array can hold false entries for positions that were unchecked, so only true values
		// are collected.
		SparseBooleanArray checkedItemPositions = listView.getCheckedItemPositions();
		int size = checkedItemPositions.size();
		for(int i = 0; i < size; i++) {
			if(checkedItemPositions.valueAt(i)) {
				int keyAt = checkedItemPositions.keyAt(i);
				AdapterView listView2 = resultsFragment.listView;
				if(listView2 == null) {
					Checks.throwUninitialized("listView");
					throw null;
				}
				Object itemAtPosition = listView2.getItemAtPosition(keyAt);
				arrayList.add((SearchResultListItem) itemAtPosition);
			}
		}
		// Only menu item 1, the one added in onCreateActionMenu, acts, and only with at least one
		// item selected. The map activity is started with a VIEW action and the selected items as
		// a parcelable list under "searchResults".
		if(arrayList.size() != 0 && menuItem.getItemId() == 1) {
			if(arrayList.size() == 0) {
				return true;
			}
			FragmentActivity activity = resultsFragment.getActivity();
			Intent intent = new Intent(activity, SovietMilitaryMapsActivity.class);
			intent.setAction("android.intent.action.VIEW");
			intent.putExtra("com.miberen.view.what", "com.miberen.view.searchresults");
			intent.putParcelableArrayListExtra("searchResults", arrayList);
			resultsFragment.startActivity(intent);
			return true;
		}
		return false;
	}

	@Override
	public void onDestroyActionMode(androidx.appcompat.view.ActionMode actionMode2) {
	}

	@Override
	public double distance(Object obj, Object obj2) {
		PoiHitArea poiHitArea = (PoiHitArea) obj;
		PoiHitArea poiHitArea2 = (PoiHitArea) obj2;
		// Squares the GeoCalc distance, so a distance of 3 returns 9. This requires a kind 7
		// holder.
		double distanceBetween = ((GeoCalc) this.target).distance(poiHitArea, poiHitArea2);
		return distanceBetween * distanceBetween;
	}

	@Override
	public double measure(Object obj, Object obj2) {
		PoiHitArea poiHitArea = (PoiHitArea) obj;
		PoiHitArea poiHitArea2 = (PoiHitArea) obj2;
		// Dot product of the two points as vectors: (1, 2) and (3, 4) give 3 + 8 = 11. Together
		// with combine and scale, this treats PoiHitArea as a 2D vector.
		double xProduct = poiHitArea.getLatitude() * poiHitArea2.getLatitude();
		return poiHitArea.getLongitude() * poiHitArea2.getLongitude() + xProduct;
	}

	@Override
	public void onPhotoResult(ValuePair doublePair, String str) {
		Objects.toString(doublePair);
		WaypointDetailsActivity waypointDetailsActivity = (WaypointDetailsActivity) this.target;
		FragmentManager supportFragmentManager = waypointDetailsActivity.getSupportFragmentManager();
		// The progress fragment is removed before the outcome is checked, so it disappears on
		// success and on every error path.
		Fragment progressFragment = supportFragmentManager.findFragmentByTag("frag_progress");
		if(progressFragment != null) {
			PaintFactory.removeFragment(supportFragmentManager, progressFragment);
		}
		Context context = waypointDetailsActivity;
		// A null pair shows the message, or a default text when the message is also null. A
		// non-null message with a pair is still shown as an error. Duration 0 is
		// Toast.LENGTH_SHORT.
		if(doublePair == null) {
			if(str == null) {
				str = "The photo uri is null !";
			}
			Toast.makeText(context, str, 0).show();
			return;
		}
		if(str != null) {
			Toast.makeText(context, str, 0).show();
			return;
		}
		// The pair carries the photo Uri first and the File second. The file record is saved only
		// when a waypoint is loaded.
		waypointDetailsActivity.showPhotoFragment((Uri) doublePair.first);
		Waypoint waypoint = waypointDetailsActivity.waypoint;
		if(waypoint != null) {
			WaypointStore2 waypointStore2 = waypointDetailsActivity.wpMan;
			if(waypointStore2 == null) {
				Checks.throwUninitialized("wpMan");
				throw null;
			}
			waypointStore2.savePhotoRecord(waypoint.id, (File) doublePair.second);
		}
	}

	@Override
	public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
		ViewHolder holder = (ViewHolder) this.target;
		// Only the left, top and right insets are copied. The insets are returned unchanged, so
		// they are not consumed.
		holder.insetLeft = insets.getSystemWindowInsetLeft();
		holder.insetTop = insets.getSystemWindowInsetTop();
		holder.insetRight = insets.getSystemWindowInsetRight();
		holder.applyInsets();
		return insets;
	}

	public void writeOptionalValue(long j) {
		int i = 0;
		// Writes tag byte 1 or 2 when the unpacked space bits equal one of the two compared
		// values, and 0 otherwise. The float component follows whenever those bits are nonzero. A
		// reader must therefore apply the same bit test to know whether a float comes after the
		// tag.
		if(!ValueCodec.bitsEqual(ColorCodec.unpackSpaceBits(j), 0L)) {
			if(ValueCodec.bitsEqual(ColorCodec.unpackSpaceBits(j), 4294967296L)) {
				i = 1;
			}
			else if(ValueCodec.bitsEqual(ColorCodec.unpackSpaceBits(j), 8589934592L)) {
				i = 2;
			}
		}
		writeByte2((byte) i);
		if(!ValueCodec.bitsEqual(ColorCodec.unpackSpaceBits(j), 0L)) {
			writeFloat2(ColorCodec.unpackComponent(j));
		}
	}

	@Override
	public boolean onCreateActionMode(androidx.appcompat.view.ActionMode actionMode2, Menu menu) {
		// Returning true lets the action mode start.
		return true;
	}

	@Override
	public boolean onCreateActionMenu(androidx.appcompat.view.ActionMode actionMode2, MenuBuilder menuBuilder) {
		((MenuEntry) menuBuilder.add(0, 1, 0, R.string.show_on_map)).setShowAsAction(1);
		return true;
	}

	@Override
	public void deliverCallback() {
		// Kind 11 sends the text through onTextEntered, and every other kind sends it through
		// onTextSubmitted. In both cases the text is dropped when no listener is set.
		switch(this.kind) {
			case 11:
				ItemTextHolder itemTextHolder = (ItemTextHolder) this.target;
				String textOf = TextUtils2.textOf(itemTextHolder.inputView);
				ListAdapter2 listAdapter2 = itemTextHolder.listener;
				if(listAdapter2 != null) {
					listAdapter2.onTextEntered(textOf);
					return;
				}
				return;
			default:
				LabelTextHolder labelTextHolder = (LabelTextHolder) this.target;
				String textOf2 = TextUtils2.textOf(labelTextHolder.inputView);
				ListAdapter2 listAdapter22 = labelTextHolder.listener;
				if(listAdapter22 != null) {
					listAdapter22.onTextSubmitted(textOf2);
					return;
				}
				return;
		}
	}

	@Override
	public void onChanged(int positionStart, int itemCount, Object obj) {
		((RecyclerView.Adapter) this.target).notifyItemRangeChanged(positionStart, itemCount, obj);
	}

	@Override
	public void onComplete(Task task) {
		// A non-null exception from task.c() always resumes with a FailureResult. Without one, a
		// canceled snapshot cancels the continuation, and otherwise it resumes with task.d().
		Exception exception = task.c();
		if(exception == null) {
			boolean canceled = ((TaskSnapshot) task).canceled;
			ResumableTask continuation = (ResumableTask) this.target;
			if(canceled) {
				continuation.cancel(null);
				return;
			}
			continuation.resumeWith(task.d());
			return;
		}
		((ResumableTask) this.target).resumeWith(new FailureResult(exception));
	}

	@Override
	public void onInserted(int positionStart, int itemCount) {
		((RecyclerView.Adapter) this.target).notifyItemRangeInserted(positionStart, itemCount);
	}

	@Override
	public void onMoved(int fromPosition, int toPosition) {
		((RecyclerView.Adapter) this.target).notifyItemMoved(fromPosition, toPosition);
	}

	@Override
	public void onRemoved(int positionStart, int itemCount) {
		((RecyclerView.Adapter) this.target).notifyItemRangeRemoved(positionStart, itemCount);
	}

	public TaskExecutor getComponent(Class cls) {
		// The target must be a Map keyed by Class. An unregistered class returns null.
		return (TaskExecutor) ((Map) this.target).get(cls);
	}

	public boolean removeNode(TreeNode treeNode) {
		if(!treeNode.isAttached()) {
			LayoutChecks.reportError("DepthSortedSet.remove called on an unattached node");
		}
		// Returns the set's own answer, so false means the node was not in it.
		return ((DepthSortedSet) this.target).remove(treeNode);
	}

	/** No role of this holder hears item events, index selections or animation progress; they pass unanswered. */
	@Override
	public void onItem(ItemSource source, int position) {
	}

	@Override
	public void onIndexSelected(int i) {
	}

	@Override
	public void onProgress(float progress) {
	}
}
