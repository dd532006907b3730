package com.renbezo.b2b.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.renbezo.core.content.SharedPreference;

public class B2BBaseFragmentActivity extends FragmentActivity {
    protected SharedPreference sharedPreference;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the activity Context is ready for SharedPreference.
        sharedPreference = getSharedPreferenceInstance();
    }

    /**
     * Non-generic on purpose: AndroidAnnotations' HasViews declares View findViewById(int), which
     * the platform's generic method does not implement.
     */
    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }

    public SharedPreference getSharedPreferenceInstance()
    {
        if(sharedPreference == null)
        {
            sharedPreference = SharedPreference.getInstance(this,"cjmB2b");
        }
        return sharedPreference;
    }

    /**
     * Clears IS_LOGIN when this activity or any subclass is destroyed, but not when it is only
     * recreated for a configuration change such as a rotation. It commits before
     * super.onDestroy().
     */
    @Override
    protected void onDestroy() {
        if (!isChangingConfigurations()) {
            sharedPreference.putBoolean("IS_LOGIN", false);
            sharedPreference.commit();
        }
        super.onDestroy();
    }
}
