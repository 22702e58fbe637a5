// Stand-in for MPAndroidChart's LineData, written for this project; not the original library.
// The lines a LineChart shows.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class LineData {

    private ArrayList<LineDataSet> mDataSets;

    public LineData(List<LineDataSet> dataSets) {
        mDataSets = new ArrayList<LineDataSet>(dataSets);
    }

    /** An ArrayList, as callers cast it. */
    public List<LineDataSet> getDataSets() {
        return mDataSets;
    }
}
