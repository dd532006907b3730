// Stand-in for the LeanCloud push SDK (not served by any registry): a thin wrapper over the
// platform's Notification.Builder.
package com.avos.avospush.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

/**
 * On API 26 and later, each new Builder registers the "push" channel at default importance and
 * builds on it; every setter forwards to the platform builder and returns this for chaining.
 */
public class NotificationCompat {

	private static final String CHANNEL_ID = "push";

	public static class Builder {

		private final Notification.Builder builder;

		public Builder(Context context) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				// Since API 26 a notification without a channel is not shown.
				NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
				manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Push", NotificationManager.IMPORTANCE_DEFAULT));
				builder = new Notification.Builder(context, CHANNEL_ID);
			} else {
				builder = new Notification.Builder(context);
			}
		}

		public Builder setSmallIcon(int icon) {
			builder.setSmallIcon(icon);
			return this;
		}

		public Builder setContentTitle(CharSequence title) {
			builder.setContentTitle(title);
			return this;
		}

		public Builder setContentText(CharSequence text) {
			builder.setContentText(text);
			return this;
		}

		public Builder setTicker(CharSequence tickerText) {
			builder.setTicker(tickerText);
			return this;
		}

		public Builder setContentIntent(PendingIntent intent) {
			builder.setContentIntent(intent);
			return this;
		}

		public Builder setAutoCancel(boolean autoCancel) {
			builder.setAutoCancel(autoCancel);
			return this;
		}

		public Notification build() {
			return builder.build();
		}
	}
}
