/*
 * Streams a URL into update.apk in the app's external files directory on a new thread, keeping a
 * percentage that other threads can poll. It sends an install intent only if the bytes read equal
 * the advertised length. Every downloadApk call starts its own thread, writing to the same file
 * and fields. An IOException is only printed and installs nothing.
 */
package com.telderia.tank;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Downloads a new client APK on a background thread and asks Android to install it once it is
 * complete. A failed download installs nothing.
 */
public class UpdateManager {
	private Context mContext;
	/**
	 * volatile because the download thread writes these fields while the getters run on other
	 * threads.
	 */
	private volatile int progress = 0;
	private volatile int apkSize = 0;

	public UpdateManager(Context context) {
		mContext = context;
	}

	public int getProgress() {
		return progress;
	}

	public int getApkSize() {
		return apkSize;
	}

	public void downloadApk(final String url) {
		new Thread(new Runnable() {
			public void run() {
				try {
					URLConnection conn = new URL(url).openConnection();
					InputStream is = conn.getInputStream();
					apkSize = conn.getContentLength();
					File apkFile = new File(mContext.getExternalFilesDir(null), "update.apk");
					FileOutputStream fos = new FileOutputStream(apkFile);
					byte[] buf = new byte[4096];
					int count = 0;
					int numread;
					while ((numread = is.read(buf)) > 0) {
						fos.write(buf, 0, numread);
						count += numread;
						// Example: for 5000 bytes, a first read of 4096 gives 4096*100/5000 = 81,
						// then 100 once all bytes are in. The long product keeps count*100 from
						// overflowing an int once count passes about 21 MB.
						progress = (int) (count * 100L / apkSize);
					}
					fos.close();
					is.close();
					if (count == apkSize) {
						installApk(apkFile);
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	private void installApk(File apkFile) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}
}
