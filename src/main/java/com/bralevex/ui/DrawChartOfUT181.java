/*
 * Plots numeric values kept in a string-keyed HashMap as a line chart on a custom Android View.
 * Point i is read through keys i + "MV" (value), "MU" (unit), "M" (function text), "R" (range
 * text), "D" and "T" (date and time) and "N" (a number), and record n spans the points from XnSN
 * to XnFN. setHeightWidth must run before a non-empty record is drawn, since mPagePoint stays 0
 * until then and preparePoint divides by it; setLanguage supplies the label prefixes, and
 * setViewHashOfTrend, setViewHash or mSetHistoryViewHash pick the record. Each onDraw runs
 * preparePoint, which turns the visible page into pixels in plist through prepareLine, then
 * drawTable and drawCurve. The paging and cursor fields (mPageCount, mXFirstVal, mViewVal,
 * mViewTime) are shared by the draw path, the zoom and cursor methods, and drawTable, which resets
 * them when the function text changes.
 */
package com.bralevex.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Point;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.example.bluetooth.le.DebugUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DrawChartOfUT181 extends View {

    /**
     * Height in pixels of the trend plot area; setHeightWidth makes it two thirds of the device
     * height, and Y positions run from OFFSET_TOP to OFFSET_TOP + CHARTH.
     */
    private int CHARTH = 320;
    /**
     * Plotted width; after setHeightWidth or any zoom call it equals mPagePoint * X_INTERVAL, so a
     * full page of points ends exactly at the last X tick.
     */
    private int CHARTW = 240;
    /**
     * Width budget of 86 percent of the device width from which X_INTERVAL is derived; unlike
     * CHARTW it does not change on zoom.
     */
    private int originalCHARTW = 320;
    private int OFFSET_LEFT = 70;
    private int OFFSET_TOP = 50;

    /**
     * Size and position of the history-mode frame, all set by setHeightWidth from fifths of the
     * device size.
     */
    private int CHARTH2;
    private int CHARTW2;
    private int OFFSET_LEFT2;
    private int OFFSET_TOP2;

    private int TEXT_OFFSET = 20;
    /**
     * Pixels between neighbouring points, from integer division, e.g. width 1080 gives 928 / 10 /
     * 30 = 3.
     */
    private int X_INTERVAL = 2;

    /**
     * Vertical spacing of the Y labels, one eighth of CHARTH, so label i sits at OFFSET_TOP +
     * Height * i.
     */
    private int Height = 40;
    private int Width = 20;

    /**
     * Full-scale value parsed from a point's R text; in non-normal mode a value of range maps to
     * the top edge and -range to the bottom edge.
     */
    private int range = 1000;
    private int oldRange = 40000;

    /**
     * Function text of the last point prepared; drawTable compares it with oldFuncStr to detect a
     * change of function.
     */
    private String funcStr = new String("AC+DC");
    private String oldFuncStr = new String(" ");
    private String unitStr = new String("mV");
    private String oldUnitStr = new String(" ");

    /**
     * Value of the point being converted, handed from preparePoint to prepareLine through this
     * field.
     */
    private double doublevalue = 0;

    public boolean Disflag = false;
    public long RXCount = 0;
    private long OldRXCount = 0;

    /**
     * Number printed under the first X tick and the step between tick labels, both counted in
     * points.
     */
    private int mXFirstVal = 31;
    private int mXInterval = 30;

    // 1屏幕上面最多显示的点的数:10*mDefaultPagePoint
    private int mPageCount = 0; // 当前页面的屏幕数
    /**
     * Points per X tick; a page holds ten times this, and the zoom calls keep it between 5 and 55.
     */
    private int mDefaultPagePoint = 30;
    /**
     * Value restored by setZoomRecovery; nothing in this class changes it after its initializer.
     */
    private int mOldDefaultPagePoint = 30;

    // 当前页面最多显示点的总数: mDefaultPagePoint * 10
    private int mPagePoint = 0;

    /**
     * The dashed cursor is drawn at OFFSET_LEFT + X_INTERVAL * mViewVal, and a value k reads point
     * k of the current page counted from 1.
     */
    private int mViewVal = 0; // 当前双击显示某一个点的坐标值,相对于当前页面最多显示点的总数。
    /**
     * A null value hides the cursor; drawTable tests it to choose between the cursor with its text
     * and a plain dashed line on the axis.
     */
    private String mViewTime = null; // 当前双击显示某一个点的时间
    private String mViewValue = null; // 当前双击显示某一个点的数值
    private String mViewNumber = null; // 当前双击显示某一个点的数量
    private String mViewCountStr;
    private String mViewNoStr;
    private String mViewDataCountStr;
    private String mViewTimeStr;
    private String mViewFuncStr;
    private String mViewUnitStr;

    /**
     * Pixel positions of the visible page, rebuilt on every draw by preparePoint and read by
     * drawCurve.
     */
    private List<Point> plist = new ArrayList<Point>();

    /**
     * Replaced by setViewHashOfTrend and setViewHash; mSetHistoryViewHash and the cursor methods
     * read the map already stored.
     */
    HashMap<String, String> mHashMap = new HashMap<String, String>();
    private int mViewNo;
    private int mTotalCount; // 当前数据的总数，跟mViewTotalCount相互配合，一起用来判断是全部显示，还是单一显示
    private int mViewTypeFlag; // 1表示 历史回溯 的显示效果,0表示 趋势图表 的显示效果
    private int mViewTotalCount; // 数据结果的总数
    /**
     * Point numbers serve directly as key prefixes, so point i of the record is read under keys
     * such as i + "MV".
     */
    private int SN = 0; // 数据结果的首编号
    private int FN = 0; // 数据结果的尾编号

    /**
     * 1 scales values between mFloatOfMin and mFloatOfMax; any other value scales them
     * symmetrically about the centre line against range.
     */
    private int mNormalFlag = 0;
    /**
     * Both start equal, a span that prepareLine replaces with 1 to avoid dividing by zero.
     */
    private float mFloatOfMax = (float) 3.00;
    private float mFloatOfMin = (float) 3.00;

    public DrawChartOfUT181(Context context) {
        super(context);
    }

    public DrawChartOfUT181(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawChartOfUT181(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private int ChineseFlag = 0;
    /**
     * Label prefixes set only by setLanguage; until it runs they are null, and string
     * concatenation prints them as the text null.
     */
    private String mUnitStr;
    private String mFunctionStr;
    private String mNumberStr;
    private String mRecordTimeStr;
    private String mNoStr;
    private String mPointStr;
    private String mHistoryTitleStr;

    private DebugUtil myLog;

    /**
     * 1 selects Chinese labels and any other value English ones; mNoStr and mPointStr frame the
     * cursor's point number, while mUnitStr to mRecordTimeStr head the history text.
     */
    public void setLanguage(int nChineseFlag) {
        ChineseFlag = nChineseFlag;
        if (ChineseFlag == 1) {
            mUnitStr = "单位:";
            mFunctionStr = "功能:";
            mNumberStr = "点数:";
            mRecordTimeStr = "记录时间:";
            mNoStr = "第";
            mPointStr = "个点";
            mHistoryTitleStr = "历史曲线图";
        } else {
            mUnitStr = "Unit:";
            mFunctionStr = "Function:";
            mNumberStr = "Number:";
            mRecordTimeStr = "Record Time:";
            mNoStr = "No. ";
            mPointStr = " Point";
            mHistoryTitleStr = "Trend Capture Collections";
        }
    }

    public void setNormalFlag(int flag) {
        mNormalFlag = flag;
    }

    public int getNormalFlag() {
        return mNormalFlag;
    }

    /**
     * Loads a map for trend display and always reads record X1; the point count is FN - SN + 1,
     * e.g. SN 5 and FN 104 give 100. If X1SN is absent, SN, FN and mTotalCount keep their previous
     * values, and mViewTotalCount is left as an earlier setViewHash set it.
     */
    public void setViewHashOfTrend(HashMap map, float MaxFloat,
                                   float MinFloat, int ViewTypeFlag) {
        mHashMap = map;
        mFloatOfMax = MaxFloat;
        mFloatOfMin = MinFloat;
        mViewTypeFlag = ViewTypeFlag;
        String tmpStr = "X1";
        String str;
        str = mHashMap.get(tmpStr + "SN");
        if (null != str) {
            SN = Integer.parseInt(str);
            str = mHashMap.get(tmpStr + "FN");
            // X1FN must exist whenever X1SN does, since Integer.parseInt throws
            // NumberFormatException on null.
            FN = Integer.parseInt(str);
            mTotalCount = FN - SN + 1;
        }
    }

    /**
     * Selects record ViewNo and also stores ViewNo as mViewTotalCount, so the history header reads
     * ViewNo - ViewNo and cursor numbers become relative to SN whenever ViewNo is above 1.
     */
    public void setViewHash(HashMap map, int ViewNo, int ViewTypeFlag) {
        mHashMap = map;
        mViewNo = ViewNo;
        mViewTotalCount = ViewNo;
        mViewTypeFlag = ViewTypeFlag;
        String tmpStr = "X" + mViewNo;
        String str;
        str = mHashMap.get(tmpStr + "SN");
        if (null != str) {

            SN = Integer.parseInt(str);
            str = mHashMap.get(tmpStr + "FN");
            FN = Integer.parseInt(str);
            mTotalCount = FN - SN + 1;

            mViewDataCountStr = "" + mTotalCount;
            mViewCountStr = "" + mViewTotalCount;
            mViewNoStr = "" + mViewNo;

            // The record's time span is built from the first point's D and T and the last point's,
            // giving "D T - D T".
            tmpStr = "" + SN;
            
            mViewTimeStr = mHashMap.get(tmpStr + "D");
            mViewTimeStr += " ";
            mViewTimeStr += mHashMap.get(tmpStr + "T");
            tmpStr = "" + FN;
            mViewTimeStr += " - ";
            mViewTimeStr += mHashMap.get(tmpStr + "D");
            mViewTimeStr += " ";
            mViewTimeStr += mHashMap.get(tmpStr + "T");
            // tmpStr still holds FN here, so unit and function come from the record's last point.
            mViewUnitStr = mHashMap.get(tmpStr + "MU");
            mViewFuncStr = mHashMap.get(tmpStr + "M");
        }
    }

    /**
     * Switches record within the map already loaded, leaving mViewTotalCount untouched, so the
     * header shows the count from setViewHash against the new ViewNo. When ViewTypeFlag is not 1
     * only the flag and mViewNo change.
     */
    public void mSetHistoryViewHash(int ViewNo, int ViewTypeFlag) {
        mViewTypeFlag = ViewTypeFlag;
        mViewNo = ViewNo;
        if (mViewTypeFlag == 1) {
            String tmpStr = "X" + mViewNo;
            String str;
            str = mHashMap.get(tmpStr + "SN");
            if (null != str) {
                SN = Integer.parseInt(str);
                str = mHashMap.get(tmpStr + "FN");
                FN = Integer.parseInt(str);
                mTotalCount = FN - SN + 1;
                mViewDataCountStr = "" + mTotalCount;
                mViewCountStr = "" + mViewTotalCount;
                mViewNoStr = "" + mViewNo;

                tmpStr = "" + SN;
                mViewTimeStr = mHashMap.get(tmpStr + "D");
                mViewTimeStr += " ";
                mViewTimeStr += mHashMap.get(tmpStr + "T");

                tmpStr = "" + FN;
                mViewTimeStr += " - ";
                mViewTimeStr += mHashMap.get(tmpStr + "D");
                mViewTimeStr += " ";
                mViewTimeStr += mHashMap.get(tmpStr + "T");
                mViewUnitStr = mHashMap.get(tmpStr + "MU");
                mViewFuncStr = mHashMap.get(tmpStr + "M");
            }
        }
    }

    /**
     * With mTotalCount at 0, preparePoint returns at once and plist stays empty, so drawCurve
     * draws nothing until a new record is loaded.
     */
    public void reSetChart() {
        mTotalCount = 0;
        if (plist.size() > 0) {
            plist.clear();
        }
    }

    /**
     * Moves the cursor right by val points and loads that point's time, value with unit and number
     * into the cursor text. The step is taken only while mViewVal is below the number of points on
     * the last page, e.g. 450 points with a 300-point page give (449 % 300) + 1 = 150.
     */
    public void mViewAdd(int val) {
        // 只在当前页剩余点数的范围内向后移动
        if (mViewVal < ((mTotalCount - 1) % mPagePoint + 1)) {
            mViewVal += val;
        }

        // E.g. SN 1, page 1 of 300 points and mViewVal 5 give 5 + 300 + 1 - 1 = 306; mViewVal 0
        // would give SN - 1, hence the floor at SN.
        int ii = mViewVal + mPageCount * mPagePoint + SN - 1;
        if (ii < SN) {
            ii = SN;
        }
        String tmpStr = "" + ii;
        mViewTime = mHashMap.get(tmpStr + "D");
        mViewTime += " ";
        mViewTime += mHashMap.get(tmpStr + "T");

        mViewValue = mHashMap.get(tmpStr + "MV");
        mViewValue += " ";
        mViewValue += mHashMap.get(tmpStr + "MU");
        mViewNumber = mHashMap.get(tmpStr + "N");
        // The N entry must parse as an integer or Integer.parseInt throws. When mViewTotalCount is
        // above 1 the number is made 1-based within the record, e.g. N 306 with SN 301 becomes 6.
        int tmp = Integer.parseInt(mViewNumber);
        if (mViewTotalCount > 1) {
            tmp = tmp - SN + 1;
        }
        mViewNumber = "" + tmp;

        DebugUtil.e("Test", "mViewVal的值是：" + mViewVal);
    }

    /**
     * Moves the cursor left by val points, never below 0. At 0 it reads the page's first point
     * itself instead of SN - 1, then clears mViewTime so drawTable hides the cursor and draws the
     * dashed line on the axis.
     */
    public void mViewSub(int val) {
        if (mViewVal > val) {
            mViewVal -= val;
        } else {
            mViewVal = 0;
        }

        String tmpStr;
        if (mViewVal == 0) {
            int ii = mViewVal + mPageCount * mPagePoint + SN;
            tmpStr = "" + ii;
        } else {
            int ii = mViewVal + mPageCount * mPagePoint + SN - 1;
            tmpStr = "" + ii;
        }
        mViewTime = mHashMap.get(tmpStr + "D");
        mViewTime += " ";
        mViewTime += mHashMap.get(tmpStr + "T");

        mViewValue = mHashMap.get(tmpStr + "MV");
        mViewValue += " ";
        mViewValue += mHashMap.get(tmpStr + "MU");
        mViewNumber = mHashMap.get(tmpStr + "N");
        int tmp = Integer.parseInt(mViewNumber);
        if (mViewTotalCount > 1) {
            tmp = tmp - SN + 1;
        }
        mViewNumber = "" + tmp;

        if (mViewVal == 0) {
            mViewTime = null;
        }
    }

    /**
     * Derives the whole layout from the device size and resets paging to the default density:
     * labels start at mDefaultPagePoint and step by it, a page is ten ticks, and CHARTW is snapped
     * down to a multiple of the page, e.g. width 1080 gives originalCHARTW 928, X_INTERVAL 3 and
     * CHARTW 900.
     */
    public void setHeightWidth(int DeviceHeight, int DeviceWidth) {
        mDeviceHeight = DeviceHeight;
        mDeviceWidth = DeviceWidth;

        // Three fifths of each dimension starting one fifth in, so the history frame is centred.
        CHARTH2 = DeviceHeight * 3 / 5;
        CHARTW2 = DeviceWidth * 3 / 5;
        OFFSET_LEFT2 = DeviceWidth / 5;
        OFFSET_TOP2 = DeviceHeight / 5;

        CHARTH = DeviceHeight * 2 / 3;
        Height = CHARTH / 8;
        CHARTW = DeviceWidth * 86 / 100;
        originalCHARTW = DeviceWidth * 86 / 100;
        OFFSET_LEFT = DeviceWidth / 9;
        OFFSET_TOP = DeviceHeight / 10;
        X_INTERVAL = originalCHARTW / 10 / mDefaultPagePoint;

        mXFirstVal = mDefaultPagePoint;
        mXInterval = mDefaultPagePoint;
        mPagePoint = mDefaultPagePoint * 10;

        CHARTW = mPagePoint * X_INTERVAL;
    }

    /**
     * Mode 0 packs more points into a page, up to 55 per tick, and any other value fewer, down to
     * 5; X_INTERVAL changes so the page still fits originalCHARTW, e.g. 928 / 10 / 55 = 1 and 928
     * / 10 / 5 = 18.
     */
    public void setZoomInAndOut(int val, int Mode) { // Mode:0 增加每页点数，其他值减少每页点数
        if (Mode == 0) {
            mDefaultPagePoint += val;

            if (mDefaultPagePoint > 55) {
                mDefaultPagePoint = 55;
            }

        } else {
            mDefaultPagePoint -= val;

            if (mDefaultPagePoint < 5) {
                mDefaultPagePoint = 5;
            }
        }

        X_INTERVAL = originalCHARTW / 10 / mDefaultPagePoint;
        mXInterval = mDefaultPagePoint;
        mPagePoint = mDefaultPagePoint * 10;

        CHARTW = mPagePoint * X_INTERVAL;

        // This page index is mTotalCount / mPagePoint while preparePoint uses (mTotalCount - 1) /
        // mPagePoint; the next draw sees the difference and shifts mXFirstVal by whole pages, e.g.
        // 600 points at 300 per page with mViewVal 0: page 2 and first label 630 here, then page 1
        // and 330.
        if (mPageCount != (mTotalCount / mPagePoint)) {
            mPageCount = (mTotalCount / mPagePoint);
        }

        // 重新设定起始位置
        mXFirstVal = mViewVal + mPageCount * mPagePoint + mDefaultPagePoint;

        // 双击显示内容清空
        mViewTime = null;
        // The old cursor index no longer matches the new X_INTERVAL and page, so the cursor and
        // its text are cleared.
        mViewVal = 0;
    }

    /**
     * Returns to the density held in mOldDefaultPagePoint, 30 points per tick, and rebuilds paging
     * as setZoomInAndOut does.
     */
    public void setZoomRecovery() {
        mDefaultPagePoint = mOldDefaultPagePoint;
        X_INTERVAL = originalCHARTW / 10 / mDefaultPagePoint;
        mXInterval = mDefaultPagePoint;
        mPagePoint = mDefaultPagePoint * 10;

        CHARTW = mPagePoint * X_INTERVAL;

        if (mPageCount != (mTotalCount / mPagePoint)) {
            mPageCount = (mTotalCount / mPagePoint);
        }
        mXFirstVal = mViewVal + mPageCount * mPagePoint + mDefaultPagePoint;

        // 双击显示内容清空
        mViewTime = null;
        mViewVal = 0;
    }

    /**
     * Rebuilds X_INTERVAL, CHARTW and paging at the current density without changing it, and
     * clears the cursor.
     */
    public void setZoomOriginal() {

        X_INTERVAL = originalCHARTW / 10 / mDefaultPagePoint;
        mXInterval = mDefaultPagePoint;
        mPagePoint = mDefaultPagePoint * 10;

        CHARTW = mPagePoint * X_INTERVAL;

        if (mPageCount != (mTotalCount / mPagePoint)) {
            mPageCount = (mTotalCount / mPagePoint);
        }
        mXFirstVal = mViewVal + mPageCount * mPagePoint + mDefaultPagePoint;

        // 双击显示内容清空
        mViewTime = null;
        mViewVal = 0;
    }

    public int getmDefaultPagePoint() {
        return mDefaultPagePoint;
    }

    private int mDeviceHeight;
    private int mDeviceWidth;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Order matters: drawTable labels with the funcStr, unitStr and range left by preparePoint
        // for the last point, and drawCurve plots the plist it has just rebuilt.
        preparePoint();
        drawTable(canvas);
        drawCurve(canvas);
    }

    /**
     * Rebuilds plist for the visible page: every point from SN when the record fits one page,
     * otherwise only the last page from SN + mPageCount * mPagePoint to FN. With mTotalCount at 0
     * or below it returns before clearing, so plist keeps what it held.
     */
    private void preparePoint() {
        // 如果没数据
        if (0 >= mTotalCount) {
            return;
        }

        // 先清空所有的点
        if (plist.size() > 0) {
            plist.clear();
        }

        // E.g. 250 points at 300 per page all fit, so page 0 is forced.
        if (mTotalCount <= mPagePoint) { // 如果带入点数小于最大页面点数，全部显示
            mPageCount = 0;

            for (int i = SN; i < SN + mTotalCount; i++) {
                // 拿到功能，单位
                String str = "" + i;
                // funcStr and unitStr are overwritten for each point, so after the loop they
                // describe the last point, which drawTable labels.
                funcStr = mHashMap.get(str + "M");
                unitStr = mHashMap.get(str + "MU");
                if (mNormalFlag == 1) {
                    str = mHashMap.get(str + "MV");
                    if (str.contains("L") || str.contains("H")
                            || str.contains("F") || str.contains("I")) {
                        if (str.contains("-")) {
                            doublevalue = mFloatOfMin;
                        } else {
                            doublevalue = mFloatOfMax;
                        }
                    } else {
                        doublevalue = Double.parseDouble(str);
                    }
                    prepareLine();
                } else {
                    // 要拿到当前的量程
                    str = mHashMap.get(str + "R");
                    DebugUtil.e("TAG","Range:"+str);
                    // Points without an R entry add no point, so the points after them move one
                    // step left.
                    if (str != null) {
                        int end = str.length();
                        // range is the integer after the first colon, e.g. text ending in :600
                        // gives 600; with no colon indexOf gives -1 and the whole text is parsed.
                        int start = str.indexOf(":") + 1;
                        range = Integer.parseInt(str.substring(start, end));

                        str = mHashMap.get(i + "MV");
                        // Flagged values are placed 100 beyond plus or minus range, so prepareLine
                        // computes a position past the edge and clamps it exactly onto the border,
                        // which drawCurve paints black.
                        if (str.contains("L") || str.contains("H")
                                || str.contains("F") || str.contains("I")) {
                            if (str.contains("-")) {
                                doublevalue = -100.0 - range;
                            } else {
                                doublevalue = range + 100.0;
                            }
                        } else {
                            doublevalue = Double.parseDouble(str);
                        }
                        prepareLine();
                    }

                }
            }

            return;
        }

        // 以下代码，针对：totalCount > PagePoint
        // 如果页面计数点改变了，那么重新设定原始位置
        // The last page is drawn, full when the count is an exact multiple of the page.
        if (mPageCount != (mTotalCount - 1) / mPagePoint) {
            // 清除原先的页面点起始位置
            mXFirstVal -= mXInterval * 10 * mPageCount;
            // 重新设定新的页面点位置
            mPageCount = (mTotalCount - 1) / mPagePoint;
            // 重新设定新的起始位置
            mXFirstVal += mXInterval * 10 * mPageCount;

            // Reached when the page index has changed, e.g. 600 points at 300 per page give page
            // 599 / 300 = 1 while 601 give page 2 with one point; mXFirstVal has moved by whole
            // pages, and the cursor is cleared because its index belonged to the old page.
            mViewVal = 0;
            mViewTime = null;
        }

        // 从当前页的首个点到FN，给每一个点赋值
        for (int i = SN + mPageCount * mPagePoint; i <= FN; i++) {
            // 拿到功能，单位
            String str = "" + i;
            // Same per-point conversion as the single-page branch, for the last page only; X
            // positions restart at OFFSET_LEFT because plist was cleared.
            funcStr = mHashMap.get(str + "M");
            unitStr = mHashMap.get(str + "MU");
            if (mNormalFlag == 1) {
                str = mHashMap.get(str + "MV");
                if (str.contains("L") || str.contains("H") || str.contains("F")
                        || str.contains("I")) {
                    if (str.contains("-")) {
                        doublevalue = mFloatOfMin;
                    } else {
                        doublevalue = mFloatOfMax;
                    }
                } else {
                    doublevalue = Double.parseDouble(str);
                }
                prepareLine();
            } else {
                // 要拿到当前的量程
                str = mHashMap.get(str + "R");
                DebugUtil.e("TAG","Range:"+str);
                if (str != null) {
                    int end = str.length();
                    int start = str.indexOf(":") + 1;
                    range = Integer.parseInt(str.substring(start, end));

                    str = mHashMap.get(i + "MV");
                    if (str.contains("L") || str.contains("H")
                            || str.contains("F") || str.contains("I")) {
                        if (str.contains("-")) {
                            doublevalue = -100.0 - range;
                        } else {
                            doublevalue = range + 100.0;
                        }
                    } else {
                        doublevalue = Double.parseDouble(str);
                    }
                    prepareLine();
                }
            }

        }
    }

    /**
     * Converts doublevalue into a Y pixel and appends a point whose X comes from its list
     * position. Values past the scale are clamped exactly onto OFFSET_TOP or OFFSET_TOP + CHARTH,
     * while values that land on an edge by calculation move one pixel off it, so drawCurve tells
     * the two apart by comparing with the edges.
     */
    private void prepareLine() {
        int py;
        if (mNormalFlag == 1) {
            // E.g. min -3, max 3, CHARTH 640 and OFFSET_TOP 100 put 0 at 740 - 3 / 6 * 640 = 420,
            // the vertical centre.
            float Range = mFloatOfMax - mFloatOfMin;
            if (0 == Range) {
                Range = 1;
            }

            // 得到纵轴方向的像素坐标
            py = (int) (OFFSET_TOP + CHARTH - ((doublevalue - mFloatOfMin)
                    / Range * CHARTH));

            // 重新设定坐标
            if (py > (OFFSET_TOP + CHARTH)) {
                py = OFFSET_TOP + CHARTH;
            } else if (py == (OFFSET_TOP + CHARTH)) {
                py = OFFSET_TOP + CHARTH - 1;
            }
            if (py < OFFSET_TOP) {
                py = OFFSET_TOP;
            } else if (py == OFFSET_TOP) {
                py = OFFSET_TOP - 1;
            }
        } else {
            // Zero sits at OFFSET_TOP + CHARTH / 2 and range spans half the height, e.g. CHARTH
            // 640 and range 600 put -300 at the centre plus 300 * 640 / 600 / 2 = 160. The
            // negation writes back into doublevalue, which is not read again for this point.
            if (doublevalue < 0) {
                doublevalue = 0 - doublevalue;
                py = (OFFSET_TOP + CHARTH / 2)
                        + (int) (doublevalue * CHARTH / range / 2);
                if (py > OFFSET_TOP + CHARTH) {
                    py = OFFSET_TOP + CHARTH;
                } else if (py == OFFSET_TOP + CHARTH) {
                    py = OFFSET_TOP + CHARTH - 1;
                }
            } else {
                py = (OFFSET_TOP + CHARTH / 2)
                        - (int) (doublevalue * CHARTH / range / 2);
                if (py < OFFSET_TOP) {
                    py = OFFSET_TOP;
                } else if (py == OFFSET_TOP) {
                    py = OFFSET_TOP - 1;
                }
            }
        }

        Point p = new Point(OFFSET_LEFT, py);
        plist.add(p);

        // The first value is stored twice so a single point still yields a segment; the copy
        // starts one interval right and also receives the shift below, ending at OFFSET_LEFT + 2 *
        // X_INTERVAL.
        if (plist.size() == 1) {
            Point p1 = new Point(OFFSET_LEFT + X_INTERVAL, py);
            plist.add(p1);
        }

        // Each new point starts at OFFSET_LEFT and moves by X_INTERVAL times its list index, e.g.
        // index 2 with X_INTERVAL 3 ends at OFFSET_LEFT + 6.
        if (plist.size() > 1) {
            plist.get(plist.size() - 1).x += (X_INTERVAL
                    * (plist.size() - 1));
        }
    }

    /**
     * Draws the frame for the current mode; in trend mode it also paints the scale labels and the
     * dashed cursor, and it resets paging when the function text differs from the one drawn last.
     */
    private void drawTable(Canvas canvas) {

        if (mViewTypeFlag != 1) {
            Paint paint = new Paint();
            paint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawLine(OFFSET_LEFT, OFFSET_TOP, OFFSET_LEFT, OFFSET_TOP
                    + CHARTH, // 竖向长轴
                    paint);

            // Ten ticks rise 10 pixels from the centre line at each tenth of CHARTW; with CHARTW
            // one page, tick i sits under point i * mDefaultPagePoint.
            canvas.drawLine( // 横中分线 | 横中分线标尺
                    OFFSET_LEFT + CHARTW / 10, OFFSET_TOP + CHARTH / 2,
                    OFFSET_LEFT + CHARTW / 10, OFFSET_TOP + CHARTH / 2
                            - 10, paint);

            canvas.drawLine(OFFSET_LEFT + CHARTW * 2 / 10, OFFSET_TOP
                            + CHARTH / 2, OFFSET_LEFT + CHARTW * 2 / 10,
                    OFFSET_TOP + CHARTH / 2 - 10, paint);

            canvas.drawLine(OFFSET_LEFT + CHARTW * 3 / 10, OFFSET_TOP
                            + CHARTH / 2, OFFSET_LEFT + CHARTW * 3 / 10,
                    OFFSET_TOP + CHARTH / 2 - 10, paint);

            canvas.drawLine(OFFSET_LEFT + CHARTW * 4 / 10, OFFSET_TOP
                            + CHARTH / 2, OFFSET_LEFT + CHARTW * 4 / 10,
                    OFFSET_TOP + CHARTH / 2 - 10, paint);

            canvas.drawLine(OFFSET_LEFT + CHARTW * 5 / 10, OFFSET_TOP
                            + CHARTH / 2, OFFSET_LEFT + CHARTW * 5 / 10,
                    OFFSET_TOP + CHARTH / 2 - 10, paint);

            canvas.drawLine(OFFSET_LEFT + CHARTW * 6 / 10, OFFSET_TOP
                            + CHARTH / 2, OFFSET_LEFT + CHARTW * 6 / 10,
                    OFFSET_TOP + CHARTH / 2 - 10, paint);

            canvas.drawLine(OFFSET_LEFT + CHARTW * 7 / 10, OFFSET_TOP
                            + CHARTH / 2, OFFSET_LEFT + CHARTW * 7 / 10,
                    OFFSET_TOP + CHARTH / 2 - 10, paint);

            canvas.drawLine(OFFSET_LEFT + CHARTW * 8 / 10, OFFSET_TOP
                            + CHARTH / 2, OFFSET_LEFT + CHARTW * 8 / 10,
                    OFFSET_TOP + CHARTH / 2 - 10, paint);

            canvas.drawLine(OFFSET_LEFT + CHARTW * 9 / 10, OFFSET_TOP
                            + CHARTH / 2, OFFSET_LEFT + CHARTW * 9 / 10,
                    OFFSET_TOP + CHARTH / 2 - 10, paint);

            canvas.drawLine(OFFSET_LEFT + CHARTW * 10 / 10, OFFSET_TOP
                            + CHARTH / 2, OFFSET_LEFT + CHARTW * 10 / 10,
                    OFFSET_TOP + CHARTH / 2 - 10, paint);

            canvas.drawLine( // 横中分线 | 横中分线
                    OFFSET_LEFT, OFFSET_TOP + CHARTH / 2, OFFSET_LEFT
                            + CHARTW, OFFSET_TOP + CHARTH / 2, paint);

            // 画刻度
            // 上
            canvas.drawLine(OFFSET_LEFT, OFFSET_TOP, OFFSET_LEFT + 10,
                    OFFSET_TOP, paint);
            // Nine ticks on the vertical axis at eighths of CHARTH, matching the Y labels spaced
            // by Height.
            canvas.drawLine(OFFSET_LEFT, OFFSET_TOP + CHARTH / 8, OFFSET_LEFT
                    + 10, OFFSET_TOP + CHARTH / 8, paint);
            canvas.drawLine(OFFSET_LEFT, OFFSET_TOP + CHARTH / 4, OFFSET_LEFT
                    + 10, OFFSET_TOP + CHARTH / 4, paint);
            canvas.drawLine(OFFSET_LEFT, OFFSET_TOP + CHARTH * 3 / 8,
                    OFFSET_LEFT + 10, OFFSET_TOP + CHARTH * 3 / 8, paint);

            // 中
            canvas.drawLine(OFFSET_LEFT, OFFSET_TOP + CHARTH / 2, OFFSET_LEFT
                    + 10, OFFSET_TOP + CHARTH / 2, paint);

            // 下
            canvas.drawLine(OFFSET_LEFT, OFFSET_TOP + CHARTH / 2 + CHARTH / 8,
                    OFFSET_LEFT + 10, OFFSET_TOP + CHARTH / 2 + CHARTH / 8,
                    paint);
            canvas.drawLine(OFFSET_LEFT, OFFSET_TOP + CHARTH / 2 + CHARTH / 4,
                    OFFSET_LEFT + 10, OFFSET_TOP + CHARTH / 2 + CHARTH / 4,
                    paint);
            canvas.drawLine(OFFSET_LEFT, OFFSET_TOP + CHARTH / 2 + CHARTH
                            * 3 / 8, OFFSET_LEFT + 10, OFFSET_TOP + CHARTH / 2
                            + CHARTH * 3 / 8, paint);
            canvas.drawLine(OFFSET_LEFT, OFFSET_TOP + CHARTH / 2 + CHARTH / 2,
                    OFFSET_LEFT + 10, OFFSET_TOP + CHARTH / 2 + CHARTH / 2,
                    paint);

            // 画X轴刻度值
            paint.setStyle(Paint.Style.FILL);

            paint.setTextSize(30);
            paint.setAntiAlias(true);

            // Label i is mXFirstVal + mXInterval * (i - 1), for example 30, 60 ... 300 on the first
            // page and 330, 360 ... 600 on the second. The width of four spaces
            // serves as the vertical gap below the centre line.
            for (int i = 1; i < 11; i++) {
                String str = "    ";
                float textHeight = paint.measureText(str);
                str = "" + (mXFirstVal + mXInterval * (i - 1));
                float textLength = paint.measureText(str);
                canvas.drawText(str, OFFSET_LEFT + CHARTW * i / 10
                        - textLength / 2, OFFSET_TOP + CHARTH / 2 + textHeight, // 向下移动刻度值的距离（以刻度线为起点 )
                        paint);
            }

            // 画Y轴刻度值
            for (int i = 0; i < 9; i++) {
                // Only i = 0, 4 and 8 print a label: the top value, 0 at the centre line and the
                // bottom value.
                if (i < 4) {
                    if (0 == i) {
                        float textLength;
                        // On a function change the old text is redrawn in black at the same spot
                        // before the new one in white, and paging restarts at page 0 with the
                        // first label at mDefaultPagePoint; the next preparePoint then shifts from
                        // there to the right page.
                        if (!funcStr.equals(oldFuncStr)) {
                            paint.setColor(Color.BLACK);
                            textLength = paint.measureText(oldFuncStr);
                            canvas.drawText(oldFuncStr, OFFSET_LEFT
                                    - textLength - 5, 60, paint);
                            paint.setColor(Color.WHITE);
                            textLength = paint.measureText(funcStr);
                            canvas.drawText(funcStr, OFFSET_LEFT - textLength
                                    - 5, 60, paint);

                            oldFuncStr = funcStr;
                            mViewVal = 0;
                            mViewTime = null;
                            mPageCount = 0;
                            mXFirstVal = mViewVal + mPageCount * mPagePoint
                                    + mDefaultPagePoint;
                        } else {
                            textLength = paint.measureText(funcStr);
                            canvas.drawText(funcStr, OFFSET_LEFT - textLength
                                    - 5, 60, paint);
                        }

                        // The top label shows mFloatOfMax in normal mode and range otherwise; the
                        // label at i = 8 shows mFloatOfMin or -range, both with the last point's
                        // unit.
                        if (mNormalFlag == 1) {
                            String str = " " + mFloatOfMax + " " + unitStr;
                            textLength = paint.measureText(str);
                            canvas.drawText(str, OFFSET_LEFT - textLength - 5,
                                    OFFSET_TOP + Height * i + 5, paint);
                        } else {
                            String str = range + " " + unitStr;
                            textLength = paint.measureText(str);
                            canvas.drawText(str, OFFSET_LEFT - textLength
                                    - 5, OFFSET_TOP + Height * i + 5,
                                    paint);
                        }
                    }
                } else {
                    if (4 == i) {
                        String str;
                        float textLength;
                        if (mNormalFlag == 1) {
                            str = "0";
                            textLength = paint.measureText(str);
                            canvas.drawText(str, OFFSET_LEFT - textLength - 5,
                                    OFFSET_TOP + Height * i + 5, paint);
                        } else {
                            str = "0";
                            textLength = paint.measureText(str);
                            canvas.drawText(str, OFFSET_LEFT - textLength - 5,
                                    OFFSET_TOP + Height * i + 5, paint);
                        }
                    } else if (8 == i) {
                        String str;
                        float textLength;
                        if (mNormalFlag == 1) {
                            str = " " + mFloatOfMin + " " + unitStr;
                            textLength = paint.measureText(str);
                            canvas.drawText(str, OFFSET_LEFT - textLength - 5,
                                    OFFSET_TOP + Height * i + 5, paint);
                        } else {
                            str = "-" + range + " " + unitStr;
                            textLength = paint.measureText(str);
                            canvas.drawText(str, OFFSET_LEFT - textLength - 5,
                                    OFFSET_TOP + Height * i + 5, paint);
                        }
                    }
                }

            }

            // 虚线显示-begin
            Path path = new Path();
            // Dashes of 2 pixels on and 2 off with phase 1; the same red paint, path effect
            // included, also draws the cursor text.
            PathEffect effects = new DashPathEffect(new float[]{2, 2, 2, 2}, 1);
            paint.setStyle(Paint.Style.STROKE);
            paint.setAntiAlias(false);

            paint.setPathEffect(effects);
            paint.setColor(Color.rgb(255, 0, 0)); // 设置为红色的虚线

            // The three lines of cursor text stand 50 pixels apart, starting 10 pixels right of
            // the cursor.
            if (null != mViewTime) {
                // 绘制单击显示下的虚线
                path.moveTo(OFFSET_LEFT + (X_INTERVAL * mViewVal), OFFSET_TOP);
                path.lineTo(OFFSET_LEFT + (X_INTERVAL * mViewVal), OFFSET_TOP
                        + CHARTH);
                canvas.drawPath(path, paint);

                canvas.drawText(mViewTime, OFFSET_LEFT + (X_INTERVAL * mViewVal)
                        + 10, OFFSET_TOP + 10, paint);
                canvas.drawText(mViewValue, OFFSET_LEFT
                        + (X_INTERVAL * mViewVal) + 10, OFFSET_TOP + 10 + 50,
                        paint);
                canvas.drawText(mNoStr + mViewNumber + mPointStr, OFFSET_LEFT
                        + (X_INTERVAL * mViewVal) + 10, OFFSET_TOP + 10 + 100,
                        paint);
            } else {
                // Without a cursor the dashed line covers the vertical axis and blank strings
                // stand in place of the text.
                path.moveTo(OFFSET_LEFT, OFFSET_TOP);
                path.lineTo(OFFSET_LEFT, OFFSET_TOP + CHARTH);
                canvas.drawPath(path, paint);

                canvas.drawText(" ", OFFSET_LEFT + (X_INTERVAL * mViewVal)
                        + 10, OFFSET_TOP + 10, paint);
                canvas.drawText(" ", OFFSET_LEFT + (X_INTERVAL * mViewVal)
                        + 10, OFFSET_TOP + 10 + 50, paint);
                canvas.drawText(" ", OFFSET_LEFT + (X_INTERVAL * mViewVal)
                        + 10, OFFSET_TOP + 10 + 100, paint);
            }
            // 虚线显示-end

        } else {
            // Both gradient colours are the same grey, so the frame is a solid fill reaching 10
            // pixels past the plot box on each side.
            Paint paint = new Paint();
            Shader mShader = new LinearGradient(0, 0, 50, 50, Color.rgb(105,
                            105, 105), Color.rgb(105, 105, 105), Shader.TileMode.MIRROR);
            paint.setShader(mShader);
            canvas.drawRect(OFFSET_LEFT2 - 10, OFFSET_TOP2 - 10, OFFSET_LEFT2
                    + CHARTW2 + 10, OFFSET_TOP2 + CHARTH2 + 10, paint);

            // 画坐标系
            Paint paint2 = new Paint();
            paint2.setColor(Color.WHITE); // 设置文字为白色
            paint2.setStyle(Paint.Style.STROKE);
            canvas.drawLine( // 横中分线 | 横中分线
                    OFFSET_LEFT2, OFFSET_TOP2 + CHARTH2 / 2, OFFSET_LEFT2
                            + CHARTW2, OFFSET_TOP2 + CHARTH2 / 2, paint2);

            canvas.drawLine( // 横中分线 | 横中分线标尺
                    OFFSET_LEFT2 + CHARTW2 / 10, OFFSET_TOP2 + CHARTH2 / 2,
                    OFFSET_LEFT2 + CHARTW2 / 10, OFFSET_TOP2 + CHARTH2 / 2
                            - 10, paint2);

            canvas.drawLine(OFFSET_LEFT2 + CHARTW2 * 2 / 10, OFFSET_TOP2
                            + CHARTH2 / 2, OFFSET_LEFT2 + CHARTW2 * 2 / 10,
                    OFFSET_TOP2 + CHARTH2 / 2 - 10, paint2);

            canvas.drawLine(OFFSET_LEFT2 + CHARTW2 * 3 / 10, OFFSET_TOP2
                            + CHARTH2 / 2, OFFSET_LEFT2 + CHARTW2 * 3 / 10,
                    OFFSET_TOP2 + CHARTH2 / 2 - 10, paint2);

            canvas.drawLine(OFFSET_LEFT2 + CHARTW2 * 4 / 10, OFFSET_TOP2
                            + CHARTH2 / 2, OFFSET_LEFT2 + CHARTW2 * 4 / 10,
                    OFFSET_TOP2 + CHARTH2 / 2 - 10, paint2);

            canvas.drawLine(OFFSET_LEFT2 + CHARTW2 * 5 / 10, OFFSET_TOP2
                            + CHARTH2 / 2, OFFSET_LEFT2 + CHARTW2 * 5 / 10,
                    OFFSET_TOP2 + CHARTH2 / 2 - 10, paint2);

            canvas.drawLine(OFFSET_LEFT2 + CHARTW2 * 6 / 10, OFFSET_TOP2
                            + CHARTH2 / 2, OFFSET_LEFT2 + CHARTW2 * 6 / 10,
                    OFFSET_TOP2 + CHARTH2 / 2 - 10, paint2);

            canvas.drawLine(OFFSET_LEFT2 + CHARTW2 * 7 / 10, OFFSET_TOP2
                            + CHARTH2 / 2, OFFSET_LEFT2 + CHARTW2 * 7 / 10,
                    OFFSET_TOP2 + CHARTH2 / 2 - 10, paint2);

            canvas.drawLine(OFFSET_LEFT2 + CHARTW2 * 8 / 10, OFFSET_TOP2
                            + CHARTH2 / 2, OFFSET_LEFT2 + CHARTW2 * 8 / 10,
                    OFFSET_TOP2 + CHARTH2 / 2 - 10, paint2);

            canvas.drawLine(OFFSET_LEFT2 + CHARTW2 * 9 / 10, OFFSET_TOP2
                            + CHARTH2 / 2, OFFSET_LEFT2 + CHARTW2 * 9 / 10,
                    OFFSET_TOP2 + CHARTH2 / 2 - 10, paint2);

            canvas.drawLine(OFFSET_LEFT2 + CHARTW2 * 10 / 10, OFFSET_TOP2
                            + CHARTH2 / 2, OFFSET_LEFT2 + CHARTW2 * 10 / 10,
                    OFFSET_TOP2 + CHARTH2 / 2 - 10, paint2);

            canvas.drawLine( // 竖向长轴
                    OFFSET_LEFT2, OFFSET_TOP2, OFFSET_LEFT2, OFFSET_TOP2
                            + CHARTH2, paint2);

            canvas.drawLine( // 画刻度
                    OFFSET_LEFT2, OFFSET_TOP2, OFFSET_LEFT2 + 10, OFFSET_TOP2,
                    paint2);

            canvas.drawLine(OFFSET_LEFT2, OFFSET_TOP2 + CHARTH2 / 8,
                    OFFSET_LEFT2 + 10, OFFSET_TOP2 + CHARTH2 / 8, paint2);
            canvas.drawLine(OFFSET_LEFT2, OFFSET_TOP2 + CHARTH2 / 4,
                    OFFSET_LEFT2 + 10, OFFSET_TOP2 + CHARTH2 / 4, paint2);
            canvas.drawLine(OFFSET_LEFT2, OFFSET_TOP2 + CHARTH2 * 3 / 8,
                    OFFSET_LEFT2 + 10, OFFSET_TOP2 + CHARTH2 * 3 / 8, paint2);

            // 画Y轴零刻度
            canvas.drawLine(OFFSET_LEFT2, OFFSET_TOP2 + CHARTH2 / 2,
                    OFFSET_LEFT2 + 10, OFFSET_TOP2 + CHARTH2 / 2, paint2);

            canvas.drawLine(OFFSET_LEFT2, OFFSET_TOP2 + CHARTH2 / 2 + CHARTH2
                    / 8, OFFSET_LEFT2 + 10, OFFSET_TOP2 + CHARTH2 / 2 + CHARTH2
                    / 8, paint2);
            canvas.drawLine(OFFSET_LEFT2, OFFSET_TOP2 + CHARTH2 / 2 + CHARTH2
                    / 4, OFFSET_LEFT2 + 10, OFFSET_TOP2 + CHARTH2 / 2 + CHARTH2
                    / 4, paint2);
            canvas.drawLine(OFFSET_LEFT2, OFFSET_TOP2 + CHARTH2 / 2 + CHARTH2
                    * 3 / 8, OFFSET_LEFT2 + 10, OFFSET_TOP2 + CHARTH2 / 2
                    + CHARTH2 * 3 / 8, paint2);

            canvas.drawLine(OFFSET_LEFT2, OFFSET_TOP2 + CHARTH2 / 2 + CHARTH2
                    / 2, OFFSET_LEFT2 + 10, OFFSET_TOP2 + CHARTH2 / 2 + CHARTH2
                    / 2, paint2);

            paint2.setStyle(Paint.Style.FILL);
            paint2.setTextSize(40);
            paint2.setAntiAlias(true); // 设置抗锯齿

            canvas.drawText("Trend Capture Collections", OFFSET_LEFT, 50, paint2);

            // The header pairs the count and the selected record number as "count - no", both set
            // by the history loaders.
            String str = mViewCountStr + " - " + mViewNoStr;
            canvas.drawText(str, OFFSET_LEFT + CHARTW2 / 2 + 40, OFFSET_TOP2 - 50, // 在指定的坐标位置画文字
                    paint2);

            // The smaller rows sit a sixteenth and an eighth of the frame height below its top,
            // with unit, function and point count a third of the width apart.
            paint2.setTextSize(25);
            canvas.drawText(mUnitStr + mViewUnitStr, OFFSET_LEFT2 + 10, // 单位据横坐标左边距离
                    OFFSET_TOP2 + CHARTH2 / 16, // 向下移动刻度值的距离（以刻度线
                    // 为起点 )
                    paint2);

            canvas.drawText(mFunctionStr + mViewFuncStr, OFFSET_LEFT2
                            + CHARTW2 / 3, // 写功能文字左边距离
                    OFFSET_TOP2 + CHARTH2 / 16,// 向下移动刻度值的距离（以刻度线为起点
                    // )
                    paint2);

            canvas.drawText(mNumberStr + mViewDataCountStr, OFFSET_LEFT2
                            + 2 * CHARTW2 / 3,// 写点数文字左边距离
                    OFFSET_TOP2 + CHARTH2 / 16, // 向下移动刻度值的距离（以刻度线为起点
                    // )
                    paint2);

            canvas.drawText(mRecordTimeStr + mViewTimeStr,
                    OFFSET_LEFT2 + 10, // 显示时间距离图标左边距离
                    OFFSET_TOP2 + CHARTH2 / 8, // 向下移动刻度值的距离（以刻度线为起点
                    // )
                    paint2);

        } // end 历史曲线图的外形显示效果
    }

    // 根据所有的折点坐标画所有的线
    private void drawCurve(Canvas canvas) {
        // Only trend mode draws the curve, joining plist in order with a 3-pixel stroke.
        if (mViewTypeFlag != 1) {
            Paint paint = new Paint();
            paint.setStrokeWidth(3);
            paint.setTextSize(15);
            paint.setAntiAlias(true); // 设置抗锯齿

            if (plist.size() >= 2) {
                for (int i = 0; i < plist.size() - 1; i++) {
                    // 两端都不在上下边界上的线段才设为白色
                    if (plist.get(i).y != OFFSET_TOP
                            && plist.get(i).y != OFFSET_TOP + CHARTH
                            && plist.get(i + 1).y != OFFSET_TOP
                            && plist.get(i + 1).y != OFFSET_TOP + CHARTH) {
                        paint.setColor(Color.WHITE);
                    } else {
                        // An end exactly on an edge can only be a clamped value from prepareLine,
                        // so such segments are drawn in black.
                        paint.setColor(Color.BLACK);
                    }

                    canvas.drawLine(plist.get(i).x, plist.get(i).y,
                            plist.get(i + 1).x, plist.get(i + 1).y, paint);
                }
            }
        }
    }

}
