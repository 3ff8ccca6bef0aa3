package com.bralevex.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.ListView;
import com.example.bluetooth.le.DebugUtil;
import java.util.HashMap;

public class ActivityDisplayOfUT181 extends Activity{

	private final static String TAG = ActivityDisplayOfUT181.class.getSimpleName();
	
	/** 走势图 **/
	private DrawChartOfUT181 chartView;
	private Dialog dialog;
	private String filenameTemp;
	private byte[] iDMMPackageAll;
	private String mDialogConfirmFinish_Message;
	private String mDialogOfDataLogFinish_Message;
	private String mDialogTitle;
	ListView mListView1;
	ListView mListView2;
	protected ViewHandler mViewHandler;
	MyAdapter myAdapter;
	/**
	 * Receive buffer; only the first intLength entries are valid data.
	 */
	private int[] intNewData = new int[65536];
	private int intLength = 0;
	private int mToolPosition = 0;
	private int mFunctionCode = 4369;
	private int mListViewSwitchFlag = 0;
	private int mDataCount = 0;
	private int mSaveFlag = 0;
	
	/** 用于绘制走势图时,对功能进行统计 **/
	private HashMap<String, String> mDataHashMap = new HashMap<String, String>(); 
	/** 当前界面的功能个数 **/
	private int mFuncCount = 0; 
	private int mChartOldFunctionCode = 0; 
	/** UT181获取数据模式 **/
	private int mModeFlag = 0; 
	
	/** UT181 数据传送存储状态 **/
	private int mDataTransferOfSave = 0;  
	/** UT181 第几次读取存储数据 **/
	private int mDataTransferOfSaveReadIndex = 0;  
	/** UT181 第几次读取趋势数据 **/
	private int mDataTransferOfTrendReadIndex = 0;
	
	/** 收藏数据, 上一条 **/
	private Button mZhaiYao_PriorBt;
	/** 收藏数据, 下一条 **/
	private Button mZhaiYao_NextBt;
	
	/** UT181 数据传送趋势(1传送, 0不执行)**/
	private int mDataTransferOfTrend = 0;  
	
	/** 连接成功标记 **/
	private int mBaudOKFlag = 0;

	/** 是否已经读取了"趋势数据"的标记 **/
	private int mReadTrendFileFlag = 0;  
		
	/** 是否已点击"确定"按键标记 **/
	private int mClickOkFlag = 0;
	
	/** 正在记录标记 **/
	private int mRECORDINGFlag =0;
	private int mRECORDTIME = 0;
	private int mRECORDData = 0;
	byte[] myBytes = new byte[17];
	
