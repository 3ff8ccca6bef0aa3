package com.bralevex.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.example.bluetooth.le.DebugUtil;

public class ActivityDisplayOfUT181 extends Activity{

	private Button mRangeBt,mHoldBt,mSelectBt,mMaxMinBt,mSettingBt,mViewBt;
	private Button mClearBt,mSaveBt,mEmailBt,mDeviceSetBt;
	private Button mChartAddBt,mChartSubBt,mChartRecordTimeBt,mChartRecordNumberBt,mChartViewBt;
	private DrawChartOfUT181 chartView;
	RelativeLayout mHead;
	ListView mListView1;
	private TextView mCOMPJudge_Land;
	
	private int mButtonFlag=0,ScreenDirection=0,mCaveFlag=0;
	private int mSaveFlag=0,mFuncCount=0,mOldFuncCount=0;
	private int mViewTypeFlag=0,mViewFuncNo=0,mModeFlag=0;
	private int mDataTransferFlag = 0;
	private int mGetButtonY=0;
	
    class GestureListener extends GestureDetector.SimpleOnGestureListener {
	    @Override    
	    public boolean onDoubleTap(MotionEvent e) {
	    	// In landscape a double tap first leaves history view (mViewTypeFlag 1 or 2) and
	    	// returns to the live chart; only with no history view open does it switch between the
	    	// chart and the landscape display.
	    	if(ScreenDirection==1){
	    		DebugUtil.e("TEST", "onDoubleTap");
	    		if(mViewTypeFlag==1){
	    			mSaveFlag=0;
					mViewTypeFlag=0;
					mCOMPJudge_Land.setVisibility(View.INVISIBLE);
					mChartAddBt.setVisibility(View.VISIBLE);
					mChartSubBt.setVisibility(View.VISIBLE);
					mChartRecordTimeBt.setVisibility(View.VISIBLE);
					mChartRecordNumberBt.setVisibility(View.VISIBLE);
					mChartViewBt.setVisibility(View.VISIBLE);
					
					chartView.mSetHistoryViewHash(mFuncCount,mViewTypeFlag);
					chartView.invalidate(); 
	    		}else if(mViewTypeFlag ==2){
	    			mSaveFlag=0;
					mViewTypeFlag=0;
					mCOMPJudge_Land.setVisibility(View.INVISIBLE);
					mChartAddBt.setVisibility(View.VISIBLE);
					mChartSubBt.setVisibility(View.VISIBLE);
					mChartRecordTimeBt.setVisibility(View.VISIBLE);
					mChartRecordNumberBt.setVisibility(View.VISIBLE);
					mChartViewBt.setVisibility(View.VISIBLE);
					
					chartView.mSetHistoryViewHash(mFuncCount,mViewTypeFlag);
					// Only mode 2 has zoom controls showing, so only it restores the zoom on
					// leaving.
					chartView.setZoomRecovery();
					chartView.invalidate(); 
	    		}else if(mCaveFlag==1){
	    			mCaveFlag=0;
	    			chartView.setVisibility(View.INVISIBLE);
	    			mChartAddBt.setVisibility(View.INVISIBLE);
					mChartSubBt.setVisibility(View.INVISIBLE);
					mChartRecordTimeBt.setVisibility(View.INVISIBLE);
					mChartRecordNumberBt.setVisibility(View.INVISIBLE);
					mChartViewBt.setVisibility(View.INVISIBLE);
					mCOMPJudge_Land.setVisibility(View.VISIBLE);
	    			mLANDSCAPEDisplay();
	    			
	    		}
	    		else{
	    			mCaveFlag=1;
		    		mCaveDisplay();
		    		mCOMPJudge_Land.setVisibility(View.INVISIBLE);
	    			chartView.setVisibility(View.VISIBLE);
					mChartAddBt.setVisibility(View.VISIBLE);
					mChartSubBt.setVisibility(View.VISIBLE);
					mChartRecordTimeBt.setVisibility(View.VISIBLE);
					mChartRecordNumberBt.setVisibility(View.VISIBLE);
					mChartViewBt.setVisibility(View.VISIBLE); 
	    		}	    		
	    	}else{
    		    // In portrait a double tap swaps between the meter buttons and the header with
    		    // list.
    		    if(mButtonFlag ==0){
    			 	mButtonFlag=1;
    			 	mHead.setVisibility(View.INVISIBLE);
    			 	mListView1.setVisibility(View.INVISIBLE);
    			 	if(mModeFlag!=2){
    				 	mRangeBt.setVisibility(View.VISIBLE);
    				 	mHoldBt.setVisibility(View.VISIBLE);
    				 	mSelectBt.setVisibility(View.VISIBLE);
    				 	mMaxMinBt.setVisibility(View.VISIBLE);
    				 }else{
    				 	mRangeBt.setVisibility(View.VISIBLE);
    				 	mHoldBt.setVisibility(View.VISIBLE);
    				 	// In mode 2, select and max/min appear only while data transfer is on
    				 	// (mDataTransferFlag 1).
    				 	if(mDataTransferFlag == 1)
    				 	{
    				 		mSelectBt.setVisibility(View.VISIBLE);
    				 		mMaxMinBt.setVisibility(View.VISIBLE); 	
    				 	}
    				
    				 }
    			 }else if(mButtonFlag ==1){
    				mButtonFlag=0;
    				mRangeBt.setVisibility(View.INVISIBLE);
    				mSelectBt.setVisibility(View.INVISIBLE);
    				mHoldBt.setVisibility(View.INVISIBLE);
    				mMaxMinBt.setVisibility(View.INVISIBLE);
    				mHead.setVisibility(View.VISIBLE);
    				mListView1.setVisibility(View.VISIBLE);
    			  }
	    	  }
    		return super.onDoubleTap(e);
	    }
	    
