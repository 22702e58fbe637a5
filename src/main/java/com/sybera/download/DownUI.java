/*
 * Reports download progress to a caller-supplied view and, optionally, to a system notification,
 * then reacts to completion by starting an install for .apk files or showing a success toast.
 * showProgress is the entry point. It stores the current file path and percent in fields that the
 * later steps read, including showSuccess, the install click listener and the finished
 * notification, so showSuccess expects a showProgress call before it. Notifications are posted
 * under the caller's id, so successive updates for one download replace a single entry, and
 * showFailed replaces that entry with a failure entry.
 */
package com.sybera.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ProgressBar;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.obnerel.commonsurport.MLog;
import com.obnerel.commonsurport.resource.ResUtil;
import com.obnerel.commonsurport.util.AppUtil;
import com.obnerel.commonsurport.util.UIUtil;

import java.io.File;

/**
 * 通知栏操作类
 */
public class DownUI {
    private static final String TAG = DownUI.class.getSimpleName();
    private Context mContext;
    private NotificationManager mNotifyMng;// 通知管理类
    /**
     * mFilePathName is only set by showProgress and is read by showSuccess, the click listener and
     * the finished notification.
     */
    private String mName, mFilePathName;
    private View mView;

    /**
     * 下载进度条百分比
     */
    private int mPercent = 0;
    private ProgressBar mProgressBar = null;// 进度条
    private TextView mProgressTV = null;// 进度数字
    private boolean bNotifyVisible = false;// 是否显示下载的notification提示

    /**
     * If entityView is itself a ProgressBar or TextView it is used directly; otherwise the bar and
     * label are looked up inside it by the resource names "noti_bar" and "progress_tv". Either can
     * stay null, for example when entityView is null, and the draw helpers then skip it, leaving
     * only toast and notification output.
     */
    public DownUI(Context context, View entityView, String name) {
        this.mNotifyMng = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        this.mName = name;
        this.mContext = context;
        this.mView = entityView;
        if (mView != null) {
            if (mView instanceof ProgressBar) {
                mProgressBar = (ProgressBar) mView;
            } else {
                mProgressBar = (ProgressBar) mView.findViewById(ResUtil.getId(mContext, "noti_bar"));
            }
            if (mView instanceof TextView) {
                mProgressTV = (TextView) mView;
            } else {
                mProgressTV = (TextView) mView.findViewById(ResUtil.getId(mContext, "progress_tv"));
            }
        }
    }

    /**
     * Only gates notifications from showProgress; showFailed posts its notification whatever this
     * flag holds.
     */
    public void setNotifyVisible(boolean b) {
        this.bNotifyVisible = b;
    }

    public void showProgress(int percent, String filePathName, int id) {
        MLog.d(TAG, "showProgress() percent=" + percent);
        // The path and percent are stored before anything is drawn because showNotification,
        // showSuccess and the text listener read them from the fields.
        this.mFilePathName = filePathName;
        this.mPercent = percent;
        if (bNotifyVisible) {
            showNotification(id, false);
        }
        // Every call with a percent of 100 or more runs showSuccess again. For example, a call
        // with 100 posts the finished notification if enabled, starts the install for an .apk, and
        // then sets the bar to 100 and the label to the install text.
        if (mPercent >= 100) {
            showSuccess();
        }

        showBarProgress();

        showTVProgress();
    }

    /**
     * Posts the failure notification under id even when notifications are turned off, keeping the
     * bar at the last stored percent, and then toasts the name with a failure message.
     */
    public void showFailed(String url, String filepathName, int id) {
        showNotification(id, true);
        UIUtil.showToast(mContext, mName + "下载失败!");
    }

    public void showSuccess() {
        MLog.d(TAG, "showSuccess()");
        //对apk文件的处理
        if (mFilePathName.endsWith(".apk")) {
            AppUtil.sysInstall(mContext, mFilePathName);
        } else {
            UIUtil.showToast(mContext, mName + "下载成功!");
        }
    }

    /*--------------------------------只显示ProgressBar--------------------------------*/
    private void showBarProgress() {
        // ProgressBar.setProgress clamps to the bar's range, so a percent above the bar's maximum
        // shows as full.
        if (mProgressBar != null)
            mProgressBar.setProgress(mPercent);
    }

