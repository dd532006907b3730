package com.renbezo.b2b.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.renbezo.b2b.application.B2BApplication;
import com.sydero.b2b.R;

/**
 * 消息状态未读与已读状态的接收器
 */
public class MsgStateReceiver extends BroadcastReceiver {
    public ImageView imageView;

    /**
     * Shows unread or read state on the given icon and stores the flag on the application. Any
     * other action is ignored.
     */
    public MsgStateReceiver(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.renbezo.b2b.msg.unread")) {
            B2BApplication.getInstance().setHasUnread(true);
            imageView.setImageResource(R.mipmap.msg_new_black);
        } else if (intent.getAction().equals("com.renbezo.b2b.msg.read")){
            B2BApplication.getInstance().setHasUnread(false);
            imageView.setImageResource(R.mipmap.msg_news_black);
        }
    }
}
