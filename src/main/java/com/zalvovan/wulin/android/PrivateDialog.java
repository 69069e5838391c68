/*
 * Builds and shows a privacy-policy consent dialog. The chained setters store the message, title
 * and button labels on one shared instance, so the values persist between dialogs. create() adds a
 * prompt and the policy title to the message, and makes that trailing title a link that calls
 * userClick. Its buttons call sureClick and cancleClick. The dialog cannot be dismissed without a
 * button, and the listener must be set before any click.
 */
package com.zalvovan.wulin.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

/**
 * 隐私政策弹框
 */
public class PrivateDialog {
	private static final String POLICY = "《隐私政策》";

	private static PrivateDialog ins = new PrivateDialog();

	private String message, sure, tips, cancle;
	private OnTipItemClickListener listener;

	public static PrivateDialog getInstace() {
		return ins;
	}

	public PrivateDialog message(String message) {
		this.message = message;
		return this;
	}

	public PrivateDialog sure(String sure) {
		this.sure = sure;
		return this;
	}

	public PrivateDialog tips(String tips) {
		this.tips = tips;
		return this;
	}

	public PrivateDialog cancle(String cancle) {
		this.cancle = cancle;
		return this;
	}

	public PrivateDialog setOnTipItemClickListener(OnTipItemClickListener listener) {
		this.listener = listener;
		return this;
	}

	public AlertDialog create(Activity activity) {
		// A null message shows as the text "null" here.
		String text = message + "请阅读并同意" + POLICY;
		SpannableString content = new SpannableString(text);
		content.setSpan(new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				listener.userClick();
			}
		}, text.length() - POLICY.length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		TextView view = new TextView(activity);
		view.setText(content);
		// A ClickableSpan receives no taps without LinkMovementMethod on its TextView.
		view.setMovementMethod(LinkMovementMethod.getInstance());
		view.setPadding(48, 24, 48, 0);

		AlertDialog dialog = new AlertDialog.Builder(activity)
				.setTitle(tips)
				.setView(view)
				.setCancelable(false)
				.setPositiveButton(sure, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.sureClick();
					}
				})
				.setNegativeButton(cancle, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.cancleClick();
					}
				})
				.create();
		// The dialog is shown here, and the same instance is returned so the caller can dismiss
		// it.
		dialog.show();
		return dialog;
	}

	public interface OnTipItemClickListener {
		void userClick();

		void termsClick();

		void sureClick();

		void cancleClick();
	}
}
