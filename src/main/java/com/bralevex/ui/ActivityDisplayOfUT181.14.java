package com.bralevex.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.example.bluetooth.le.BluetoothLeService;
import com.example.bluetooth.le.R;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TimerTask;

public class ActivityDisplayOfUT181 extends Activity
{

	private boolean mConnected = false;

	private boolean serviceBindFlag = false;

	RelativeLayout mHead;

	private int UpTagTime = 0;

	private int mDataCount = 0;

	private int mSaveFlag = 0;

	private HashMap<String, String> mDataHashMap = new HashMap<String, String>(); //DataList

	private int mRecordTimeInterval = 1;//Recording interval, 1s

	private int mRecordTimeCount = 0; //record counter

	private int mModeFlag = 0; //1=REC, 2=SAVE

	private int mDataLogFinishFlag = 0; // When the number of records is full, set its value to 1

	private int mDataTransferFlag = 0;//Data is being sent or complete,0:Finish 1:In progress

	private int mDataTransferOfSave = 0;//Save data is being sent or completed, 0:Finish 1:Need to send, 2:In progress

	private int mDataTransferOfSaveCount = 0;//Save data transfer counter

	private int mDataTransferOfTrend = 0;//Trend data is being sent or completed, 0:Finish 1:Need to send, 2:In progress

	private int mTrendRecordNumber = 0;//Trend data counter of all

	private int mTotalRecordTime = 0;//Total time taken for the data recording

	private int mSecCount = 0;//Seconds counter

	protected ViewHandler mViewHandler;//Information handler

	private int mRecDataOk = 0;//Whether the data is received correctly

	private int mBaudOKFlag = 0;//Whether the baud rate has been set

	private int mDataLogOkFlag = 0;//Whether the full data log has been reported

	private int mRECORDINGFlag = 0;//Record flag,whether the meter in the RECORDING status

	private int mRECORDTIME = 0;//REC time counter

	private int toConnectFlag = 0;//Set when the connection attempt should be stopped

	private byte[] iDMMPackageAll;

	private BluetoothLeService mBluetoothLeService;

	class MyTimerTask extends TimerTask {

		@Override
		public void run()
		{
			mSecCount++;
			UpTagTime = 0;
			if (mConnected) {
				if (mModeFlag == 2) //Save mode
				{
					// Until the baud flag is set, any pending save or trend request is dropped and
					// the command is resent on every tick.
					if (mBaudOKFlag == 0)
					{
						
						mDataTransferOfSave = 0;

						mDataTransferOfTrend = 0;

						write("abcd040005010a00");
					} else {
						// Save data is requested before trend data. A trend request marked 1 waits
						// until no save request is pending. Moving a state from 1 to 2 sends each
						// request only once, and its counter is reset before the write.
						if (mDataTransferOfSave == 1) {
							mDataTransferOfSave = 2;
							mDataTransferOfSaveCount = 0;
							write("abcd0300080b00"); // Request save data
						} else {
							if (mDataTransferOfTrend == 1) {
								mDataTransferOfTrend = 2;
								mTrendRecordNumber = 0;
								write("abcd03000e1100"); // Request trend data
							}
						}
					}
				} else {
					// Outside save mode, the command is repeated on every tick until mRecDataOk is
					// set.
					if(mRecDataOk == 0) {
						write("abcd040005010a00");
					}
				}
			} else if (toConnectFlag == 1 && serviceBindFlag) {
				// The flag is cleared before unbinding so that later ticks do not unbind again.
				serviceBindFlag = false;
				unbindService(mServiceConnection);
				mBluetoothLeService = null;

			}

			// mSecCount is incremented at the top of run() and reset here, so this block runs on
			// every tick.
			if (mSecCount >= 1) {
				mSecCount = 0;
				if (mConnected) {

					// Once the log is full, the time counters stop advancing, so the interval
					// check above stops matching new ticks.
					if (mDataLogFinishFlag == 0) {
						mTotalRecordTime++;
						mRecordTimeCount++;
					}

					// mRecordTimeInterval must be non-zero, and iDMMPackageAll must already be set
					// before REC mode starts. With an interval of 5, rows are logged when the
					// counter reaches 5, 10, 15 and so on.
					if (mModeFlag == 1
							&& mRecordTimeCount % mRecordTimeInterval == 0 && mSaveFlag == 0 &&
							iDMMPackageAll.length > 0  ) // REC
					{
		
						if (mDataLogFinishFlag == 0)
						{							
							dataLogRecordFinishCheck();


							repeatFilter(mDataHashMap);//filter repeat data

							
						}
						else {
							// mDataLogOkFlag makes sure message 0x1011 reaches the handler only
							// once per full log.
							if(mDataLogOkFlag == 0)//Report the full data log only once
							{

								mDataLogOkFlag = 1;
								Message msg = mViewHandler.obtainMessage(0x1011);
								msg.what = 0x1011;
								mViewHandler.sendMessage(msg);

							}
						}

					}

				}

			}

			// Cleared at the end of every tick, so a stop request only affects the tick that
			// follows it.
			toConnectFlag = 0;
			
			// mRECORDTIME is never reset in this task. The command below is sent once mRECORDTIME
			// exceeds 1 while the RECORDING flag is set, and clearing the flag stops it from
			// repeating.
			mRECORDTIME++;
			if (mRECORDTIME > 1 && mRECORDINGFlag == 1)
			{
				write("abcd040005000900");

				mRECORDINGFlag = 0;
			}
		}

	}

