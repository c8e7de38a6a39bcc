/*
 * Opens the delay chooser when its view is tapped and wires the list, Save and Cancel controls. A
 * new dialog is built on each click and stored in activity.delayDialog, the field the save and
 * cancel listeners reach through parent.activity to close it.
 */
package com.dordador.fake.call.nxt;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

/**
 * Full-screen list whose tapped position becomes activity.delayIndex. FontSaveClickListener turns
 * that index into the call delay.
 */
class FontSelectClickListener implements View.OnClickListener {
    final FCNCallSettingsActivity activity;

    FontSelectClickListener(FCNCallSettingsActivity callSettingsActivity) {
        this.activity = callSettingsActivity;
    }

    @Override
    public void onClick(View v) {
        // Replacing the field on each click means only the newest dialog is reachable for closing.
        this.activity.delayDialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        this.activity.delayDialog.setTitle("");
        this.activity.delayDialog.setContentView(R.layout.fcnfont_layout);
        ListView delayList = activity.delayDialog.findViewById(R.id.listtypeface);
        Button btnSelect = activity.delayDialog.findViewById(R.id.btnDialogSave);
        Button btnCancel = activity.delayDialog.findViewById(R.id.btnDialogCancel);
        // Rows come from activity.delays, whose order fixes the index-to-delay mapping in
        // FontSaveClickListener.
        FontListAdapter delayAdapter = new FontListAdapter(activity, activity, activity.delays);
        delayList.setAdapter(delayAdapter);
        delayList.setOnItemClickListener(new FontItemClickListener(this, delayAdapter));
        btnSelect.setOnClickListener(new FontSaveClickListener(this));
        btnCancel.setOnClickListener(new FontCancelClickListener(this));
        this.activity.delayDialog.show();
    }
}
