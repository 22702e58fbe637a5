/*
 * Shows a dialog without a title bar, built from the uniform_dialog layout. It has a title,
 * scrollable content, an optional text field and OK/Cancel buttons, and is sized to 90% of the
 * screen width. The views are looked up in onCreate, which Dialog runs on the first show() or
 * create(), so until then the setters either do nothing or only log. Button taps and cancel() are
 * passed to the DlgListener given through setClickListener. The buttons never close the dialog
 * themselves, so it stays open until the caller dismisses it or it is cancelled.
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

public class UnCloseUniformDialog extends Dialog {

	private static final String TAG = "UniformDialog";
	private TextView titleTv;
	private TextView contentTv;
	private EditText editText;
	private Button okBtn;
	private Button cancelBtn;
	/**
	 * Receives button and cancel events; while it is null, taps are simply ignored.
	 */
	private DlgListener listener;
	/**
	 * Activity the dialog was built with, used both for screen measurements and for looking up the
	 * clipboard service.
	 */
	private Activity mAct;

	public UnCloseUniformDialog(Activity activity) {
		super(activity, R.style.hispaceDialog);
		this.mAct = activity;
	}

	@Override
	public void cancel() {
		// cancel() also runs when the dialog is cancelled by the back key or an outside touch, so
		// the listener gets cancelClick with the cancel button as its view even though no button
		// was tapped; before onCreate that view is still null.
		if (listener != null) {
			listener.cancelClick(cancelBtn);
		}
		super.cancel();
	}

	/** 初始化布局 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The feature request has to come before setContentView, because the window refuses
		// feature requests once its content is set, and every findViewById below relies on that
		// layout.
		super.onCreate(savedInstanceState);
		this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.uniform_dialog);

		titleTv = (TextView) findViewById(R.id.uniform_dialog_title);
		contentTv = (TextView) findViewById(R.id.uniform_dialog_content);
		okBtn = (Button) findViewById(R.id.uniform_dialog_okBtn);
		cancelBtn = (Button) findViewById(R.id.uniform_dialog_cancelBtn);
		editText = (EditText) findViewById(R.id.uniform_dialog_edittext);

		// 设置contentTV最大高度
		int textHight = (int) (PhoneParams.getScreenHeight(mAct) * 0.5);
		// For example, on a 1920px-high screen the cap is 960px, and longer text scrolls inside
		// the view through the movement method set next.
		contentTv.setMaxHeight(textHight);
		contentTv.setMovementMethod(ScrollingMovementMethod.getInstance());

		if (okBtn != null) {
			okBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The click is only reported; the dialog keeps showing, so closing it is left
					// to the listener or the caller.
					if (listener != null) {
						listener.oKClick(v);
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
					}
				}
			});

		}

		// 长按时把剪贴板内容追加到输入框
		editText.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				// If the field has no text, or NullUtil.isNull says so for its string, the clip
				// replaces it; otherwise the clip is appended, so "abc" with clip "123" becomes
				// "abc123". Returning false leaves the long press unconsumed, so the field's
				// normal long-press handling still runs.
				ClipboardManager clip = (ClipboardManager) mAct.getSystemService(Context.CLIPBOARD_SERVICE);
				if ((clip == null) || (clip.getText() == null)) {
					return false;
				}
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
		// Runs after setContentView and widens the window to 90% of the screen width, so a
		// 1080px-wide screen gives a 972px dialog.
		super.onContentChanged();
		Window dialogWindow = getWindow();
		if (dialogWindow != null) {
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();

			lp.width = (int) (PhoneParams.getScreenWidth(mAct) * 0.9);// 宽度
			dialogWindow.setAttributes(lp);
		}

	}

	/**
	 * The tag travels with the button view that is handed to the listener, so oKClick and
	 * cancelClick can read it back with getTag(); before onCreate the call is dropped.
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

	public void setIsShowCancelBtn(boolean bShow) {
		if (cancelBtn != null) {
			if (bShow) {
				cancelBtn.setVisibility(View.VISIBLE);
			} else {
				cancelBtn.setVisibility(View.GONE);
			}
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
	 * Returns null before onCreate, while editText has not been found; after that it returns the
	 * current text, which may be empty.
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
	 * Replaces any earlier listener; passing null stops clicks and cancels from being reported.
	 */
	public void setClickListener(DlgListener listener) {
		this.listener = listener;
	}

	public interface DlgListener {
		public void cancelClick(View view);

		public void oKClick(View view);
	}

}
