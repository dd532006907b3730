/*
 * Collects feedback text and sends it to the server with the user and operator ids stored at
 * login. submit rejects empty input, feedback makes the request in the background, and uiThread
 * reports the outcome, closing the screen on success.
 */
package com.renbezo.b2b.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renbezo.b2b.activity.B2BBaseActivity;
import com.renbezo.b2b.entity.Result;
import com.renbezo.b2b.rest.CjmB2BRestClientWrapper;
import com.renbezo.b2b.utils.StringUtils;
import com.sydero.b2b.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;

@EActivity(R.layout.advice)
public class AdviceActivity extends B2BBaseActivity {

    @ViewById(R.id.title_text)
    TextView title_text;
    @ViewById(R.id.title_back)
    ImageView title_back;
    @ViewById(R.id.title_other_text)
    TextView title_other_text;

    @ViewById(R.id.et_advice)
    EditText et_advice;

    @Bean
    CjmB2BRestClientWrapper clientWrapper;

    /**
     * Raw Result, since only its code and message are read.
     */
    private Result result;

    @AfterViews
    void afterViews() {
        title_text.setText("意见反馈");
        title_back.setVisibility(View.VISIBLE);
        title_other_text.setVisibility(View.VISIBLE);
        title_other_text.setText("提交");
    }

    @Click(R.id.submit)
    void submit() {
        String contentStr = et_advice.getText().toString();
        // Input rejected by StringUtils.isNotNull is never sent; the user sees a prompt and stays
        // on the screen.
        if (!StringUtils.isNotNull(contentStr)) {
            Toast.makeText(this, "请输入意见内容", Toast.LENGTH_LONG).show();
        } else {
            // OPERATOR_ID saved at login is passed as the orgId argument.
            feedback(sharedPreference.getString("USER_ID"), sharedPreference.getString("OPERATOR_ID"), contentStr);
        }

    }

    @Click(R.id.title_back)
    void back() {
        finish();
    }

    @Background
    void feedback(String userId, String orgId, String content) {
        try {
            // The dialog is shown through the UI-thread wrapper because this method runs off the
            // main thread.
            showProgressDialogUi();
            result = clientWrapper.feedback(userId, orgId, content, getField());
            uiThread(result);
        } catch (JSONException e) {
            exceptionDismissUi();
            e.printStackTrace();
        } catch (Exception e) {
            // Errors only dismiss the dialog, leaving the typed text in place for another try.
            exceptionDismissUi();
            e.printStackTrace();
        }
    }

    @UiThread
    void uiThread(Result result) {
        try {
            // Code 0 confirms and finishes; any other code shows the server message and keeps the
            // text for editing.
            if (result.getCode() == 0) {
                Toast.makeText(AdviceActivity.this, "提交成功", Toast.LENGTH_LONG).show();
                AdviceActivity.this.finish();
            } else {
                Toast.makeText(AdviceActivity.this, result.getMessage(), Toast.LENGTH_LONG).show();
            }
        } finally {
            // Closes the dialog on both branches, including after finish has been called.
            dismiss();
        }
    }

    @UiThread
    void showProgressDialogUi() {
        showProgressDialog();
    }

    @UiThread
    void exceptionDismissUi() {
        dismiss();
    }
}