    /*--------------------------------只显示ProgressTextView--------------------------------*/
    private void showTVProgress() {
        if (mProgressTV != null) {
            mProgressTV.setText(mPercent + "%");
            // At 100 or more the "NN%" text just set is overwritten with the install label, and
            // the label becomes clickable.
            if (mPercent >= 100) {
                MLog.d(TAG, "mProgressTV.setText安装");
                mProgressTV.setText("安装");
                // The listener reads mFilePathName when clicked, not when attached, so a later
                // showProgress with another path changes what gets installed. A click on a
                // non-.apk file does nothing.
                mProgressTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //对apk文件的处理
                        if (mFilePathName.endsWith(".apk")) {
                            AppUtil.sysInstall(mContext, mFilePathName);
                        }
                    }
                });
            }
        }
    }

    /*--------------------------------系统消息通知栏notification--------------------------------*/
    private void showNotification(int id, boolean failed) {
        Notification notifie;
        // A failure takes precedence over the percent. Otherwise 100 or more picks the finished
        // notification and anything lower picks the in-progress one.
        if (failed) {
            notifie = getFailedNotify();
        } else {
            if (mPercent >= 100) {
                notifie = getCompleteNotify();
            } else {
                notifie = getDownloadingNotify();
            }
        }
        // Reposting with the same id updates the existing notification instead of adding another
        // one.
        mNotifyMng.notify(id, notifie);
    }

    private Notification getDownloadingNotify() {
        Notification notification = new Notification(ResUtil.getDrawableId(mContext, "ic_launcher"),
                "下载" + mName, System.currentTimeMillis());
        notification.icon = ResUtil.getDrawableId(mContext, "ic_launcher");
        // FLAG_AUTO_CANCEL removes the notification when the user taps it.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        RemoteViews contentView = new RemoteViews(mContext.getPackageName(), ResUtil.getLayoutId(mContext,
                "notify_layout"));
        contentView.setTextViewText(ResUtil.getId(mContext, "noti_text"), mPercent + "%");
        contentView.setTextViewText(ResUtil.getId(mContext, "noti_name_TV"), mName);
        contentView.setImageViewResource(ResUtil.getId(mContext, "noti_img"),
                ResUtil.getDrawableId(mContext, "ic_launcher"));
        // The maximum is 100, so the stored percent maps straight onto the bar; false makes the
        // bar determinate.
        contentView.setProgressBar(ResUtil.getId(mContext, "download_progress_bar"), 100, mPercent, false);// Progress
        notification.contentView = contentView;

        Intent intent = new Intent();
        // All three builders use request code 1 with FLAG_CANCEL_CURRENT, so each new notification
        // cancels the PendingIntent built for the previous one and replaces it.
        PendingIntent contentIntent = PendingIntent.getActivity(mContext, 1, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        notification.contentIntent = contentIntent;
        return notification;
    }

    private Notification getFailedNotify() {
        Notification notification = new Notification(ResUtil.getDrawableId(mContext, "ic_launcher"),
                "下载" + mName, System.currentTimeMillis());
        notification.icon = ResUtil.getDrawableId(mContext, "ic_launcher");
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        RemoteViews contentView = new RemoteViews(mContext.getPackageName(), ResUtil.getLayoutId(mContext,
                "notify_layout"));
        // The percent slot shows a failure label instead, while the bar below still holds the last
        // percent reached.
        contentView.setTextViewText(ResUtil.getId(mContext, "noti_text"), "失败");
        contentView.setTextViewText(ResUtil.getId(mContext, "noti_name_TV"), mName);
        contentView.setImageViewResource(ResUtil.getId(mContext, "noti_img"),
                ResUtil.getDrawableId(mContext, "ic_launcher"));
        contentView.setProgressBar(ResUtil.getId(mContext, "download_progress_bar"), 100, mPercent, false);// Progress
        notification.contentView = contentView;

        Intent intent = new Intent();
        PendingIntent contentIntent = PendingIntent.getActivity(mContext, 1, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        notification.contentIntent = contentIntent;
        return notification;
    }

    private Notification getCompleteNotify() {
        Notification notification = new Notification(ResUtil.getDrawableId(mContext, "ic_launcher"), mName
                + "下载完成", System.currentTimeMillis());
        notification.icon = ResUtil.getDrawableId(mContext, "ic_launcher");
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        // FLAG_NO_CLEAR keeps the finished entry through a clear-all, while FLAG_AUTO_CANCEL still
        // removes it when tapped.
        notification.flags |= Notification.FLAG_NO_CLEAR;
        RemoteViews contentView = new RemoteViews(mContext.getPackageName(), ResUtil.getLayoutId(mContext,
                "notify_layout"));
        contentView.setTextViewText(ResUtil.getId(mContext, "noti_text"), "完成");
        contentView.setTextViewText(ResUtil.getId(mContext, "noti_name_TV"), mName);
        contentView.setImageViewResource(ResUtil.getId(mContext, "noti_img"),
                ResUtil.getDrawableId(mContext, "ic_launcher"));
        contentView.setProgressBar(ResUtil.getId(mContext, "download_progress_bar"), 100, mPercent, false);// Progress
        notification.contentView = contentView;

        // Tapping the finished notification opens the downloaded file with ACTION_VIEW, as an apk
        // for .apk files, else as the type its extension names.
        // FLAG_ACTIVITY_NEW_TASK is set because the intent is launched from outside any activity
        // task.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // For "/sdcard/x/clip.mp4" the text after the last dot is "mp4", which MimeTypeMap maps to
        // "video/mp4". With no dot, lastIndexOf gives -1, so the whole path is passed as the
        // extension.
        String type = mFilePathName.endsWith(".apk") ? "application/vnd.android.package-archive"
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(mFilePathName.substring(mFilePathName.lastIndexOf('.') + 1));
        intent.setDataAndType(Uri.fromFile(new File(mFilePathName)), type);
        PendingIntent contentIntent = PendingIntent.getActivity(mContext, 1, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        notification.contentIntent = contentIntent;
        return notification;
    }

}
