/*
 * Draws a partial ring gauge: a faint track arc of sweepAngle degrees from startAngle, a gradient
 * progress arc covering currentNum/maxNum of that track, and three centred text lines (the number,
 * the evaluation text and the time text). maxNum, startAngle and sweepAngle come from XML
 * attributes, and the constructor builds the paints from them once. onSizeChanged builds the arc
 * rectangle around the origin, and onDraw moves the origin to the view centre before drawing.
 * setCurrentNumAnim runs NumAnimation, which counts currentNum up from 0, redrawing each frame and
 * reporting a colour from colorForNum to the listener.
 */
package com.braranix.library_base.view;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.braranix.library_base.ResourceIds;

/**
 * 评估环形图
 */
public class RingView extends View {

    private Paint                       bgPaint, progressPaint, textPaint;/* 画笔*/
    /**
     * 与该View相关的Context
     */
    private Context                     context;
    /**
     * Bounds shared by both arcs, centred on (0, 0) because onDraw translates the canvas to the
     * view centre; null until onSizeChanged runs.
     */
    private RectF                       arcRect;/*Arc的矩形*/
    private OnCalculateColorListener    calculateColorListener;/* 获取颜色计算*/
    private String                      evaluationText = "暂无评估";  /*评价*/
    private String                      evaluationTimeText = "评估时间："; /*评价时间*/
    /*参数*/
    private float                       radius, ringPadding, bgStrokeWidth;/*圆半径、圆环边距、背景画笔宽度*/
    /**
     * startAngle and sweepAngle are degrees as passed to Canvas.drawArc; targetNum is the value
     * NumAnimation counts towards.
     */
    private int                         currentNum, maxNum, startAngle, sweepAngle, targetNum;/* 当前值、最大值、起始角度、扫描角度、目标值*/
    /**
     * Six stops spread evenly around progressPaint's SweepGradient: four of the first colour, then
     * two of the second.
     */
    private int[]                       gradientColors;
    private NumAnimation                numAnimation;/*数字动画类*/

    public RingView(Context context) {
        this(context, null);
    }