	/**
	 * The row count comes from mDataCount, and every row reports itself disabled, so list items
	 * cannot be selected.
	 */
	public class MyAdapter extends BaseAdapter {
		int id_row_layout;
        Context mContext;
        LayoutInflater mInflater;

        public List<ViewHolder> mHolderList = new ArrayList<ViewHolder>();

        public MyAdapter(Context context, int id_row_layout) {
            this.id_row_layout = id_row_layout;
            this.mInflater = LayoutInflater.from(context);
            mContext = context;
        }

        class ViewHolder {
            HorizontalScrollView scrollView;
            TextView txt1;
            TextView txt2;
            TextView txt3;
            TextView txt4;
            TextView txt5;
            TextView txt6;
            TextView txt7;
            TextView txt8;
            TextView txt9;
            TextView txt10;
            TextView txt11;
            TextView txt12;
            TextView txt13;
        }

        /**
         * Copies the header's scroll position onto one row's scroll view.
         */
        class OnScrollChangedListenerImp implements MyHScrollView.OnScrollChangedListener {
            MyHScrollView mScrollViewArg;

            public OnScrollChangedListenerImp(MyHScrollView scrollViewar) {
                mScrollViewArg = scrollViewar;
            }

            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {

                mScrollViewArg.smoothScrollTo(l, t);
            }
        }

		@Override
		public boolean areAllItemsEnabled() {
			return false;
		}

		@Override
		public boolean isEnabled(int position) {
			return false;
		}

