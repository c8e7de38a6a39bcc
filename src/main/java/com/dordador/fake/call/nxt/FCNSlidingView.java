/*
 * Lays out two SlidingTab handles and turns a drag of one past a threshold into a choice. A touch
 * on either icon is caught in onInterceptTouchEvent, which picks the grabbed tab, sets its
 * threshold fraction and sends the other tab away. onTouchEvent then moves the tab with the
 * finger, and once the threshold is passed it calls the listener's onTabPressed with 1 for left or
 * 2 for right and animates the tab off. Releasing earlier resets both tabs. Grab state changes
 * reach the listener through onTabReleased, and isAnimating blocks new grabs until resetState or
 * setTabsEnabled(false) clears it.
 */
package com.dordador.fake.call.nxt;

import android.content.Context;
import android.graphics.Rect;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

public class FCNSlidingView extends ViewGroup {
	private SlidingListener triggerListener;
	/**
	 * True from a touch down on a tab until release, cancel or trigger; while set, every touch
	 * event is claimed.
	 */
	private boolean grabbing;
	/**
	 * Fraction of the view's width (or height) the finger must pass to trigger the grabbed tab.
	 */
	private float grabThreshold;
	private float density;
	/**
	 * 0 when no tab is held, 1 for the left tab, 2 for the right tab.
	 */
	private int grabbedState = 0;
	private SlidingTab grabbedTab;
	private SlidingTab otherTab;
	SlidingTab leftTab;
	private boolean leftHintEnabled = true;
	private boolean rightHintEnabled = true;
	private int tabMode;
	private Vibrator vibrator;
	/**
	 * While true, onInterceptTouchEvent ignores all touches.
	 */
	boolean isAnimating;

	SlidingTab rightTab;

	final Animation.AnimationListener animationListener = new SlidingAnimationListener(
			this);
	/**
	 * Reused for both icon hit tests on each event.
	 */
	private Rect hitRect = new Rect();
	/**
	 * Set on the first threshold crossing, so one drag fires onTabPressed only once.
	 */
	private boolean triggered = false;

	public FCNSlidingView(Context context) {
		this(context, null);
	}

