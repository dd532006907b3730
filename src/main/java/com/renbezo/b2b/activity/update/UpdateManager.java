/*
 * Compares a server update record with the installed version, asks the user, then downloads the
 * APK on a worker thread and hands it to the system installer. checkUpdateInfo reads only the
 * first content entry, and a tap on its update button calls download. download shows a
 * non-cancelable progress dialog and starts a thread running fetch. fetch posts progress through
 * handler to the main thread, and finished, also posted there, dismisses the dialog and either
 * shows a failure toast or installs. The cancelled flag is the state the worker thread and the
 * dialog's cancel button share, hence volatile.
 */
package com.renbezo.b2b.activity.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.renbezo.b2b.application.B2BApplication;
import com.renbezo.b2b.bean.Update;
import com.renbezo.b2b.bean.UpdateContent;
import com.sydero.b2b.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Offers a newer version when the server reports one (status 1 and a VERCODE above the installed
 * versionCode), downloads the APK with a progress dialog and opens the installer.
 */
public class UpdateManager {

	private final Context context;
	/**
	 * Bound to the main looper so progress and finished touch views on the UI thread while fetch
	 * runs on the worker.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private volatile boolean cancelled;

	private AlertDialog progressDialog;
	private ProgressBar progressBar;
	private TextView progressText;

	public UpdateManager(Context context) {
		this.context = context;
	}

	public void checkUpdateInfo(Update update) {
		// Nothing is shown for a missing record, a status other than 1, or a null or empty
		// contents list.
		if (update == null || update.getStatus() != 1 || update.getContents() == null || update.getContents().isEmpty()) {
			return;
		}
		final UpdateContent content = update.getContents().get(0);
		// Equal versions count as up to date: with VERCODE 12 and an installed versionCode of 12,
		// no dialog appears.
		if (content.getVERCODE() <= B2BApplication.getInstance().getVersionCode()) {
			return;
		}
		// FORCEFLAG "1": the update can't be put off.
		boolean force = "1".equals(content.getFORCEFLAG());
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(R.string.found_new_version)
				.setMessage(content.getVER() + "\n" + content.getREMARK()).setCancelable(!force)
				.setPositiveButton(R.string.update_version, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						download(content.getURL());
					}
				});
		// A forced update gets no cancel button and, with setCancelable(false), can't be closed by
		// back or an outside tap; the update button is its only way out.
		if (!force) {
			builder.setNegativeButton(android.R.string.cancel, null);
		}
		builder.show();
	}

	private void download(final String url) {
		View view = LayoutInflater.from(context).inflate(R.layout.progressbar, null);
		progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
		progressText = (TextView) view.findViewById(R.id.progress_text);
		progressBar.setMax(100);
		progressDialog = new AlertDialog.Builder(context).setTitle(R.string.ready_to_download).setView(view).setCancelable(false)
				.setNegativeButton(R.string.cancel_download, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						cancelled = true;
					}
				}).show();
		// The file name is fixed, so each download overwrites the previous APK in cache/update.
		final File apk = new File(new File(context.getCacheDir(), "update"), "update.apk");
		new Thread(new Runnable() {
			@Override
			public void run() {
				boolean done = false;
				try {
					// Any exception, from network or file, leaves done false, so finished reports
					// a failure.
					done = fetch(url, apk);
				} catch (Exception e) {
					e.printStackTrace();
				}
				finished(done, apk);
			}
		}).start();
	}

	/** Returns false when the user cancelled. */
	private boolean fetch(String url, File apk) throws Exception {
		// Creates cache/update on first use; FileOutputStream fails if the folder is missing.
		apk.getParentFile().mkdirs();
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			// -1 when the server sends no length; progress is then not reported.
			int length = connection.getContentLength();
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(apk);
			try {
				byte[] buffer = new byte[8192];
				long total = 0;
				int n;
				while ((n = in.read(buffer)) != -1) {
					if (cancelled) {
						// Cancelling returns false; the finally blocks still close both streams
						// and disconnect.
						return false;
					}
					out.write(buffer, 0, n);
					total += n;
					if (length > 0) {
						// total is a long so total * 100 does not overflow on large files;
						// 3,500,000 of 7,000,000 bytes gives 50.
						progress((int) (total * 100 / length));
					}
				}
			} finally {
				out.close();
				in.close();
			}
			return true;
		} finally {
			connection.disconnect();
		}
	}

	private void progress(final int percent) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				progressBar.setProgress(percent);
				progressText.setText(percent + "%");
			}
		});
	}

	private void finished(final boolean done, final File apk) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				// The dialog is dismissed first in every case. A cancelled download then ends with
				// no toast, before the done check.
				progressDialog.dismiss();
				if (cancelled) {
					return;
				}
				if (!done) {
					Toast.makeText(context, R.string.failed_to_download, Toast.LENGTH_SHORT).show();
					return;
				}
				Toast.makeText(context, R.string.done_download, Toast.LENGTH_SHORT).show();
				install(apk);
			}
		});
	}

	private void install(File apk) {
		// The installer reads the file through a content Uri; file:// Uris may not leave the app.
		Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		// NEW_TASK lets context be a non-activity Context; the read grant lets the installer open
		// the content Uri.
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
