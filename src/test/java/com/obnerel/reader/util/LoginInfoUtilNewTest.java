/*
 * Checks that a login record parsed from a register-style JSON answer can be saved through
 * LoginInfoUtilNew and read back with the same four fields. The test asserts first that nothing is
 * stored, so it depends on each run starting with empty application state.
 */
package com.obnerel.reader.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.obnerel.commonsurport.json.JSONUtils;
import com.obnerel.reader.bean.RLoginInfoNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginInfoUtilNewTest {

    /** As ActYsShelf does: the register answer's resultData is saved, later read back. */
    @Test
    public void savedLoginIsReadBack() {
        Context context = RuntimeEnvironment.getApplication();
        // Precondition: no user is saved yet. Otherwise the checks below could pass on leftover
        // data.
        assertNull(LoginInfoUtilNew.getUserInfo(context));
        RLoginInfoNew answer = JSONUtils.fromJson("{\"resultStatus\":true,\"resultData\":"
                + "{\"userId\":\"10001\",\"userName\":\"书友10001\",\"level\":2,\"score\":15}}", RLoginInfoNew.class);
        LoginInfoUtilNew.saveUserInfo(context, answer.resultData);

        RLoginInfoNew.LoginInfoNew info = LoginInfoUtilNew.getUserInfo(context);
        assertEquals("10001", info.userId);
        assertEquals("书友10001", info.userName);
        assertEquals(2, info.level);
        assertEquals(15, info.score);
    }
}
