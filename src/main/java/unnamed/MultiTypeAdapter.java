/*
 * One RecyclerView adapter class serves three kinds of list, chosen by the constructor and fixed
 * in viewType. Mode 0 shows a grid of icons from an ArrayList and keeps a click action in extra.
 * Mode 1 shows map-thread rows from an ArrayList and keeps the Context in extra for label lookup.
 * Mode 2 shows key/value rows from a SortedMap and keeps a list of its keys in extra.
 * getItemCount, onCreateViewHolder and onBindViewHolder all switch on the same mode, so items and
 * extra must hold the types that mode's constructor stored.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miberen.sovietmaps.free.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.SortedMap;

public final class MultiTypeAdapter extends RecyclerView.Adapter {
    public final byte viewType;
    public final Object extra;
    public final Object items;
    public final LayoutInflater inflater;
    
    public MultiTypeAdapter(Context context, ArrayList values, ItemAction onClick) {
        super();
        this.viewType = 0;
        this.items = values;
        this.extra = onClick;
        this.inflater = LayoutInflater.from(context);
    }

    public MultiTypeAdapter(Context context, LayoutInflater inflater, ArrayList values) {
        super();
        viewType = 1;
        inflater.getClass();
        this.extra = context;
        this.items = values;
        this.inflater = inflater;
    }

    public MultiTypeAdapter(LayoutInflater inflater, SortedMap values) {
        super();
        viewType = 2;
        values.getClass();
        this.inflater = inflater;
        this.items = values;
        // The keys become a list so that a position maps to a key in the map's sorted order;
        // binding then looks up the value by that key.
        this.extra = ListUtils2.toList((Iterable)values.keySet());
    }

    @Override
    public final int getItemCount() {
        byte vt = viewType;
        Object items = this.items;
        int size;
        switch (vt) {
            case 0:
                size = ((ArrayList) items).size();
                break;
            case 1:
                size = ((ArrayList) items).size();
                break;
            default:
                // Mode 2 counts the key list built in the constructor, not the map itself.
                size = ((List<String>) extra).size();
        }
        return size;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        byte vt = viewType;
        Object container = this.extra;
        Object items = this.items;
        switch (vt) {
            case 0:
                IconViewHolder iHolder = (IconViewHolder) holder;
                iHolder.getClass();
                ItemModel item = (ItemModel) ((ArrayList) items).get(position);
                ImageView iv = iHolder.iconView;
                iv.setImageResource(item.iconRes);
                // A new listener is set on every bind, so a recycled view never keeps the handler
                // for its previous item.
                iv.setOnClickListener(new ClickHandler(this, item, (byte) 6));
                break;
            case 1:
                MapThreadViewHolder viewHolder = (MapThreadViewHolder) holder;
                viewHolder.getClass();

                TextView textView = viewHolder.nameView;

                ThreadInfo infoResult;

                DescriptionItem descItem = (DescriptionItem) ((ArrayList) items).get(position);
                infoResult = descItem.info;
                Context ctx = (Context) container;
                TextResult textR = infoResult.text;
                String s = textR.source.getLabel(ctx);
                if (s == null) {
                    s = "";
                }
                viewHolder.labelView.setText(s);
                textView.setText(descItem.toString());
                // Active threads get a bold name and a visible indicator; inactive ones are set
                // back to the default typeface and GONE, so recycled rows do not keep the active
                // styling.
                Typeface tf = Typeface.DEFAULT;
                if (infoResult.active)
                    tf = Typeface.DEFAULT_BOLD;
                textView.setTypeface(tf);
                viewHolder.detailView.setText(textR.getDetail());
                viewHolder.activeIndicator.setVisibility(infoResult.active ? View.VISIBLE : View.GONE);
                viewHolder.itemView.setOnClickListener(new ClickHandler(this, descItem, (byte) 11));
                break;
            default:
                KeyValueViewHolder kHolder = (KeyValueViewHolder) holder;
                kHolder.getClass();
                String key = (String) ((List) container).get(position);
                // The position picks a key from the constructor's list, and the key picks the
                // value from the map.
                String value = (String) ((Map) items).get(key);
                kHolder.keyView.setText(key);
                kHolder.valueView.setText(value);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        byte vt = this.viewType;
        LayoutInflater inflater = this.inflater;
        // The viewType argument is ignored; the adapter-wide mode alone picks the layout.
        switch (vt) {
            case 0:
                {
                    parent.getClass();
                    // Each layout is inflated against parent without attaching, and RecyclerView
                    // attaches the holder's view itself.
                    View v = Objects.requireNonNull(inflater.inflate(R.layout.iconselect_gridview_item, parent, false));
                    return new IconViewHolder(v);
                }
            case 1:
                {
                    parent.getClass();
                    View v = Objects.requireNonNull(inflater.inflate(R.layout.item_mapthread, parent, false));
                    return new MapThreadViewHolder(v);
                }
            default:
                {
                    parent.getClass();
                    View v = Objects.requireNonNull(inflater.inflate(R.layout.item_key_value, parent, false));
                    return new KeyValueViewHolder(v);
                }
        }
    }
}
