/*
 * Both methods receive the view that raised the event, so one listener can serve several sliders.
 */
package com.dordador.fake.call.nxt;

import android.view.View;

/**
 * Hears FCNSlidingView: a tab dragged past its threshold (1 left, 2 right) and each change of
 * the held tab (0 when none).
 */
public interface SlidingListener {
	void onTabPressed(View v, int tab);

	void onTabReleased(View v, int state);
}
