/*
 * Wraps a Dialog built from view_alert_dialog. builder() inflates the layout, keeps references to
 * its parts, links the user agreement and privacy texts to their activities, and creates the
 * dialog. Every other method works on those views, so builder() must run first or they throw
 * NullPointerException. The setters return this for chaining, and show() displays the result. A
 * button becomes visible only when its setter is called.
 */
package com.belvara.yedfeng.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvara.yedfeng.PrivacyActivity;
import com.belvara.yedfeng.R;
import com.belvara.yedfeng.UserClauseActivity;

/**
 * The app's small message dialog, set up by chained calls after builder(). A button runs its
 * listener and closes the dialog.
 */
public class AlertDialog {
    private final Context context;
    private Dialog dialog;
    private LinearLayout msgLayout;
    private TextView txtTitle;
    private TextView txtMsg;
    private View privacyLine;
    private Button btnNeg;
    private Button btnPos;

    public AlertDialog(Context context) {
        this.context = context;
    }

    public AlertDialog builder() {
        // The root is null because the view is handed to the Dialog below rather than attached to
        // a parent.
        View view = LayoutInflater.from(context).inflate(R.layout.view_alert_dialog, null);
        msgLayout = view.findViewById(R.id.ll_alert_msg);
        txtTitle = view.findViewById(R.id.txt_title);
        txtMsg = view.findViewById(R.id.txt_msg);
        privacyLine = view.findViewById(R.id.ll_privacy_clause);
        btnNeg = view.findViewById(R.id.btn_neg);
        btnPos = view.findViewById(R.id.btn_pos);
        // Opening these pages does not close the dialog.
        view.findViewById(R.id.tv_user_clause).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, UserClauseActivity.class));
            }
        });
        view.findViewById(R.id.tv_privacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, PrivacyActivity.class));
            }
        });
        dialog = new Dialog(context);
        // Requested before setContentView, as a Dialog requires.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        return this;
    }

    public AlertDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    /** The message area takes only the height of its text instead of its minimum height. */
    public AlertDialog setHeightWrapContent() {
        msgLayout.setMinimumHeight(0);
        return this;
    }

    /** The message is aligned to the start instead of centred. */
    public AlertDialog setNewFormat() {
        txtMsg.setGravity(Gravity.START);
        return this;
    }

    public AlertDialog setTitle(String title) {
        txtTitle.setText(title);
        return this;
    }

    public AlertDialog setMsg(String msg) {
        txtMsg.setText(msg);
        return this;
    }

    /**
     * A shortcut for setPrivacyAndUserClauseShow(false).
     */
    public AlertDialog hidePrivacyAndUserClause() {
        return setPrivacyAndUserClauseShow(false);
    }

    public AlertDialog setPrivacyAndUserClauseShow(boolean show) {
        privacyLine.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    public AlertDialog setPositiveButton(String text, View.OnClickListener listener) {
        setButton(btnPos, text, listener);
        return this;
    }

    public AlertDialog setNegativeButton(String text, View.OnClickListener listener) {
        setButton(btnNeg, text, listener);
        return this;
    }

    private void setButton(Button button, String text, final View.OnClickListener listener) {
        button.setText(text);
        // A button whose setter is never called keeps the visibility the layout gives it.
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs without a null check, before dismissal, so it can still read
                // the dialog's views.
                listener.onClick(v);
                dialog.dismiss();
            }
        });
    }

    public void show() {
        dialog.show();
    }
}
