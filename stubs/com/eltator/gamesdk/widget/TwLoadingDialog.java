/*
 * Stand-in for the eltator aggregator SDK's loading dialog: one progress dialog at a time.
 */
package com.eltator.gamesdk.widget;

import android.app.ProgressDialog;
import android.content.Context;

public class TwLoadingDialog {

	private static ProgressDialog dialog;

	public static void showDialogForLoading(Context context, String msg, boolean cancelable) {
		cancelDialogForLoading();
		dialog = new ProgressDialog(context);
		dialog.setMessage(msg);
		dialog.setCancelable(cancelable);
		dialog.show();
	}

	public static void cancelDialogForLoading() {
		if (dialog != null) {
			dialog.cancel();
			dialog = null;
		}
	}
}