		@Override
		public int getCount() {
			return mDataCount;
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parentView) {

			ViewHolder holder = null;

			if (convertView == null) {
				// Row creation locks on the activity instance.
				synchronized (ActivityDisplayOfUT181.this)//Synchronize the thread
				{
					convertView = LayoutInflater.from(mContext).inflate(id_row_layout,
                            null);

					holder = new ViewHolder();
					MyHScrollView scrollView1 = (MyHScrollView) convertView
							.findViewById(R.id.horizontalScrollView1);
					holder.scrollView = scrollView1;

					holder.txt1 = (TextView) convertView.findViewById(R.id.textView1_ut181);
					holder.txt1.setBackgroundColor(0xff000000);
					holder.txt2 = (TextView) convertView.findViewById(R.id.textView2_ut181);
					holder.txt2.setBackgroundColor(0xff000000);
					holder.txt3 = (TextView) convertView.findViewById(R.id.textView3_ut181);
					holder.txt3.setBackgroundColor(0xff000000);
					holder.txt4 = (TextView) convertView.findViewById(R.id.textView4_ut181);
					holder.txt4.setBackgroundColor(0xff000000);
					holder.txt5 = (TextView) convertView.findViewById(R.id.textView5_ut181);
					holder.txt5.setBackgroundColor(0xff000000);
					holder.txt6 = (TextView) convertView.findViewById(R.id.textView6_ut181);
					holder.txt6.setBackgroundColor(0xff000000);
					holder.txt7 = (TextView) convertView.findViewById(R.id.textView7_ut181);
					holder.txt7.setBackgroundColor(0xff000000);
					holder.txt8 = (TextView) convertView.findViewById(R.id.textView8_ut181);
					holder.txt8.setBackgroundColor(0xff000000);
					holder.txt9 = (TextView) convertView.findViewById(R.id.textView9_ut181);
					holder.txt9.setBackgroundColor(0xff000000);
					holder.txt10 = (TextView) convertView.findViewById(R.id.textView10_ut181);
					holder.txt10.setBackgroundColor(0xff000000);
					holder.txt11 = (TextView) convertView.findViewById(R.id.textView11_ut181);
					holder.txt11.setBackgroundColor(0xff000000);
					holder.txt12 = (TextView) convertView.findViewById(R.id.textView12_ut181);
					holder.txt12.setBackgroundColor(0xff000000);
					holder.txt13 = (TextView) convertView.findViewById(R.id.textView13_ut181);
					holder.txt13.setBackgroundColor(0xff000000);

					// Keep the row scrolled together with the header
					MyHScrollView headSrcrollView = (MyHScrollView) mHead
							.findViewById(R.id.horizontalScrollView1);
					// Each newly inflated row adds its own listener to the header. Recycled rows
					// reuse the holder from their tag and add none.
					headSrcrollView
							.AddOnScrollChangedListener(new OnScrollChangedListenerImp(
									scrollView1));

					convertView.setTag(holder);

					// Every holder ever created is kept in this list.
					mHolderList.add(holder);
				}

			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			String tmpStr;
			// Map keys are the 1-based row number plus a field suffix, so position 0 reads "1N",
			// "1M", "1R" and so on.
			tmpStr = "" + (position + 1);

			String disStr;

            disStr = mDataHashMap.get(tmpStr + "N");
			if (disStr != "" && disStr!= " ")
				holder.txt1.setText(disStr);
			else
				holder.txt1.setText("-");

			disStr = mDataHashMap.get(tmpStr + "M");
			if (disStr != "" && disStr!= " ")
				holder.txt2.setText(disStr);
			else
				holder.txt2.setText("-");

			int start, end;
			disStr = mDataHashMap.get(tmpStr + "R");
			if (disStr != "" && disStr!= " ") {
				// While data is being sent, the time column shows "-" unless the meter is in
				// RECORDING state.
				if (mDataTransferFlag ==1 ) {
					holder.txt3.setText("-");

					if ( mRECORDINGFlag == 1)
					{
						end = disStr.length();
						// Keeps the text after the first colon, so "a:12" becomes "12". With no
						// colon, indexOf returns -1, start is 0, and the whole string is shown.
						start = disStr.indexOf(":") + 1;
						disStr = disStr.substring(start, end);
						holder.txt3.setText(disStr);
					}

				} else {
					end = disStr.length();
					start = disStr.indexOf(":") + 1;
					disStr = disStr.substring(start, end);
					holder.txt3.setText(disStr);

				}

			} else
				holder.txt3.setText("-");

			disStr = mDataHashMap.get(tmpStr + "MV");
			if (disStr != "" && disStr!= " ")
				holder.txt4.setText(disStr);
			else
				holder.txt4.setText("-");

			disStr = mDataHashMap.get(tmpStr + "MU");
			if (disStr != "" && disStr!= " ")
				holder.txt5.setText(disStr);
			else
				holder.txt5.setText("-");

			disStr = mDataHashMap.get(tmpStr + "J");
			if (disStr != ""  && disStr!= " ")
				holder.txt6.setText(disStr);
			else
				holder.txt6.setText("-");

			disStr = mDataHashMap.get(tmpStr + "A1");
			if (disStr != ""  && disStr!= " ")
				holder.txt7.setText(disStr);
			else
				holder.txt7.setText("-");

			disStr = mDataHashMap.get(tmpStr + "A1U");
			if (disStr != ""  && disStr!= " ")
				holder.txt8.setText(disStr);
			else
				holder.txt8.setText("-");

			disStr = mDataHashMap.get(tmpStr + "A2");
			if (disStr != ""  && disStr!= " ")
				holder.txt9.setText(disStr);
			else
				holder.txt9.setText("-");

			disStr = mDataHashMap.get(tmpStr + "A2U");
			if (disStr != ""  && disStr!= " ")
				holder.txt10.setText(disStr);
			else
				holder.txt10.setText("-");

			disStr = mDataHashMap.get(tmpStr + "A3");
			if (disStr != ""  && disStr!= " ")
				holder.txt11.setText(disStr);
			else
				holder.txt11.setText("-");

			disStr = mDataHashMap.get(tmpStr + "A3U");
			if (disStr != ""  && disStr!= " ")
				holder.txt12.setText(disStr);
			else
				holder.txt12.setText("-");

			// The date and time entries are joined with a single space into one column.
			disStr = mDataHashMap.get(tmpStr + "D") + " "
					+ mDataHashMap.get(tmpStr + "T");
			if (disStr != ""  && disStr!= " ")
				holder.txt13.setText(disStr);
			else
				holder.txt13.setText("-");

			return convertView;
		}

	}

}
