// Stand-in for MPAndroidChart's DataSet, written for this project; not the original library.
// Holds a chart line's values and label and whether its values are drawn.
package com.github.mikephil.charting.data;

import java.util.List;

public class DataSet<T> {

    private List<T> mYVals;
    private String mLabel;
    private boolean mDrawValues = true;

    public DataSet(List<T> yVals, String label) {
        mYVals = yVals;
        mLabel = label;
    }

    public boolean isDrawValuesEnabled() {
        return mDrawValues;
    }

    public void setDrawValues(boolean enabled) {
        mDrawValues = enabled;
    }
}
