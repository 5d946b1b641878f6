/*
 * Every index is shifted by one against the wrapped adapter; BaseAdapter's getDropDownView calls
 * getView, so the drop-down list shows the placeholder row too.
 */
package com.dk.omega.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;

// Puts a "nothing selected" row at position 0 in front of the wrapped adapter's items
public class NothingSelectedSpinnerAdapter extends BaseAdapter {
    private final SpinnerAdapter adapter;
    private final int nothingSelectedLayout;
    private final Context context;

    public NothingSelectedSpinnerAdapter(SpinnerAdapter adapter, int nothingSelectedLayout, Context context) {
        this.adapter = adapter;
        this.nothingSelectedLayout = nothingSelectedLayout;
        this.context = context;
    }

    @Override
    public int getCount() {
        return adapter.getCount() + 1;
    }

    @Override
    public Object getItem(int position) {
        // A spinner left on the placeholder therefore reports null as its selected item.
        return position == 0 ? null : adapter.getItem(position - 1);
    }

    @Override
    public long getItemId(int position) {
        // Ids are this adapter's positions, not the wrapped adapter's ids.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position == 0) {
            return LayoutInflater.from(context).inflate(nothingSelectedLayout, parent, false);
        }
        // A recycled view may be the placeholder layout, so no convertView is handed on and the
        // wrapped adapter always builds a new view.
        return adapter.getView(position - 1, null, parent);
    }
}
