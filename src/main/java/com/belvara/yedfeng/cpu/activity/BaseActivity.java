/*
 * Base for screens without a title bar: onCreate inflates the layout a subclass names, then calls
 * afterInject for that subclass's view setup.
 */
package com.belvara.yedfeng.cpu.activity;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;

public abstract class BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutId());
        afterInject();
    }

    public void back(View view) {
        finish();
    }

    protected abstract @LayoutRes
    int getLayoutId();

    protected abstract void afterInject();
}
