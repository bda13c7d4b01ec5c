/*
 * Checks for a newer game version on a background thread, sending the game id, customer id,
 * installed version code and MM channel id. It then posts to the main looper a dialog whose
 * download button opens the offered url in a viewer activity. Any failure on the way, such as no
 * network or a missing config entry, is logged and shows nothing.
 */
package com.lorrinia.billing;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lorrinia.billing.utils.BillingUtils;
import com.lorrinia.billing.utils.BillingXmlParse;
import com.lorrinia.billing.utils.HttpUtils;

import java.util.Map;

/**
 * Asks the billing server for a newer version of the game and offers it in a dialog.
 */
public class UpdateManager {

	private static final String TAG = "UpdateManager";
	private Context mContext;

	public UpdateManager(Context context) {
		mContext = context;
	}

	/**
	 * The server is asked off the main thread; the dialog is shown on it.
	 */
	public void checkUpdate(final String gameId) {
		final Handler mainHandler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					final Map<String, String> update = HttpUtils.checkUpdate(
							gameId, BillingAbstract.getCustomerId(mContext),
							BillingUtils.getVersionCode(mContext),
							BillingXmlParse.getMMChannelID(mContext));
					// An answer without url means no newer version, and no dialog is posted.
					if (update.get("url") != null) {
						mainHandler.post(new Runnable() {
							@Override
							public void run() {
								showUpdateDialog(update.get("versionCode"),
										update.get("url"));
							}
						});
					}
				} catch (Exception e) {
					Log.e(TAG, "checkUpdate error:" + e.getMessage());
				}
			}
		}).start();
	}

	private void showUpdateDialog(String versionCode, final String url) {
		// The builder needs a context that can show a window, so mContext has to be an activity
		// for this dialog to appear.
		new AlertDialog.Builder(mContext)
				.setTitle("版本更新")
				.setMessage("发现新版本（" + versionCode + "），是否下载？")
				.setPositiveButton("下载", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri
								.parse(url)));
					}
				}).setNegativeButton("以后再说", null).show();
	}
}
