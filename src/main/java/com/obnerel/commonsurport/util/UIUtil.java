/*
 * Static helpers for toasts and AlertDialogs shown from an Activity or Context. Text toasts reuse
 * one static Toast, so each call updates and reshows the same object, while custom-layout toasts
 * are built fresh each time. The update dialogs store the dialog they show in the public
 * updateDialog field, and their confirm buttons hand the URL to SystemUitl.gotoBrowser.
 * showNoNetConnect links the ConnectChecker result to the shared text toast.
 */
package com.obnerel.commonsurport.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.obnerel.commonsurport.MLog;
import com.obnerel.commonsurport.http.ConnectChecker;

/**
 * 常见的UI操作<br>
 * 如:显示文本的toast,自定义布局的toast,对话框等
 */
public class UIUtil {
    /**
     * Log tag for the setUnderLineText fallback.
     */
    private static final String TAG = "UiUitl";
    /**
     * Shared text toast, created lazily by showToast(Context, String) and reused on every later
     * call.
     */
    private static Toast toast;
    // 更新对话框
    public static AlertDialog updateDialog;

    /**
     * 依据传入的数据源生成单选对话框
     */
    public static void showSingleChooseDlg(Activity activity, String dlgTitle, String[] strArray,
            OnClickListener cliclkListener) {
        // Passing -1 as the checked item leaves no option preselected. Each tap on an item calls
        // the listener with its index, and 确定 has no listener, so it only closes the dialog.
        Builder builder = new Builder(activity);
        builder.setTitle(dlgTitle)
                .setIcon(android.R.drawable.ic_dialog_info)
                .setSingleChoiceItems(strArray, -1, cliclkListener)
                .setPositiveButton("确定", null);
        // 创建对话框
        final AlertDialog dialog = builder.create();
        // The dialog is neither returned nor kept, so callers can react only through the listener.
        dialog.show();
    }

