// Stand-in for the UnionPay payment SDK (not served by any registry): nothing is paid. startPay
// hands the calling activity's onActivityResult an Intent whose "pay_result" extra is "cancel".
package com.unionpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class UPPayAssistEx {

	/** The request code the pay screen's answer comes back with. */
	private static final int REQUEST_CODE = 10;

	/** Returns 0; the answer arrives later on the main thread, like a finished pay screen's. */
	public static int startPay(final Activity activity, String spId, String sysProvider, String tn, String mode) {
		final Intent data = new Intent();
		data.putExtra("pay_result", "cancel");
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				try {
					Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
					onActivityResult.setAccessible(true);
					onActivityResult.invoke(activity, REQUEST_CODE, Activity.RESULT_OK, data);
				} catch (InvocationTargetException e) {
					// What the activity itself threw.
					if (e.getCause() instanceof RuntimeException) {
						throw (RuntimeException) e.getCause();
					}
					throw new IllegalStateException(e.getCause());
				} catch (NoSuchMethodException | IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
		});
		return 0;
	}
}
