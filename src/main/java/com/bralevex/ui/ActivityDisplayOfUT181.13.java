package com.bralevex.ui;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.example.bluetooth.le.DebugUtil;
import com.example.bluetooth.le.R;

/**
 * Display activity for the UT181. The touch handler switches between the main view and the
 * list views, and shows or hides the buttons and text fields accordingly.
 */
public class ActivityDisplayOfUT181 extends Activity {
	private static final String TAG = ActivityDisplayOfUT181.class.getSimpleName();

	// touch tracking state shared between the events of one gesture
	private float _x;
	private float _y;
	private float his_x;
	private float his_y;
	private float x;
	private float y;
	private boolean check = false;

	private DrawBarOfUT181 mBAROfUT181;

	private TextView mMain;
	private TextView mMainUnit;
	private TextView mAux1;
	private TextView mAux2;
	private TextView mAux3;
	private TextView mOther1;
	private TextView mOther2;
	private TextView mOther3;
	private TextView mOther4;
	private TextView mOther5;
	private TextView mOther6;
	private TextView mOther7;
	private TextView mMainOther1;
	private TextView mMainOther2;
	private TextView mMainOther3;
	private TextView mMainOther4;
	private TextView mMainOther5;
	
	private TextView mCOMPJudge;

	private Button mClearBt;
	private Button mSaveBt;
	private Button mViewBt;
	private Button mEmailBt;
	private Button mSettingBt;
	private Button mDeviceSetBt;
	private Button mHoldBt;
	private Button mMaxMinBt;
	private Button mRangeBt;
	private Button mSelectBt;

	private int mListViewSwitchFlag = 0;
	private int mButtonFlag = 0;

	/**
	 * Touch handler for the list views and their header views.
	 */
	class ListViewAndHeadViewTouchLinstener implements View.OnTouchListener {

