/*
 * Draws an on/off toggle as a pill-shaped track with a round knob, animating through four states
 * numbered in order OFF, OFF2, ON2, ON. onSizeChanged derives all geometry from the view size.
 * onDraw paints the track, shadow and knob, easing sAnim and bAnim from 1 down to 0 by 0.1 per
 * frame and invalidating until both reach 0. A tap on a resting switch moves it to OFF2 or ON2 and
 * calls the listener, and the default listener then calls toggleSwitch to finish at ON or OFF.
 * calcBTranslate places the knob from the difference between state and lastState.
 */
package com.obdevo.library.viewlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 实现iOS风格的Switch控件
 */
public class SwitchView extends View {

    /**
     * Shared by every drawing step; onDraw sets its style, colour and shader as it goes and resets
     * it at the end of each frame.
     */
    private final Paint paint = new Paint();

    private int mWidth, mHeight;

    // 状态从关到开的变化过程中两者之间的一些控制点：ON、OFF、OFF2、ON2
    public static final int STATE_SWITCH_OFF = 1;
    /**
     * The values run 1..4 in order, so state - lastState in calcBTranslate encodes which
     * transition is drawn; OFF2 to ON, for example, gives 2.
     */
    public static final int STATE_SWITCH_OFF2 = 2;
    public static final int STATE_SWITCH_ON2 = 3;
    public static final int STATE_SWITCH_ON = 4;

    /**
     * lastState holds the state before the most recent refreshState call.
     */
    private int state = STATE_SWITCH_OFF;
    private int lastState = state;

    // 外层大圆形
    private float sTop, sLeft, sBottom, sRight;
    /**
     * All set in onSizeChanged. sScale shrinks the white inner track to sHeight - bStrokeWidth,
     * leaving a rim of half the stroke width above and below.
     */
    private float sWidth, sHeight, sCenterX, sCenterY, sScale;

    private final Path sPath = new Path();
    // 内层小圆形
    private float bTop, bLeft, bBottom, bRight;
    private float bStrokeWidth, bWidth, bRadius;
    // 内层圆形的左坐标点
    private float bOnLeftX, bOn2LeftX, bOffLeftX, bOff2LeftX;
    // 内层圆形回弹的值
    private float bOffset;

    private final Path bPath = new Path();
    private final RectF bRectF = new RectF();

    // ball阴影效果
    private RadialGradient shadowGradient;
    /**
     * Space below the track, 9% of the height, that the knob shadow is shifted into.
     */
    private float shadowHeight;

    // 自定义View动画需要动态更新两个圆动画 加速等的插值属性值
    private float sAnim, bAnim;//0-1

