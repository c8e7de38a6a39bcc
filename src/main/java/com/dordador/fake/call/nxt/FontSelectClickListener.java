package com.dordador.fake.call.nxt;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

/**
 * Full-screen list whose tapped position becomes activity.fontIndex. FontSaveClickListener turns
 * that index into the call delay.
 */
class FontSelectClickListener implements View.OnClickListener {
    final FCNCallSettingsActivity activity;

    FontSelectClickListener(FCNCallSettingsActivity callSettingsActivity) {
        this.activity = callSettingsActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.fontDialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        this.activity.fontDialog.setTitle("");
        this.activity.fontDialog.setContentView(R.layout.fcnfont_layout);
        ListView listFont = activity.fontDialog.findViewById(R.id.listtypeface);
        Button btnSelect = activity.fontDialog.findViewById(R.id.btnDialogSave);
        Button btnCancel = activity.fontDialog.findViewById(R.id.btnDialogCancel);
        // The same adapter goes to the item listener so it can redraw the list after each tap.
        FontListAdapter fontAdapter = new FontListAdapter(activity, activity, activity.fonts);
        listFont.setAdapter(fontAdapter);
        listFont.setOnItemClickListener(new FontItemClickListener(this, fontAdapter));
        btnSelect.setOnClickListener(new FontSaveClickListener(this));
        btnCancel.setOnClickListener(new FontCancelClickListener(this));
        this.activity.fontDialog.show();
    }
}