		/**
		 * Always returns false, so the touched view still gets the event and keeps its own
		 * scrolling.
		 */
		@Override
		public boolean onTouch(View v, MotionEvent event) {

			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Raw screen coordinates are used, so the swipe distance is unaffected by the list
				// scrolling under the finger.
				his_x = (int) event.getRawX();
				_x = event.getX();
				his_y = (int) event.getRawY();
				_y = event.getY();
				check = false;
				break;
			case MotionEvent.ACTION_UP:
				if (!check) {
					if ((v.getId() == R.id.head_ut181)
							|| (v.getId() == R.id.head2_ut181)) {
						// A value of 0 means the main readings and list 1 are shown, and 1 means
						// list 2 is shown. A tap on either header switches between them.
						if (mListViewSwitchFlag == 1) {
							mListViewSwitchFlag = 0;
							// Restores the control buttons only if they were showing before the
							// switch.
							if (mButtonFlag == 1) {
								mRangeBt.setVisibility(Button.VISIBLE);
								mSelectBt.setVisibility(Button.VISIBLE);
								mHoldBt.setVisibility(Button.VISIBLE);
								mMaxMinBt.setVisibility(Button.VISIBLE);
							}

							mHead2.setVisibility(View.INVISIBLE);
							mListView2.setVisibility(View.INVISIBLE);
							mClearBt.setVisibility(Button.INVISIBLE);
							mSaveBt.setVisibility(Button.INVISIBLE);
							mViewBt.setVisibility(Button.INVISIBLE);
							mEmailBt.setVisibility(Button.INVISIBLE);
							mSettingBt.setVisibility(Button.INVISIBLE);
							mDeviceSetBt.setVisibility(Button.INVISIBLE);

							mMain.setVisibility(View.VISIBLE);
							mMainUnit.setVisibility(View.VISIBLE);
							mAux1.setVisibility(View.VISIBLE);
							mAux2.setVisibility(View.VISIBLE);
							mAux3.setVisibility(View.VISIBLE);
							mOther1.setVisibility(View.VISIBLE);
							mOther2.setVisibility(View.VISIBLE);
							mOther3.setVisibility(View.VISIBLE);
							mOther4.setVisibility(View.VISIBLE);
							mOther5.setVisibility(View.VISIBLE);
							mOther6.setVisibility(View.VISIBLE);
							mOther7.setVisibility(View.VISIBLE);

							mMainOther1.setVisibility(View.VISIBLE);
							mMainOther2.setVisibility(View.VISIBLE);
							mMainOther3.setVisibility(View.VISIBLE);
							mMainOther4.setVisibility(View.VISIBLE);
							mMainOther5.setVisibility(View.VISIBLE);

							mBAROfUT181.setVisibility(View.VISIBLE);
							mCOMPJudge.setVisibility(View.VISIBLE);

							mHead.setVisibility(View.VISIBLE);
							mListView1.setVisibility(View.VISIBLE);

							mListView1.requestLayout();
							// Scrolls list 1 to position mDataCount so the newest row is visible.
							mListView1.setSelection(mDataCount);

						} else {
							mListViewSwitchFlag = 1;
							mClearBt.setVisibility(Button.INVISIBLE);
							mSaveBt.setVisibility(Button.INVISIBLE);
							mViewBt.setVisibility(Button.INVISIBLE);
							mEmailBt.setVisibility(Button.INVISIBLE);
							mSettingBt.setVisibility(Button.INVISIBLE);
							mDeviceSetBt.setVisibility(Button.INVISIBLE);

							mHead.setVisibility(View.INVISIBLE);
							mListView1.setVisibility(View.INVISIBLE);

							mMain.setVisibility(View.INVISIBLE);
							mMainUnit.setVisibility(View.INVISIBLE);
							mAux1.setVisibility(View.INVISIBLE);
							mAux2.setVisibility(View.INVISIBLE);
							mAux3.setVisibility(View.INVISIBLE);
							mOther1.setVisibility(View.INVISIBLE);
							mOther2.setVisibility(View.INVISIBLE);
							mOther3.setVisibility(View.INVISIBLE);
							mOther4.setVisibility(View.INVISIBLE);
							mOther5.setVisibility(View.INVISIBLE);
							mOther6.setVisibility(View.INVISIBLE);
							mOther7.setVisibility(View.INVISIBLE);

							mMainOther1.setVisibility(View.INVISIBLE);
							mMainOther2.setVisibility(View.INVISIBLE);
							mMainOther3.setVisibility(View.INVISIBLE);
							mMainOther4.setVisibility(View.INVISIBLE);
							mMainOther5.setVisibility(View.INVISIBLE);

							mBAROfUT181.setVisibility(View.INVISIBLE);
							// Only the buttons are hidden here, not mButtonFlag. Switching back
							// therefore shows them again.
							if (mButtonFlag == 1) {
								mRangeBt.setVisibility(Button.INVISIBLE);
								mSelectBt.setVisibility(Button.INVISIBLE);
								mHoldBt.setVisibility(Button.INVISIBLE);
								mMaxMinBt.setVisibility(Button.INVISIBLE);
							}
							mCOMPJudge.setVisibility(View.INVISIBLE);

							mHead2.setVisibility(View.VISIBLE);
							mListView2.setVisibility(View.VISIBLE);
							mListView2.requestLayout();
							// Scrolls list 2 to position mDataCount so the newest row is visible.
							mListView2.setSelection(mDataCount);

						}
					} else {
						// a double tap on the list toggles the control buttons
						UpTagTime++;
						// Taps are counted with no time limit. Any two taps on the list not
						// separated by a scroll toggle the buttons. The count is reset even when
						// the second view is shown and nothing toggles.
						if (UpTagTime >= 2) {
							if (mListViewSwitchFlag == 0) {
								if (mButtonFlag == 0) {
									mButtonFlag = 1;

									// While the control buttons are shown, list 1 and its header
									// are hidden in their place.
									mHead.setVisibility(View.INVISIBLE);
									mListView1.setVisibility(View.INVISIBLE);

									if (mModeFlag != 2) {
										mRangeBt.setVisibility(Button.VISIBLE);
										mHoldBt.setVisibility(Button.VISIBLE);
										mSelectBt.setVisibility(Button.VISIBLE);
										mMaxMinBt.setVisibility(Button.VISIBLE);
									} else {
										mRangeBt.setVisibility(Button.VISIBLE);
										mHoldBt.setVisibility(Button.VISIBLE);
										
										// With mModeFlag 2, Select and Max/Min appear only when
										// mDataTransferFlag is 1.
										if( mDataTransferFlag == 1){
											mSelectBt.setVisibility(Button.VISIBLE);
											mMaxMinBt.setVisibility(Button.VISIBLE);
										}	
									}

								} else if (mButtonFlag == 1) {
									mButtonFlag = 0;
									mRangeBt.setVisibility(Button.INVISIBLE);
									mSelectBt.setVisibility(Button.INVISIBLE);
									mHoldBt.setVisibility(Button.INVISIBLE);
									mMaxMinBt.setVisibility(Button.INVISIBLE);

									mHead.setVisibility(View.VISIBLE);
									mListView1.setVisibility(View.VISIBLE);
								}
							}
							UpTagTime = 0;
						}
					}
				}
				break;
			case MotionEvent.ACTION_MOVE:
				x = event.getRawX();
				y = event.getRawY();
				// A horizontal move of more than 150 px from the down point counts as a swipe. It
				// marks the gesture so the following UP is not taken as a tap, and it clears the
				// tap count.
				if (((int) Math.abs(x - his_x)) > 150) {
					check = true;
					UpTagTime = 0; // scroll can reset UpTagTime to 0
					if ((v.getId() == R.id.listView1_ut181)
							|| (v.getId() == R.id.listView2_ut181)) {
						if (x > his_x) {
							// left to right
							if (ScreenDirection == 0) {
								DebugUtil.e("MyGesture", "Fling right");
								// A right swipe shows these buttons only over list 1. A left swipe
								// hides them in either view.
								if (mListViewSwitchFlag == 0) {
									mClearBt.setVisibility(Button.VISIBLE);
									mSaveBt.setVisibility(Button.VISIBLE);
									mViewBt.setVisibility(Button.VISIBLE);
									mEmailBt.setVisibility(Button.VISIBLE);
									mSettingBt.setVisibility(Button.VISIBLE);
									mDeviceSetBt.setVisibility(Button.VISIBLE);
								}
							}

						} else {
							// right to left
							if (ScreenDirection == 0) {
								DebugUtil.e("MyGesture", "Fling left");
								mClearBt.setVisibility(Button.INVISIBLE);
								mSaveBt.setVisibility(Button.INVISIBLE);
								mViewBt.setVisibility(Button.INVISIBLE);
								mEmailBt.setVisibility(Button.INVISIBLE);
								mSettingBt.setVisibility(Button.INVISIBLE);
								mDeviceSetBt.setVisibility(Button.INVISIBLE);
							}

						}
					}
				} else {
					// A vertical move of more than 50 px clears the tap count but leaves check
					// unset, so the following UP still counts as a tap.
					if (((int) Math.abs(y - his_y)) > 50) {
						UpTagTime = 0;
						DebugUtil.e(TAG, "上下滑动");
					}
				}
				break;
			default:
				break;

			}
			// Every header event, DOWN included, goes to the scroll views of both headers so the
			// two headers scroll together.
			if ((v.getId() == R.id.head_ut181)
					|| (v.getId() == R.id.head2_ut181)) {
				HorizontalScrollView scrollView = (HorizontalScrollView) mHead
						.findViewById(R.id.horizontalScrollView1);
				scrollView.onTouchEvent(event);
				HorizontalScrollView scrollView2 = (HorizontalScrollView) mHead2
						.findViewById(R.id.horizontalScrollView1);
				scrollView2.onTouchEvent(event);
			}
			return false;
		}

	}

	RelativeLayout mHead;
	RelativeLayout mHead2;
	ListView mListView1;
	ListView mListView2;
	private int ScreenDirection = 0;
	private int UpTagTime = 0;
	
	private int mDataCount = 0;
	private int mModeFlag = 0;
	private int mDataTransferFlag = 0;

}
