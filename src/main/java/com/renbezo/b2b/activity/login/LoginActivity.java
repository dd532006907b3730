/*
 * Signs a user in and checks for an app update when the screen opens. afterViews slides the logo
 * and form in, refills saved credentials and starts checkUpdate. checkUpdate fetches and parses
 * version data off the main thread and hands it to checkUpdateUi, which needs storage permission
 * before passing it to UpdateManager; otherwise onRequestPermissionsResult finishes that step.
 * loginClick validates the fields, login calls the server in the background, and loginUi stores
 * the session in sharedPreference, opens the tab screen and, if B2BApplication asks for it, a chat
 * screen, then closes this one.
 */
package com.renbezo.b2b.activity.login;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.renbezo.b2b.activity.B2BBaseActivity;
import com.renbezo.b2b.activity.chat.ChatActivity_;
import com.renbezo.b2b.activity.register.RegisterFirstActivity_;
import com.renbezo.b2b.activity.update.UpdateManager;
import com.renbezo.b2b.application.B2BApplication;
import com.renbezo.b2b.bean.AdvertisementData;
import com.renbezo.b2b.bean.Login;
import com.renbezo.b2b.bean.Update;
import com.renbezo.b2b.bean.UpdateContent;
import com.renbezo.b2b.entity.Result;
import com.renbezo.b2b.fragment.TabFragment_;
import com.renbezo.b2b.rest.CjmB2BRestClientWrapper;
import com.renbezo.b2b.rest.CjmB2BUpdateRestClientWrapper;
import com.renbezo.b2b.rest.CjmDataServicesRestClient;
import com.renbezo.b2b.utils.StringUtils;
import com.sydero.b2b.R;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.rest.RestService;
import org.json.JSONException;
import org.json.JSONObject;
import org.springframework.web.client.ResourceAccessException;

/**
 * B2B登录
 * 
 */
@EActivity(R.layout.login)
public class LoginActivity extends B2BBaseActivity {

    /**
     * Request code for the storage permission prompt in checkUpdateUi; onRequestPermissionsResult
     * acts only on this value.
     */
    public final static int EXTERNAL_STORAGE_REQ_CODE = 10;
    // 获取手机的一些信息
    private TelephonyManager telephonyManager;
    @ViewById(R.id.login_layout)
    LinearLayout loginLayout;
    @ViewById(R.id.login_logo)
    ImageView logo;
    @ViewById(R.id.login_username)
    EditText userName;
    @ViewById(R.id.login_password)
    EditText password;//密码
    @ViewById(R.id.login_remember_psw)
    CheckBox rememberPsw;//记住我的密码
    @RestService
    CjmDataServicesRestClient restClient;
    @Bean
    CjmB2BRestClientWrapper clientWrapper;
    @Bean
    CjmB2BUpdateRestClientWrapper updateClientWrapper;
    /**
     * Latest login response, written on the background thread and handed to loginUi.
     */
    private Result<Login> result;
    /**
     * Parsed version data from checkUpdate. It is kept in a field because the permission callback
     * runs later and needs it after checkUpdateUi has returned.
     */
    private Update update;
    /**
     * Username captured at click time; loginUi saves this value rather than rereading the field.
     */
    private String userNameStr;

    /**
     * Created while the activity is constructed, so it posts to the main thread; login uses it to
     * show a toast from its background thread.
     */
    private Handler handler = new Handler();

    /**
     * Extra passed in by the launching screen, forwarded unchanged to the tab screen after a
     * successful login.
     */
    private AdvertisementData advertisementData;

    @Click(R.id.login_register)
    void toRegister() {
        RegisterFirstActivity_.intent(LoginActivity.this).start();
    }

    @Click(R.id.login_click)
    void loginClick() {
        userNameStr = this.userName.getText().toString();
        String passwordStr = this.password.getText().toString();
        // The username is checked before the password, so if both fail only the username prompt
        // shows, and no request is sent.
        if (!StringUtils.isNotNull(userNameStr)) {
            Toast.makeText(LoginActivity.this, "请输入用户名", Toast.LENGTH_LONG).show();
        } else if (!StringUtils.isNotNull(passwordStr)) {
            Toast.makeText(LoginActivity.this, "请输入密码", Toast.LENGTH_LONG).show();
        } else {
            login(userNameStr, passwordStr);
        }
    }

