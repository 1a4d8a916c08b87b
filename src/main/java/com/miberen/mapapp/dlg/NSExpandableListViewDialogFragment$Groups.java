/*
 * Holds named groups of child labels with matching integer ids for an expandable list, and carries
 * them across a Parcel. Groups are kept in insertion-ordered maps, and the getters flatten them
 * once into parallel arrays indexed by group position. In the Parcel everything travels as one
 * Bundle: each group name is keyed to its label array, and a derived key holds its id array.
 */
package com.miberen.mapapp.dlg;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.miberen.mapapp.util.ArrayUtil;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class NSExpandableListViewDialogFragment$Groups implements Parcelable {

    public static final Parcelable.Creator CREATOR = new GroupsCreator();

    private LinkedHashMap<String, String[]> childNamesByGroup = new LinkedHashMap<>();
    private LinkedHashMap<String, Integer[]> childIdsByGroup = new LinkedHashMap<>();

    private String[] groupNames;
    private String[][] childNames;

    Integer[][] childIds;

    public NSExpandableListViewDialogFragment$Groups() {
    }

    NSExpandableListViewDialogFragment$Groups(Parcel in) {
        Bundle b = in.readBundle();
        for (String key : b.keySet()) {
            // the child ids are stored under their own derived keys
            if (b.get(key) instanceof int[]) continue;
            childNamesByGroup.put(key, b.getStringArray(key));
            childIdsByGroup.put(key, ArrayUtil.toIntegerArray(b.getIntArray(retvalsKey(key))));
        }
    }

    /**
     * Derives the id-array key from a group key, so group Maps keeps its ids under Maps_retvals.
     */
    private String retvalsKey(String key) {
        return new StringBuilder(key).append("_retvals").toString();
    }

    /**
     * Runs only while groupNames is null, so groups put after the first getter call never reach
     * the arrays. childIds is filled here too, so a getter must be called before reading it.
     */
    private void buildArrays() {
        if (groupNames == null) {
            Set<Map.Entry<String, String[]>> entries = childNamesByGroup.entrySet();
            int cnt = entries.size();
            groupNames = new String[cnt];
            childNames = new String[cnt][];
            childIds = new Integer[cnt][];
            int index = 0;

            for (Map.Entry<String, String[]> entry : entries) {
                groupNames[index] = entry.getKey();
                childNames[index] = entry.getValue();
                childIds[index] = childIdsByGroup.get(entry.getKey());

                index++;
            }
        }
    }

    public void putGroup(String groupName, String[] childNames, int[] childIds) {
        childNamesByGroup.put(groupName, childNames);
        childIdsByGroup.put(groupName, ArrayUtil.toIntegerArray(childIds));
    }

    String[] getGroupNames() {
        buildArrays();
        return groupNames;
    }

    String[][] getChildNames() {
        buildArrays();
        return childNames;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle b = new Bundle();
        for (Map.Entry<String, String[]> entry : childNamesByGroup.entrySet()) {
            String key = entry.getKey();
            b.putStringArray(key, entry.getValue());
            // For putGroup("Maps", {"A","B"}, {3,7}) this writes Maps to [A, B] and Maps_retvals
            // to [3, 7].
            b.putIntArray(retvalsKey(key), ArrayUtil.toIntArray(childIdsByGroup.get(key)));
        }
        dest.writeBundle(b);
    }
}
