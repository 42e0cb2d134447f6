/*
 * Reuses the user agreement screen and overrides only its two resource hooks, so the same layout
 * shows the privacy title and text.
 */
package com.belvara.yedfeng;

/**
 * Shows the privacy policy.
 */
public class PrivacyActivity extends UserClauseActivity {
    @Override
    protected int getTitleRes() {
        return R.string.privacy_title;
    }

    @Override
    protected int getTextRes() {
        return R.string.privacy_text;
    }
}
