/*
 * Shows the groups passed in its arguments as a single-choice expandable list inside an
 * AlertDialog, with every group expanded. The Groups parcel under groups is required; returnData,
 * action, title and a positive-button label are optional. Only the label adds a positive button
 * and a cancel button. Child clicks and the positive button are handled by listener objects that
 * receive this fragment.
 */
package com.miberen.mapapp.dlg;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.miberen.mapapp.AppRegistry;
import com.miberen.mapapp.ResLayout;

/**
 * Dialog showing the given groups in an expandable list.
 */
public class NSExpandableListViewDialogFragment extends DialogFragment {

    NSExpandableListViewDialogFragment$Groups groups;

    private GroupListAdapter adapter;

    int action;

    Intent returnData;

    /**
     * Creates the adapter as a side effect, which onCreateDialog relies on before counting groups.
     */
    private ExpandableListView createListView(LayoutInflater inflater) {
        ExpandableListView v = (ExpandableListView) inflater.inflate(ResLayout.dlg_configure_layers_expandable, null);
        v.setItemsCanFocus(false);
        v.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        adapter = new GroupListAdapter(this, getActivity(), inflater);
        v.setAdapter(adapter);
        return v;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle extras = getArguments();
        // Missing groups stop dialog creation with an IllegalArgumentException.
        if (!extras.containsKey("groups")) throw new IllegalArgumentException("No groups given!");
        if (extras.containsKey("returnData")) returnData = extras.getParcelable("returnData");
        // Set before the list view and its adapter are built from this fragment.
        groups = extras.getParcelable("groups");
        ExpandableListView listView = createListView(AppRegistry.getInflater(getActivity()));

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(listView);

        if (extras.containsKey("action")) action = extras.getInt("action");

        if (extras.containsKey("title")) builder.setTitle(extras.getString("title"));

        if (extras.containsKey("bt.pos.txt")) {
            builder.setPositiveButton(extras.getString("bt.pos.txt"), new PositiveClickListener(this));
            builder.setNegativeButton(android.R.string.cancel, null);
        }

        int gCnt = adapter.getGroupCount();
        for (int i = 0; i < gCnt; i++) listView.expandGroup(i);

        listView.setOnChildClickListener(new ChildClickListener(this));

        AlertDialog dlg = builder.create();
        // Tapping outside the dialog cancels it; onCreateView sets the same flag again on the
        // shown dialog.
        dlg.setCanceledOnTouchOutside(true);
        return dlg;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        getDialog().setCanceledOnTouchOutside(true);
        return v;
    }
}
