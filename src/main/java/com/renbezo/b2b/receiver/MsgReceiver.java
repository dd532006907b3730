package com.renbezo.b2b.receiver;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.avos.avoscloud.AVOSCloud;
import com.avos.avospush.notification.NotificationCompat;
import com.renbezo.b2b.activity.WelcomeActivity_;
import com.renbezo.b2b.activity.chat.ChatActivity_;
import com.renbezo.b2b.application.B2BApplication;
import com.renbezo.b2b.utils.Utils;
import com.renbezo.core.content.SharedPreference;
import com.sydero.b2b.R;

import org.json.JSONObject;

/**
 * Turns push broadcasts with action "com.renbezo.btb" into chat notifications. The payload is the JSON
 * in the "com.avos.avoscloud.Data" extra.
 */
public class MsgReceiver extends BroadcastReceiver {
    private B2BApplication b2bApplication;
    private SharedPreference sharedPreference;

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing action or extra, bad JSON, or a title with too few '@' parts throws. It is
        // caught here and no notification is shown.
        try {
            b2bApplication = B2BApplication.getInstance();
            sharedPreference = b2bApplication.getSharedPreferenceInstance();
            if (intent.getAction().equals("com.renbezo.btb")) {
                JSONObject json = new JSONObject(intent.getExtras().getString("com.avos.avoscloud.Data"));
                String message = json.getString("alert");
                // The title is split on '@'. receiver is the second-to-last part and receiverName
                // is the fourth. "a@b@c@d@e@f" gives receiver "e" and name "d"; with five parts
                // both are "d". The title needs at least four parts.
                String receiver = json.getString("title").split("@")[json.getString("title").split("@").length - 2];
                String receiverName = json.getString("title").split("@")[3];
                // In the background, a logged-in user's tap opens the chat; otherwise it opens the
                // welcome screen with the payload. In the foreground, the chat screen only
                // refreshes. When logged out, the receiver is stored on the application.
                if (Utils.isApplicationBroughtToBackground(context)) {
                    if (sharedPreference.getBoolean("IS_LOGIN")) {
                        context.sendBroadcast(new Intent("com.renbezo.b2b.msg.unread"));
                        Intent resultIntent = new Intent(AVOSCloud.applicationContext, ChatActivity_.class);
                        resultIntent.putExtra("receiver", receiver);
                        resultIntent.putExtra("title", receiverName);
                        resultIntent.putExtra("com.avos.avoscloud.Data", json.toString());
                        // Request code 0 with FLAG_UPDATE_CURRENT makes all these notifications
                        // share one PendingIntent, so its extras always hold the latest message.
                        PendingIntent pendingIntent = PendingIntent.getActivity(AVOSCloud.applicationContext, 0, resultIntent,
                                PendingIntent.FLAG_UPDATE_CURRENT);
                        NotificationCompat.Builder mBuilder =
                                new NotificationCompat.Builder(AVOSCloud.applicationContext)
                                        .setSmallIcon(R.mipmap.app_icon)
                                        .setContentTitle(AVOSCloud.applicationContext.getResources().getString(R.string.app_name))
                                        .setContentText(message)
                                        .setTicker(message);
                        mBuilder.setContentIntent(pendingIntent);
                        mBuilder.setAutoCancel(true);
                        // A fixed id means each new message replaces the previous notification
                        // instead of stacking.
                        int mNotificationId = 10086;
                        NotificationManager mNotifyMgr = (NotificationManager) AVOSCloud.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
                        mNotifyMgr.notify(mNotificationId, mBuilder.build());
                    } else {
                        context.sendBroadcast(new Intent("com.renbezo.b2b.msg.unread"));
                        Intent resultIntent = new Intent(AVOSCloud.applicationContext, WelcomeActivity_.class);
                        resultIntent.putExtra("com.avos.avoscloud.Data", json.toString());
                        PendingIntent pendingIntent = PendingIntent.getActivity(AVOSCloud.applicationContext, 0, resultIntent,
                                PendingIntent.FLAG_UPDATE_CURRENT);
                        NotificationCompat.Builder mBuilder =
                                new NotificationCompat.Builder(AVOSCloud.applicationContext)
                                        .setSmallIcon(R.mipmap.app_icon)
                                        .setContentTitle(AVOSCloud.applicationContext.getResources().getString(R.string.app_name))
                                        .setContentText(message)
                                        .setTicker(message);
                        mBuilder.setContentIntent(pendingIntent);
                        mBuilder.setAutoCancel(true);
                        int mNotificationId = 10086;
                        NotificationManager mNotifyMgr = (NotificationManager) AVOSCloud.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
                        mNotifyMgr.notify(mNotificationId, mBuilder.build());
                    }
                } else {
                    if (sharedPreference.getBoolean("IS_LOGIN")) {
                        // Inside the chat screen no notification or unread broadcast is sent; the
                        // screen is only told to refresh.
                        if (!Utils.isCurrentActivity(context, "com.renbezo.b2b.activity.chat.ChatActivity_")) {
                            context.sendBroadcast(new Intent("com.renbezo.b2b.msg.unread"));
                            Intent resultIntent = new Intent(AVOSCloud.applicationContext, ChatActivity_.class);
                            resultIntent.putExtra("receiver", receiver);
                            resultIntent.putExtra("title", receiverName);
                            resultIntent.putExtra("com.avos.avoscloud.Data", json.toString());
                            PendingIntent pendingIntent = PendingIntent.getActivity(AVOSCloud.applicationContext, 0, resultIntent,
                                    PendingIntent.FLAG_UPDATE_CURRENT);
                            NotificationCompat.Builder mBuilder =
                                    new NotificationCompat.Builder(AVOSCloud.applicationContext)
                                            .setSmallIcon(R.mipmap.app_icon)
                                            .setContentTitle(AVOSCloud.applicationContext.getResources().getString(R.string.app_name))
                                            .setContentText(message)
                                            .setTicker(message);
                            mBuilder.setContentIntent(pendingIntent);
                            mBuilder.setAutoCancel(true);
                            int mNotificationId = 10086;
                            NotificationManager mNotifyMgr = (NotificationManager) AVOSCloud.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
                            mNotifyMgr.notify(mNotificationId, mBuilder.build());
                        } else {
                            context.sendBroadcast(new Intent("com.renbezo.b2b.chat.refresh"));
                        }
                    } else {
                        context.sendBroadcast(new Intent("com.renbezo.b2b.msg.unread"));
                        // The notification here carries an Intent with no target, so the chat
                        // target is kept only on the application object.
                        b2bApplication.setToChatActivity(true);
                        b2bApplication.setReceiver(receiver);
                        b2bApplication.setReceiverName(receiverName);
                        Intent resultIntent = new Intent();
                        PendingIntent pendingIntent = PendingIntent.getActivity(AVOSCloud.applicationContext, 0, resultIntent,
                                PendingIntent.FLAG_UPDATE_CURRENT);
                        NotificationCompat.Builder mBuilder =
                                new NotificationCompat.Builder(AVOSCloud.applicationContext)
                                        .setSmallIcon(R.mipmap.app_icon)
                                        .setContentTitle(AVOSCloud.applicationContext.getResources().getString(R.string.app_name))
                                        .setContentText(message)
                                        .setTicker(message);
                        mBuilder.setContentIntent(pendingIntent);
                        mBuilder.setAutoCancel(true);
                        int mNotificationId = 10086;
                        NotificationManager mNotifyMgr = (NotificationManager) AVOSCloud.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
                        mNotifyMgr.notify(mNotificationId, mBuilder.build());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
