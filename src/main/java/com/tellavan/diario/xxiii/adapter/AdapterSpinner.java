/*
 * Adapts mood rows for a spinner so that each entry, closed or in the drop-down, shows an image
 * instead of text.
 */
package com.tellavan.diario.xxiii.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.tellavan.diario.xxiii.model.Spinner;

import java.util.ArrayList;

/**
 * Shows each mood row's image, both in the closed spinner and in its drop-down. The list is kept
 * by reference, so rows added after construction show too.
 */
public class AdapterSpinner extends ArrayAdapter<Spinner> {

    private int layout, imageViewId;

    public AdapterSpinner(Context context, int layout, int imageViewId, ArrayList<Spinner> list) {
        // imageViewId is passed to ArrayAdapter as its text view id, but both view methods are
        // overridden, so only rowView ever binds a row.
        super(context, layout, imageViewId, list);
        this.layout = layout;
        this.imageViewId = imageViewId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return rowView(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return rowView(position, convertView, parent);
    }

    /**
     * Reuses convertView when given and inflates a new row otherwise; the drawable comes from
     * getImageId() of the item at position, so each mood row supplies its own picture.
     */
    private View rowView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            v = LayoutInflater.from(getContext()).inflate(layout, parent, false);
        }
        ImageView img = (ImageView) v.findViewById(imageViewId);
        img.setImageResource(getItem(position).getImageId());
        return v;
    }
}
