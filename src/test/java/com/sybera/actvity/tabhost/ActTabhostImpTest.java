/*
 * Drives ActTabhostImp through Robolectric. For each of the four tab specs it checks the
 * indicator's title and icon, then resolves the tab's content intent through the package manager
 * to a screen class, because the shadow host launches nothing. It then sends the two broadcast
 * actions the screen listens for, idling the main looper after each so the receivers run. It
 * expects a switch to tab 2 and then finishing.
 */
package com.sybera.actvity.tabhost;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sybera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowTabHost;

/** Job 5 (Robolectric's TabHost starts no tab activity: the tabs' intents are resolved here). */
@RunWith(RobolectricTestRunner.class)
public class ActTabhostImpTest {

    @Test
    public void fourTabsResolveToTheirScreensAndBroadcastsSwitchAndFinish() {
        Application app = RuntimeEnvironment.getApplication();
        ActTabhostImp act = Robolectric.buildActivity(ActTabhostImp.class, new Intent(app, ActTabhostImp.class)).setup().get();
        ShadowTabHost host = shadowOf(act.getTabHost());
        String[] titles = {"title1", "title2", "title3", "设置"};
        String[] screens = {"ActYsShelf", "ActHome", "ActSearch", "ActSetting"}; // shelf, store, search, settings
        for (int i = 0; i < 4; i++) {
            // Specs are looked up by tag, and the tag equals the title text the indicator shows.
            ShadowTabHost.ShadowTabSpec spec = shadowOf(host.getSpecByTag(titles[i]));
            View tab = spec.getIndicatorAsView();
            assertEquals(titles[i], ((TextView) tab.findViewById(R.id.tab_title_tv)).getText().toString());
            // Compares the resource id the icon drawable came from with the activity's own
            // tabIcons entry at the same index, so icon order must match spec order.
            assertEquals(act.tabIcons[i],
                    shadowOf(((ImageView) tab.findViewById(R.id.tab_title_imgView)).getDrawable()).getCreatedFromResId());
            assertEquals("com.obnerel.reader.ui." + screens[i],
                    app.getPackageManager().resolveActivity(spec.getContentAsIntent(), 0).activityInfo.name);
        }
        // The first tab is current right after setup.
        assertEquals(0, act.getTabHost().getCurrentTab());

        app.sendBroadcast(new Intent("tab_broadcast_action").putExtra("tab_broadcast_tabkey", 2));
        // Receivers run on the main looper, so it is idled before the current tab is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, act.getTabHost().getCurrentTab());
        app.sendBroadcast(new Intent("tab_broadcast_finish"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(act.isFinishing());
    }
}
