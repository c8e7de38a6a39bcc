/*
 * Creates its three views and adds them to the parent as target, bar, icon, so the icon draws on
 * top. The view measures them with measureViews and places them with layoutTab, which records the
 * icon's place; restoreTab later moves the icon and bar back there. setState drives the pressed
 * and activated looks, and the setters swap drawables and text.
 */
package com.dordador.fake.call.nxt;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One tab of FCNSlidingView: the icon that is dragged, the bar (label) that trails it in from
 * outside the view, and the target that shows where a drag triggers.
 */
class SlidingTab {
	/**
	 * Visible within the package so SlideAnimationListener can tell the tabs apart by the icon's
	 * animation, and tests can find where to touch.
	 */
	final ImageView iconView;
	final TextView labelView;
	private final ImageView arrowView;
	/**
	 * 0 normal, 1 pressed, 2 active.
	 */
	private int state = 0;
	/**
	 * Where layoutTab last placed the icon; restoreTab offsets back to this point, so a layout
	 * must run before any restore.
	 */
	private int laidLeft, laidTop;

	SlidingTab(ViewGroup parent, int tabId, int barId, int targetId) {
		iconView = new ImageView(parent.getContext());
		iconView.setBackgroundResource(tabId);
		iconView.setScaleType(ImageView.ScaleType.CENTER);
		labelView = new TextView(parent.getContext());
		labelView.setBackgroundResource(barId);
		arrowView = new ImageView(parent.getContext());
		arrowView.setImageResource(targetId);
		arrowView.setVisibility(View.INVISIBLE);
		parent.addView(arrowView);
		parent.addView(labelView);
		parent.addView(iconView);
	}

	void setIconResource(int iconId) {
		iconView.setImageResource(iconId);
	}

	void setArrowResource(int targetId) {
		arrowView.setImageResource(targetId);
	}

	void setLabelBackground(int barId) {
		labelView.setBackgroundResource(barId);
	}

	void setIconBackground(int tabId) {
		iconView.setBackgroundResource(tabId);
	}

	void setLabelText(int resId) {
		labelView.setText(resId);
	}

	void refreshState() {
		// Pushes the stored state to the views again without changing it.
		setState(state);
	}

	/**
	 * The state shows through the drawables' pressed and activated states.
	 */
	void setState(int state) {
		this.state = state;
		// Pressed and activated are never both true, since a single state number selects one of
		// them.
		iconView.setPressed(state == 1);
		labelView.setPressed(state == 1);
		iconView.setActivated(state == 2);
		labelView.setActivated(state == 2);
	}

	void showArrow() {
		arrowView.setVisibility(View.VISIBLE);
	}

	void hideArrow() {
		arrowView.setVisibility(View.INVISIBLE);
	}

	/**
	 * Fades the tab out while the other one is held.
	 */
	void animateAway() {
		Animation fade = new AlphaAnimation(1.0F, 0.0F);
		fade.setDuration(250L);
		// fillAfter keeps the tab faded after the animation; only a new animation or restoreTab's
		// clearAnimation shows it again.
		fade.setFillAfter(true);
		startAnimations(fade, fade);
	}

	void startAnimations(Animation iconAnimation, Animation labelAnimation) {
		iconView.startAnimation(iconAnimation);
		labelView.startAnimation(labelAnimation);
	}

	/**
	 * Puts the tab back in its laid-out place, normal and shown, sliding back when animate is set.
	 */
	void restoreTab(boolean animate) {
		setState(0);
		hideArrow();
		// How far the icon now sits from its laid place: an icon laid at 0 and dragged to 180
		// gives dx = -180. The bar moves by the same amount, so the pair stays together.
		int dx = laidLeft - iconView.getLeft();
		int dy = laidTop - iconView.getTop();
		iconView.offsetLeftAndRight(dx);
		labelView.offsetLeftAndRight(dx);
		iconView.offsetTopAndBottom(dy);
		labelView.offsetTopAndBottom(dy);
		if (animate) {
			// The views are already back in place, so the animation starts drawn at -dx,-dy, the
			// old spot, and slides to 0; with dx = -180 it starts 180 px to the right.
			Animation back = new TranslateAnimation(-dx, 0, -dy, 0);
			back.setDuration(250L);
			startAnimations(back, back);
		} else {
			// Without an animation, any fill left by animateAway is cleared so both views show at
			// once.
			iconView.clearAnimation();
			labelView.clearAnimation();
		}
	}

	/**
	 * Places the tab at the view's left (0), right (1), top (2) or bottom (3) end. The target
	 * stands at the tab's threshold: two thirds along from the left or top, one third otherwise.
	 */
	void layoutTab(int l, int t, int r, int b, int alignment) {
		int width = r - l, height = b - t;
		boolean horizontal = alignment < 2;
		boolean atStart = alignment % 2 == 0;
		int length = horizontal ? width : height;
		int iconLength = horizontal ? getIconWidth() : getIconHeight();
		int along = atStart ? 0 : length - iconLength;
		// With a view 600 wide and an icon 120 wide: the left tab gets along 0, bar -600 and
		// target 400; the right tab gets along 480, bar 600 and target 200. The full-length bar
		// sits just outside the icon, off the view, so it trails in as the icon is dragged.
		int bar = atStart ? along - length : along + iconLength;
		int target = (atStart ? 2 : 1) * length / 3;
		// Measured sizes stay 0 until measureViews has run.
		int arrowWidth = arrowView.getMeasuredWidth(), arrowHeight = arrowView.getMeasuredHeight();
		int arrowLeft, arrowTop;
		if (horizontal) {
			laidLeft = along;
			// Centred across the view; the icon and the bar share this top.
			laidTop = (height - getIconHeight()) / 2;
			labelView.layout(bar, laidTop, bar + length, laidTop + getIconHeight());
			arrowLeft = target - arrowWidth / 2;
			arrowTop = (height - arrowHeight) / 2;
		} else {
			laidLeft = (width - getIconWidth()) / 2;
			laidTop = along;
			labelView.layout(laidLeft, bar, laidLeft + getIconWidth(), bar + length);
			arrowLeft = (width - arrowWidth) / 2;
			arrowTop = target - arrowHeight / 2;
		}
		arrowView.layout(arrowLeft, arrowTop, arrowLeft + arrowWidth, arrowTop + arrowHeight);
		iconView.layout(laidLeft, laidTop, laidLeft + getIconWidth(), laidTop + getIconHeight());
	}

	void measureViews() {
		// UNSPECIFIED lets each view take its content's natural size, with no part played by the
		// parent's size.
		int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		iconView.measure(unspecified, unspecified);
		labelView.measure(unspecified, unspecified);
		arrowView.measure(unspecified, unspecified);
	}

	int getIconWidth() {
		return iconView.getMeasuredWidth();
	}

	int getIconHeight() {
		return iconView.getMeasuredHeight();
	}
}