    /**
     * 生成性别单选对话框
     */
    public static void showSingleChooseDlg(Activity activity, OnClickListener cliclkListener) {
        // Same as the previous overload with fixed options: the listener gets which 0 for 男 and 1
        // for 女.
        Builder builder = new Builder(activity);
        // 设置对话框的标题、图标和选项
        builder.setTitle("性别")
                .setIcon(android.R.drawable.ic_dialog_info)
                .setSingleChoiceItems(new String[]{"男", "女"}, -1, cliclkListener)
                .setPositiveButton("确定", null);
        final AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * 设置文字四周显示drawable
     */
    public static void setTextDrawable(Context ctx, TextView tv, int resLeft, int resTop, int resRidht, int resBottom) {
        Drawable left = null;
        Drawable right = null;
        Drawable top = null;
        Drawable bottom = null;
        if (resLeft > 0) {
            // Ids of 0 or less skip that side; the logic matches TextViewUtil.setTextDrawable.
            left = ctx.getResources().getDrawable(resLeft);
        }
        if (resRidht > 0) {
            right = ctx.getResources().getDrawable(resRidht);
        }
        if (resTop > 0) {
            top = ctx.getResources().getDrawable(resTop);
        }
        if (resBottom > 0) {
            bottom = ctx.getResources().getDrawable(resBottom);
        }
        if (left != null) {
            // Bounds are set by hand because setCompoundDrawables uses them as given.
            left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
        }
        if (right != null) {
            right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
        }
        if (top != null) {
            top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
        }
        if (bottom != null) {
            bottom.setBounds(0, 0, bottom.getMinimumWidth(), bottom.getMinimumHeight());
        }
        tv.setCompoundDrawables(left, top, right, bottom);
    }

    /**
     * 设置textview中的下划线
     */
    public static void setUnderLineText(TextView tv, String text, String subText) {
        try {
            tv.setText("");
            int subStart;
            // If subText is missing, indexOf gives -1 and substring(0, -1) throws; the catch then
            // shows the plain text.
            subStart = text.indexOf(subText);// 下划线要去掉html标签
            tv.append(text.substring(0, subStart));
            // The href carries only the start index; <u> draws the underline.
            tv.append(Html.fromHtml("<a href=" + subStart + " ><u>" + subText + "</u></a>"));
            tv.append(text.substring(subStart + subText.length()));
        } catch (Exception e) {
            MLog.e(TAG, "setUnderLineText()", e);
            tv.setText(text);
        }
    }

    public static void showToast(Context context, int strResID) {
        // A null context is ignored silently here, whereas the String overload reads from it when
        // no toast exists yet.
        if (context != null) {
            String msgStr = context.getResources().getString(strResID);
            showToast(context, msgStr);
        }
    }

    /**
     * 显示文本toast
     */
    public static void showToast(Context context, String msgStr) {
        // Once created, the toast keeps the application context it was first made with; later
        // contexts passed in are used only for the message text.
        if (toast != null) {
            toast.setText(msgStr);
        } else {
            // The first call needs a non-null context. Using the application context keeps the
            // static toast from holding on to an Activity.
            toast = Toast.makeText(context.getApplicationContext(), msgStr, Toast.LENGTH_SHORT);
        }
        // show() runs on every call, including when only the text changed.
        toast.show();
    }

    /**
     * 显示自定义布局的toast
     */
    public static void showToastCustomView(Context context, int layoutId) {
        // A toast of its own: the shared one stays a text toast, as setText needs.
        Toast toast = new Toast(context.getApplicationContext());
        // Pinned to the top of the screen, offset 12 px right and 300 px down.
        toast.setGravity(Gravity.TOP, 12, 300);
        toast.setDuration(Toast.LENGTH_LONG);
        // With a null parent, the layout's root layout params are not applied.
        View layout = LayoutInflater.from(context).inflate(layoutId, null);
        toast.setView(layout);
        toast.show();
    }

    /**
     * 显示警示对话框
     */
    public static void showWarningDlg(Activity activity, int iconResID, String msgContent) {
        //1.创建对话框
        AlertDialog.Builder dialog = new Builder(activity);
        // 2.设置对话框属性
        dialog.setTitle("提示")
                .setIcon(iconResID)
                .setMessage(msgContent)
                .setPositiveButton("确定", new OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Dismisses explicitly; the dialog has no other action.
                        dialog.dismiss();
                    }
                });
        // 3.开启对话框
        dialog.show();
    }

    /**
     * 显示退出对话框
     */
    public static void showFinishDialog(final Activity activity, int iconResID) {
        // Chained builder: the dialog is shown at once and not kept anywhere.
        new Builder(activity)
                .setTitle("提示")
                .setIcon(iconResID)
                .setMessage("真的要退出吗？")
                .setNegativeButton("取消", new OnClickListener() {
                    // Empty handler, so the button's default handling only closes the dialog.
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                    }
                })
                .setPositiveButton("确定", new OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Finishes the Activity that was passed in.
                        activity.finish();
                    }
                }).show();
    }

    /**
     * 更新对话框
     */
    public static void showUpdateDialog(final Activity activity, int iconResID, final String updateUrl) {
        // When NullUtil.isNull flags the URL, nothing is shown and updateDialog keeps its previous
        // value.
        if (!NullUtil.isNull(updateUrl)) {
            updateDialog = new Builder(activity).setTitle("更新")
                    .setIcon(iconResID)
                    .setMessage("发现新版本，是否需要更新？")
                    .setNegativeButton("否", new OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {

                        }
                    })
                    .setPositiveButton("是", new OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Opens the update URL through SystemUitl, then dismisses.
                            SystemUitl.gotoBrowser(activity, updateUrl);
                            dialog.dismiss();
                        }
                    }).show();
        }
    }

    /**
     * 带更新日志的更新对话框
     */
    public static void showUpdateDialog(final Activity activity, int iconResID, final String updateUrl, String updateContent) {
        if (!NullUtil.isNull(updateUrl)) {
            // updateContent is appended after a newline and a space; a null value shows as the
            // text "null".
            updateDialog = new Builder(activity).setTitle("更新")
                    .setIcon(iconResID)
                    .setMessage("发现新版本，是否需要更新？\n " + updateContent)
                    .setNegativeButton("否", new OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                        }
                    })
                    .setPositiveButton("是", new OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            SystemUitl.gotoBrowser(activity, updateUrl);
                            dialog.dismiss();
                        }
                    }).show();
        }
    }

    /**
     * 带更新日志的强制更新对话框
     */
    public static void showForceUpdateDialog(final Activity activity, int iconResID, final String updateUrl, String updateContent) {
        if (!NullUtil.isNull(updateUrl)) {
            // setCancelable(false) turns off dismissal by the back key and by touching outside.
            // There is no negative button, so 更新 is the only choice offered.
            updateDialog = new Builder(activity).setTitle("更新")
                    .setCancelable(false)
                    .setIcon(iconResID)
                    .setMessage("发现新版本，请点击更新!\n " + updateContent)
                    .setPositiveButton("更新", new OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Unlike the other update dialogs, there is no explicit dismiss here.
                            SystemUitl.gotoBrowser(activity, updateUrl);
                        }
                    }).show();
        }
    }

    /**
     * 网络未连接提示
     */
    public static void showNoNetConnect(Context context) {
        // ConnectChecker decides connectivity; nothing is shown when connected, and the message
        // goes through the shared toast.
        if (!ConnectChecker.getInstance().isConnected(context)) {
            showToast(context, "网络未连接，请检查网络！");
        }
    }
}
