/*
 * Runs a place search across a list of providers in parallel, then groups, sorts and labels the
 * results. The constructor opens the search.db history database and builds the provider list once.
 * Each search call submits every provider that can work offline or has a usable network, then
 * waits up to five seconds. If anything was found it records the term in the history, and it
 * stores the grouped outcome in lastResult. isOverpassSearchAvailable is a separate static check
 * that combines a resource flag, connectivity and search settings.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.miberen.mapapp.search.SearchResult;
import com.miberen.sovietmaps.free.R;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

public final class SearchEngine {

    public static final SearchSettings defaultOptions;

    /**
     * Returns true only when the overpass_keyword_search flag is set, the active network reports
     * wifi (1), cellular (0), ethernet (3), VPN (4) or LoWPAN (6), and SearchSettings.isEnabled()
     * agrees. With no active network, the capabilities are null and the result is false.
     */
    public static boolean isOverpassSearchAvailable(Context context) {
        // The getClass() calls here and below act as null checks: a null reference throws
        // NullPointerException at once.
        context.getClass();
        if (!context.getResources().getBoolean(R.bool.overpass_keyword_search)) {
            return false;
        }
        Object systemService = context.getSystemService("connectivity");
        systemService.getClass();
        ConnectivityManager connectivityManager = (ConnectivityManager) systemService;
        NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
        if (networkCapabilities != null && (networkCapabilities.hasTransport(1) || networkCapabilities.hasTransport(0) || networkCapabilities.hasTransport(3) || networkCapabilities.hasTransport(4) || networkCapabilities.hasTransport(6))) {
            WordLookupService.instance.getClass();
            return SearchSettings.isEnabled();
        }
        return false;
    }

    public final Context context;

    public final SQLiteDatabase database;

    /**
     * Queried on every search in insertion order, subject to the network check.
     */
    public final ArrayList providers;

    /**
     * Queried only when the caller passes a current location.
     */
    public final ArrayList locationProviders;

    public final Pattern termPattern;

    /**
     * Both this count and threadCount equal the provider list size, and they set the pool's core
     * and maximum sizes.
     */
    public final int providerCount;

    public final int threadCount;

    /**
     * Letters a to z, used as item suffixes when more than one group is labelled.
     */
    public final Character[] alphabet;

    /**
     * Replaced at the end of every search call, even when the result is empty.
     */
    public ItemGroups lastResult;

    public ItemGroups previousResult;

    static {
        // Shared default settings with mode DEFAULT, built once when the class loads.
        SearchMode mode = SearchMode.DEFAULT;
        SearchSettings settings = new SearchSettings();
        settings.mode = mode;
        defaultOptions = settings;
    }

    public SearchEngine(Context context) {
        // Keeps the application context rather than the one passed in, so the engine does not hold
        // on to a shorter-lived context.
        Context applicationContext = context.getApplicationContext();
        applicationContext.getClass();
        this.context = applicationContext;
        // Opens the search.db history database at version 1 through SchemaHelper. Failure here
        // throws out of the constructor.
        SQLiteDatabase writableDatabase = new SchemaHelper(applicationContext, "search.db", null, 1, (byte) 1).getWritableDatabase();
        writableDatabase.getClass();
        this.database = writableDatabase;
        this.providers = new ArrayList();
        this.termPattern = Pattern.compile("[!@#$%&*()_+=|<>?{}\\[\\]~-]");
        // A failure building this provider is swallowed, and the list simply goes without it.
        try {
            this.providers.add(new ContextSearchProvider(this.context));
        } catch (Exception e) {
            int level = Defaults2.level;
        }
        this.providers.add(new BasicSearchProvider());
        this.providers.add(new GeoSearchProvider((byte) 4));
        this.providers.add(new GeoSearchProvider((byte) 1));
        // Errors while fetching the provider list are ignored, and the providers already added
        // stay in place.
        try {
            ProviderList providerList = AppUtils.getSpecifics(this.context).getProviderList(this.context);
            ArrayList arrayList = new ArrayList();
            Iterator iterator = providerList.entries.iterator();
            iterator.getClass();
            // Any entry in the provider list ends this block through the catch below.
            if (iterator.hasNext()) {
                Object entry = iterator.next();
                entry.getClass();
                StringFormatter.fail(entry);
                throw null;
            }
            if (!arrayList.isEmpty()) {
                for (Object obj : arrayList) {
                    if (obj != null) {
                        throw new ClassCastException();
                    }
                }
            }
        } catch (Exception e2) {
            int level = Defaults2.level;
        }
        this.providers.add(new TaggedSearchProvider((byte) 1));
        this.providers.add(new TaggedSearchProvider((byte) 0));
        this.providers.add(new GeoSearchProvider((byte) 0));
        this.providers.add(new GeoSearchProvider((byte) 5));
        this.providers.add(new GeoSearchProvider((byte) 3));
        this.providers.add(new GeoSearchProvider((byte) 2));
        // This provider is added only when the same resource flag checked by
        // isOverpassSearchAvailable is on.
        if (this.context.getResources().getBoolean(R.bool.overpass_keyword_search)) {
            this.providers.add(new OverpassSearchProvider());
        }
        this.locationProviders = new ArrayList();
        this.locationProviders.add(new NearbySearchProvider());
        // The sizes are taken after all additions, so the pool can run every provider at the same
        // time.
        this.providerCount = this.providers.size();
        this.threadCount = this.providerCount;
        Object systemService = this.context.getSystemService("connectivity");
        systemService.getClass();
        ConnectivityManager connectivityManager = (ConnectivityManager) systemService;
        Character[] chArr = new Character[26];
        chArr[0] = 'a';
        chArr[1] = 'b';
        chArr[2] = 'c';
        chArr[3] = 'd';
        chArr[4] = 'e';
        chArr[5] = 'f';
        chArr[6] = 'g';
        chArr[7] = 'h';
        chArr[8] = 'i';
        chArr[9] = 'j';
        chArr[10] = 'k';
        chArr[11] = 'l';
        chArr[12] = 'm';
        chArr[13] = 'n';
        chArr[14] = 'o';
        chArr[15] = 'p';
        chArr[16] = 'q';
        chArr[17] = 'r';
        chArr[18] = 's';
        chArr[19] = 't';
        chArr[20] = 'u';
        chArr[21] = 'v';
        chArr[22] = 'w';
        chArr[23] = 'x';
        chArr[24] = 'y';
        chArr[25] = 'z';
        this.alphabet = chArr;
    }

    /**
     * Records a search term in the history. If a row with the same term exists, ignoring case,
     * only its time is refreshed; otherwise a new row is inserted with the term and the current
     * time. On the normal path the cursor is closed before the insert. If the lookup throws, the
     * cursor is closed through closeFinally and the error is rethrown.
     */
    public final void saveSearchTerm(String term) throws IOException {
        boolean found = false;
        ContentValues contentValues = new ContentValues();
        Cursor cursorRawQuery = this.database.rawQuery("SELECT _id , term FROM searches WHERE term =? COLLATE NOCASE;", new String[] { term });
        cursorRawQuery.getClass();
        Closeable closeable = cursorRawQuery;
        try {
            Cursor cursor = (Cursor) closeable;
            if (cursor.moveToFirst()) {
                // When several rows match, only the first one gets its time refreshed.
                long id = cursor.getLong(cursorRawQuery.getColumnIndexOrThrow("_id"));
                found = true;
                contentValues.put("time", Long.valueOf(System.currentTimeMillis()));
                this.database.update("searches", contentValues, "_id=?", new String[] { String.valueOf(id) });
                int level = Defaults2.level;
            }
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                Closeables.closeFinally(closeable, th);
            }
        }
        closeable.close();
        if (found) {
            return;
        }
        contentValues.put("time", Long.valueOf(System.currentTimeMillis()));
        contentValues.put("term", term);
        this.database.insert("searches", "term", contentValues);
    }

    /**
     * context and geoPoint must be non-null, while currentLocation may be null. Returns the
     * grouped results, or an empty list when no provider was eligible, nothing was found or the
     * wait was interrupted. An IOException from saving the term propagates to the caller.
     */
    public final ArrayList search(Context context, String term, GeoPoint geoPoint, Location currentLocation) throws IOException {
        context.getClass();
        geoPoint.getClass();
        ArrayList result = new ArrayList();
        Object systemService = context.getSystemService("connectivity");
        systemService.getClass();
        ConnectivityManager connectivityManager = (ConnectivityManager) systemService;
        NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
        // Uses the same transport test as isOverpassSearchAvailable. Without a matching network,
        // only offline-capable providers run.
        boolean hasNetwork = networkCapabilities != null && (networkCapabilities.hasTransport(1) || networkCapabilities.hasTransport(0) || networkCapabilities.hasTransport(3) || networkCapabilities.hasTransport(4) || networkCapabilities.hasTransport(6));
        LinkedBlockingQueue linkedBlockingQueue = new LinkedBlockingQueue();
        // A new pool is created for each call, with core size equal to the provider count.
        // Location tasks beyond that count wait in the unbounded queue.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(this.threadCount, this.providerCount, 5000L, TimeUnit.SECONDS, linkedBlockingQueue);
        threadPoolExecutor.setThreadFactory(new SearchThreadFactory((byte) 0));
        // Handed to every submitted task, and read only after the pool has shut down or the wait
        // has timed out.
        ArrayList collected = new ArrayList();
        Iterator it = this.providers.iterator();
        it.getClass();
        boolean submitted = false;
        while (it.hasNext()) {
            Object next = it.next();
            next.getClass();
            SearchProvider searchProvider = (SearchProvider) next;
            if (hasNetwork || searchProvider.isOfflineCapable()) {
                threadPoolExecutor.submit(new EdgeToEdgeRunnable(searchProvider, context, term, geoPoint, collected, (byte) 0));
                submitted = true;
            }
        }
        if (currentLocation != null) {
            Iterator locationIterator = this.locationProviders.iterator();
            locationIterator.getClass();
            while (locationIterator.hasNext()) {
                Object nextLocationProvider = locationIterator.next();
                nextLocationProvider.getClass();
                SearchProvider locationProvider = (SearchProvider) nextLocationProvider;
                if (hasNetwork || locationProvider.isOfflineCapable()) {
                    threadPoolExecutor.submit(new LocationSearchTask(locationProvider, context, term, geoPoint, currentLocation, collected, (byte) 0));
                    submitted = true;
                }
            }
        }
        ArrayList results = null;
        if (submitted) {
            try {
                threadPoolExecutor.shutdown();
                // Waits at most five seconds. Tasks still running are not cancelled, and the
                // snapshot below takes whatever was collected by then.
                threadPoolExecutor.awaitTermination(5000L, TimeUnit.MILLISECONDS);
                // The copy holds the same result objects, so the distances set in the loop below
                // are visible through both lists.
                ArrayList copy = new ArrayList();
                copy.addAll(collected);
                if (currentLocation != null) {
                    Iterator collectedIterator = collected.iterator();
                    collectedIterator.getClass();
                    while (collectedIterator.hasNext()) {
                        Object nextCollected = collectedIterator.next();
                        nextCollected.getClass();
                        SearchResult collectedResult = (SearchResult) nextCollected;
                        collectedResult.distance = collectedResult.getLocation().distanceTo(currentLocation);
                        collectedResult.hasDistance = true;
                    }
                }
                // The history is written only for searches that found something, using the trimmed
                // term.
                if (!copy.isEmpty()) {
                    saveSearchTerm(StringUtils.trim(term).toString());
                }
                results = copy;
            } catch (InterruptedException e) {
                int level = Defaults2.level;
            }
        }
        if (results == null || results.isEmpty()) {
            submitted = false;
        }
        if (submitted) {
            // Numbers the results 1, 2, 3 and so on in snapshot order, before they are grouped.
            int order = 1;
            HashMap map = new HashMap();
            Iterator resultIterator = results.iterator();
            resultIterator.getClass();
            while (resultIterator.hasNext()) {
                Object nextResult = resultIterator.next();
                nextResult.getClass();
                SearchResult searchResult = (SearchResult) nextResult;
                int nextOrder = order + 1;
                searchResult.order = order;
                String key = searchResult.groupKey;
                // Results that share a groupKey join one group, and the group's distance becomes
                // that of its most recently added item.
                if (map.containsKey(key)) {
                    Object obj = map.get(key);
                    obj.getClass();
                    ResultGroup existingGroup = (ResultGroup) obj;
                    existingGroup.items.add(searchResult);
                    existingGroup.distance = searchResult.distance;
                } else {
                    ResultGroup newGroup = new ResultGroup(key);
                    newGroup.items.add(searchResult);
                    newGroup.distance = searchResult.distance;
                    map.put(key, newGroup);
                }
                order = nextOrder;
            }
            Iterator keyIterator = map.keySet().iterator();
            keyIterator.getClass();
            while (keyIterator.hasNext()) {
                Object nextKey = keyIterator.next();
                nextKey.getClass();
                ResultGroup group = (ResultGroup) map.get((String) nextKey);
                if (group != null) {
                    ArrayList items = group.items;
                    // With a location, items are measured again and sorted nearest first. Casting
                    // the float difference to int makes items less than 1 apart compare as equal.
                    // Without a location, TermComparator orders the items against the search term.
                    if (currentLocation != null) {
                        Iterator itemIterator = items.iterator();
                        itemIterator.getClass();
                        while (itemIterator.hasNext()) {
                            Object nextItem = itemIterator.next();
                            nextItem.getClass();
                            SearchResult groupItem = (SearchResult) nextItem;
                            groupItem.distance = groupItem.getLocation().distanceTo(currentLocation);
                            groupItem.hasDistance = true;
                        }
                        Collections.sort(items, (a, b) -> (int) (((SearchResult) a).distance - ((SearchResult) b).distance));
                    } else {
                        Collections.sort(items, new TermComparator(term, (byte) 0));
                    }
                    result.add(group);
                }
            }
            // Groups are sorted by distance only when a location is given. Otherwise they stay in
            // HashMap iteration order, which is unspecified.
            if (!result.isEmpty() && currentLocation != null) {
                Collections.sort(result, (a, b) -> (int) (((ResultGroup) a).distance - ((ResultGroup) b).distance));
            }
            int size = result.size();
            int groupNumber = 0;
            Iterator groupIterator = result.iterator();
            while (groupIterator.hasNext()) {
                ResultGroup labelledGroup = (ResultGroup) groupIterator.next();
                groupNumber++;
                int itemIndex = 0;
                for (Object item : labelledGroup.items) {
                    SearchResult labelledItem = (SearchResult) item;
                    int nextIndex = itemIndex + 1;
                    // With several groups, a label is the group number followed by a letter, so
                    // the second group's third item becomes "2c" and the 27th item wraps back to
                    // "a". With a single group, items are simply numbered 1, 2, 3.
                    if (size > 1) {
                        Character[] letters = this.alphabet;
                        labelledItem.label = "" + groupNumber + letters[itemIndex % letters.length].charValue();
                    } else {
                        labelledItem.label = String.valueOf(nextIndex);
                    }
                    itemIndex = nextIndex;
                }
            }
        }
        this.lastResult = new ItemGroups(term, result);
        return result;
    }
}
