/*
 * A grid cell that stacks a centre-cropped ImageView filling the cell and a red "×" TextView
 * pinned to the top end corner, hidden until setIsDeleteMode(true). The delete mark's side is
 * recomputed on every measure as a fraction of the cell's width, so it scales with whatever cell
 * size the parent grid sets.
 */
package com.belvara.yedfeng.gridview_tool;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One grid cell: the picture and, in edit mode, a delete mark in its top right corner.
 */
public class NineGirdImageContainer extends FrameLayout {
    private final ImageView imageView;
    private final TextView deleteView;
    private final float ratioOfDeleteIcon;

    public NineGirdImageContainer(Context context, float ratioOfDeleteIcon) {
        super(context);
        this.ratioOfDeleteIcon = ratioOfDeleteIcon;
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        deleteView = new TextView(context);
        deleteView.setText("×");
        deleteView.setGravity(Gravity.CENTER);
        deleteView.setTextColor(Color.WHITE);
        deleteView.setBackgroundColor(Color.rgb(0xD3, 0x2F, 0x2F));
        deleteView.setVisibility(GONE);
        // Starts at 0×0; onMeasure sets the real size.
        addView(deleteView, new LayoutParams(0, 0, Gravity.TOP | Gravity.END));
    }

    public ImageView getImageView() {
        return imageView;
    }

    public TextView getDeleteView() {
        return deleteView;
    }

    public void setIsDeleteMode(boolean deleteMode) {
        deleteView.setVisibility(deleteMode ? VISIBLE : GONE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The mark's params change before super.onMeasure so that the children are measured with
        // the new size in the same pass: a width of 300 px at ratio 0.3 gives a 90×90 mark.
        LayoutParams lp = (LayoutParams) deleteView.getLayoutParams();
        lp.width = (int) (MeasureSpec.getSize(widthMeasureSpec) * ratioOfDeleteIcon);
        lp.height = lp.width;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
