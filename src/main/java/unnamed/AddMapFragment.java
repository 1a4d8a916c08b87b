/*
 * Builds the add-map chooser. It asks AppSettings which map formats are enabled, sorts the enabled
 * ones into a raster group and a vector group, and shows each group as a labelled block of buttons
 * inside one scrolling vertical list. Each button carries a FormatItem that holds its label, flag
 * and optional target. A ButtonClickListener2 receives that item together with this fragment, the
 * host activity and the context, and acts on a tap. Settings are reached through lazyFlags, whose
 * supplier needs the fragment to be attached, so view creation and flag checks must run while a
 * context is available.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.miberen.mapapp.view.LabeledLinearLayout;
import com.miberen.mapapp.wizard.AddTiledOnlineLayerFragmentActivity2;
import com.miberen.mapapp.wizard.AddWMSLayerFragmentActivity2;
import com.miberen.mapapp.wizard.JPCAddWMTSLayerWizardActivity;
import com.miberen.sovietmaps.free.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

public class AddMapFragment extends androidx.fragment.app.DialogFragment {
    /**
     * Supplies the AppSettings instance through getValue. The supplier calls requireContext, which
     * throws IllegalStateException if the fragment has no context when it runs.
     */
    public final TileListPool lazyFlags = new TileListPool(() -> AppSettings.getInstance(requireContext()));

    /**
     * Returns true when any of the three AppSettings.isFlagSet calls accepts the flag, tried in
     * order with 0, 219465 and 0. The result decides whether a format's button is built at all.
     */
    public final boolean isFormatEnabled(int flag) {
        AppSettings settings = (AppSettings) lazyFlags.getValue();
        Context context = requireContext();
        // These getClass calls, like the ones further down, only force a NullPointerException when
        // the value is null; their results are discarded.
        settings.getClass();
        if (AppSettings.isFlagSet(0, flag)){
            return true;
        } else {
            ((AppSettings) lazyFlags.getValue()).getClass();
            if (AppSettings.isFlagSet(219465, flag)){
                return true;
            } else {
                if (AppSettings.isFlagSet(0, flag)){
                    return true;
                } else {
                  return false;
                }
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflater.getClass();
        // getDialog is null when the fragment is embedded rather than shown as a dialog, so the
        // title is set only in the dialog case.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setTitle(R.string.add_map);
        }

        Context context = requireContext();
        context.getClass();

        androidx.fragment.app.FragmentActivity activity = requireActivity();
        activity.getClass();

        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the scroll view fills the width and
        // wraps its height. The single vertical LinearLayout inside it holds every group block.
        ScrollView scrollView = new ScrollView(getContext());
        scrollView.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(linearLayout, new ViewGroup.LayoutParams(-1, -2));
        // 24dp converted to pixels for the current density. It is used as the padding on all four
        // sides of each group block.
        int innerPadding = getResources().getDimensionPixelSize(R.dimen.dp24);

        // The raster group is added before the vector group, and this fixes their order on screen.
        ArrayList formatGroups2 = new ArrayList();

        ChaCha203.initialize(getActivity());

        // Each flag is queried once here. These booleans decide both which groups exist and which
        // buttons each group gets.
        boolean formatTarget = isFormatEnabled(2);
        boolean formatTarget1 = isFormatEnabled(4);
        boolean formatTarget2 = isFormatEnabled(16);
        boolean formatTarget3 = isFormatEnabled(8);
        boolean formatTarget4 = isFormatEnabled(131072);
        boolean formatTarget5 = isFormatEnabled(64);
        boolean formatTarget6 = isFormatEnabled(4096);
        boolean formatTarget7 = isFormatEnabled(16384);
        boolean formatTarget8 = isFormatEnabled(1024);
        boolean formatTarget9 = isFormatEnabled(1);
        boolean formatTarget10 = isFormatEnabled(2048);


        AppSettings settings = (AppSettings) lazyFlags.getValue();
        settings.getClass();

        // The raster group is created only when flag 2, 4, 64, 1024, 2048 or 1 is enabled. The
        // GeoPDF, GeoTIFF, WMS and WMTS checks sit inside it, so those buttons appear only when
        // the group itself exists. Flag 2 opens the group but adds no button of its own.
        if (formatTarget || formatTarget1 || formatTarget5 || formatTarget8 || formatTarget10 || formatTarget9){
           {
                FormatGroup group = new FormatGroup(Objects.requireNonNull(context.getString(R.string.raster)));
                if (formatTarget1){
                    group.items.add(new FormatItem(Objects.requireNonNull(getString(R.string.add_local_map)), 4));
                }
                if (formatTarget10){
                    String label = "MBTiles";
                    FormatItem formatEntry = new FormatItem(label, 2048);
                    // The numeric target is stored on the item, which the click listener later
                    // receives. Each file-based format uses its own number.
                    formatEntry.target = new FormatTarget(4716);
                    group.items.add(formatEntry);
                }
                if (formatTarget5){
                    FormatItem formatEntry2 = new FormatItem(Objects.requireNonNull(getString(R.string.add_ozi_map)), 64);
                    formatEntry2.target = new FormatTarget(4700);
                    group.items.add(formatEntry2);
                }
                if (formatTarget6){
                    // GeoPDF gets target 4717 below API level 35 and 4720 from level 35 on; the
                    // label and flag are the same in both branches.
                    if (Build.VERSION.SDK_INT < 35) {
                        FormatItem formatEntry3 = new FormatItem(Objects.requireNonNull(getString(R.string.format_name_geopdf)), 4096);
                        formatEntry3.target = new FormatTarget(4717);
                        group.items.add(formatEntry3);
                    } else {
                        FormatItem formatEntry3 = new FormatItem(Objects.requireNonNull(getString(R.string.format_name_geopdf)), 4096);
                        formatEntry3.target = new FormatTarget(4720);
                        group.items.add(formatEntry3);
                    }
                }
                if (formatTarget7){
                    FormatItem formatEntry4 = new FormatItem(Objects.requireNonNull(getString(R.string.format_name_gtiff)), 16384);
                    formatEntry4.target = new FormatTarget(4718);
                    group.items.add(formatEntry4);
                }
                if (formatTarget8){
                    FormatItem formatEntry5 = new FormatItem(Objects.requireNonNull(getString(R.string.add_raster_map)), 1024);
                    formatEntry5.target = new FormatTarget(4711);
                    group.items.add(formatEntry5);
                }
                if (formatTarget9){
                    FormatItem formatEntry6 = new FormatItem(Objects.requireNonNull(getString(R.string.tile_server)), 1);
                    // Online sources set their target to a wizard activity class instead of a
                    // number.
                    formatEntry6.target = new FormatTarget(Reflection.classOf(AddTiledOnlineLayerFragmentActivity2.class));
                    group.items.add(formatEntry6);
                }
                if (formatTarget3){
                    FormatItem formatEntry7 = new FormatItem(Objects.requireNonNull(getString(R.string.add_wms_layer)), 8);
                    formatEntry7.target = new FormatTarget(Reflection.classOf(AddWMSLayerFragmentActivity2.class));
                    group.items.add(formatEntry7);
                }
                if (formatTarget4){
                    FormatItem formatEntry8 = new FormatItem("Add WMTS Layer", 131072);
                    formatEntry8.target = new FormatTarget(Reflection.classOf(JPCAddWMTSLayerWizardActivity.class));
                    group.items.add(formatEntry8);
                }

                // The group is added even when none of its items passed its check. For example,
                // with only flag 2 enabled, its block shows just the label.
                formatGroups2.add(group);
            }
        }

        // The vector group holds only the Garmin item and exists only when flag 16 is enabled.
        if (formatTarget2){
            FormatGroup formatGroup2 = new FormatGroup("Vector Maps");
            if (formatTarget2){
                FormatItem formatEntry9 = new FormatItem(Objects.requireNonNull(getString(R.string.add_garmin_map)), 16);
                formatEntry9.target = new FormatTarget(4715);
                formatGroup2.items.add(formatEntry9);
            }
            formatGroups2.add(formatGroup2);
        }

        // With false passed to inflate, each button comes back detached, and container is used
        // only to build its layout params. The button is then added to its group block by hand.
        boolean attachToRoot = false;

        Iterator iterator = formatGroups2.iterator();
        while (iterator.hasNext()) {
            Object next = iterator.next();
            next.getClass();
            FormatGroup group2 = (FormatGroup) next;
            // Each group becomes one LabeledLinearLayout, labelled with the group title in the
            // theme's primary text colour and padded by innerPadding on every side.
            LabeledLinearLayout formatLayout = new LabeledLinearLayout(context, null);
            formatLayout.setOrientation(LinearLayout.VERTICAL);
            formatLayout.setLabel((String) group2.title);
            formatLayout.getPaintText().setColor(formatLayout.getContext().getColor(R.color.textColorPrimary_daynight));
            formatLayout.setPadding(innerPadding, innerPadding, innerPadding, innerPadding);
            Iterator it = group2.items.iterator();
            it.getClass();

            while (it.hasNext()) {
                Object subItem = it.next();
                subItem.getClass();
                FormatItem formatEntry10 = (FormatItem) subItem;
                // The root of item_add_map_button must be a Button, or the cast below throws
                // ClassCastException.
                View btnView = inflater.inflate(R.layout.item_add_map_button, container, attachToRoot);
                btnView.getClass();
                Button button = (Button) btnView;
                button.setText((String) formatEntry10.label);
                // The listener gets the chosen item plus the fragment, activity and context it
                // needs to act on that format.
                button.setOnClickListener(new ButtonClickListener2(this, formatEntry10, activity, context, (byte)0));
                formatLayout.addView(button, new ViewGroup.LayoutParams(-1, -2));
            }

            linearLayout.addView(formatLayout, new ViewGroup.LayoutParams(-1, -2));
        }

        return scrollView;
    }
}
