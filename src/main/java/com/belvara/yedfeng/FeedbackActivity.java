/*
 * Takes the user's feedback text and hands it to a mail app as a mailto message. onCreate inflates
 * the layout, colours the status bar, and wires a back button that finishes the activity and a
 * send button that checks the input and sends it. The send handler trims the text and stops with a
 * toast when nothing is left. Otherwise it builds a SENDTO intent addressed to the feedback
 * address resource, with the app name in the subject and the text as the body.
 */
package com.belvara.yedfeng;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belvara.yedfeng.utils.StatusBarUtils;
import com.belvara.yedfeng.utils.Utils;

/**
 * Sends the user's feedback through the system's mail app.
 */
public class FeedbackActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        StatusBarUtils.setWindowStatusBarColor(this, R.color.my_blue);
        ((TextView) findViewById(R.id.title)).setText(R.string.feedback_title);
        final EditText feedbackEt = findViewById(R.id.feedback_et);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.send_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming first means input of only spaces counts as empty: "   " becomes "" and
                // takes the toast path.
                String text = feedbackEt.getText().toString().trim();
                if (text.isEmpty()) {
                    Utils.popShortShow(FeedbackActivity.this, "请先填写反馈内容");
                    return;
                }
                // ACTION_SENDTO with a mailto: Uri limits the matching apps to those that handle
                // mail.
                Intent intent = new Intent(Intent.ACTION_SENDTO,
                        Uri.parse("mailto:" + getString(R.string.feedback_email)));
                intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + " 意见反馈");
                intent.putExtra(Intent.EXTRA_TEXT, text);
                // With no app that takes the intent, startActivity throws
                // ActivityNotFoundException; the catch turns that into a toast instead of a crash.
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Utils.popShortShow(FeedbackActivity.this, "未找到邮件应用");
                }
            }
        });
    }
}