    /**
     * The default listener completes a tap at once: from OFF2 it sets ON and from ON2 it sets OFF,
     * each with animation.
     */
    private OnStateChangedListener listener = new OnStateChangedListener() {
        @Override
        public void toggleToOn(View view) {
            toggleSwitch(STATE_SWITCH_ON);
        }

        @Override
        public void toggleToOff(View view) {
            toggleSwitch(STATE_SWITCH_OFF);
        }
    };

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * 计算view的宽高
     *
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height follows width alone, whatever the height spec says: a width of 100 px measures
        // 100 × 65.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = (int) (0.65F * width);
        setMeasuredDimension(width, height);
    }

    /**
     * 在尺寸变化时进行一些动画的初始化（路径的绘制）
     * 1、开关关闭且ball位于左侧，ball及背景处于收缩的过渡状态（OFF -> OFF2）
     * 2、开关开启且ball位于左侧，ball及背景处于伸展的过渡状态（OFF2 -> ON）
     * 3、开关开启且ball位于右侧，ball及背景处于收缩的过渡状态（ON -> ON2）
     * 4、开关关闭且ball位于右侧，ball及背景处于伸展的过度状态（ON2 -> OFF）
     *
     * @param w
     * @param h
     * @param oldw
     * @param oldh
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        mWidth = w;
        mHeight = h;

        // 初始化外层类圆形
        sTop = 0.0F;
        sLeft = 0.0F;
        sRight = mWidth;
        // For a 100 × 65 view, sBottom is 59.15, so the track is 100 wide and 59.15 tall, and
        // shadowHeight is 5.85.
        sBottom = 0.91F * mHeight;
        sWidth = (sRight - sLeft);
        sHeight = (sBottom - sTop);
        sCenterX = (sRight + sLeft) / 2.0F;
        sCenterY = (sBottom + sTop) / 2.0F;
        shadowHeight = mHeight - sBottom;

        // 初始化内层圆形
        bTop = 0.0F;
        bLeft = 0.0F;
        // The knob's box is a square as tall as the track, starting at the left edge.
        bRight = bBottom = sBottom;
        bWidth = bRight - bLeft;
        float halfHeightOfS = ((sBottom - sTop) / 2.0F);
        // In the 100 × 65 example, bRadius is 28.1, bOffset is 5.6, and bStrokeWidth is 2.96,
        // twice the gap between knob and track edge.
        bRadius = 0.95F * halfHeightOfS;
        bOffset = (bRadius * 0.2F);
        bStrokeWidth = (halfHeightOfS - bRadius) * 2.0F;

        // 确定起始与结束的坐标
        bOnLeftX = (sWidth - bWidth);
        bOn2LeftX = (bOnLeftX - bOffset);
        bOffLeftX = 0.0F;
        bOff2LeftX = 0.0F;

        // 0.95 in the example.
        sScale = (1.0F - bStrokeWidth / sHeight);

        // A square of side sBottom at the left edge gives the left semicircle; the square at the
        // right end gives the right one, and close joins them into a pill.
        RectF sRectF = new RectF(sLeft, sTop, sBottom, sBottom);
        sPath.reset();
        // 定义弧度参数 顺时针 90度到270度
        sPath.arcTo(sRectF, 90.0F, 180.0F);
        // 右侧半圆的区域
        sRectF.left = (sRight - sBottom);
        sRectF.right = sRight;
        // 定义弧度参数 顺时针 270度到90度
        sPath.arcTo(sRectF, 270.0F, 180.0F);
        sPath.close();

        // Initial knob box, inset by half the stroke at top and bottom; calcBPath rewrites left
        // and right every frame.
        bRectF.left = bLeft;
        bRectF.right = bRight;
        bRectF.top = (bTop + bStrokeWidth / 2.0F);
        bRectF.bottom = (bBottom - bStrokeWidth / 2.0F);

        // The shadow fades from opaque black at the knob centre to transparent at its edge, in the
        // knob's local coordinates.
        shadowGradient = new RadialGradient(bWidth / 2.0F, bWidth / 2.0F, bWidth / 2.0F,
                0xFF000000, 0x00000000, Shader.TileMode.CLAMP);
    }

    /**
     * @param percent 百分比
     */
    private void calcBPath(float percent) {
        // Builds the knob from two semicircles inset by half the stroke, with the right one
        // shifted by bOffset × percent. Percent 0 gives a circle and percent 1 a capsule bOffset
        // wider, 5.6 px in the example.
        bPath.reset();

        bRectF.left = (bLeft + bStrokeWidth / 2.0F);
        bRectF.right = (bRight - bStrokeWidth / 2.0F);
        bPath.arcTo(bRectF, 90.0F, 180.0F);
        bRectF.left = (bLeft + bOffset * percent + bStrokeWidth / 2.0F);
        bRectF.right = (bRight + bOffset * percent - bStrokeWidth / 2.0F);
        bPath.arcTo(bRectF, 270.0F, 180.0F);
        bPath.close();
    }

    private float calcBTranslate(float percent) {
        float x = 0.0F;
        // Example: a tap from OFF followed by the default listener leaves lastState OFF2 and state
        // ON, so delt is 2, and as bAnim falls from 1 to 0, x runs from bOff2LeftX to bOnLeftX.
        int delt = state - lastState;
        switch (delt) {
            case 0:
                // The state was set again unchanged, e.g. setState(true) while on: the knob stays.
                x = (state == STATE_SWITCH_ON) ? bOnLeftX : bOffLeftX;
                break;
            case 1:
                if (state == STATE_SWITCH_OFF2)
                    // 关闭过程中
                    x = bOff2LeftX - (bOff2LeftX - bOffLeftX) * percent;
                else if (state == STATE_SWITCH_ON)
                    // 开启过程中
                    x = bOnLeftX - (bOnLeftX - bOn2LeftX) * percent;
                break;
            case -1:
                if (state == STATE_SWITCH_ON2)
                    x = bOn2LeftX + (bOnLeftX - bOn2LeftX) * percent;
                else if (state == STATE_SWITCH_OFF)
                    x = bOffLeftX + (bOff2LeftX - bOffLeftX) * percent;
                break;
            case 2:
                if (state == STATE_SWITCH_ON)
                    x = bOnLeftX - (bOnLeftX - bOff2LeftX) * percent;
                else if (state == STATE_SWITCH_ON)
                    x = bOn2LeftX - (bOn2LeftX - bOffLeftX) * percent;
                break;
            case -2:
                if (state == STATE_SWITCH_OFF)
                    x = bOffLeftX + (bOn2LeftX - bOffLeftX) * percent;
                else if (state == STATE_SWITCH_OFF2)
                    x = bOff2LeftX + (bOnLeftX - bOff2LeftX) * percent;
                break;
            case 3:
                // A direct OFF to ON change, as setState(true) from OFF makes; with bAnim at 0 the
                // knob is drawn at once at bOnLeftX.
                x = bOnLeftX - (bOnLeftX - bOffLeftX) * percent;
                break;
            case -3:
                // A direct ON to OFF change; with bAnim at 0 the knob is drawn at bOffLeftX.
                x = bOffLeftX + (bOnLeftX - bOffLeftX) * percent;
                break;
        }

        // Returned relative to the OFF position, for use as a canvas translation.
        return (x - bOffLeftX);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 开启抗锯齿
        paint.setAntiAlias(true);
        // ON2 still counts as on and OFF2 as off, so the track colour changes only when the state
        // reaches the other end.
        boolean isOn = (state == STATE_SWITCH_ON || state == STATE_SWITCH_ON2);

        // 画背景
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(isOn ? 0xFF4BD763 : 0xFFE3E3E3);
        canvas.drawPath(sPath, paint);

        // 画内部（动画）
        sAnim = ((sAnim - 0.1F) > 0.0F ? (sAnim - 0.1F) : 0.0F);
        bAnim = ((bAnim - 0.1F) > 0.0F ? (bAnim - 0.1F) : 0.0F);
        // 背景的展开与收缩动画
        float sOffset1 = sScale * (isOn ? sAnim : (1.0F - sAnim));
        float sTranslate = (bOnLeftX + bRadius - sCenterX) * (isOn ? (1.0F - sAnim) : sAnim);
        // save and restore limit the scale to the track, so the knob is drawn unscaled.
        canvas.save();
        canvas.scale(sOffset1, sOffset1, sCenterX + sTranslate, sCenterY);
        paint.setColor(0XFFFFFFFF);
        canvas.drawPath(sPath, paint);

        // 移动内部圆的位置
        canvas.restore();
        canvas.save();
        // Moves the origin to this state's knob position and down by shadowHeight, so the first
        // bPath draw lands as the shadow.
        canvas.translate(calcBTranslate(bAnim), shadowHeight);

        // 阴影与滑动
        boolean isStatging = (state == STATE_SWITCH_ON2 || state == STATE_SWITCH_OFF2);
        // In OFF2 or ON2, percent rises from 0 to 1 and the knob stretches by up to bOffset; in ON
        // or OFF it falls back, so the knob returns to a circle.
        float percent = (isStatging ? (1.0F - bAnim) : bAnim);
        calcBPath(percent);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0XFF333333);
        paint.setShader(shadowGradient);
        canvas.drawPath(bPath, paint);
        paint.setShader(null);
        canvas.translate(0.0F, -shadowHeight); // 移回阴影的偏移，在阴影上方绘制ball

        // Shrinks the knob 2% about its own centre so the shadow shows around its edge.
        canvas.scale(0.98F, 0.98F, bWidth / 2.0F, bWidth / 2.0F);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0XFFFFFFFF);
        canvas.drawPath(bPath, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(0.5F * bStrokeWidth);
        paint.setColor((isOn ? 0xFF4ADA60 : 0xFFbfbfbf));
        canvas.drawPath(bPath, paint);

        canvas.restore();
        paint.reset();

        // Redrawing continues while either animation value is above 0, which drives the whole
        // animation.
        if ((sAnim > 0.0F) || (bAnim > 0.0F))
            invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Taps are taken only in a resting state, ON or OFF, and when at least one of sAnim and
        // bAnim is 0; in OFF2 or ON2 touches pass straight to the superclass.
        if (((state == STATE_SWITCH_ON) || (state == STATE_SWITCH_OFF))
                && (sAnim * bAnim == 0.0F)) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Claiming the down event lets the later UP reach this method.
                    return true;
                case MotionEvent.ACTION_CANCEL:
                    // A cancelled touch, e.g. a parent list took the gesture, is no tap.
                    break;
                case MotionEvent.ACTION_UP:
                    lastState = state;
                    if (state == STATE_SWITCH_OFF)
                        refreshState(STATE_SWITCH_OFF2);
                    else if (state == STATE_SWITCH_ON)
                        refreshState(STATE_SWITCH_ON2);

                    // Starts the knob stretch. sAnim is not set here, so the track does not
                    // animate until toggleSwitch runs.
                    bAnim = 1.0F;
                    invalidate();
                    if (listener != null) {
                        // refreshState has just set OFF2 or ON2, so exactly one branch runs. With
                        // a custom listener that does nothing, the switch stays there and ignores
                        // taps until toggleSwitch or setState is called.
                        if (state == STATE_SWITCH_OFF2)
                            listener.toggleToOn(this);
                        else if (state == STATE_SWITCH_ON2) {
                            listener.toggleToOff(this);
                        }
                    }
            }
        }

        return super.onTouchEvent(event);
    }

    /**
     * postInvalidate lets this run off the UI thread; it starts no animation itself, so callers
     * set sAnim or bAnim first.
     */
    private void refreshState(int newState) {
        lastState = state;
        state = newState;
        postInvalidate();
    }

    /**
     * @return 当前的状态
     */
    public int getState() {
        // Can return the intermediate OFF2 or ON2 while a tap is pending, not only ON or OFF.
        return state;
    }

    /**
     * 设置当前的状态
     *
     * @param isOn 是否开启状态
     */
    public void setState(boolean isOn) {
        // Sets the end state without starting the animation values and without calling the
        // listener.
        refreshState(isOn ? STATE_SWITCH_ON : STATE_SWITCH_OFF);
    }

    /**
     * 切换开关状态
     *
     * @param letItOn 是否打开
     */
    public void toggleSwitch(boolean letItOn) {
        // The change is posted 300 ms later on the view's queue, so this call returns before the
        // state changes.
        final int wich = letItOn ? STATE_SWITCH_ON : STATE_SWITCH_OFF;//是否触发对应的状态
        postDelayed(new Runnable() {
            @Override
            public void run() {
                toggleSwitch(wich);
            }
        }, 300);
    }

    private synchronized void toggleSwitch(int wich) {
        if ((wich == STATE_SWITCH_ON) || (wich == STATE_SWITCH_OFF)) {
            // The track animation, sAnim, restarts only when the target side differs from the side
            // lastState was on; the knob animation, bAnim, always restarts. After a tap from OFF,
            // lastState is OFF, so turning on sets sAnim to 1.
            if (((wich == STATE_SWITCH_ON) && ((lastState == STATE_SWITCH_OFF) || (lastState == STATE_SWITCH_OFF2))) ||
                    ((wich == STATE_SWITCH_OFF) && ((lastState == STATE_SWITCH_ON) || (lastState == STATE_SWITCH_ON2)))) {
                sAnim = 1.0F;
            }

            bAnim = 1.0F;
            refreshState(wich);
        }
    }

    /**
     * 设置状态改变后的回调监听
     *
     * @param listener 回调监听
     */
    public void setOnStateChangedListener(OnStateChangedListener listener) {
        // Null is rejected so the calls in onTouchEvent always have a target; a replacement must
        // itself call toggleSwitch or setState to leave OFF2 or ON2.
        if (listener == null)
            throw new IllegalArgumentException("empty listener");

        this.listener = listener;
    }

    public interface OnStateChangedListener {
        void toggleToOn(View view);

        void toggleToOff(View view);
    }
}
