/*
 * Builds a form row from an inflated layout that holds a title, an edit field, an optional unit
 * label, a clear button and a bottom line, configured from XML attributes in the constructor.
 * initAttributes pushes the attributes into those child views, stores rightPadding for later unit
 * restyling, and sets the row height that onMeasure reuses when the height is not exact. Listeners
 * on the edit field drive the clear button and forward focus changes to the listener stored by the
 * overridden setOnFocusChangeListener. The public methods read or adjust the edit field, title and
 * unit after construction.
 */
package com.braranix.library_base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.ColorRes;
import android.support.annotation.Px;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braranix.library_base.R;
import com.braranix.library_base.pager.SimpleTextWatcher;
import com.braranix.library_base.util.DeviceUtils;
import com.braranix.library_base.util.KeyboardUtils;
import com.braranix.library_base.util.StringUtils;

import io.reactivex.functions.Consumer;

public class SingleEditView extends RelativeLayout {
    private TextView titleView;
    private EditText contentView;
    private TextView unitView;
    private ImageView clearView;
    private View bottomLine;
    private ViewGroup itemView;
    /**
     * Right inset in px given to the unit label or the clear button at the end of the row; it is
     * read once in initAttributes and reused by setUnitStyle.
     */
    private int rightPadding;
    /**
     * Outer listener for the edit field's focus changes; it stays null until
     * setOnFocusChangeListener is called.
     */
    private OnFocusChangeListener focusChangeListener;

    public SingleEditView(Context context) {
        this(context, null);
    }

    public SingleEditView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SingleEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        View view = inflate(context, R.layout.view_single_edit, this);

        // The views must be bound before initAttributes runs, because it writes straight into
        // them.
        bindViews(view);
        initAttributes(context, attrs);