	/** 界面消息处理 **/
	class ViewHandler extends Handler {	
		@Override
		public void handleMessage(Message msg) {		
			Bundle mBundle = msg.getData();			
			if(mBundle!=null)
			{		
				switch (msg.what) {
				/** 界面更新 **/
				case 4100:
				{
					// Any exception from parsing or updating the views is caught and logged, so
					// one bad packet only skips this refresh.
					try {
						DisplayOfUT181 mDisplayOfUT181 = null;
						// Mode 2 outside a trend transfer parses the read-back buffer as type 4.
						// Mode 1 parses the whole received package. Every other case parses the
						// live buffer as type 1.
						if(mModeFlag ==2&&mDataTransferOfTrend ==0)
						{
							DebugUtil.e(TAG, "解析回读型数据");
							mDisplayOfUT181 = new DisplayOfUT181(intNewData,intLength,4);
						}
						else if(mModeFlag ==1)
						{
							mDisplayOfUT181 = new DisplayOfUT181(iDMMPackageAll,iDMMPackageAll.length,1);
						}
						else
						{
							mDisplayOfUT181 = new DisplayOfUT181(intNewData,intLength,1);
						}
						mToolPosition = mDisplayOfUT181.get_UT181ToolPosition();
						appendItem(mDisplayOfUT181);
						updateTopPanel(mDisplayOfUT181);
						drawBAR(mDisplayOfUT181);
						if(mListViewSwitchFlag==0)
						{
							mListView1.requestLayout();	//请求重新布局
							myAdapter.notifyDataSetChanged(); //通知更新页面
							// Scrolls the active list to its newest row, which is at index
							// mDataCount.
							mListView1.setSelection(mDataCount);
						}
						else if(mListViewSwitchFlag==1)
						{
							mListView2.requestLayout();	//请求重新布局
							myAdapter.notifyDataSetChanged(); //通知更新页面
							mListView2.setSelection(mDataCount);
						}
					} catch (Exception e) {
						DebugUtil.e(TAG, "内存不足报错了");
						e.printStackTrace();
					}					
				}break;

					/** 对ListView进行请求重新布局 **/
				case 4107:
				{					
					mListView1.requestLayout();	
				}break;	
					/** 对ListView进行请求重新布局 **/
				case 4106:
				{
					mListView1.requestLayout();
				}break;
				
				/** ble连接成功 **/
				case 4101:
				{
					updateConnectState(1); 	
				}break;
				
				/** ble连接失败 **/
				case 4102:
				{
					updateConnectState(0); 	
				}break;
					
				/** ble断开重新连接 **/
				case 4103:
				{
					reConnect(); 					
				}break;
				
				/** 竖屏 **/
				case 4104:
				{
					updateUIOfScreenportrait();
				}break;
				
				/** 横屏 **/
				case 4105:
				{
					updateUIOfScreenlandscape();
				}break;
				
				/** 是否保存文件 **/
				case 4108:
				{
					DialogConfirmFinish(mDialogTitle, mDialogConfirmFinish_Message);
				}break;
				
				/** 保存文件 **/
				case 4109:
				{
					writefile(filenameTemp);
					dialog.dismiss();
					mSaveFlag = 0;
				}break;		
				
				/** 数据传送存储 **/
				case 4110:
				{
					UpdateUIOfDataTransfer();
				}break;
				
				/** 数据传送收藏 **/
				case 4111:
				{
					UpdateUIOfZhaiYao();
				}break;
				
				/** 数据传送稳定值 **/
				case 4112:
				{
					UpdateUIOfDotValue();
				}break;
				
				/** 显示提示框 **/
				case 4113:
				{
					DialogOfDataLogFinish(mDialogTitle, mDialogOfDataLogFinish_Message);
				}break;
				
				/** 记录模式界面 **/
				case 4114:
				{
					updateRecordMode();
				}break;
				
				/** 恢复收藏按键 **/
				case 4115:
				{
					// Clears the confirm flag together with re-enabling the prior and next
					// buttons.
					mClickOkFlag = 0;
					mZhaiYao_PriorBt.setEnabled(true);
					mZhaiYao_NextBt.setEnabled(true);
				}break;
				
				/** 数据传送存储 读取多条存储数据 **/
				case 4116:
				{
					// Multi-record reads run only while the save transfer is in state 3.
					if(mDataTransferOfSave==3)
					{
						readDataTransferOfSave(mDataTransferOfSaveReadIndex);//读取多条存储数据
					}
				}break;		
				
				/** 连接成功之后: 重置走势图并开始记录 **/
				case 4117:
				{
					// Recording starts only after a successful connection. The chart and function
					// statistics are cleared only when samples already exist.
					if(mBaudOKFlag==1)//连接成功
					{
						mRECORDINGFlag = 1;
						mRECORDTIME = 0;
						if(chartView.getNormalFlag() == 1)
						{
							chartView.setNormalFlag(0);
							chartView.invalidate();
						}
						if(mDataCount>0)
						{
							mDataCount = 0;
							if(!mDataHashMap.isEmpty())
							{
								mDataHashMap.clear();
							}
							mChartOldFunctionCode = 10;
							mFunctionCode = 2; 
							mFuncCount = 0;
							chartView.reSetChart();
							chartView.setZoomRecovery();
							chartView.invalidate();
						}
						mRECORDData = 1;
						startForRecord(myBytes);
					}
				
				}break;
				
				/** 停止记录, 数据传送存储 **/
				case 4118:
				{
					if(mRECORDINGFlag == 1)
					{
						write("abcd040005000900");
						mRECORDINGFlag = 0;
						// Stopping takes two passes: this pass sends the stop command and clears
						// the recording flag, then re-posts this message 300 ms later. The second
						// pass finds the flag cleared and only then selects save transfer, so the
						// mode never changes while the meter is still recording.
						Message msg1 = mViewHandler.obtainMessage(4118);
						msg1.what = 4118;
						mViewHandler.sendMessageDelayed(msg1, 300);//发送延时消息msg1
					}
					else{
						mDataTransferOfTrend = 0;
						mDataTransferOfSave = 1;
					}
				}break;
				
				/** 停止记录, 数据传送趋势 **/
				case 4119:
				{
					if(mRECORDINGFlag == 1)
					{
						write("abcd040005000900");
						mRECORDINGFlag = 0;
						// Same two-pass stop as the save branch, but the second pass selects trend
						// transfer instead.
						Message msg1 = mViewHandler.obtainMessage(4119);
						msg1.what = 4119;
						mViewHandler.sendMessageDelayed(msg1, 300);//发送延时消息msg1
					}
					else{
						mDataTransferOfTrend = 1;
						mDataTransferOfSave = 0;
					}
				}break;
				
				/** 趋势数据读取 **/
				case 4120:
				{
					// Clears the row count before a trend read so its rows start from zero.
					mDataCount = 0;
					mReadTrendFileFlag = 1;
					readDataTransferOfTrendZhaiYao(mDataTransferOfTrendReadIndex);
				}break;
				
				/** 发送指令 **/
				case 4121:
				{
					write("abcd040005010a00");
				}break;
				
				/** 重置走势图 **/
				case 4122:
				{
					chartView.reSetChart();
					chartView.setZoomRecovery();
					chartView.invalidate();
				}break;
				}	
				super.handleMessage(msg);
			}
		}		
	}
}
