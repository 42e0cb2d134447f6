/*
 * Implements the grid's ImageLoader by having Glide load the Uri into the given ImageView,
 * centre-cropped.
 */
package com.belvara.yedfeng.utils;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.belvara.yedfeng.gridview_tool.NineGridView;
import com.bumptech.glide.Glide;

/**
 * Loads each grid item's picture with Glide.
 */
public class GlideImageLoader implements NineGridView.ImageLoader {
    @Override
    public void displayNineGridImage(Context context, Uri uri, ImageView imageView) {
        Glide.with(context).load(uri).centerCrop().into(imageView);
    }
}
