/*
 * Reads device, SIM, network, display, locale and package facts from Android system services and
 * the static Build fields, each through its own static method with no shared state. Most methods
 * take a Context, look up a system service and return a string or number. When the service or data
 * is not available they fall back to a value such as null, an empty string, -1 or a fixed default.
 * Several methods only write to the log: the Build field dumps, the signature readers and the su
 * reader. The MCC and MNC getters share one SIM operator lookup, and the screen width and height
 * getters share one metrics helper.
 */
package com.obnerel.commonsurport.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.obnerel.commonsurport.MLog;
import com.obnerel.commonsurport.uuid.DeviceUuidFactory;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Enumeration;
import java.util.Locale;

public class PhoneParams {

    private static final String TAG = "PhoneParams";

    /**
     * 获取手机底层硬件信息
     * 
     * @param ctx
     */
    public static void printDeviceInfo(Context ctx) {
        // Build's fields are static, so get(null) reads them without an instance. Each field has
        // its own try, so a field whose value is null (toString then throws) or cannot be read is
        // logged and the loop goes on to the next field.
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                // 暴力反射，获取私有的信息
                field.setAccessible(true);
                MLog.i(TAG, field.getName() + " :\t " + field.get(null).toString());
            } catch (Exception e) {
                MLog.e(TAG, "collectDeviceInfo() e=", e);
            }
        }
    }

    /**
     * 获取android 系统String版本
     * 
     * @return platform version
     */
    public static String getPhoneFirmVersion() {
        return android.os.Build.VERSION.RELEASE.trim();
    }

    /**
     * 获取android 系统int版本
     * 
     * @return platform version
     */
    public static int getPhoneFirmVersion_int() {
        return android.os.Build.VERSION.SDK_INT;
    }

    /**
     * 获取系统硬件信息：Build.GETDECLAREDFIELDS相关
     * 
     * @param ctx
     */
    @SuppressWarnings("unused")
    public static void collectDeviceInfo(Context ctx) {
        // Unlike printDeviceInfo, the try wraps the whole loop, so the first field that throws
        // ends the dump.
        Field[] fields = Build.class.getDeclaredFields();
        try {
            for (Field field : fields) {
                field.setAccessible(true);
                MLog.i(TAG, field.getName() + " : " + field.get(null));
            }
        } catch (Exception e) {
            MLog.e(TAG, "collectDeviceInfo() e=", e);
        }
    }

    /**
     * 获取最近一次已知的位置，没有时返回空的gps位置
     * 
     * @return
     */
    public static Location getGpsLastLocation(Context ctx) {
        // Picks the best provider that matches getCriteria() among the enabled ones and returns
        // its cached fix. This method never returns null: when no provider matches or no fix is
        // cached, it returns a fresh GPS Location whose latitude and longitude are 0.
        LocationManager locationManager = (LocationManager) ctx
                .getSystemService(Context.LOCATION_SERVICE);
        Criteria criteria = getCriteria();
        Location location = null;
        if (criteria != null) {
            String provider = locationManager.getBestProvider(criteria, true);
            if (!NullUtil.isNull(provider)) {
                location = locationManager.getLastKnownLocation(provider);
            }
        }

        if (location == null) {
            location = new Location(LocationManager.GPS_PROVIDER);
        }

        return location;
    }

    /**
     * 定位条件
     * 
     * @return
     */
    private static Criteria getCriteria() {
        // Asks for fine accuracy at low power and no cost, and drops the speed, bearing and
        // altitude needs so that more providers can match.
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        criteria.setSpeedRequired(false);
        criteria.setCostAllowed(false);
        criteria.setBearingRequired(false);
        criteria.setAltitudeRequired(false);
        criteria.setPowerRequirement(Criteria.POWER_LOW);
        return criteria;
    }

    public static int getAppSelfVersionCode(Context context) {
        // Stays -1 when the package manager cannot find this app's own package.
        int versionCode = -1;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_INSTRUMENTATION).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionCode;
    }

    public static String getAppSelfVersionName(Context context) {
        String versionName = null;
        try {
            // Concatenating with "" turns a null versionName into the string "null", so this
            // method returns null only when the package lookup throws.
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_INSTRUMENTATION).versionName
                    + "";
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionName;
    }

    public static String getDeviceType(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        int deviceType = tm.getPhoneType();
        // Maps the TelephonyManager phone type constants 1, 2 and 3 to names. Any other value is
        // returned as its number, for example 0 becomes "0".
        return 2 == deviceType ? "CDMA" : (1 == deviceType ? "GSM"
                : (3 == deviceType ? "SIP" : deviceType + ""));
    }

    /**
     * 获取设备型号
     * 
     * @return
     */
    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * 获取设备制造厂商
     * 
     * @return
     */
    public static String getCommpany() {
        return Build.MANUFACTURER;
    }

    /**
     * 获取唯一标识码
     * 
     * @param context
     * @return
     */
    public static String getIMEI(Context context) {
        MLog.i(PhoneParams.class.getSimpleName(), ":getIMEI()");
        TelephonyManager telMg = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = null;
        try {
            deviceId = telMg.getDeviceId();
        } catch (SecurityException e) {// 没有读取手机状态的权限时,同取不到IMEI
        }
        return deviceId;
    }

    /**
     * 获取IMSI，没有时返回空串
     * 
     * @param context
     * @return
     */
    public static String getImsi(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String _imsi = tm.getSubscriberId();
        // Turns a null subscriber id into "", so callers always get a string.
        if ((_imsi == null) || ("".equals(_imsi)))
            _imsi = "";
        return _imsi;
    }

    /**
     * 获取屏幕宽度
     * 
     * @param activity
     * @return
     */
    public static int getScreenWidth(Activity activity) {
        return getDisplayMetrics(activity).widthPixels;
    }

    /**
     * 获取屏幕高度
     * 
     * @param activity
     * @return
     */
    public static int getScreenHeight(Activity activity) {
        return getDisplayMetrics(activity).heightPixels;
    }

    /**
     * 返回
     * 
     * @param activity
     * @return DisplayMetrics对象
     */
    private static DisplayMetrics getDisplayMetrics(Activity activity) {
        // Fills a new DisplayMetrics from the display of the Activity's own window.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics;
    }

    /**
     * 
     * 获取手机屏幕密度
     * 
     * @param context
     * @return
     */
    public static int getPhoneDensity(Context context) {
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // densityDpi is dots per inch, for example 160 or 320.
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.densityDpi;
    }

    /**
     * 
     * 获取手机屏幕尺寸
     * 
     * @param context
     * @return
     */
    public static String getTelphoneScreenFromSys(Context context) {
        Configuration config = context.getResources().getConfiguration();
        // Masks screenLayout down to its size bits. Only "large" and "small" are reported as such;
        // every other size, including xlarge and undefined, comes back as "normal".
        return ((config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) ? "large"
                : (((config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) ? "small"
                        : ((config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL ? "normal"
                                : (((config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_UNDEFINED) ? "normal"
                                        : "normal")));
    }

    /**
     * 
     * 获取手机mobile country code
     * 
     * @param context
     * @return
     */
    public static String getTelMCCFromSIM(Context context) {
        String oprerator = getTelOperatorFromSIM(context);
        // Takes the first three digits of the SIM operator string, for example "46001" gives
        // "460". It falls back to "460" when the SIM is not ready or the string is shorter than
        // three characters.
        return ((oprerator != null && oprerator.length() >= 3) ? oprerator.substring(0, 3) : "460");
    }

    /**
     * 
     * 获取手机mobile network code
     * 
     * @param context
     * @return
     */
    public static String getTelMNCFromSIM(Context context) {
        String oprerator = getTelOperatorFromSIM(context);
        // Takes everything after the first three digits, so "46001" gives "01" and a six-digit
        // operator gives three digits. It falls back to "00" under the same conditions as the MCC
        // getter.
        return ((oprerator != null && oprerator.length() >= 3) ? oprerator.substring(3,
                oprerator.length()) : "00");
    }

    /**
     * 获取Mobile country code Mobile Network Code MNC
     * 
     * @param context
     * @return
     */
    private static String getTelOperatorFromSIM(Context context) {
        TelephonyManager telephoneManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);

        // Returns null unless the SIM state is READY, which both the MCC and MNC getters treat as
        // "use the default".
        if (telephoneManager.getSimState() == TelephonyManager.SIM_STATE_READY) {
            // MCC + MNC
            return telephoneManager.getSimOperator();
        } else {
            return null;
        }
    }

    /**
     * 获取手机当前设置的语言
     * 
     * @param context
     * @return
     */
    public static String getPhoneLanguage(Context context) {
        String language = Locale.getDefault().getLanguage();
        // Only the default locale is read. "zh" maps to "cn"; every other language maps to "en".
        return (language.equals("zh") ? "cn" : (language.equals("en") ? "en" : "en"));
    }

    /**
     * 获取手机当前设置的国别
     * 
     * @param context
     * @return
     */
    public static String getPhoneCountry(Context context) {
        String country = Locale.getDefault().getCountry();
        // "CN" must match exactly, while "hk" and "tw" match in any case. All three give "zh" and
        // everything else gives "en".
        return (country.equals("CN") || country.equalsIgnoreCase("hk") || country
                .equalsIgnoreCase("tw")) ? "zh" : "en";
    }

    /**
     * 获取手机电话号码
     * 
     * @param context
     * @return
     */
    public static String getPhoneNum(Context context) {
        TelephonyManager phoneMgr = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        return phoneMgr.getLine1Number();
    }

    /**
     * 获取 UUID
     * 
     * @param context
     * @return
     */
    public static String getUUID(Context context) {
        return new DeviceUuidFactory(context).getDeviceUuid().toString();
    }

    /**
     * 获取android 系统 MAC 地址
     * 
     * @param context
     * @return
     */
    public static String getMacAddress(Context context) {
        // Reads the MAC from the current Wi‑Fi connection info.
        WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiMgr.getConnectionInfo();
        return info.getMacAddress();
    }

    /**
     * 获取android 系统IP地址
     * 
     * @param context
     * @return
     */
    public static String getIp(Context context) {
        WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiMgr.getConnectionInfo();
        int ip = info.getIpAddress();
        return ((ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + (ip >> 24 & 0xFF));
    }

    /***
     * 获取手机IP地址
     * 
     * @return
     */
    public static String getPsdnIp() {
        try {
            // Walks every interface and every address on it in enumeration order and returns the
            // first IPv4 address that is not loopback. If none is found, or if any call throws, it
            // returns "".
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en
                    .hasMoreElements();) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr
                        .hasMoreElements();) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
        }
        return "";
    }

    public static String getGateWayIP(Context context) {
        String ip = "";
        WifiManager wifiManager = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        // Returns "" when there is no Wi‑Fi service. Otherwise it hands the DHCP gateway field to
        // CovertUtil.long2ip.
        if (wifiManager != null) {
            DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
            ip = CovertUtil.long2ip(dhcpInfo.gateway);
        }
        return ip;
    }

    public static String getDefaultGatewayIp() {
        java.lang.Process result = null;
        try {
            // Runs "su" and logs each line it prints until the stream ends. Nothing is written to
            // the process and its input is closed at once, so the shell ends; the method always
            // returns null.
            result = Runtime.getRuntime().exec("su");
            result.getOutputStream().close();
            BufferedReader output = new BufferedReader(new InputStreamReader(
                    result.getInputStream()));
            String newline = output.readLine();
            while (newline != null) {
                MLog.e("new line is ", newline);
                newline = output.readLine();
            }
        } catch (Exception e) {
            MLog.e(TAG, "getDefaultGatewayIp()", e);
        } finally {
            // Also closes the process's streams.
            if (result != null) result.destroy();
        }
        return null;
    }

    public static String getAndroidID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static void getSignatureInfo(Context context) {
        try {
            String pkgName = context.getPackageName();
            // GET_SIGNATURES fills packageInfo.signatures, and only the first entry is hashed and
            // logged. An empty array, like any other failure, ends in the warning log.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(pkgName, PackageManager.GET_SIGNATURES);
            Signature sign = packageInfo.signatures[0];
            MLog.d(TAG, "MD5:" + MD5.getMd5Str(sign.toByteArray()));
        } catch (Exception e) {
            MLog.w(TAG, "", e);
        }
    }

    private static void parseSignature(byte[] signature) {
        try {
            // Reads the raw bytes as an X.509 certificate and logs its public key and serial
            // number. Parse failures are only logged as warnings, and nothing is returned.
            CertificateFactory certFactory = CertificateFactory
                    .getInstance("X.509");
            X509Certificate cert = (X509Certificate) certFactory
                    .generateCertificate(new ByteArrayInputStream(signature));
            String pubKey = cert.getPublicKey().toString();
            String signNumber = cert.getSerialNumber().toString();
            MLog.d(TAG, "pubKey:" + pubKey);
            MLog.d(TAG, "signNumber:" + signNumber);
        } catch (CertificateException e) {
            MLog.w(TAG, "", e);
        } catch (Exception e) {
            MLog.w(TAG, "", e);
        }
    }

}