      @Override    
      public boolean onFling(MotionEvent e1, MotionEvent e2, 
              float velocityX, float velocityY) {    	  
    	  // Horizontal swipes are tested before vertical ones and need more than 100 px of travel
    	  // and more than 200 px/s, so a diagonal swipe meeting both counts as horizontal.
    	  if ((e1.getX() - e2.getX() > 100) && Math.abs(velocityX) > 200) {    	  
    		  if(ScreenDirection==0){
        		  DebugUtil.e("MyGesture", "Fling left");
        		  mClearBt.setVisibility(View.INVISIBLE);
        		  mSaveBt.setVisibility(View.INVISIBLE);
        		  mViewBt.setVisibility(View.INVISIBLE);
        		  mEmailBt.setVisibility(View.INVISIBLE);
        		  mSettingBt.setVisibility(View.INVISIBLE);
        		  mDeviceSetBt.setVisibility(View.INVISIBLE);
    		  }else if(mViewTypeFlag==1){
        		  // Steps back through history entries 1..mOldFuncCount and wraps from 1 to the
        		  // last one.
        		  if(mViewFuncNo>1){
        			  mViewFuncNo--;
        			  chartView.mSetHistoryViewHash(mViewFuncNo,mViewTypeFlag);
        			  chartView.invalidate();
        		  }else{
        			  mViewFuncNo=mOldFuncCount;
        			  chartView.mSetHistoryViewHash(mViewFuncNo,mViewTypeFlag);
        			  chartView.invalidate();
        		  }
        	  }
    	  }else if ((e2.getX() - e1.getX() > 100) && Math.abs(velocityX) > 200) { 
    		  DebugUtil.e("MyGesture", "Fling right");
    		  // Raw screen Y is used here, so a swipe touching the strip below mGetButtonY opens
    		  // the more screen instead of showing the buttons; in landscape such a swipe does
    		  // nothing at all.
    		  if((e1.getRawY()>mGetButtonY)||(e2.getRawY()>mGetButtonY)){  
    			  if(ScreenDirection==0){
    				  	// Request code 6 is the key for matching this screen's result.
    				  	Intent intent=new Intent(ActivityDisplayOfUT181.this, MoreActivityOfUT181.class);
               			startActivityForResult(intent,6);
    			  }
    		  }else{
        		  if(ScreenDirection==0){
        			  // The side buttons stay hidden while mSaveFlag is nonzero.
        			  if(mSaveFlag==0){
	            		  mClearBt.setVisibility(View.VISIBLE);
	            		  mSaveBt.setVisibility(View.VISIBLE);
	            		  mViewBt.setVisibility(View.VISIBLE);
	            		  mEmailBt.setVisibility(View.VISIBLE);
	            		  mSettingBt.setVisibility(View.VISIBLE);
	            		  mDeviceSetBt.setVisibility(View.VISIBLE);
        			  }      	  
        		  }else if(mViewTypeFlag==1){
        			  // Steps forward and wraps to 1; for example, with mOldFuncCount 3 and
        			  // mViewFuncNo 3 the next entry is 1.
        			  if(mViewFuncNo<mOldFuncCount){
        				  mViewFuncNo++;
        				  chartView.mSetHistoryViewHash(mViewFuncNo,mViewTypeFlag);
        				  chartView.invalidate();
        			  }else{   
        				  mViewFuncNo=1;
        				  chartView.mSetHistoryViewHash(mViewFuncNo,mViewTypeFlag);
        				  chartView.invalidate();
        			  }
        		  }
    		  }    		   		  
    	  }else if ((e2.getY() - e1.getY() > 100) && Math.abs(velocityY) > 200){  
    		  if(ScreenDirection==0){
    			  DebugUtil.e("MyGesture", "Fling down"); 
    			 
    		  }
    	  }else if ((e1.getY() - e2.getY() > 100) && Math.abs(velocityY) > 200){      	    		  
    		  if(ScreenDirection==0){ 
    			  DebugUtil.e("MyGesture", "Fling up");   			 
    			  
    		  }
    	  }
          return super.onFling(e1, e2, velocityX, velocityY);
      }
      @Override
      public void onLongPress(MotionEvent e) {
    	  DebugUtil.e("TEST", "onLongPress");	   
          super.onLongPress(e);
      }
      @Override  
      public boolean onSingleTapConfirmed(MotionEvent e) {  
        if(ScreenDirection==0){
    	  if(e.getButtonState()!= 0){
    		DebugUtil.e("TEST", "onSingleTapUp");
    	  }
        }else{   
        		// A single tap in history view moves to mode 2 and shows the zoom buttons.
        		if(mViewTypeFlag==1){
        			mViewTypeFlag=2;
					mChartAddBt.setVisibility(View.VISIBLE);
					mChartSubBt.setVisibility(View.VISIBLE);
					chartView.mSetHistoryViewHash(mViewFuncNo,mViewTypeFlag);
					chartView.invalidate();        			
        		}
        	
        }       
        // Returning true marks every confirmed single tap as handled.
        return true;    
      }
    }
}
