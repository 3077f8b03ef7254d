/*
 * Shows a centered dialog with an optional title, text content and up to two buttons. It is built
 * from a layout in the constructor, so its chained setters can run before show. Each setter hides
 * its view when given null and shows it otherwise. show then sets the button bar, divider and OK
 * background from whichever buttons are visible. Subclasses can replace the content area by
 * overriding getLayoutId or calling setContentLayout.
 */
package com.braranix.library_base.view.datepicker;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braranix.library_base.ResourceIds;

/**
 * 消息对话框(存在布局)
 *
 */
public class MessageDialog extends Dialog {

    private FrameLayout contentLayout;
    private LinearLayout btnLayout;
    private TextView btnOk;
    private TextView btnCancel;
    private TextView contentText;
    private TextView titleText;
    private View divider;
    protected View contentView;

    public MessageDialog(@NonNull Context context) {
        super(context, ResourceIds.style.Dialog_Tip);

        // The content is set in the constructor rather than in onCreate, so the views exist for
        // setters called between construction and show.
        setContentView(ResourceIds.layout.dialog_base);
        bindViews();
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    private void bindViews() {
        btnLayout = findViewById(ResourceIds.id.btn_view);
        btnOk = findViewById(ResourceIds.id.btn_ok);
        divider = findViewById(ResourceIds.id.btn_divider);
        btnCancel = findViewById(ResourceIds.id.btn_cancel);
        contentLayout = findViewById(ResourceIds.id.content_view);
        contentText = findViewById(ResourceIds.id.content_tv);
        titleText = findViewById(ResourceIds.id.dialog_title);
        // getLayoutId runs from the constructor, before a subclass's field initializers, so an
        // override must not depend on its own fields. A positive id replaces whatever is in the
        // content frame.
        if (getLayoutId() > 0) {
            contentView = LayoutInflater.from(getContext()).inflate(getLayoutId(), null);
            if (contentLayout.getChildCount() > 0)
                contentLayout.removeAllViews();
            contentLayout.addView(contentView);
        }
    }

    /**
     * Zero keeps the layout's own content; subclasses return a layout id to replace it.
     */
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 配置窗口
        setupWindow();
    }
    // 配置窗口
    private void setupWindow() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            window.setGravity(Gravity.CENTER);
            // 设置初始宽高
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
    }

    /**
     * 设置自定义内容布局
     *
     * @param layoutId 布局资源id
     */
    protected void setContentLayout(int layoutId) {
        // The layout is inflated without a parent, then takes the place of any existing children
        // in the content frame.
        View view = LayoutInflater.from(getContext()).inflate(layoutId, null);
        if (contentLayout.getChildCount() > 0)
            contentLayout.removeAllViews();
        contentLayout.addView(view);
    }

    /**
     * 设置标题
     *
     * @param title 标题
     */
    public MessageDialog setTitle(String title) {
        // A null title hides the title view; an empty string still shows it.
        if (toggleVisibility(titleText, title))
            titleText.setText(title);
        return this;
    }

    /**
     * 设置内容
     *
     * @param content 内容
     */
    public MessageDialog setContent(String content) {
        if (toggleVisibility(contentText, content))
            contentText.setText(content);
        return this;
    }

    /**
     * 设置内容对齐方式
     *
     * @param alignment 对齐方式 Gravity.CENTER等
     */
    public MessageDialog setContentGravity(int alignment) {
        contentText.setGravity(alignment);
        return this;
    }

    /**
     * 设置取消按钮
     *
     * @param cancelLabel    标签
     * @param cancelListener 点击监听器
     */
    public MessageDialog setNegativeButton(String cancelLabel, ButtonListener cancelListener) {
        if (toggleVisibility(btnCancel, cancelLabel))
            btnCancel.setText(cancelLabel);
        // The click handler is attached even when the label is null and the button is hidden. It
        // calls dismiss before the callback.
        btnCancel.setOnClickListener(v -> {
            dismiss();
            if (cancelListener != null) {
                cancelListener.onClick();
            }
        });
        return this;
    }

    /**
     * 设置右边文字颜色
     *
     * @param rightColor 文字颜色
     */
    public MessageDialog setOkTextColor(int rightColor) {
        btnOk.setTextColor(rightColor);
        return this;
    }

    /**
     * 设置确定按钮
     *
     * @param okLabel    标签
     * @param okListener 点击监听器
     */
    public MessageDialog setPositiveButton(String okLabel, ButtonListener okListener) {
        if (toggleVisibility(btnOk, okLabel))
            btnOk.setText(okLabel);
        btnOk.setOnClickListener(v -> {
            dismiss();
            if (okListener != null) {
                okListener.onClick();
            }
        });
        return this;
    }

    public MessageDialog setCancelableFlag(boolean cancelable) {
        setCancelable(cancelable);
        return this;
    }

    /**
     * Only the touch-outside behavior changes; back-key cancel keeps the constructor's setting
     * unless setCancelableFlag is used.
     */
    public MessageDialog setCanceledOnTouchOutsideFlag(boolean cancelable) {
        super.setCanceledOnTouchOutside(cancelable);
        return this;
    }

    /**
     * The button layout is computed only here, so button setters called after show do not update
     * the divider or the bar.
     */
    @Override
    public void show() {
        // 按钮是否显示
        updateDividerVisibility();
        super.show();
    }

    private void updateDividerVisibility() {
        divider.setVisibility(updateButtons() ? View.VISIBLE : View.GONE);
    }

    /**
     * Cases: when both buttons are gone, the bar is hidden. When both are visible, the divider
     * shows and OK gets the bottom-right rounded background. When only OK is visible, it gets both
     * bottom corners rounded. When only cancel is visible, OK's background is left as is. Returns
     * true only when both buttons are visible.
     */
    private boolean updateButtons() {
        boolean shouldShowDivider = false;
        int cancelVisibility = btnCancel.getVisibility();
        int okVisibility = btnOk.getVisibility();
        if (cancelVisibility == View.GONE && okVisibility == View.GONE) {
            btnLayout.setVisibility(View.GONE);
        } else {
            btnLayout.setVisibility(View.VISIBLE);
            if (cancelVisibility == View.VISIBLE && okVisibility == View.VISIBLE) {
                shouldShowDivider = true;
            }
            if (shouldShowDivider) {
                btnOk.setBackgroundResource(ResourceIds.drawable.shape_green_bottom_right_radius_5dp);
            } else if (okVisibility == View.VISIBLE) {
                btnOk.setBackgroundResource(ResourceIds.drawable.shape_green_bottom_left_right_radius_5dp);
            }
        }
        return shouldShowDivider;
    }

    /**
     * Only null hides the view; any other value, including an empty string, makes it visible.
     * Returns whether the view is now visible.
     */
    private boolean toggleVisibility(View view, Object param) {
        boolean visibility = true;
        if (param == null) {
            view.setVisibility(View.GONE);
            visibility = false;
        } else {
            view.setVisibility(View.VISIBLE);
        }
        return visibility;
    }

    /**
     * 按钮点击监听器
     */
    public interface ButtonListener {
        /**
         * 点击回调
         */
        public abstract void onClick();
    }

}
