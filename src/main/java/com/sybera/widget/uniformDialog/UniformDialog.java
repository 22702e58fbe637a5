/*
 * Shows the same title-less uniform_dialog layout at 90% of the screen width, with a title,
 * scrollable content, an optional text field and OK/Cancel buttons. Here a button tap both
 * notifies the UniformDialogClickListener and closes the dialog. The views are found in onCreate,
 * which Dialog runs on the first show() or create(), so the setters have no effect, or only log,
 * until then. The listener also hears cancel(), so cancelling with the back key or an outside
 * touch reports cancelClick as well.
 */
package com.sybera.widget.uniformDialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.obnerel.commonsurport.MLog;
import com.obnerel.commonsurport.util.NullUtil;
import com.obnerel.commonsurport.util.PhoneParams;
import com.sybera.R;

public class UniformDialog extends Dialog {

	private static final String TAG = "UniformDialog";
	private TextView titleTv;
	private TextView contentTv;
	private EditText editText;
	private Button okBtn;
	private Button cancelBtn;
	/**
	 * While this is null, OK and Cancel taps neither report anything nor dismiss the dialog.
	 */
	private UniformDialogClickListener listener;
	private Activity mAct;

	public UniformDialog(Activity activity) {
		super(activity, R.style.hispaceDialog);
		this.mAct = activity;
	}

	@Override
	public void cancel() {
		// Reported with cancelBtn as the view even though no button was tapped; that view is null
		// if the dialog was never created.
		if (listener != null) {
			listener.cancelClick(cancelBtn);
		}
		super.cancel();
	}

	/** 初始化布局 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, since the window refuses feature requests once its
		// content is set.
		this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.uniform_dialog);

		titleTv = (TextView) findViewById(R.id.uniform_dialog_title);
		contentTv = (TextView) findViewById(R.id.uniform_dialog_content);
		okBtn = (Button) findViewById(R.id.uniform_dialog_okBtn);
		cancelBtn = (Button) findViewById(R.id.uniform_dialog_cancelBtn);
		editText = (EditText) findViewById(R.id.uniform_dialog_edittext);

		// 设置contentTV最大高度
		int textHight = (int) (PhoneParams.getScreenHeight(mAct) * 0.5);
		// Caps the content at half the screen height, so a 2000px screen gives 1000px; the
		// movement method lets longer text scroll.
		contentTv.setMaxHeight(textHight);
		contentTv.setMovementMethod(ScrollingMovementMethod.getInstance());

		if (okBtn != null) {
			okBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.oKClick(v);
						// dismiss() comes after the callback, so the listener runs while the
						// dialog is still showing.
						dismiss();
					}
				}
			});
		}

		if (cancelBtn != null) {
			cancelBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.cancelClick(v);
						// Dismissing directly instead of through cancel() keeps cancelClick to one
						// call per tap.
						dismiss();
					}
				}
			});

		}

		// 长按时把剪贴板内容追加到输入框
		editText.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				ClipboardManager clip = (ClipboardManager) mAct.getSystemService(Context.CLIPBOARD_SERVICE);
				if ((clip == null) || (clip.getText() == null)) {
					return false;
				}
				// An empty field takes the clip as its whole text; otherwise the clip is appended,
				// so "ab" plus "cd" gives "abcd". Returning false lets the field's default
				// long-press handling continue.
				if ((editText.getText() == null) || NullUtil.isNull(editText.getText().toString())) {
					editText.setText(clip.getText());
				} else {
					editText.setText(editText.getText().toString() + clip.getText());
				}
				return false;
			}
		});

	}

	/** 设置dialog宽度 */
	@Override
	public void onContentChanged() {
		super.onContentChanged();
		Window dialogWindow = getWindow();
		if (dialogWindow != null) {
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();

			// For example, a 720px-wide screen gives a 648px-wide dialog; this runs after
			// setContentView has set the content.
			lp.width = (int) (PhoneParams.getScreenWidth(mAct) * 0.9);// 宽度
			dialogWindow.setAttributes(lp);
		}

	}

	/**
	 * The tag stays on the button view passed to the listener, where getTag() can read it; the
	 * call has no effect before onCreate.
	 */
	public void setOkTag(Object object) {
		if (okBtn != null) {
			okBtn.setTag(object);
		}
	}

	public void setCancelTag(Object object) {
		if (cancelBtn != null) {
			cancelBtn.setTag(object);
		}
	}

	public void setTitle(String title) {
		if (titleTv != null) {
			titleTv.setText(title);
		} else {
			MLog.d(TAG, "titleTv ==null");
		}
	}

	@Override
	public void setTitle(int title) {
		if (titleTv != null) {
			titleTv.setText(title);
		} else {
			MLog.d(TAG, "titleTv ==null");
		}
	}

	public void setContent(String content) {
		if (contentTv != null) {
			contentTv.setText(content);
		} else {
			MLog.d(TAG, "contentTv == null;");
		}
	}

	public void setContent(int content) {
		if (contentTv != null) {
			contentTv.setText(content);
		} else {
			MLog.d(TAG, "contentTv == null;");
		}
	}

	public void setIsShowContentTV(boolean bShow) {
		if (contentTv != null) {
			if (bShow) {
				contentTv.setVisibility(View.VISIBLE);
			} else {
				contentTv.setVisibility(View.GONE);
			}
		}
	}

	public void setIsShowEditText(boolean bShow) {
		if (editText != null) {
			if (bShow) {
				editText.setVisibility(View.VISIBLE);
			} else {
				editText.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Returns null until onCreate has found the field; after that it returns its current text,
	 * which may be empty.
	 */
	public String getEditTextContent() {
		return editText != null ? editText.getText().toString() : null;
	}

	public void setBtnOkText(String text) {
		if (okBtn != null) {
			okBtn.setText(text);
		}
	}

	public void setBtnOkText(int text) {
		if (okBtn != null) {
			okBtn.setText(text);
		}
	}

	public void setBtnCancelTex(String text) {
		if (cancelBtn != null) {
			cancelBtn.setText(text);
		}
	}

	public void setBtnCancelTex(int text) {
		if (cancelBtn != null) {
			cancelBtn.setText(text);
		}
	}

	/**
	 * Replaces any earlier listener; null turns off both reporting and auto-dismiss for the
	 * buttons.
	 */
	public void setClickListener(UniformDialogClickListener listener) {
		this.listener = listener;
	}

	public interface UniformDialogClickListener {
		public void cancelClick(View view);

		public void oKClick(View view);
	}

}
