/*
 * Controller whose layout has a left panel and a right area. A tap or a right swipe on either one
 * closes the controller through dismissViewController(false). onCreate looks up viRight and viLeft
 * after super.onCreate, so the layout in use must contain both ids. If either is missing,
 * findViewById returns null and setting the listener throws.
 */
package SyvoTo.BaseClass;

import SyvoTo.Views.icBackgroundView;

import Helpers.OnSwipeTouchListener;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import app.mobile.android.icrypex.R;

public class coMenuViewController extends coViewController {
	protected RelativeLayout viLeft;
	protected icBackgroundView viRight;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		viRight = (icBackgroundView) findViewById(R.id.viRight);
		viRight.setOnTouchListener(new OnSwipeTouchListener(this) {
			public void onTouch() {
				dismissViewController(false);
			}

			public void onSwipeRight() {
				dismissViewController(false);
			}
		});

		viLeft = (RelativeLayout) findViewById(R.id.viLeft);
		viLeft.setOnTouchListener(new OnSwipeTouchListener(this) {
			public void onTouch() {
				dismissViewController(false);
			}

			public void onSwipeRight() {
				dismissViewController(false);
			}
		});
	}

	/**
	 * The close button closes the controller the same way as the touch handlers.
	 */
	public void btnClose_Clicked(View v){
		dismissViewController(false);
	}

	/**
	 * Subclasses call this to close the controller; it dismisses with the same false argument as
	 * the other close paths.
	 */
	protected void hideRightViewAnimated() {
		dismissViewController(false);
	}
}
