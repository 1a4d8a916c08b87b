/*
 * Supplies the data-binding mapper chain: collectMappers returns two delegate mappers, the
 * base-adapters one and the mapapp one, while getDataBinder itself resolves no binding.
 */
package com.miberen.sovietmaps;

import android.util.SparseIntArray;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import unnamed.DataBinderMapper;
import unnamed.DataBinding;
import util.Logger;

public class DataBinderMapperImpl extends DataBinderMapper {
    public static final SparseIntArray layoutIds = new SparseIntArray(0);

    @Override
    public final List collectMappers() {
        final List result = new ArrayList<>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.miberen.mapapp.DataBinderMapperImpl());
        return result;
    }

    @Override
    public final DataBinding getDataBinder(View view, int layoutId) {
        // SparseIntArray.get yields 0 for an unmapped id, so only ids stored with a positive value
        // reach the tag check; either way the method returns null.
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if(tag == null) {
                Logger.log("view must have a tag");
            }
        }
        return null;
    }
}
