// Stand-in for MPAndroidChart's LineDataSet, written for this project; not the original library.
// One line of a LineChart: its y values, and whether its points are circled and the area below
// it filled.
package com.github.mikephil.charting.data;

import java.util.List;

public class LineDataSet extends DataSet<Float> {

    private boolean mDrawCircles = true;
    private boolean mDrawFilled = false;

    public LineDataSet(List<Float> yVals, String label) {
        super(yVals, label);
    }

    public boolean isDrawCirclesEnabled() {
        return mDrawCircles;
    }

    public void setDrawCircles(boolean enabled) {
        mDrawCircles = enabled;
    }

    public void setDrawFilled(boolean filled) {
        mDrawFilled = filled;
    }
}
