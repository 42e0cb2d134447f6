/*
 * Keeps an ordered list of picture beans and rebuilds its child views from that list on every
 * change. It makes one NineGirdImageContainer per bean, plus an add-more ImageView in edit mode
 * while the grid is below maxNum. onMeasure gives every child the same cell size, or gives a lone
 * picture its own size and ratio, and onLayout places the children row by row in columnCount
 * columns. Pictures are drawn through the ImageLoader and taps go to onItemClickListener. Only
 * data changes and setIsEditMode rebuild the children, so the loader, column count and delete
 * ratio belong before data is added.
 */
package com.belvara.yedfeng.gridview_tool;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays its pictures out in columns. In edit mode each picture has a delete mark, and an add-more
 * cell follows while the grid holds fewer than its maximum.
 */
public class NineGridView extends ViewGroup {
    public interface ImageLoader {
        void displayNineGridImage(Context context, Uri uri, ImageView imageView);
    }

    public interface onItemClickListener {
        /**
         * Receives maxNum minus the current picture count, e.g. 9 - 4 = 5.
         */
        void onNineGirdAddMoreClick(int cha);

        void onNineGirdItemClick(int position, NineGridBean gridBean, NineGirdImageContainer imageContainer);

        void onNineGirdItemDeleted(int position, NineGridBean gridBean, NineGirdImageContainer imageContainer);
    }

    /**
     * List order is display order; the positions passed to the listener are indices into this
     * list.
     */
    private final List<NineGridBean> dataList = new ArrayList<>();
    private ImageLoader imageLoader;
    private onItemClickListener listener;
    private int columnCount = 3;
    private int spaceSize;
    /**
     * In pixels once set; 0 leaves a lone picture in a normal grid cell.
     */
    private int singleImageSize;
    private float singleImageRatio = 1f;
    /**
     * Caps both addDataList and whether the add-more cell is shown.
     */
    private int maxNum = 9;
    private boolean editMode = false;
    private float ratioOfDeleteIcon = 0.3f;
    private int icAddMoreResId;

    public NineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Converts dp to pixels by the display density and truncates: 5dp at density 2.75 gives 13 px.
     */
    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    /**
     * Rebuilds so that delete marks and the add-more cell appear or disappear at once.
     */
    public void setIsEditMode(boolean editMode) {
        this.editMode = editMode;
        rebuild();
    }

    /** The width of a lone picture, in dp. */
    public void setSingleImageSize(int singleImageSize) {
        this.singleImageSize = dp(singleImageSize);
    }

    /** Width over height of a lone picture. */
    public void setSingleImageRatio(float singleImageRatio) {
        this.singleImageRatio = singleImageRatio;
    }

    /**
     * Pictures already held above a lowered maximum stay; only later additions are capped.
     */
    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    /** The gap between cells, in dp. */
    public void setSpcaeSize(int spaceSize) {
        this.spaceSize = dp(spaceSize);
    }

    /** The delete mark's size as a share of a cell's. */
    public void setRatioOfDeleteIcon(float ratioOfDeleteIcon) {
        // Only containers created after this call use the new ratio, because createItem passes the
        // value into each container when it makes it.
        this.ratioOfDeleteIcon = ratioOfDeleteIcon;
    }

    public void setIcAddMoreResId(int icAddMoreResId) {
        this.icAddMoreResId = icAddMoreResId;
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        this.listener = listener;
    }

    /** Adds pictures up to the maximum. */
    public void addDataList(List<NineGridBean> list) {
        for (NineGridBean bean : list) {
            if (dataList.size() >= maxNum) {
                break;
            }
            dataList.add(bean);
        }
        rebuild();
    }

    private void rebuild() {
        // Every child is discarded and recreated, so no container or click listener outlives a
        // data change.
        removeAllViews();
        for (int i = 0; i < dataList.size(); i++) {
            addView(createItem(dataList.get(i)));
        }
        // The add-more cell shows only in edit mode with room left, so it disappears at 9 of 9.
        if (editMode && dataList.size() < maxNum) {
            ImageView addMore = new ImageView(getContext());
            addMore.setScaleType(ImageView.ScaleType.FIT_XY);
            addMore.setImageResource(icAddMoreResId);
            addMore.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onNineGirdAddMoreClick(maxNum - dataList.size());
                    }
                }
            });
            addView(addMore);
        }
    }

    /**
     * The click handlers find the bean's position with indexOf at tap time, because deletions
     * shift indices. NineGridBean does not override equals, so indexOf matches by identity.
     */
    private View createItem(final NineGridBean bean) {
        final NineGirdImageContainer container = new NineGirdImageContainer(getContext(), ratioOfDeleteIcon);
        container.setIsDeleteMode(editMode);
        if (imageLoader != null) {
            imageLoader.displayNineGridImage(getContext(), bean.getUri(), container.getImageView());
        }
        container.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onNineGirdItemClick(dataList.indexOf(bean), bean, container);
                }
            }
        });
        container.getDeleteView().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = dataList.indexOf(bean);
                // The picture is removed and the grid rebuilt before the callback, so the listener
                // sees the grid without it; position is the index the picture had before removal.
                dataList.remove(position);
                rebuild();
                if (listener != null) {
                    listener.onNineGirdItemDeleted(position, bean, container);
                }
            }
        });
        return container;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int count = getChildCount();
        int cellWidth;
        int cellHeight;
        // A lone picture outside edit mode takes singleImageSize, capped at the available width,
        // with height = width / ratio: 600 px at ratio 1.5 gives 400 px.
        if (count == 1 && !editMode && singleImageSize > 0) {
            cellWidth = Math.min(singleImageSize, width);
            cellHeight = (int) (cellWidth / singleImageRatio);
        } else {
            // Subtracts the gaps and splits the rest evenly: a width of 1000 px with 10 px gaps
            // and 3 columns gives (1000 - 20) / 3 = 326 px square cells; integer division can
            // leave a few spare pixels at the right.
            cellWidth = (width - spaceSize * (columnCount - 1)) / columnCount;
            cellHeight = cellWidth;
        }
        // Ceiling division: 7 children in 3 columns make 3 rows.
        int rows = (count + columnCount - 1) / columnCount;
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY));
        }
        // 3 rows of 326 px with two 10 px gaps make 998 px before padding; an empty grid measures
        // 0 high.
        int height = rows == 0 ? 0 : rows * cellHeight + (rows - 1) * spaceSize;
        // The measured width is the full spec size in every case, whatever the cells need.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Column comes from i % columnCount and row from i / columnCount. All children share
            // one size, so each step is one cell plus one gap; child 4 in 3 columns sits at column
            // 1, row 1.
            int left = getPaddingLeft() + (i % columnCount) * (child.getMeasuredWidth() + spaceSize);
            int top = getPaddingTop() + (i / columnCount) * (child.getMeasuredHeight() + spaceSize);
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }
}