	public FCNSlidingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.density = getResources().getDisplayMetrics().density;
		this.leftTab = new SlidingTab(this, R.drawable.jog_tab_left_generic,
				R.drawable.jog_tab_bar_left_generic,
				R.drawable.jog_tab_target_gray);
		this.rightTab = new SlidingTab(this, R.drawable.jog_tab_right_generic,
				R.drawable.jog_tab_bar_right_generic,
				R.drawable.jog_tab_target_gray);
	}

	/**
	 * Centres the icon on the finger: with icon left 10, width 100 and x 200, the offset is 200 -
	 * 10 - 50 = 140, putting the icon's centre at 200. The label moves by the same amount.
	 */
	private void moveTab(float x, float y) {
		View iconView = this.grabbedTab.iconView;
		View labelView = this.grabbedTab.labelView;
		int offsetX;
		int offsetY;
		if (isHorizontal()) {
			offsetX = (int) x - iconView.getLeft() - iconView.getWidth() / 2;
			iconView.offsetLeftAndRight(offsetX);
			labelView.offsetLeftAndRight(offsetX);
		} else {
			offsetY = (int) y - iconView.getTop() - iconView.getHeight() / 2;
			iconView.offsetTopAndBottom(offsetY);
			labelView.offsetTopAndBottom(offsetY);
		}
		invalidate();
	}

	/**
	 * A short 40 ms buzz comes before the listener is told which handle fired.
	 */
	private void vibrateAndNotify(int whichHandle) {
		vibrate(40L);
		if (this.triggerListener != null) {
			this.triggerListener.onTabPressed(this, whichHandle);
		}
	}

	/**
	 * The Vibrator is fetched lazily on first use; failures such as a missing vibrate permission
	 * are swallowed, so the feedback simply does not happen.
	 */
	private void vibrate(long duration) {
		try {
			if (this.vibrator == null) {
				this.vibrator = ((Vibrator) getContext().getSystemService(
						Context.VIBRATOR_SERVICE));
			}
			this.vibrator.vibrate(duration);
		} catch (Exception e) {

		}
	}

	@SuppressWarnings("unused")
	private boolean isHorizontal() {
		if (this.tabMode == 0)
			;
		return true;
	}

	/**
	 * The condition's statement is empty, so every position counts as inside the zone.
	 */
	private boolean isInTouchZone(float x, float y, View tab) {
		if ((isHorizontal()) && (y > -50.0F)
				&& (y < tab.getHeight() + 50)
				|| ((!isHorizontal()) && (x > -50.0F) && (x < tab
						.getWidth() + 50)))
			;
		return true;
	}

	/**
	 * Puts both tabs back and clears isAnimating so new grabs are accepted.
	 */
	final void resetState() {
		resetTabs();
		this.isAnimating = false;
	}

	final void resetTabs() {
		this.leftTab.restoreTab(false);
		this.rightTab.restoreTab(false);
	}

	/**
	 * The listener hears only real changes, so calling it twice with the same state notifies once.
	 */
	private void setGrabbedState(int newState) {
		if (newState != this.grabbedState) {
			this.grabbedState = newState;
			if (this.triggerListener != null)
				this.triggerListener.onTabReleased(this, this.grabbedState);
		}
	}

	/**
	 * Applies the four drawables to the left tab, then refreshState redraws it with them.
	 */
	public void setLeftTabResources(int iconId, int targetId, int barId,
			int tabId) {
		this.leftTab.setIconResource(iconId);
		this.leftTab.setArrowResource(targetId);
		this.leftTab.setLabelBackground(barId);
		this.leftTab.setIconBackground(tabId);
		this.leftTab.refreshState();
	}

	/**
	 * Disabling also clears isAnimating, so a hidden slider does not stay locked.
	 */
	public void setTabsEnabled(boolean enabled) {
		this.leftTab.restoreTab(enabled);
		this.rightTab.restoreTab(enabled);
		if (!enabled)
			this.isAnimating = false;
	}

	public void setRightTabResources(int iconId, int targetId, int barId,
			int tabId) {
		this.rightTab.setIconResource(iconId);
		this.rightTab.setArrowResource(targetId);
		this.rightTab.setLabelBackground(barId);
		this.rightTab.setIconBackground(tabId);
		this.rightTab.refreshState();
	}

	/**
	 * The argument chooses between a full slide off screen (true) and one that stops an icon's
	 * width short (false); onTouchEvent passes the tab's hint flag, which defaults to true.
	 */
	void animateTabsAway(boolean wasTriggered) {
		this.isAnimating = true;

		SlidingTab animatingTab = this.grabbedTab;

		int deltaX = 0;
		int deltaY = 0;
		if (isHorizontal()) {
			int iconRight = animatingTab.iconView.getRight();
			int iconWidth = animatingTab.iconView.getWidth();
			int iconLeft = animatingTab.iconView.getLeft();
			int parentRight = getWidth();

			// On the horizontal path a left tab moves right by 2·parentRight − iconLeft −
			// shortfall: with parent width 720, icon left 500 and shortfall 0, that is 940 px. A
			// right tab moves left by iconRight + parentRight − shortfall.
			int shortfall = wasTriggered ? 0 : iconWidth;

			if (animatingTab == this.rightTab)
				deltaX = -(iconRight + parentRight - shortfall);
			else
				deltaX = parentRight - iconLeft + parentRight
						- shortfall;
		} else {
			int iconTop = animatingTab.iconView.getTop();
			int iconBottom = animatingTab.iconView.getBottom();
			int iconHeight = animatingTab.iconView.getHeight();
			int parentBottom = getHeight();

			int shortfall = wasTriggered ? 0 : iconHeight;

			if (animatingTab == this.rightTab)
				deltaY = iconTop + parentBottom - shortfall;
			else
				deltaY = -(parentBottom - iconBottom + parentBottom - shortfall);
		}

		// Two identical 250 ms linear translations are built for the tab's two parts; fillAfter
		// keeps them at the end position.
		TranslateAnimation anim = new TranslateAnimation(0.0F, deltaX, 0.0F,
				deltaY);
		anim.setDuration(250L);
		anim.setInterpolator(new LinearInterpolator());
		anim.setFillAfter(true);

		TranslateAnimation anim2 = new TranslateAnimation(0.0F, deltaX, 0.0F,
				deltaY);
		anim2.setDuration(250L);
		anim2.setInterpolator(new LinearInterpolator());
		anim2.setFillAfter(true);

		// Only the first animation has the listener, which receives the direction and distance of
		// the slide.
		anim.setAnimationListener(new SlideAnimationListener(this,
				wasTriggered, deltaX, deltaY));
		animatingTab.hideArrow();
		animatingTab.startAnimations(anim, anim2);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		boolean handled = false;

		int action = event.getAction();

		float x = event.getX();
		float y = event.getY();

		// Touches are ignored while tabs animate away; otherwise both icon rects are tested
		// against the touch point.
		if (!this.isAnimating) {
			this.leftTab.iconView.getHitRect(this.hitRect);
			boolean leftHit = this.hitRect.contains((int) x, (int) y);

			this.rightTab.iconView.getHitRect(this.hitRect);
			boolean rightHit = this.hitRect.contains((int) x, (int) y);

			if ((this.grabbing) || (leftHit) || (rightHit)) {
				switch (action) {
				case MotionEvent.ACTION_DOWN:
					this.grabbing = true;
					this.triggered = false;
					vibrate(30L);
					// When both icons are hit, the left tab wins.
					if (leftHit) {
						this.grabbedTab = this.leftTab;
						this.otherTab = this.rightTab;
						// On the always-used horizontal path, the left tab must pass two thirds of
						// the width and the right tab must go below one third.
						this.grabThreshold = (isHorizontal() ? 0.6666667F
								: 0.3333333F);
						setGrabbedState(1);
					} else {
						this.grabbedTab = this.rightTab;
						this.otherTab = this.leftTab;
						this.grabThreshold = (isHorizontal() ? 0.3333333F
								: 0.6666667F);
						setGrabbedState(2);
					}

					this.grabbedTab.setState(1);
					this.grabbedTab.showArrow();
					this.otherTab.animateAway();
					break;
				}

				// Any event on a tab, or during a grab, is intercepted, so the rest of the gesture
				// is delivered to onTouchEvent.
				handled = true;
			}
		}
		return handled;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		// Tabs are laid out only when the bounds change; 0 and 1 are the horizontal placement
		// codes for left and right.
		if (changed) {
			this.leftTab.layoutTab(left, top, right, bottom, isHorizontal() ? 0
					: 3);
			this.rightTab.layoutTab(left, top, right, bottom,
					isHorizontal() ? 1 : 2);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int minimumHeight;
		int width;

		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		// Icons are measured before their sizes are read below.
		this.leftTab.measureViews();
		this.rightTab.measureViews();

		int leftTabWidth = this.leftTab.getIconWidth();
		int rightTabWidth = this.rightTab.getIconWidth();

		int leftTabMin = this.leftTab.getIconHeight();
		int rightTabMin = this.rightTab.getIconHeight();

		if (isHorizontal()) {
			// Horizontally, the width is at least the two icon widths side by side, and the height
			// is that of the taller icon, whatever height was offered.
			width = Math.max(widthSize, leftTabWidth + rightTabWidth);
			minimumHeight = Math.max(leftTabMin, rightTabMin);
		} else {
			width = Math.max(leftTabWidth, rightTabMin);
			minimumHeight = Math.max(heightSize, leftTabMin + rightTabMin);
		}

		setMeasuredDimension(width, minimumHeight);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean handled = false;
		if (this.grabbing) {
			int activeTarget = -1;
			int action = event.getAction();
			float x = event.getX();
			float y = event.getY();
			switch (action) {
			// A tab let go short of its threshold goes back, and the other tab shows again.
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				this.grabbing = false;
				resetTabs();
				setGrabbedState(0);
				break;
			case MotionEvent.ACTION_MOVE:
				// Always true here, so every move drags the tab.
				if (isInTouchZone(x, y, this)) {
					moveTab(x, y);

					float ox = isHorizontal() ? x : y;

					// With width 720 and the left tab held, thresholdPos is 0.6666667 × 720 ≈ 480,
					// so the tab fires once x exceeds 480; for the right tab it is 240, and it
					// fires once x drops below 240.
					float thresholdPos = this.grabThreshold
							* (isHorizontal() ? getWidth() : getHeight());

					boolean thresholdReached;
					if (isHorizontal()) {
						thresholdReached = this.grabbedTab == this.leftTab ? ox > thresholdPos
								: ox < thresholdPos;
					} else {
						thresholdReached = this.grabbedTab == this.leftTab ? ox < thresholdPos
								: ox > thresholdPos;
					}

					if ((!this.triggered) && (thresholdReached)) {
						this.triggered = true;
						// Clearing grabbing here means later moves in the same gesture are
						// ignored.
						this.grabbing = false;
						this.grabbedTab.setState(2);

						boolean gotLeft = this.grabbedTab == this.leftTab;
						if (gotLeft)
							activeTarget = 1;
						else {
							activeTarget = 2;
						}
						// The listener is told before the slide-away animation starts.
						vibrateAndNotify(activeTarget);
						animateTabsAway(gotLeft ? this.leftHintEnabled
								: this.rightHintEnabled);

						// The grab state returns to 0 after the trigger, which sends onTabReleased
						// with 0.
						setGrabbedState(0);
					}
				}
			}

		}

		// While a grab is live the event counts as handled; otherwise the result of View's own
		// handling is returned.
		if ((this.grabbing) || (super.onTouchEvent(event)))
			handled = true;
		return handled;
	}

	public void setLeftHintText(int resId) {
		// isHorizontal always returns true, so the label is always set.
		if (isHorizontal())
			this.leftTab.setLabelText(resId);
	}

	public void setOnTriggerListener(SlidingListener listener) {
		this.triggerListener = listener;
	}

	public void setRightHintText(int resId) {
		if (isHorizontal())
			this.rightTab.setLabelText(resId);
	}

	@Override
	public void setVisibility(int visibility) {
		// Hiding the view disables the tabs and clears the animating state.
		if ((visibility != getVisibility())
				&& (visibility == View.INVISIBLE)) {
			setTabsEnabled(false);
		}
		super.setVisibility(visibility);
	}
}
