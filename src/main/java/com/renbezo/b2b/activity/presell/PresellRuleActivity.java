/*
 * Displays the presale rules page: a title bar whose back button finishes the activity and whose
 * title text is set once the views are bound.
 */
package com.renbezo.b2b.activity.presell;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renbezo.b2b.activity.B2BBaseActivity;
import com.sydero.b2b.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.presell_rule)
public class PresellRuleActivity extends B2BBaseActivity {
    @ViewById(R.id.title_back)
    ImageView title_back;
    @ViewById(R.id.title_text)
    TextView title_text;
    @Click(R.id.title_back)
    void back(){
        finish();
    }
    /**
     * Runs after the views are bound, so title_back and title_text are assigned at this point.
     */
    @AfterViews
    void afterViews(){
        title_back.setVisibility(View.VISIBLE);
        title_text.setText("预售规则");
    }
}
