/*
 * Holds the Uri of one picture, which NineGridView passes to its ImageLoader, and the bean itself
 * to its listeners.
 */
package com.belvara.yedfeng.gridview_tool;

import android.net.Uri;

/**
 * One picture of a NineGridView.
 */
public class NineGridBean {
    private final Uri uri;

    public NineGridBean(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }
}
