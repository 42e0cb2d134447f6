/*
 * Builds a dialog with no title whose content is a vertical list of text lines made from the SDK's
 * DislikeInfo: one for each filter word, then one for the personalization prompt when there is
 * one. The callbacks are set after construction through the two setters and read only at click
 * time, so they can be set any time before a tap. Tapping a filter word reports that word and
 * dismisses the dialog; tapping the prompt reports it and leaves the dialog open.
 */
package com.belvara.yedfeng.csj;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.PersonalizationPrompt;

/**
 * The app's own dislike dialog: one line for each filter word, and the personalization line.
 */
public class DislikeDialog extends Dialog {
    public interface OnDislikeItemClick {
        void onItemClick(FilterWord filterWord);
    }

    public interface OnPersonalizationPromptClick {
        void onClick(PersonalizationPrompt personalizationPrompt);
    }

    /**
     * Null until set; each click handler checks for null before calling.
     */
    private OnDislikeItemClick onDislikeItemClick;
    private OnPersonalizationPromptClick onPersonalizationPromptClick;

    private final LinearLayout list;

    public DislikeDialog(Context context, final DislikeInfo dislikeInfo) {
        super(context);
        // Must come before setContentView, since a Dialog's window features have to be requested
        // before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        // Lines appear in the order getFilterWords returns.
        for (final FilterWord filterWord : dislikeInfo.getFilterWords()) {
            addLine(filterWord.getName(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onDislikeItemClick != null) {
                        onDislikeItemClick.onItemClick(filterWord);
                    }
                    dismiss();
                }
            });
        }
        // A null prompt adds no line.
        final PersonalizationPrompt prompt = dislikeInfo.getPersonalizationPrompt();
        if (prompt != null) {
            addLine(prompt.getName(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike a filter word tap, this tap does not dismiss, so the dialog stays on
                    // screen.
                    if (onPersonalizationPromptClick != null) {
                        onPersonalizationPromptClick.onClick(prompt);
                    }
                }
            });
        }
        setContentView(list);
    }

    private void addLine(String text, View.OnClickListener listener) {
        TextView line = new TextView(getContext());
        // 16dp of padding on each side converted to pixels and truncated, e.g. 48 px at density 3.
        int padding = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        line.setPadding(padding, padding, padding, padding);
        line.setText(text);
        line.setOnClickListener(listener);
        list.addView(line);
    }

    public void setOnDislikeItemClick(OnDislikeItemClick onDislikeItemClick) {
        this.onDislikeItemClick = onDislikeItemClick;
    }

    public void setOnPersonalizationPromptClick(OnPersonalizationPromptClick onPersonalizationPromptClick) {
        this.onPersonalizationPromptClick = onPersonalizationPromptClick;
    }
}
