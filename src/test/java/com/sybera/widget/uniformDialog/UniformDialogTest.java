/*
 * Shows a UniformDialog in a bare activity, sets its title, content and edit-text flag, and checks
 * the texts reach the dialog's views. OK does nothing while no listener is set. Once a listener is
 * set, OK passes the edit text and dismisses the dialog, while both the cancel button and cancel()
 * reach cancelClick, logged in order.
 */
package com.sybera.widget.uniformDialog;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sybera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

/** Job 7: UniformDialog shows its title, content and edit text and hands OK/cancel to its listener. */
@RunWith(RobolectricTestRunner.class)
public class UniformDialogTest {

    @Test
    public void showsItsTextsAndHandsOkAndCancelToItsListener() {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        StringBuilder calls = new StringBuilder();
        UniformDialog dialog = new UniformDialog(act);
        // Dialog content is created on first show, so the setters and findViewById calls follow
        // it.
        dialog.show();
        dialog.setTitle("修改昵称");
        dialog.setContent("请输入新的昵称");
        dialog.setIsShowEditText(true);
        EditText edit = dialog.findViewById(R.id.uniform_dialog_edittext);
        assertEquals("修改昵称", ((TextView) dialog.findViewById(R.id.uniform_dialog_title)).getText().toString());
        assertEquals("请输入新的昵称", ((TextView) dialog.findViewById(R.id.uniform_dialog_content)).getText().toString());

        View ok = dialog.findViewById(R.id.uniform_dialog_okBtn);
        ok.performClick(); // no listener yet: the dialog stays
        assertTrue(dialog.isShowing());
        dialog.setClickListener(new UniformDialog.UniformDialogClickListener() {
            public void cancelClick(View view) { calls.append("cancel,"); }
            public void oKClick(View view) { calls.append("ok:").append(dialog.getEditTextContent()).append(','); }
        });
        edit.setText("书虫");
        ok.performClick();
        // A handled OK dismisses the dialog, so it is shown again before each later step.
        assertFalse(dialog.isShowing());
        dialog.show();
        dialog.findViewById(R.id.uniform_dialog_cancelBtn).performClick();
        dialog.show();
        dialog.cancel(); // Back
        // The cancel button and cancel() each add one cancel entry.
        assertEquals("ok:书虫,cancel,cancel,", calls.toString());
    }
}
