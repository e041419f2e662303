/*
 * Shows each item of a list in the platform two-line row, asking subclasses only for an item's
 * title and second line. A null list is replaced by an empty one, so the adapter then shows no
 * rows.
 */
package cn.dratanix.chihuo.oldactivity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * A list of rows with a title and a second line (the old message and nutrition lists).
 */
abstract class TwoLineAdapter<T> extends BaseAdapter {
    private final Context context;
    private final ArrayList<T> items;

    TwoLineAdapter(Context context, ArrayList<T> items) {
        this.context = context;
        this.items = items != null ? items : new ArrayList<T>();
    }

    abstract String title(T item);

    abstract String subtitle(T item);

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids do not stay with items when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused, and both texts are overwritten, so no text from an earlier
        // item remains.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        T item = items.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(title(item));
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(subtitle(item));
        return convertView;
    }
}
