/*
 * Shows a titled document page whose title and body come from getTitleRes and getTextRes, which
 * subclasses override to show other documents in the same layout; the back button finishes the
 * activity.
 */
package com.belvara.yedfeng;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.belvara.yedfeng.utils.StatusBarUtils;

/**
 * Shows the user agreement.
 */
public class UserClauseActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_document);
        StatusBarUtils.setWindowStatusBarColor(this, R.color.my_blue);
        ((TextView) findViewById(R.id.title)).setText(getTitleRes());
        ((TextView) findViewById(R.id.document_tv)).setText(getTextRes());
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Called from onCreate, so an override takes effect before anything is shown; PrivacyActivity
     * overrides this and getTextRes.
     */
    protected int getTitleRes() {
        return R.string.user_clause_title;
    }

    protected int getTextRes() {
        return R.string.user_clause_text;
    }
}
