/*
 * Declares key and name lookups that return nullable ids, plus record writes.
 */
package unnamed;

public interface StorageDao {

    Long findIdByKey(final String key);

    long upsertRecord(String key, String value, long now);

    Long findIdByName(long locationId, String name);

    void saveRecord(long locationId, long id, String name);
}
