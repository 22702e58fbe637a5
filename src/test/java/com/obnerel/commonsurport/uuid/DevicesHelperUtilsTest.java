package com.obnerel.commonsurport.uuid;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.telephony.TelephonyManager;

import com.obnerel.commonsurport.util.PhoneParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;

/** Job 7: one device id, kept in the preferences with a copy on the SD card. */
@RunWith(RobolectricTestRunner.class)
public class DevicesHelperUtilsTest {

    private static void clearPrefs(Context c) {
        c.getSharedPreferences(DevicesHelperUtils.DEVICE_CONFIG, Context.MODE_PRIVATE).edit().clear().commit();
    }

    @Test
    public void deviceIdIsKeptAndRecoveredFromItsSdCopy() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File copy = DevicesHelperUtils.getDevice_ID_SDFileObj(app);
        // Without an SD copy, the first call must make a new id.
        copy.delete();

        String id = DevicesHelperUtils.getDeviceId(app);
        // fromString throws unless the id has the UUID form.
        UUID.fromString(id);
        long end = System.currentTimeMillis() + 5000; // the SD copy is written on a thread of its own
        // Waits up to five seconds until the copy exists and reads back the same id.
        while (!(copy.exists() && id.equals(DevicesHelperUtils.getDevice_idFromSD(app))) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        clearPrefs(app);
        assertEquals(id, DevicesHelperUtils.getDeviceId(app)); // preferences lost: the SD copy gives it back

        clearPrefs(app);
        // Writes 41 'x' characters: the NULs of a 41-char array are replaced.
        Files.write(copy.toPath(), new String(new char[41]).replace('\0', 'x').getBytes(StandardCharsets.UTF_8));
        String fresh = DevicesHelperUtils.getDeviceId(app); // a copy longer than 40 characters is not trusted
        assertNotEquals(id, fresh);
        UUID.fromString(fresh);
        assertEquals(fresh, DevicesHelperUtils.getDeviceId(app)); // and the preferences keep it

        // without the phone-state permission the id is still given, and the IMEI is just unknown
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
        // The id comes from the preferences, so the missing permission does not change it.
        assertEquals(fresh, DevicesHelperUtils.getDeviceId(app));
        // The IMEI is null without the permission, not an exception.
        assertNull(PhoneParams.getIMEI(app));
    }
}