        setBackgroundResource(R.color.white);
    }

    private void bindViews(View view) {
        titleView = view.findViewById(R.id.tv_title);
        contentView = view.findViewById(R.id.et_content);
        unitView = view.findViewById(R.id.tv_unit);
        clearView = view.findViewById(R.id.iv_clear);
        bottomLine = view.findViewById(R.id.view_bottom_line);
        itemView = view.findViewById(R.id.item);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SingleEditView);

        titleView.setText(ta.getString(R.styleable.SingleEditView_itemTitleText));
        titleView.setTextColor(ta.getColor(R.styleable.SingleEditView_itemTitleColor, getColor(R.color.color_666666)));
        // The integer is passed straight to setVisibility, so the attribute values must match
        // VISIBLE, INVISIBLE or GONE (0, 4, 8).
        titleView.setVisibility(ta.getInt(R.styleable.SingleEditView_itemTitleVisibility, VISIBLE));
        titleView.setPadding(ta.getDimensionPixelSize(R.styleable.SingleEditView_itemTitlePaddingLeft, dp2px(15)), 0, 0, 0);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ta.getDimension(R.styleable.SingleEditView_itemTitleTextSize, DeviceUtils.dpToPxRounded(14.0F)));

        //首先判断clear按钮显隐,就是是否可以清楚删除,可以的话才做点击事件
        boolean showItemClearImg = ta.getBoolean(R.styleable.SingleEditView_showItemClearImg, true);
        // The content focus listener is installed in both branches below, so a listener given to
        // setOnFocusChangeListener is always called.
        if (showItemClearImg) {
            //点击删除
            clearView.setOnClickListener(v -> {
                // Clearing fires afterTextChanged with empty text, which hides this button; focus
                // and the keyboard then go back to the field.
                contentView.setText("");
                contentView.requestFocus();
                KeyboardUtils.showKeyboard(getContext(), contentView);
            });
            //状态显隐变化
            contentView.addTextChangedListener(new SimpleTextWatcher() {
                @Override //监听文本视图被更改后
                public void afterTextChanged(Editable s) {
                    //这里判断不为空就显隐处理,为空就都隐藏
                    if (contentView.hasFocus() && StringUtils.isNotEmpty(s.toString())) {
                        clearView.setVisibility(VISIBLE);
                    } else {
                        // INVISIBLE rather than GONE keeps the button's space in the layout.
                        clearView.setVisibility(INVISIBLE);
                    }
                }
            });
            // 获焦显隐变化
            contentView.setOnFocusChangeListener((v, hasFocus) -> {
                // Mirrors the text watcher, so the button also updates when focus moves without
                // the text changing.
                if (hasFocus && StringUtils.isNotEmpty(contentView.getText().toString())) {
                    clearView.setVisibility(VISIBLE);
                } else {
                    clearView.setVisibility(INVISIBLE);
                }
                if (focusChangeListener != null) {
                    //回调外部设置的焦点监听
                    focusChangeListener.onFocusChange(v, hasFocus);
                }
            });
        } else {
            clearView.setVisibility(GONE);
            contentView.setOnFocusChangeListener((v, hasFocus) -> {
                if (focusChangeListener != null) {
                    focusChangeListener.onFocusChange(v, hasFocus);
                }
            });
        }
        //标题后追加标记,必须文字不为空才添加
        String titleTag = ta.getString(R.styleable.SingleEditView_itemTitleTag);
        if (StringUtils.isNotEmpty(titleTag)) {
            // The tag is appended after the title text set above. For example, title "Name" with
            // tag "*" shows Name* with only the star red and 15dp. A later setTitleTag call
            // replaces both.
            SpannableString builder = new SpannableString(titleTag);
            //改变色值
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.red_FF5B2C));
            //为标记文本设置颜色
            builder.setSpan(colorSpan, 0, titleTag.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            //设置大小为15,单位是dp
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(15, true);
            //添加到builder中
            builder.setSpan(sizeSpan, 0, titleTag.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            //直接添加就行
            titleView.append(builder);
        }

        int titleMinWidth = ta.getDimensionPixelSize(R.styleable.SingleEditView_itemTitleMinWidth, 0);
        // Zero means the attribute is absent, and the minimum width is left untouched.
        if (titleMinWidth != 0) {
            titleView.setMinWidth(titleMinWidth);
        }
        contentView.setHint(ta.getString(R.styleable.SingleEditView_itemContentHint));
        contentView.setHintTextColor(ta.getColor(R.styleable.SingleEditView_itemContentHintColor, getColor(R.color.color_999999)));
        contentView.setText(ta.getString(R.styleable.SingleEditView_itemContentText));
        contentView.setTextColor(ta.getColor(R.styleable.SingleEditView_itemContentColor, getColor(R.color.color_333333)));
        contentView.setPadding(ta.getDimensionPixelSize(R.styleable.SingleEditView_itemContentPaddingLeft, dp2px(15)), 0,
                ta.getDimensionPixelSize(R.styleable.SingleEditView_itemContentPaddingRight, 0), 0);
        boolean isContentEditable = ta.getBoolean(R.styleable.SingleEditView_itemContentEditable, true);
        // This attribute only toggles enabled, while setEditable also changes focusability.
        contentView.setEnabled(isContentEditable);
        //这里需要做的是控制,自己的选择处理对应的gravity值的类型,默认是左边显示正常
        int contentGravity = ta.getInt(R.styleable.SingleEditView_itemContentGravity, 1);
        // Values outside 0 to 2 keep the gravity from the inflated layout.
        switch (contentGravity) {
            case 0:
                contentView.setGravity(Gravity.RIGHT);
                break;
            case 1:
                contentView.setGravity(Gravity.LEFT);
                break;
            case 2:
                contentView.setGravity(Gravity.CENTER);
                break;
        }
        //上面常规的初始化完成,下面就是inputtype输入类型的处理
        setInputType(ta.getInt(R.styleable.SingleEditView_itemContentInputType, 0));
        rightPadding = ta.getDimensionPixelSize(R.styleable.SingleEditView_itemRightPadding, dp2px(15));
        String itemUnitText = ta.getString(R.styleable.SingleEditView_itemUnitText);
        // The right inset goes to the unit label when it has text. Otherwise it goes to the clear
        // button, which also gets 15dp on its left; rightPadding defaults to 15dp, or 45px at
        // density 3.
        if (StringUtils.isNotEmpty(itemUnitText)) {
            unitView.setVisibility(VISIBLE);
            unitView.setText(itemUnitText);
            //设置颜色
            unitView.setTextColor(ta.getColor(R.styleable.SingleEditView_itemUnitColor, getColor(R.color.color_333333)));
            //设置padding
            unitView.setPadding(0, 0, rightPadding, 0);
        } else {
            //隐藏处理 , 默认的gone
            unitView.setVisibility(GONE);
            //重置清除按钮的padding
            clearView.setPadding(dp2px(15), 0, rightPadding, 0);
        }
        //最下面的线可以设置显隐,默认显示,然后设置左右Margin
        boolean bottomLineShow = ta.getBoolean(R.styleable.SingleEditView_itemBottomLineShow, true);
        bottomLine.setVisibility(bottomLineShow ? VISIBLE : GONE);
        //这里是偏移px值,就是下划线的左右偏移值
        int bottomMarginLeft = ta.getDimensionPixelOffset(R.styleable.SingleEditView_itemBottomMarginLeft, 0);
        int bottomMarginRight = ta.getDimensionPixelOffset(R.styleable.SingleEditView_itemBottomMarginRight, 0);
        //下划线设置偏移,这里拿到下划线的RelativeLayout布局参数对象
        LayoutParams params = (LayoutParams) bottomLine.getLayoutParams();
        //赋值布局参数的左右偏移
        params.leftMargin = bottomMarginLeft;
        params.rightMargin = bottomMarginRight;
        //重新设置偏移
        bottomLine.setLayoutParams(params);
        //设置行的高度,若没设置就给默认45dp
        ViewGroup.LayoutParams itemLp = itemView.getLayoutParams();

        // onMeasure reads this height back, so it must be set before the first measure.
        itemLp.height = ta.getDimensionPixelSize(R.styleable.SingleEditView_itemHeight, dp2px(45));
        //重新设置
        itemView.setLayoutParams(itemLp);

        ta.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 重写 wrap_content 后的高度

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // Any non-exact height (wrap_content or unspecified) becomes exactly the row's height
        // (itemHeight, 45dp by default, e.g. 135px at density 3).
        if (heightMode != MeasureSpec.EXACTLY) {
            // resultHeight 设置为 ItemView 的默认高度
            int resultHeight = itemView.getLayoutParams().height;
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(resultHeight, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Replaces the whole title text, so a tag appended from attributes is lost as well.
     */
    public void setTitleTag(String text) {
        if (titleView != null) {
            titleView.setText(text);
        }
    }

    /**
     * Returns the title as shown, including any appended tag.
     */
    public String getName() {
        return titleView.getText().toString();
    }

    public void setContent(String content) {
        // Null or empty content is ignored and the current text stays; otherwise the cursor moves
        // to the end.
        if (contentView != null && StringUtils.isNotEmpty(content)) {
            contentView.setText(content);
            contentView.setSelection(contentView.length());
        }
    }

    public boolean hasContent() {
        return StringUtils.isNotEmpty(getContent());
    }

    public String getContent() {
        return contentView.getText().toString();
    }

    /**
     * Takes color resource ids, not color ints, and resolves them through getColor.
     */
    public void setContentColor(@ColorRes int color, @ColorRes int hintColor) {
        if (titleView != null) {
            contentView.setTextColor(getColor(color));
            contentView.setHintTextColor(getColor(hintColor));
        }
    }

    /**
     * The values are px and are set as padding on the line view, while the attribute path sets
     * margins.
     */
    public void setBottomLine(@Px int left, @Px int right) {
        if (bottomLine != null) {
            bottomLine.setPadding(left, 0, right, 0);
        }
    }

    public void addTextWatcher(TextWatcher watcher) {
        contentView.addTextChangedListener(watcher);
    }

    public boolean isContentFocused() {
        return contentView != null && contentView.hasFocus();
    }

    public void showKeyboard() {
        KeyboardUtils.showKeyboard(getContext(), contentView);
        contentView.setSelection(contentView.length());
    }

    public void hideKeyboard() {
        KeyboardUtils.hideKeyboard(getContext(), contentView);
    }

    /**
     * Replaces every filter, so this method and setContentLength overwrite each other's filters.
     */
    public void setFilter(InputFilter[] filters) {
        contentView.setFilters(filters);
    }

    public int getColor(@ColorRes int color) {
        return (ContextCompat.getColor(getContext(),color));
    }

    public void setEditable(boolean editable) {
        //设置文本内容可编辑
        contentView.setEnabled(editable);
        //设置是否可聚焦可选中可输入
        contentView.setFocusable(editable);
        contentView.setFocusableInTouchMode(editable);
    }

    public EditText getContentEt(){
        return contentView;
    }
    /**
     * 设置允许输入的字符
     */
    public void setDigits(String digits) {
        if (contentView != null) {
            // The key listener accepts only the characters in digits.
            contentView.setKeyListener(DigitsKeyListener.getInstance(digits));
        }
    }

    /**
     * 设置输入长度
     */
    public void setContentLength(int length) {
        if (contentView != null) {
            contentView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
        }
    }

    /**
     * Skipped when the text is empty; with text present, index must lie between 0 and the text
     * length or setSelection throws.
     */
    public void setContentSelection(int index) {
        if (contentView != null && StringUtils.isNotEmpty(contentView.getText().toString())) {
            contentView.setSelection(index);
        }
    }

    public void setContentHint(String hint) {
        if (contentView != null) {
            contentView.setHint(hint);
        }
    }

    /**
     * 根据属性值设置输入类型
     */
    public void setInputType(int inputType) {
        // Maps the attribute's enum values 1 to 6 to InputType flags. For example, 2 gives number
        // with the decimal flag, and 0 or any other value gives plain text.
        int type;
        switch (inputType) {
            case 1://number
                type = InputType.TYPE_CLASS_NUMBER;
                break;
            case 2://numberDecimal
                type = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
                break;
            case 3://textPassword
                type = InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT;
                break;
            case 4://textUri
                type = InputType.TYPE_TEXT_VARIATION_URI | InputType.TYPE_CLASS_TEXT;
                break;
            case 5://phone
                type = InputType.TYPE_CLASS_PHONE;
                break;
            case 6://textVisiblePassword
                type = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT;
                break;
            default://text
                type = InputType.TYPE_CLASS_TEXT;
                break;
        }
        contentView.setInputType(type);
    }

    public TextView getUnitTextView() {
        return unitView;
    }

    public void setUnitStyle(Consumer<TextView> styleGenerator) {
        // RxJava's Consumer.accept declares Exception, hence the catch; on failure the error is
        // printed and the unit keeps whatever the consumer had already set.
        try {
            styleGenerator.accept(unitView);
            if (StringUtils.isNotEmpty(unitView.getText().toString())) {
                // When the unit shows, its right margin takes rightPadding and the clear button
                // gets 15dp on each side; the cast assumes the unit sits in a LinearLayout.
                unitView.setVisibility(VISIBLE);
                //设置右边距
                LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) unitView.getLayoutParams();
                layoutParams2.rightMargin = rightPadding;
                unitView.setLayoutParams(layoutParams2);
                clearView.setPadding(dp2px(15), 0, dp2px(15), 0);
            } else {
                //隐藏处理 , 默认的gone
                unitView.setVisibility(GONE);
                //重置清除按钮的padding
                clearView.setPadding(dp2px(15), 0, rightPadding, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public int dp2px(float dp) {
        // Rounds to the nearest pixel for positive values; 15dp at density 3 is 45.5, which the
        // cast turns into 45.
        return (int) (getContext().getResources().getDisplayMetrics().density * dp + 0.5);
    }
    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener l) {
        // Does not call super, so no listener is set on this layout itself; the stored listener is
        // called from the edit field's focus listener instead.
        this.focusChangeListener = l;
    }
}
