/*
 * Progress dialog that is always created with the app's ExProgressDialog style and otherwise
 * behaves like ProgressDialog.
 */
package com.renvarel.topvogue.view;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 应用统一样式的进度对话框（R.style.ExProgressDialog）
 */
public class ExProgressDialog extends ProgressDialog {

	public ExProgressDialog(Context context) {
		super(context, com.renvarel.topvogue.R.style.ExProgressDialog);
	}
}
