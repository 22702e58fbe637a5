/*
 * Changes display flags on every data set of an MPAndroidChart LineChart, then calls invalidate so
 * the chart redraws with them. The chart must already have data, because getData() is used without
 * a null check.
 */
package com.obnerel.commonsurport.util;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.ArrayList;

public class ChartUtil {
	/**
	 * 切换折线节点的显示
	 */
	public static void toggleCircles(LineChart mChart) {
		// The cast requires getDataSets to return an ArrayList instance; any other List type
		// throws ClassCastException.
		ArrayList<LineDataSet> sets = (ArrayList<LineDataSet>) mChart.getData().getDataSets();

		for (LineDataSet set : sets) {
			if (set.isDrawCirclesEnabled())
				set.setDrawCircles(false);
			else
				set.setDrawCircles(true);
		}
		mChart.invalidate();
	}
	
	/**
	 * 切换值的显示
	 */
	public static void dontShowValue(LineChart mChart){
		// Each set's flag is flipped on its own, so sets that started in different states stay
		// different.
		for (DataSet<?> set : mChart.getData().getDataSets())
			set.setDrawValues(!set.isDrawValuesEnabled());

		mChart.invalidate();
	}
	
	/**
	 * 填充曲线下面
	 */
	public static void fillChart(LineChart mChart){
		ArrayList<LineDataSet> sets = (ArrayList<LineDataSet>) mChart.getData().getDataSets();

		for (LineDataSet set : sets) {
			// Filling is only ever switched on here; nothing in this class switches it off.
			set.setDrawFilled(true);
		}
		mChart.invalidate();

	}

}
