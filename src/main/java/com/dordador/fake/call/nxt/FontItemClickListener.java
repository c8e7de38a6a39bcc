/*
 * Records which delay row was tapped without applying it; delayMillis changes only when Save is
 * pressed.
 */
package com.dordador.fake.call.nxt;

import android.view.View;
import android.widget.AdapterView;

class FontItemClickListener implements AdapterView.OnItemClickListener {
    private final FontListAdapter adapter;
    final FontSelectClickListener parent;

    FontItemClickListener(FontSelectClickListener fontSelectClickListener, FontListAdapter adapter) {
        this.parent = fontSelectClickListener;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The AdapterView parameter is also named parent and shadows the field, hence this.parent.
        this.parent.activity.delayIndex = position;
        // Redraws the list so its rows can reflect the new delayIndex.
        adapter.notifyDataSetChanged();
    }
}
