/*
 * Adapter for the delay dialog's single-choice list. The checked row comes from the settings
 * activity's delayIndex, not from the list's own check state, and is set again each time a row is
 * drawn.
 */
package com.dordador.fake.call.nxt;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

/**
 * The delay list. The row at the activity's delayIndex shows as chosen.
 */
class FontListAdapter extends ArrayAdapter<String> {
    final FCNCallSettingsActivity activity;

    FontListAdapter(Context context, FCNCallSettingsActivity callSettingsActivity, String[] delays) {
        super(context, android.R.layout.simple_list_item_single_choice, delays);
        activity = callSettingsActivity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckedTextView row = (CheckedTextView) super.getView(position, convertView, parent);
        // Recycled rows are reset as well, since every call sets checked to either true or false.
        row.setChecked(position == activity.delayIndex);
        return row;
    }
}