    public RingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        currentNum = 0;  //默认0
        /* 橙色过渡到绿色*/
        gradientColors = new int[]{Color.parseColor("#ffab33"), Color.parseColor("#ffab33"),
                Color.parseColor("#ffab33"), Color.parseColor("#ffab33"),
                Color.parseColor("#68bc31"), Color.parseColor("#68bc31")};
        // Must be assigned before readAttributes, which obtains the styled attributes through this
        // field.
        this.context = context;
        readAttributes(attrs);/* 获得自定义属性值值*/
        // Runs after readAttributes because the progress shader is placed using sweepAngle.
        initPaints();  /* 初始化画笔*/
        numAnimation = new NumAnimation(); /* 初始化数字设置动画*/
    }

    /**
     * 设置当前数字动画
     *
     * @param targetNum             a 目标值
     * @param calculateColorListener 颜色计算监听器
     */
    public void setCurrentNumAnim(int targetNum, final OnCalculateColorListener calculateColorListener) {
        this.targetNum = targetNum;
        this.calculateColorListener = calculateColorListener;
        if (numAnimation != null) {
            // Cancels any running count, so a new call restarts from 0 instead of overlapping the
            // old one.
            this.clearAnimation();
            /* 计算出动画时间*/
            long numTime = (long) (500 + Math.abs(targetNum - currentNum) / maxNum * 1500);
            // The division is integer, so the extra 1500 ms appears only once the gap reaches
            // maxNum: with maxNum 200, 0 to 150 gives 150/200 = 0 and 500 ms, while 0 to 200 gives
            // 2000 ms; the cap is 2000 ms. A maxNum of 0 throws ArithmeticException.
            numAnimation.setDuration(Math.min(numTime, 2000));
            startAnimation(numAnimation);
        }
    }

    /**
     * 设置评价
     *
     * @param evaluationTimeText a 评价时间
     * @param evaluationText     a 评价文本
     */
    public void setEvaluation(String evaluationTimeText, String evaluationText) {
        this.evaluationTimeText = evaluationTimeText;
        this.evaluationText = evaluationText;
        invalidate();
    }

    /**
     * 设置最大值
     *
     * @param maxNum a 最大值
     */
    public void setMaxNum(int maxNum) {
        // Read by drawProgress and colorForNum on their next call; the duration of an animation
        // already running is not recomputed.
        this.maxNum = maxNum;
        invalidate();
    }

    /**
     * 获取当前评分的颜色
     *
     * @param currentNum 当前的评分（绿环当前抵达的点位）
     * @return 颜色
     */
    private int colorForNum(int currentNum) {
        ArgbEvaluator argbEvaluator = new ArgbEvaluator();
        int color;
        // Splits at maxNum/2 (integer division): the lower half blends the first pair, and the
        // upper half starts from that pair's end colour, so the colour is continuous at the
        // midpoint.
        if (currentNum <= maxNum / 2) {
            float fraction = (float) currentNum / (maxNum / 2);/* 从 = 0-100转变成0.0f-1.0f*/
            int colorStart = 0xffff6347; /*从红色开始*/
            int colorEnd = 0xffff8c00;/* 到橙色*/
            color = (int) argbEvaluator.evaluate(fraction, colorStart, colorEnd);/* 获取变换的颜色*/
        } else {
            // With maxNum 200, a value of 150 gives (150 - 100) / 100 = 0.5, halfway between the
            // two colours.
            float fraction = ((float) currentNum - maxNum / 2) / (maxNum / 2);
            int colorStart = 0xffff8c00;
            int colorEnd = 0xff00ced1;
            color = (int) argbEvaluator.evaluate(fraction, colorStart, colorEnd);
        }
        return color;
    }

    /**
     * 初始化画笔
     */
    private void initPaints() {
        bgStrokeWidth = dpToPx(4);
        ringPadding = dpToPx(10);
        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeCap(Paint.Cap.ROUND);
        bgPaint.setColor(Color.parseColor("#D3D8D8"));
        bgPaint.setDither(true);
        bgPaint.setAntiAlias(true);

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeWidth(dpToPx(11));
        // The gradient centre is (0, sweepAngle * 0.65) in the translated canvas, e.g. (0, 143)
        // for the default 220; with null positions the colours are evenly spaced.
        progressPaint.setShader(new SweepGradient(0, sweepAngle * 0.65f, gradientColors, null));

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * 读属性
     *
     * @param attrs a 属性
     */
    private void readAttributes(AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceIds.styleable.RingView);
        // Defaults when an attribute is absent: maxNum 200, a start at 160 degrees and a sweep of
        // 220 degrees.
        maxNum = typedArray.getInt(ResourceIds.styleable.RingView_maxNum, 200);
        startAngle = typedArray.getInt(ResourceIds.styleable.RingView_startAngle, 160);
        sweepAngle = typedArray.getInt(ResourceIds.styleable.RingView_sweepAngle, 220);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final int lastValueX = MeasureSpec.getSize(widthMeasureSpec);
        final int mWidthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int lastValueY = MeasureSpec.getSize(heightMeasureSpec);
        final int mHeightMode = MeasureSpec.getMode(heightMeasureSpec);

        // Only an exact size from the parent is honoured; wrap_content and unspecified specs both
        // get 300 by 400 dp.
        int w = (mWidthMode == MeasureSpec.EXACTLY) ? lastValueX : (int) dpToPx(300);
        int h = (mHeightMode == MeasureSpec.EXACTLY) ? lastValueY : (int) dpToPx(400);

        setMeasuredDimension(w, h);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The radius is a quarter of the width, and the rectangle extends ringPadding beyond it;
        // e.g. a width of 1080 px at density 3 gives radius 270 and a rectangle from -300 to 300.
        float radius = getMeasuredWidth() / 4.0f;/*圆半径*/

        // Rebuilt only when the width changes, so a height-only change keeps the old rectangle.
        if (this.radius != radius) {
            this.radius = radius;
            this.arcRect = new RectF(
                    -radius - ringPadding/* left*/,
                    -radius - ringPadding/* top*/,
                    radius + ringPadding/* right*/,
                    radius + ringPadding/* bottom*/);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // The origin moves to the centre, raised 5 dp, so all later drawing is relative to the
        // ring centre.
        canvas.translate(getMeasuredWidth() / 2, getMeasuredHeight() / 2 - dpToPx(5));
        // Order matters: the progress arc overlays the track, and the text is drawn last, on top.
        drawBackground(canvas);/* 绘制背景*/
        drawProgress(canvas);/* 绘制进程颜色*/
        drawLabels(canvas);/* 绘制评估*/
        canvas.restore();
    }

    /**
     * 画标签
     *
     * @param canvas a 画布
     */
    private void drawLabels(Canvas canvas) {

        canvas.save();

        // 当前分数
        textPaint.setColor(ContextCompat.getColor(getContext(), ResourceIds.color.color_333333));
        // The size must be set before measureText, since the measured width depends on it; each
        // line is centred by starting at minus half its width.
        textPaint.setTextSize(dpToPx(55));
        String currentNumStr = currentNum + "";
        float textWidth = textPaint.measureText(currentNumStr);//文字长度
        // Baselines sit 8, 40 and 115 dp below the centre for the number, the evaluation line and
        // the time line.
        canvas.drawText(currentNumStr, -textWidth / 2, dpToPx(8), textPaint);

        //评估描述
        textPaint.setTextSize(dpToPx(15));
        float text_width = textPaint.measureText(evaluationText);
        String evaluation_text = evaluationText;
        canvas.drawText(evaluation_text, -text_width / 2, dpToPx(40), textPaint);

        //评估时间描述
        textPaint.setTextSize(dpToPx(13));
        // The darker colour is set again at the start of each call, so switching here for the time
        // line does not carry into the next frame.
        textPaint.setColor(ContextCompat.getColor(getContext(), ResourceIds.color.color_666666));
        float evaluation_time_width = textPaint.measureText(evaluationTimeText);
        String evaluation_time_text = evaluationTimeText;
        canvas.drawText(evaluation_time_text,
                -evaluation_time_width / 2, dpToPx(115), textPaint);


        canvas.restore();
    }

    /**
     * 绘制进程
     *
     * @param canvas 画布画
     */
    private void drawProgress(Canvas canvas) {

        canvas.save();

        int currentSweep;
        // Values above maxNum draw the full sweep; e.g. 150 of 200 with a 220-degree sweep gives
        // 165 degrees.
        if (currentNum <= maxNum) {
            currentSweep = (int) (((float) currentNum / maxNum) * sweepAngle);/* 返回正常的当前分数值*/
        } else {
            currentSweep = sweepAngle;
        }

        // At zero no arc is drawn, so only the faint track shows.
        if (currentSweep != 0) {
            canvas.drawArc(arcRect, startAngle, currentSweep, false, progressPaint);/* 画一个圆弧来*/
        }

        canvas.restore();
    }

    /**
     * 绘制背景
     *
     * @param canvas a 画布
     */
    private void drawBackground(Canvas canvas) {
        canvas.save();

        bgPaint.setStrokeWidth(bgStrokeWidth);
        // Alpha 50 of 255 keeps the grey but makes the track faint; the alpha and stroke width are
        // reapplied on each draw.
        bgPaint.setAlpha(50);
        canvas.drawArc(arcRect, startAngle, sweepAngle, false, bgPaint);
        canvas.restore();
    }

    /**
     * 将dp转换为pix
     *
     * @param dp a DP的值
     * @return the float pix value
     */
    private float dpToPx(float dp) {
        Resources r = getResources();
        // Scales by display density, e.g. 4 dp is 12 px at density 3.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
    }

    /**
     * 获取当前数值
     *
     * @return the current num
     */
    public int getCurrentNum() {
        return currentNum;
    }

    /**
     * 设置当前数值
     *
     * @param currentNum the 当前分数值
     */
    public void setCurrentNum(int currentNum) {
        // Sets the value with no animation and without calling the colour listener.
        this.currentNum = currentNum;
        invalidate();
    }

    /**
     * 设置OnCalculateColorListener
     *
     * @param calculateColorListener 颜色监听器
     */
    public void setOnCalculateColorListener(OnCalculateColorListener calculateColorListener) {
        // Only NumAnimation frames call this listener.
        this.calculateColorListener = calculateColorListener;
    }

    /**
     * 数量的赋值动画
     */
    private class NumAnimation extends Animation {

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation transformation) {
            super.applyTransformation(interpolatedTime, transformation);
            /* 按插值进度计算当前值*/
            currentNum = (int) (targetNum * interpolatedTime);
            // currentNum was just set to targetNum scaled by the progress, starting from 0 every
            // time; e.g. a target of 150 at 0.5 gives 75. A redraw is posted for the next
            // animation frame.
            ViewCompat.postInvalidateOnAnimation(RingView.this);


            // Each frame reports colorForNum of the truncated current value, so the colour follows
            // the displayed number.
            if (calculateColorListener != null) {
                int calculatedColor = colorForNum(currentNum); /* 得到当前数的颜色*/
                calculateColorListener.onCalculateColor(calculatedColor);
            }
        }

    }

    /**
     * 颜色值计算监听器
     */
    public interface OnCalculateColorListener {

        /**
         * 当calculate color
         *
         * @param color 颜色值
         */
        void onCalculateColor(int color);

    }
}
