/*
 * Shows whether a transaction password should be added or changed and opens the matching screen.
 * afterViews loads the state for the stored USER_ID in the background, and accountSecurityUi sets
 * the label. The click handler reads the same stored result to pick the edit or the add screen.
 * Both screens start for result with request code 1, and a return with result code 1 reloads the
 * state so the label follows the change.
 */
package com.renbezo.b2b.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renbezo.b2b.activity.B2BBaseActivity;
import com.renbezo.b2b.bean.AccountSecurity;
import com.renbezo.b2b.entity.Result;
import com.renbezo.b2b.rest.CjmB2BRestClientWrapper;
import com.sydero.b2b.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;

/**
 * 账户安全
 * 
 */
@EActivity(R.layout.account_security)
public class AccountSecurityActivity extends B2BBaseActivity {

    @Bean
    CjmB2BRestClientWrapper clientWrapper;
    @ViewById(R.id.title_text)
    TextView title;
    @ViewById(R.id.title_back)
    ImageView back;
    @ViewById(R.id.account_security_transaction_password_operation)
    TextView transactionPasswordOperation;
    /**
     * Last loaded response; it stays null until the first load finishes and is replaced on each
     * reload.
     */
    private Result<AccountSecurity> result;

    @AfterViews
    void afterViews() {
        title.setText("账户安全");
        back.setVisibility(View.VISIBLE);
        getAccountSecurity(sharedPreference.getString("USER_ID"));
    }

    @Background
    void getAccountSecurity(String userId) {
        try {
            showProgressDialogUi();
            result = clientWrapper.accountSafeIndex(userId);
            accountSecurityUi(result);
        } catch (JSONException e) {
            exceptionDismissUi();
            e.printStackTrace();
        } catch (Exception e) {
            exceptionDismissUi();
            e.printStackTrace();
        }
    }

    @UiThread
    void accountSecurityUi(Result<AccountSecurity> result) {
        try {
            if (result.getCode() == 0) {
                // Only an isSet value of "0" selects the change label; a null payload or any other
                // value falls to the add label.
                if (result.getResult() != null && "0".equals(result.getResult().getIsSet())) {
                    transactionPasswordOperation.setText("修改");
                } else {
                    transactionPasswordOperation.setText("新增");
                }
            } else {
                Toast.makeText(this, result.getMessage(), Toast.LENGTH_LONG).show();
            }
        } finally {
            // Dismisses the dialog on both branches and also if setting the label throws.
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a return from the screens started below, with result code 1, reloads; other result
        // codes leave the label as it was.
        if (requestCode == 1 && resultCode == 1) {
            getAccountSecurity(sharedPreference.getString("USER_ID"));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Click(R.id.title_back)
    void back() {
        finish();
    }

    @Click(R.id.account_security_transaction_password_operation)
    void transactionPasswordOperation() {
        // Uses the same test as accountSecurityUi, so the screen opened matches the label. If
        // tapped before the load finishes, result is null and the add screen opens.
        if (result != null && result.getResult() != null && "0".equals(result.getResult().getIsSet())) {
            TransactionPasswordEditActivity_.intent(AccountSecurityActivity.this).startForResult(1);
        } else {
            TransactionPasswordAddActivity_.intent(AccountSecurityActivity.this).startForResult(1);
        }
    }

}
