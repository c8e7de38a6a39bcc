/*
 * Schedules the fake call: it checks contact details and delay, saves settings, builds an intent
 * for the chosen call screen with any voice extras, and sets an alarm that opens it after
 * delayMillis. If adHelper reports a loaded ad, the tap shows that ad and schedules nothing, so a
 * further tap is needed.
 */
package com.dordador.fake.call.nxt;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

class ScheduleClickListener implements View.OnClickListener {
    final FCNCallSettingsActivity activity;

    ScheduleClickListener(FCNCallSettingsActivity callSettingsActivity) {
        activity = callSettingsActivity;
    }

    @Override
    public void onClick(View arg0) {
        if (activity.adHelper.isLoaded()) {
            activity.adHelper.show();
        } else {
            activity.contactName = activity.contactNameEdit.getText().toString();
            activity.contactPhone = activity.contactPhoneEdit.getText().toString();
            // Either a name or a phone number is enough; only both empty is refused.
            if (activity.contactName.length() == 0 && activity.contactPhone.length() == 0) {
                Toast.makeText(activity, "" + activity.getString(R.string.blank_contactdetail), Toast.LENGTH_SHORT).show();
            } else if (activity.delayMillis == 0) {
                Toast.makeText(activity, "" + activity.getString(R.string.blank_scheduletime), Toast.LENGTH_SHORT).show();
            } else {
                activity.saveSettings();
                Intent intent;
                // Only Screen41, in any letter case, selects FCNICActivityOther; every other
                // screenName, including Screen21, uses FCNICActivity.
                if (activity.screenName.equalsIgnoreCase("Screen41")) {
                    intent = new Intent(activity, FCNICActivityOther.class);
                } else {
                    intent = new Intent(activity, FCNICActivity.class);
                }
                if (activity.recordedUri != null) {
                    intent.putExtra("recordedvoice", activity.recordedUri.toString());
                }
                if (activity.browsedUri != null) {
                    intent.putExtra("browsevoice", activity.browsedUri.toString());
                }
                // putExtras runs last, so a same-named key in activity.extras replaces
                // recordedvoice or browsevoice.
                if (activity.extras != null) {
                    intent.putExtras(activity.extras);
                }
                // AlarmManager.set replaces an alarm holding an equal PendingIntent, so only one
                // call per screen stays pending, with the extras of the latest schedule.
                PendingIntent pendingIntent = PendingIntent.getActivity(activity.getApplicationContext(), 10, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                ((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + activity.delayMillis, pendingIntent);
                // The settings screen closes right after the alarm is set; with RTC_WAKEUP the
                // call screen opens delayMillis later, e.g. 15 s for 15000, waking the device if
                // needed.
                activity.finish();
            }
        }
    }
}
