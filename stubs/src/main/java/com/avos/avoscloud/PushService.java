// Stand-in for the LeanCloud push SDK (not served by any registry): no pushes arrive, so there is
// nothing to route to the default activity.
package com.avos.avoscloud;

import android.app.Activity;
import android.content.Context;

public class PushService {

	public static void setDefaultPushCallback(Context context, Class<? extends Activity> cls) {
	}
}
