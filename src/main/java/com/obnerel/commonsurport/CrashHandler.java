/*
 * Installs itself as the process-wide default uncaught-exception handler and, on a crash, first
 * updates a crash time and rolling count in shared preferences, then shows a toast from a helper
 * thread, collects app version and Build fields, writes them with the stack trace to a crash log
 * file and uploads the same text before killing the process. init must run before any crash,
 * because uncaughtException relies on the context and preferences helper it stores. When restarts
 * are allowed, an alarm relaunches the app's launch activity two seconds after the process ends.
 */
package com.obnerel.commonsurport;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.widget.Toast;

import com.obnerel.commonsurport.http.HttpDoRequest;
import com.obnerel.commonsurport.util.MyFilesManager;
import com.obnerel.commonsurport.util.PhoneParams;
import com.obnerel.commonsurport.util.SPDataUtil;
import com.obnerel.commonsurport.util.StringUtil;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.Thread.UncaughtExceptionHandler;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class CrashHandler implements UncaughtExceptionHandler{
	private static final String TAG = "CrashHandler";
	/** 异常处理器实例 */
	private static CrashHandler instance = null;
	/** 系统默认异常处理器 */
	private UncaughtExceptionHandler mDefaultHandler;
	/** 保存设备信息*/
	private Map<String, String> mDeviceInfos = new HashMap<String, String>();
	/** 程序的Context对象 */
	private Context mContext;
	private SPDataUtil mSpDataUtil;
	/**
	 * Reloaded from preferences on every crash; the in-memory value is only a working copy.
	 */
	private int crashCount = 0;
	//一天
	private static long ONE_DAY = 24*60*60*1000L;
	/**
	 * Set by saveRestartTimeAndCounts, which runs before uncaughtException reads this flag.
	 */
	private boolean isNeedRestart = true;
	
	private CrashHandler(){
		
	}
	/** 获取异常处理器实例 */
	public static CrashHandler getInstance(){
		// Lazy creation with no locking; later calls return the same instance.
		if(instance == null)
			instance = new CrashHandler();
		return instance;
	}
	
	/** 初始化处理器 */
	public void init(Context ctx){
		mContext = ctx;
		// The previous default handler is kept so crashes can be handed back to it when custom
		// handling returns false.
		mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
		mSpDataUtil=new SPDataUtil(mContext);
	}
	
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// Must run first, since it decides isNeedRestart for the restart branch below.
		saveRestartTimeAndCounts();
		boolean bSuccess = customDealwithException(ex);
		if(bSuccess){
			// Gives the LENGTH_LONG toast about 3.5 seconds on screen before the process is
			// killed.
			try {
				//留时间显示Toast,再结束进程
				Thread.sleep(3500);
			} catch (InterruptedException e) {
			}
			if(isNeedRestart){
				//重启
				AlarmManager alarms=(AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
				Intent intent=mContext.getPackageManager().getLaunchIntentForPackage(mContext.getPackageName());
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// FLAG_CANCEL_CURRENT replaces any restart intent left pending from an earlier
				// crash.
				PendingIntent restartintent=PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
				// The alarm is owned by the system, so it still fires 2000 ms later after this
				// process has been killed.
				alarms.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis()+2000, restartintent);
			}
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(1);
		}
		// Reached only when ex is null, because customDealwithException returns true for any
		// non-null throwable.
		if(!bSuccess && mDefaultHandler != null){
			mDefaultHandler.uncaughtException(thread, ex);
		}
	}	
	/** 
	 * 记录崩溃时间和次数
	 */
	private void saveRestartTimeAndCounts() {
		long crashTime=mSpDataUtil.getLongValue("crashTime");//上次崩溃的时间
		mSpDataUtil.saveLongValue("crashTime", System.currentTimeMillis());//更新崩溃时间
		crashCount=mSpDataUtil.getIntValue("crashCount", 0);//崩溃次数
		MLog.d(TAG, "crashCount=" + crashCount);
		crashCount++;
		isNeedRestart=true;
		// Worked example: stored count 2 and last crash 2 hours ago gives crashCount 3, so restart
		// is skipped and 3 is saved; if the last crash was 25 hours ago, the count is reset to 1
		// and restart stays on.
		if (System.currentTimeMillis() > (ONE_DAY+crashTime)) {
			mSpDataUtil.saveIntValue("crashCount", 1);
		} else if (crashCount >= 3) {
			//一天连续崩溃3次就不在后台重启了,还崩溃信息还是会保存的.
			isNeedRestart=false;
			mSpDataUtil.saveIntValue("crashCount", crashCount);
		}else{
			mSpDataUtil.saveIntValue("crashCount", crashCount);
		}
		
	}
	
	/** 自定义异常处理：收集错误信息、发送错误报告等操作均在此完成。 */
	private boolean customDealwithException(Throwable ex) {
		if(ex == null){
			return false;
		}
		MLog.e(TAG,"dealwithException() e= ", ex);
		//使用Toast来显示提示信息
		new Thread(){
			public void run() {
				// Toast needs a Looper on the calling thread, so this helper thread prepares one
				// and loops until the process exits.
				Looper.prepare();
				Toast.makeText(mContext, "很抱歉,程序出现异常,即将退出.", Toast.LENGTH_LONG).show();
				Looper.loop();
			};
		}.start();
		//收集设备参数信息 
		collectDeviceInfo(mContext);
		//保存日志文件 
		saveCrashLog(ex);
		
		return true;
	}

	/** 保存错误信息到文件中  */
	private void saveCrashLog(Throwable ex){
		// The report is device info as key=value lines followed by the stack trace text.
		StringBuffer sb = new StringBuffer();
		for (Map.Entry<String, String> entry : mDeviceInfos.entrySet()) {
			String key = entry.getKey();
			String value = entry.getValue();
			sb.append(key + "=" + value + "\n");
		}
		
		Writer writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		ex.printStackTrace(printWriter);
		Throwable cause = ex.getCause();
		// Walks the cause chain, printing each cause's trace in turn until getCause returns null.
		while (cause != null) {
			cause.printStackTrace(printWriter);
			cause = cause.getCause();
		}
		printWriter.close();
		String result = writer.toString();
		sb.append(result);

		FileOutputStream fos=null;
		try	{
			long timestamp = System.currentTimeMillis();
			String time = StringUtil.getFormatDate_HHMMSS(timestamp);
			// Name is crash_, then the formatted time, then the raw milliseconds; path and name
			// are joined with no separator added.
			String fileName = "crash_" + time + "_" + timestamp + ".log";
			String path = MyFilesManager.getCrashFilePath(mContext);
			fos = new FileOutputStream(path+fileName);
			if(fos!=null)
				fos.write(sb.toString().getBytes());
			
			// Saving and uploading sit inside the try, so a failure to write the file skips both.
			MLog.save(TAG, result);
			upCrash(mContext, sb.toString());
		} catch (Exception e) {
			MLog.e(TAG, "saveCrashLog() exception", e);
		}finally{
			if(fos!=null){
				try {
					fos.close();
				} catch (IOException e) {
					MLog.e(TAG, "", e);
				}
			}
		}
	}
	
	/** 收集设备参数信息 */
	private void collectDeviceInfo(Context ctx) {
		mDeviceInfos.put("versionName", PhoneParams.getAppSelfVersionName(ctx));
		mDeviceInfos.put("versionCode", PhoneParams.getAppSelfVersionCode(ctx)+"");
		// Reads every declared static field of Build by reflection; a field that fails, for
		// example a null value, is logged and skipped without stopping the others.
		Field[] fields = Build.class.getDeclaredFields();
		for (Field field : fields) {
			try {
				field.setAccessible(true);
				mDeviceInfos.put(field.getName(), field.get(null).toString());
				MLog.i(TAG, field.getName() + " : " + field.get(null));
			} catch (Exception e) {
				MLog.e(TAG, "collectDeviceInfo() e=", e);
			}
		}
	}
	
	/**
	 * 上传异常信息
	 * @param context
	 * @param content
	 */
	private void upCrash(final Context context,final String content) throws InterruptedException{
		// upCrash blocks until this thread finishes, so the crashing thread waits for the upload
		// before the process is killed.
		Thread upThread = new Thread(){
			@Override
			public void run() {
				super.run();
				doUp(context, content);
			}
		};
		upThread.start();
		//等上传结束,否则进程随即被结束,上传不会完成
		upThread.join();
	}
	/**
	 * 上传异常信息
	 * @param context
	 * @param content
	 */
	private void doUp(Context context,String content) {
		// User name and token come from the stored preferences and are sent as phoneNumber and
		// userToken.
		SPDataUtil spDataUtil=new SPDataUtil(context);
		String loginName=spDataUtil.getStringValue("userName");
		String token=spDataUtil.getStringValue("token");
		
		HashMap<String, String> paramsMap=new HashMap<String, String>();
		paramsMap.put("phoneNumber", loginName);
		paramsMap.put("userToken", token);
		paramsMap.put("productCode", "GAME_BOOSTER");
		paramsMap.put("versionName", PhoneParams.getAppSelfVersionName(context));
		paramsMap.put("userOperation", "AA");
		paramsMap.put("exceptionMsg", content);
		paramsMap.put("exceptionLevel", "CRITICAL");
		paramsMap.put("clientType", "ANDROID");
		
		// Sends the report fields as a PUT request through the shared HttpDoRequest instance.
		HttpDoRequest.getInstance(context.getApplicationContext()).doPutRequest("http://www.baidu.com", paramsMap);
	}
}
