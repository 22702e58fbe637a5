/*
 * Follows the app's launch as a user would see it. It starts the server and builds ActMain. It
 * then takes whatever Intent the current activity started and builds that activity, repeating
 * until it reaches ActYsShelf. After waiting for the shelf's notice and nickname, it prints a
 * report of the screens opened and the shelf's state.
 */
package com.obnerel.reader;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.bi.qu.yd.R;
import com.obnerel.reader.bean.Book;
import com.obnerel.reader.ui.ActMain;
import com.obnerel.reader.ui.ActYsShelf;
import com.obnerel.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start a user runs (not part of the default test run): starts the replacement server, launches
 * ActMain under Robolectric, follows the screens it starts to the shelf and prints what the shelf shows.
 * Run: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer server = TestServer.start();
        StringBuilder out = new StringBuilder("replacement server: " + server.baseUrl() + "\n");
        Activity act = Robolectric.buildActivity(ActMain.class).setup().visible().get();
        out.append("opened: ActMain (splash)\n");
        // Each pass follows one started Intent; if none comes within waitFor's ten seconds, the
        // test fails with the report so far as its message.
        while (!(act instanceof ActYsShelf)) {
            final Activity from = act;
            // A one-element array lets the lambda hand the taken Intent back, because a lambda
            // cannot assign a local variable.
            Intent[] next = new Intent[1];
            // getNextStartedActivity removes the Intent it returns, so each Intent is followed
            // only once.
            if (!TestServer.waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null)) {
                throw new AssertionError(out + "nothing opened after " + from.getLocalClassName());
            }
            // asSubclass throws ClassCastException if the named class is not an Activity.
            Class<? extends Activity> c = Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class);
            act = Robolectric.buildActivity(c, next[0]).setup().visible().get();
            out.append("opened: ").append(c.getSimpleName()).append('\n');
        }
        final ActYsShelf shelf = (ActYsShelf) act;
        final TextView notice = (TextView) shelf.findViewById(R.id.notice_tv);
        final TextView nick = (TextView) shelf.findViewById(R.id.tv_nickname);
        // The result is ignored: after the timeout, the report prints whatever the two fields
        // hold.
        TestServer.waitFor(() -> notice.length() > 0 && nick.length() > 0);
        out.append("site: ").append(((TextView) shelf.findViewById(R.id.title_bar).findViewById(R.id.iv_title_name_main)).getText()).append('\n');
        out.append("books:");
        ListView list = (ListView) shelf.findViewById(R.id.myshelf_listview);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.append(" [").append(((Book) list.getAdapter().getItem(i)).name).append(']');
        }
        out.append("\nnotice: ").append(notice.getText()).append('\n');
        out.append("nickname: ").append(nick.getText()).append(", ")
                .append(((TextView) shelf.findViewById(R.id.tv_level)).getText()).append(", ")
                .append(((TextView) shelf.findViewById(R.id.tv_exp)).getText()).append('\n');
        Dialog update = ShadowDialog.getLatestDialog();
        // getLatestDialog gives null when no dialog has been shown, and a dialog counts only while
        // it is still showing.
        out.append("update prompt: ").append(update != null && update.isShowing() ? "shown" : "none").append('\n');
        // Drains every Intent the shelf has started so far, taking each out of the queue.
        for (Intent i; (i = shadowOf(shelf).getNextStartedActivity()) != null; ) {
            String name = i.getComponent().getClassName();
            out.append("the shelf started: ").append(name.substring(name.lastIndexOf('.') + 1)).append('\n');
        }
        System.out.println("\n==== start ====\n" + out + "===============");
    }
}
