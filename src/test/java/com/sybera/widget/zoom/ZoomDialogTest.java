package com.sybera.widget.zoom;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;

import com.sybera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** Job 7: ZoomDialog shows a picture, from a bitmap or from a file, in its ImageZoomView; Back closes. */
@RunWith(RobolectricTestRunner.class)
public class ZoomDialogTest {

    /** What the zoom view draws at 100x100 (Robolectric's canvas describes each drawn bitmap). */
    private static String drawn(ZoomDialog dialog) {
        View zoom = dialog.findViewById(R.id.zoomView);
        zoom.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        zoom.layout(0, 0, 100, 100);
        Bitmap shot = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        zoom.draw(new Canvas(shot));
        return shadowOf(shot).getDescription();
    }

    @Test
    public void showsABitmapOrAFileFittedAndBackCloses() throws Exception {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        Bitmap red = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        ZoomDialog fromBitmap = new ZoomDialog(act, red);
        fromBitmap.show();
        assertTrue(drawn(fromBitmap), drawn(fromBitmap).contains("erased with 0xffff0000 at (0,25) scaled by (2.5,2.5)"));
        fromBitmap.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(fromBitmap.isShowing());
        assertTrue(red.isRecycled());

        File file = new File(act.getCacheDir(), "cover.png");
        ImageIO.write(new BufferedImage(50, 100, BufferedImage.TYPE_INT_RGB), "png", file);
        ZoomDialog fromFile = new ZoomDialog(act, file.getAbsolutePath());
        fromFile.show();
        assertTrue(drawn(fromFile), drawn(fromFile).contains("file:" + file.getAbsolutePath() + " at (25,0)"));
    }
}
