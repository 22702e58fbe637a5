/*
 * Tests the library's ActSetting through Settings, a subclass whose hook overrides only append a
 * name to a call log, so each row click can be checked by the names it adds, in order. Preferences
 * go through SPDataUtil on the application context, so a test can seed the night flag before the
 * screen opens and read back what clicks store. Other cases cover the toast type after a custom
 * toast, the font-size dialog and the Back confirmation.
 */
package com.sybera.setting;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.obnerel.commonsurport.util.SPDataUtil;
import com.obnerel.commonsurport.util.UIUtil;
import com.sybera.R;
import com.sybera.update.BiQuUpdateInfoGetter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 6: the library's settings base, handed in by a subclass that records its actions. */
@RunWith(RobolectricTestRunner.class)
public class ActSettingTest {

    /**
     * Public, static and with a no-arg constructor, so Robolectric can build it as an activity.
     */
    public static class Settings extends ActSetting {
        StringBuilder calls = new StringBuilder();
        TextView cleared;

        public void askMovie() { calls.append("askMovie,"); }
        public void aboutMe() { calls.append("aboutMe,"); }
        public void downloadMngr() { calls.append("downloadMngr,"); }
        public void doCheckUpdate() { calls.append("update,"); }
        public void appCopyRihtClick() { calls.append("copyright,"); }
        public void doShare() { calls.append("share,"); }
        /**
         * Keeps the TextView handed in, so the test can check it is the screen's cache-size label.
         */
        public void clearCache(TextView reset) { calls.append("clear,"); cleared = reset; }
        public void nightModeChoose(int night) { calls.append("night" + night + ","); }
    }

    private final SPDataUtil sp = new SPDataUtil(RuntimeEnvironment.getApplication());

    private Settings open() {
        return Robolectric.buildActivity(Settings.class).setup().get();
    }

    @Test
    public void rowsCallTheSubclassAndBoxesSaveNightAndSaveFlux() {
        // Seeded before open so the night box starts checked from the saved value. Restoring it
        // must not call the hook.
        sp.saveBooleanValue("night", true);
        Settings act = open();
        CheckBox night = act.findViewById(R.id.checkbox_notify);
        CheckBox flux = act.findViewById(R.id.checkbox_save_flux);
        assertTrue(night.isChecked() && !flux.isChecked());
        assertEquals("", act.calls.toString()); // restoring the saved state fires nothing
        // Clicked in the order of the expected log below. The screen pairs rows with hooks, for
        // example layout_notify reaches askMovie and layout_feedback reaches downloadMngr.
        for (int row : new int[] {R.id.layout_notify, R.id.layout_aboutMe, R.id.layout_feedback, R.id.layout_update,
                R.id.layout_share, R.id.app_web_TV, R.id.layout_clear}) {
            act.findViewById(row).performClick();
        }
        assertEquals("askMovie,aboutMe,downloadMngr,update,share,copyright,clear,", act.calls.toString());
        assertSame(act.findViewById(R.id.clear_cache_size), act.cleared);
        act.findViewById(R.id.layout_app_recommendation).performClick();
        assertEquals(BiQuUpdateInfoGetter.GO_BROWSER_URL, shadowOf(act).getNextStartedActivity().getDataString());

        night.performClick();
        // Unchecking passes THEME_SUN, shows the cancel toast and stores false. Checking again
        // passes THEME_NIGHT and stores true.
        assertTrue(act.calls.toString().endsWith("night" + ActSetting.THEME_SUN + ","));
        assertEquals("已取消夜间模式！", ShadowToast.getTextOfLatestToast());
        assertFalse(sp.getBooleanValue("night"));
        night.performClick();
        assertTrue(act.calls.toString().endsWith("night" + ActSetting.THEME_NIGHT + ",") && sp.getBooleanValue("night"));
        flux.performClick();
        assertTrue(sp.getBooleanValue("save_liu_liang"));
    }

    /** A custom-layout toast shown before must not take the next text toast (the device throws on its setText). */
    @Test
    public void textToastAfterACustomToastIsATextToast() {
        Settings act = open();
        UIUtil.showToastCustomView(act, R.layout.notify_layout);
        ((CheckBox) act.findViewById(R.id.checkbox_save_flux)).performClick();
        // The flux box's toast must be a plain text toast. A null getView() shows that no custom
        // view carried over.
        assertEquals("已选中省流量模式！", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowToast.getLatestToast().getView());
    }

    @Test
    public void fontSizeDialogSavesTheChoiceAndBackAsksBeforeLeaving() {
        Settings act = open();
        TextView size = act.findViewById(R.id.cache_size);
        assertEquals("正常", size.getText().toString());
        size.performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Choosing index 2 stores 2 as font_size_checked and shows the large label.
        shadowOf(dialog).clickOnItem(2);
        assertFalse(dialog.isShowing());
        assertEquals("大号", size.getText().toString());
        assertEquals(2, sp.getIntValue("font_size_checked", 1));
        // Stored size traced: 160 / 40 = 4, and 4 * 8 = 32 at the test density of 160.
        assertEquals(160 / 40 * 8, sp.getIntValue("font_size", 0)); // mdpi
        // A newly opened screen reads the saved choice back into the label.
        assertEquals("大号", open().<TextView>findViewById(R.id.cache_size).getText().toString());

        // Back is consumed (true) and a confirm dialog is shown instead of closing.
        assertTrue(act.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AlertDialog leave = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("真的要退出吗？", shadowOf(leave).getMessage().toString());
        leave.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idled so any work posted by the button runs before finishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(act.isFinishing());
    }
}
