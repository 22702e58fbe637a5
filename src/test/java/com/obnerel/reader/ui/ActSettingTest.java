/*
 * Opens ActSetting through StartActMng and walks its options in one pass. It checks the header
 * texts, then two checkboxes and the font choice, which are stored through SPDataUtil and shown
 * again by a second screen. It then checks the share, recommendation and web intents the screen
 * starts, the update check against the stub server, and Back closing the screen.
 */
package com.obnerel.reader.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bi.qu.yd.R;
import com.obnerel.commonsurport.util.SPDataUtil;
import com.obnerel.reader.TestServer;
import com.obnerel.reader.util.StartActMng;
import com.sybera.update.BiQuUpdateInfoGetter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ActSettingTest extends SiteTestBase {

	private ActSetting openSetting() {
		StartActMng.startActSetting(caller());
		// Builds the screen from the intent StartActMng just started, so the test uses the same
		// intent the app sends.
		return open(ActSetting.class, nextStarted());
	}

	private static String text(ActSetting act, int id) {
		return ((TextView) act.findViewById(id)).getText().toString();
	}

	@Test
	public void settingsSaveAndShowTheirChoicesAndOpenTheirTargets() {
		ActSetting act = openSetting();
		assertEquals("版本:1.0", text(act, R.id.found_update));
		assertEquals("设置", text(act, R.id.iv_title_name_main));
		assertEquals(View.GONE, act.findViewById(R.id.rl_title_right_main).getVisibility());
		assertEquals("正常", text(act, R.id.cache_size));

		// Reads the same preferences the screen writes, so each click's stored value can be
		// checked directly.
		SPDataUtil sp = new SPDataUtil(app);
		((CheckBox) act.findViewById(R.id.checkbox_notify)).performClick();
		((CheckBox) act.findViewById(R.id.checkbox_save_flux)).performClick();
		// Each click flips an unchecked box, leaving both keys true.
		assertTrue(sp.getBooleanValue("sharePreference_reader_single"));
		assertTrue(sp.getBooleanValue("PREFERENCE_SAVE_FLUX"));

		act.findViewById(R.id.clear).performClick();
		// The clear row opens the font list; item 2 stores 2 under font_size_checked and shows its
		// label in the cache_size text.
		AlertDialog fonts = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(fonts).clickOnItem(2);
		assertEquals("大号", text(act, R.id.cache_size));
		assertEquals(2, sp.getIntValue("font_size_checked", 1));
		// A screen built afresh shows the saved font label and checkbox, so both are read back
		// from storage rather than from the first screen's views.
		ActSetting again = openSetting();
		assertEquals("大号", text(again, R.id.cache_size));
		assertTrue(((CheckBox) again.findViewById(R.id.checkbox_save_flux)).isChecked());

		act.findViewById(R.id.friend_recommendation).performClick();
		Intent share = nextStarted();
		// Sharing wraps an ACTION_SEND intent in a chooser.
		assertEquals(Intent.ACTION_CHOOSER, share.getAction());
		assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
		act.findViewById(R.id.app_recommendation).performClick();
		Intent browser = nextStarted();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals(BiQuUpdateInfoGetter.GO_BROWSER_URL, browser.getDataString());
		act.findViewById(R.id.app_web_TV).performClick();
		assertEquals(BiQuUpdateInfoGetter.GO_BROWSER_URL, nextStarted().getDataString());

		// With the stub answering isUpdate Y, the check finds a newer version; the wait ends when
		// a dialog other than the font list appears.
		server.set("isUpdate", "Y");
		act.findViewById(R.id.update).performClick();
		assertTrue(TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != fonts));
		Dialog update = ShadowDialog.getLatestDialog();
		assertTrue(((TextView) update.findViewById(com.sybera.R.id.uniform_dialog_content)).getText().toString()
				.contains(server.get("desc")));
		update.findViewById(com.sybera.R.id.uniform_dialog_okBtn).performClick();
		// OK starts a view of the server's apk link.
		assertEquals(server.baseUrl() + "/files/app.apk", nextStarted().getDataString());

		// Back is sent as a down and then an up event, as a real key press would be, and must
		// finish the screen.
		act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(act.isFinishing());
	}
}
