// Stand-in for MPAndroidChart's LineChart, written for this project; not the original library.
// A View holding the chart's LineData; it draws nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.view.View;

import com.github.mikephil.charting.data.LineData;

public class LineChart extends View {

    private LineData mData;

    public LineChart(Context context) {
        super(context);
    }

    public void setData(LineData data) {
        mData = data;
        invalidate();
    }

    public LineData getData() {
        return mData;
    }
}