    @AfterViews
    void afterViews() {
        advertisementData = (AdvertisementData) getIntent().getSerializableExtra("advertisementData");
        telephonyManager = (TelephonyManager) this.getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
        Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);
        // Both views start one screen width away and slide to 0 over 1500 ms. On a 1080 px wide
        // display the logo moves from -1080 and the form from +1080, meeting in place.
        ObjectAnimator.ofFloat(logo, "translationX", -point.x, 0).setDuration(1500).start();
        ObjectAnimator.ofFloat(loginLayout, "translationX", point.x, 0).setDuration(1500).start();
        // These are the values loginUi saved on the last success; PASSWORD holds an empty string
        // when remember was unchecked at that login.
        String lastLoginUserNameStr = sharedPreference.getString("USER_NAME");
        String lastLoginUserPswStr = sharedPreference.getString("PASSWORD");
        if (StringUtils.isNotNull(lastLoginUserNameStr)) {
            userName.setText(lastLoginUserNameStr);
            password.setFocusable(true);
            password.setFocusableInTouchMode(true);
            password.requestFocus();
        }
        if (StringUtils.isNotNull(lastLoginUserPswStr)) {
            rememberPsw.setChecked(true);
            password.setText(lastLoginUserPswStr);
            password.setFocusable(true);
            password.setFocusableInTouchMode(true);
            password.requestFocus();
            password.setSelection(password.getText().length());
        }
        // Runs in the background and shows the progress dialog, which stays up until
        // checkUpdateUi, the permission callback or an error dismisses it.
        checkUpdate();
    }

    @Background
    void login(String userName, String password) {
        try {
            // The dialog is shown through the UI-thread wrapper because this method runs off the
            // main thread.
            showProgressDialogUi();
            // The platform string "android" and the installation id are sent along with the
            // credentials.
            result = clientWrapper.login(userName, password, "android", B2BApplication.getInstance().getInstallationId(),
                    getField(false));
            loginUi(result);
        } catch (JSONException e) {
            e.printStackTrace();
            exceptionDismissUi();
        } catch (ResourceAccessException e) {
            // 服务器连接超时
            e.printStackTrace();
            // A toast must be shown on the main thread, so the handler posts it there before the
            // dialog is dismissed.
            handler.post(new Runnable() {

                @Override
                public void run() {
                    Toast.makeText(LoginActivity.this, "连接超时", Toast.LENGTH_LONG).show();
                }
            });
            exceptionDismissUi();
        } catch (Exception e) {
            e.printStackTrace();
            exceptionDismissUi();
        }
    }

    @UiThread
    void loginUi(Result<Login> result) {
        try {
            // Code 0 is the only success case; any other code shows the server's message and keeps
            // the user on this screen.
            if (result.getCode() == 0) {
                Login login = result.getResult();
                sharedPreference.putString("USER_ID", login.getUserId());
                sharedPreference.putString("USER_NAME", userNameStr);
                sharedPreference.putString("DEPT_ID", login.getDeptId());
                sharedPreference.putString("OPERATOR_ID", login.getOperatorId());
                sharedPreference.putString("PROVINCE", login.getProvince());
                sharedPreference.putString("CITY", login.getCity());
                // A fresh login resets the cart count to 0 and marks the session as logged in;
                // onKeyDown clears this flag again on back.
                sharedPreference.putInt("CART_COUNT", 0);
                sharedPreference.putBoolean("IS_LOGIN", true);
                sharedPreference.putInt("THEME", login.getTheme());
                // The password is read from the field now; it is blanked in storage when remember
                // is off, so afterViews has nothing to refill next time.
                if (rememberPsw.isChecked()) {
                    sharedPreference.putString("PASSWORD", password.getText().toString());
                } else {
                    sharedPreference.putString("PASSWORD", "");
                }
                sharedPreference.commit();
                TabFragment_.intent(LoginActivity.this).extra("advertisementData", advertisementData).start();
                // A pending chat request held by B2BApplication is consumed once: the chat screen
                // opens over the tab screen, then the flag and receiver are reset so a later login
                // does not reopen it.
                if (B2BApplication.getInstance().isToChatActivity()) {
                    ChatActivity_.intent(LoginActivity.this).extra("receiver", B2BApplication.getInstance().getReceiver())
                            .extra("title", B2BApplication.getInstance().getReceiverName()).start();
                    B2BApplication.getInstance().setToChatActivity(false);
                    B2BApplication.getInstance().setReceiver("");
                }
                finish();
            } else {
                Toast.makeText(LoginActivity.this, result.getMessage(), Toast.LENGTH_LONG).show();
            }
        } finally {
            // Runs on both branches and also if any step above throws, so the dialog does not stay
            // open after a response.
            dismiss();
        }
    }

    @Background
    void checkUpdate() {
        try {
            showProgressDialogUi();
            // The response is parsed by hand: the top-level code becomes the status, and only
            // status 1 with a data object yields content. For example, {"code":1,"data":{...}}
            // gives one UpdateContent, while {"code":0} or a missing code gives status 0 and an
            // empty list.
            String data = restClient.getVersion();
            JSONObject resultObj = new JSONObject(data);
            if (resultObj != null) {
                update = new Update();
                int status = resultObj.optInt("code", 0);
                update.setStatus(status);
                List<UpdateContent> contents = new ArrayList<UpdateContent>();
                if (status == 1) {
                    JSONObject versionObj = resultObj.optJSONObject("data");
                    if (versionObj != null) {
                        UpdateContent content = new UpdateContent();
                        content.setID(versionObj.optString("id"));
                        content.setVER(versionObj.optString("ver"));
                        // optInt falls back to 0 when vercode is missing or not numeric; the
                        // optString fields fall back to an empty string.
                        content.setVERCODE(versionObj.optInt("vercode", 0));
                        content.setURL(versionObj.optString("url"));
                        content.setTYPE(versionObj.optString("type"));
                        content.setTITLE(versionObj.optString("title"));
                        content.setFORCEFLAG(versionObj.optString("forceflag"));
                        content.setREMARK(versionObj.optString("remark"));
                        contents.add(content);
                    }
                }
                update.setContents(contents);
            }
            checkUpdateUi(update);
        } catch (JSONException e) {
            exceptionDismissUi();
            e.printStackTrace();
        } catch (Exception e) {
            exceptionDismissUi();
            e.printStackTrace();
        }
    }

    @UiThread
    void checkUpdateUi(Update update) {
        // Any state other than granted triggers a request. The dialog is left open, and
        // onRequestPermissionsResult continues with the stored update field.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != 0) {
            ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
                    EXTERNAL_STORAGE_REQ_CODE);
        } else {
            try {
                UpdateManager updateManager = new UpdateManager(this);
                updateManager.checkUpdateInfo(update);
            } finally {
                // Dismissed even if UpdateManager throws.
                dismiss();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back clears IS_LOGIN before the default handling, so leaving this screen is recorded as
        // logged out.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            sharedPreference.putBoolean("IS_LOGIN", false);
            sharedPreference.commit();
        }
        return super.onKeyDown(keyCode, event);
    }

    @UiThread
    void showProgressDialogUi() {
        showProgressDialog();
    }

    @UiThread
    void exceptionDismissUi() {
        dismiss();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        switch (requestCode) {
        case EXTERNAL_STORAGE_REQ_CODE: {
            // An empty result array counts as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                try {
                    UpdateManager updateManager = new UpdateManager(this);
                    // Uses the field set by checkUpdate, since the argument checkUpdateUi received
                    // is not available here.
                    updateManager.checkUpdateInfo(update);
                } finally {
                    dismiss();
                }
            } else {
                Toast.makeText(this, "授权失败", Toast.LENGTH_SHORT).show();
                // On denial the update check is dropped and only the dialog is closed.
                dismiss();
            }
            break;
        }
        default: {
            break;
        }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
