/*
 * Runs chart, text-span and asset helpers against a set-up Activity. The chart helper flips
 * circles on each data set, turns value labels off for all of them and turns fill on. The text
 * helpers' spans must cover exactly the given range or substring. The asset loader must read text
 * and an image, and give "" or null for names that do not exist.
 */
package com.obnerel.commonsurport.util;

import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.lang.reflect.Field;
import java.util.Arrays;

/** Job 7: ChartUtil on the stand-in chart, TextViewUtil's spans and AssetsLoader. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    /**
     * A fully set-up activity supplies the Context that the views, chart and asset manager need.
     */
    private final Activity act = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void chartUtilTogglesCirclesAndValuesAndFills() throws Exception {
        LineDataSet a = new LineDataSet(Arrays.asList(1f, 2f), "a");
        LineDataSet b = new LineDataSet(Arrays.asList(3f, 4f), "b");
        // Set b starts without circles, so toggling must flip each set on its own: a goes from
        // true to false, and b from false to true.
        b.setDrawCircles(false);
        LineChart chart = new LineChart(act);
        chart.setData(new LineData(Arrays.asList(a, b)));
        ChartUtil.toggleCircles(chart);
        assertFalse(a.isDrawCirclesEnabled());
        assertTrue(b.isDrawCirclesEnabled());
        ChartUtil.dontShowValue(chart);
        assertFalse(a.isDrawValuesEnabled() || b.isDrawValuesEnabled());
        ChartUtil.fillChart(chart);
        Field filled = LineDataSet.class.getDeclaredField("mDrawFilled"); // the stand-in has no getter
        filled.setAccessible(true);
        assertTrue((Boolean) filled.get(a) && (Boolean) filled.get(b));
    }

    @Test
    public void textViewUtilMarksTheGivenRange() {
        TextView tv = new TextView(act);
        // The range 2 to 4 is the last two characters, and the spans are read back at that same
        // range.
        TextViewUtil.changTextMutiply(tv, "青石剑录", 2, 4);
        Spanned text = (Spanned) tv.getText();
        assertEquals(Typeface.ITALIC, text.getSpans(2, 4, StyleSpan.class)[0].getStyle());
        assertEquals(Color.RED, text.getSpans(2, 4, ForegroundColorSpan.class)[0].getForegroundColor());

        TextViewUtil.setUnderLineText(tv, "点此下载新版", "下载");
        text = (Spanned) tv.getText();
        assertEquals("点此下载新版", text.toString());
        // The shown text is unchanged, and the link span covers exactly the given substring within
        // it.
        URLSpan link = text.getSpans(0, text.length(), URLSpan.class)[0];
        assertEquals("下载", text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString());
    }

    /** Read from the framework's assets, which every app's AssetManager also holds. */
    @Test
    public void assetsLoaderReadsTextAndPicturesAndGivesEmptyForMissing() throws Exception {
        AssetsLoader loader = new AssetsLoader(act);
        assertFalse(loader.getStrFromAssetsFile("geoid_map/README.md").isEmpty());
        assertNotNull(loader.getBmpFromAssets("images/clock_font.png"));
        // A missing name gives an empty string for text and null for a bitmap, rather than an
        // exception.
        assertEquals("", loader.getStrFromAssetsFile("none.txt"));
        assertNull(loader.getBmpFromAssets("none.png"));
    }
}
