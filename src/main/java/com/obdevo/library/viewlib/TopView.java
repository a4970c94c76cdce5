/*
 * Builds a title bar in code. init reads the title and the left and right button text, colors,
 * sizes and icons from XML attributes. It creates a centered title and two buttons, each wrapped
 * in a horizontal layout, and paints the bar with the theme green. Taps are caught by the wrapping
 * layouts, which forward them to the listener if one was set through setTopViewOnclickListener or
 * the public field. The other methods change the title, button text and icons, read button text,
 * and toggle button visibility on the views init built.
 */
package com.obdevo.library.viewlib;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdevo.library.R;
import com.obdevo.library.commonlib.AppUtils;

public class TopView  extends RelativeLayout {
    private String titleText,leftText,rightText;
    private float titleSize,lefTextSize,rightextSize;
    private Drawable leftButonIcon,rightButonIcon;
    private int titleColor,leftTextColor,rightTextColor;
    private TextView titleView;
    private Button leftButton,rightButton;
    private RelativeLayout.LayoutParams titleParams,leftParams,rightParams;
    /**
     * Receives left and right taps. It is null until set, and while it is null, taps do nothing.
     */
    public topViewOnclickListener listener;

    public TopView(Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    private void init(Context context,final AttributeSet attrs){
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TopWidgetView);
        titleText=a.getString(R.styleable.TopWidgetView_titleString);
        // A missing color attribute gives 0, which is fully transparent, so that text draws
        // nothing visible.
        titleColor=a.getColor(R.styleable.TopWidgetView_titleColor,0);
        titleSize=a.getDimension(R.styleable.TopWidgetView_titleSize,0f);
        leftText=a.getString(R.styleable.TopWidgetView_leftButtonText);
        leftTextColor=a.getColor(R.styleable.TopWidgetView_leftButtonTextColor,0);
        lefTextSize=a.getDimension(R.styleable.TopWidgetView_leftButtonTextSize,0f);
        leftButonIcon=a.getDrawable(R.styleable.TopWidgetView_leftButtonIcon);
        rightText=a.getString(R.styleable.TopWidgetView_rightButtonText);
        rightTextColor=a.getColor(R.styleable.TopWidgetView_rightButtonTextColor,0);
        rightextSize=a.getDimension(R.styleable.TopWidgetView_rightButtonTextSize,0f);
        rightButonIcon=a.getDrawable(R.styleable.TopWidgetView_rightButtonIcon);
        a.recycle();

        LinearLayout leftlayout = new LinearLayout(context);//左边布局
        leftlayout.setGravity(Gravity.CENTER_VERTICAL);
        leftlayout.setOrientation(LinearLayout.HORIZONTAL);
        // This padding, like the right button's padding, is in raw pixels rather than dp, so its
        // on-screen size depends on screen density.
        leftlayout.setPadding(8,8,8,8);

        LinearLayout rightlayout = new LinearLayout(context);//右边布局
        rightlayout.setGravity(Gravity.RIGHT);
        rightlayout.setOrientation(LinearLayout.HORIZONTAL);

        titleView = new TextView(context);//标题
        leftButton = new Button(context);//左边按钮
        rightButton= new Button(context);//右边按钮

        // Attributes are read as pixels and converted back to dp before setTextSize, which takes
        // sp; a missing attribute (0) keeps the default text size.
        if (titleSize != 0f) titleView.setTextSize(AppUtils.px2dip(context,titleSize));
        titleView.setText(titleText);
        titleView.setTextColor(titleColor);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(0,0,AppUtils.dip2px(context,10),0);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));

        leftButton.setTextColor(leftTextColor);
        leftButton.setText(leftText);
        if (lefTextSize != 0f) leftButton.setTextSize(AppUtils.px2dip(context,lefTextSize));
        // The icon is set as the button background, so it is stretched to the button bounds, which
        // are 25dp square on this side.
        leftButton.setBackgroundDrawable(leftButonIcon);
        leftButton.setGravity(Gravity.CENTER);
        // These fixed ids are what the title's RIGHT_OF and LEFT_OF rules name.
        leftButton.setId(17);
        // The button is not clickable, so touches fall through to leftlayout, whose listener
        // fires. The right button works the same way.
        leftButton.setClickable(false);
        leftButton.setFocusable(false);

        rightButton.setTextColor(rightTextColor);
        rightButton.setText(rightText);
        if (rightextSize != 0f) rightButton.setTextSize(AppUtils.px2dip(context,rightextSize));
        rightButton.setBackgroundDrawable(rightButonIcon);
        rightButton.setGravity(Gravity.CENTER);
        rightButton.setId(18);
        rightButton.setClickable(false);
        rightButton.setFocusable(false);
        rightButton.setPadding(0, 8, 8, 8);

        // This replaces any background given in XML, because the super constructor has already
        // applied it.
        this.setBackgroundColor(getResources().getColor(R.color.theme_color_green));

        titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        titleParams.addRule(RelativeLayout.RIGHT_OF, leftButton.getId());
        titleParams.addRule(RelativeLayout.LEFT_OF, rightButton.getId());
        titleParams.setMargins(0,0,AppUtils.dip2px(context,10),0);
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
        this.addView(titleView, titleParams);

        RelativeLayout.LayoutParams leftlayoutParams;//左边布局
        leftlayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        leftlayoutParams.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE);
        leftlayoutParams.setMargins(AppUtils.dip2px(context,10),0,0,0);

        // The left button is fixed at 25dp square, while the right one wraps its content.
        leftParams = new RelativeLayout.LayoutParams(AppUtils.dip2px(context,25), AppUtils.dip2px(context,25));//左边按钮大小
        leftlayout.addView(leftButton, leftParams);
        this.addView(leftlayout, leftlayoutParams);

        RelativeLayout.LayoutParams rightlayoutParams;//右边布局
        rightlayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rightlayoutParams.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE);
        rightlayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
        rightlayoutParams.setMargins(0, 0, AppUtils.dip2px(context, 10), 0);

        rightParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);//右边按钮大小
        rightParams.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
        rightlayout.addView(rightButton, rightParams);
        this.addView(rightlayout, rightlayoutParams);

        // The listener is read on every click, so it can be set or replaced at any time after
        // construction.
        leftlayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.leftOnclick();
                }
            }
        });
        rightlayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.rightOnclick();
                }
            }
        });
    }

    public void setTitleText(String msg){
        titleView.setText(msg);
    }

    public void setLeftText(String msg){
        leftButton.setText(msg);
    }

    /**
     * Like the XML icon, the resource becomes the background, so it is scaled to the button
     * bounds.
     */
    public void setLeftIcon(int resourceId){
        leftButton.setBackgroundResource(resourceId);
    }

    public String getLeftText(){
        // Returns the current text, or an empty string if none was set.
        return leftButton.getText().toString();
    }

    public void setRightIcon(int resourceId){
        rightButton.setBackgroundResource(resourceId);
    }

    public void setRightText(String msg){
        rightButton.setText(msg);
    }

    public String getRightText(){
      return rightButton.getText().toString();
    }

    public void setLeftButtonVisibile(boolean isVisible) {
        if (isVisible) {
            leftButton.setVisibility(View.VISIBLE);
            // When the button is shown with nonempty text, its icon background is removed so only
            // the text appears. With empty text, the icon stays. Hiding uses GONE on the button
            // only, and its wrapping layout keeps forwarding taps.
            if(!leftButton.getText().equals("")) {
                leftButton.setBackground(null);
            }
        }else {
            leftButton.setVisibility(View.GONE);
        }
    }

    public void setrightButtonVisibile(boolean isVisible) {
        if (isVisible) {
            rightButton.setVisibility(View.VISIBLE);
            // Same rule as the left button: nonempty text clears the icon background.
            if(!rightButton.getText().equals("")) {
                rightButton.setBackground(null);
            }
        }else {
            rightButton.setVisibility(View.GONE);
        }
    }

    /**
     * Callbacks for taps on the left and right areas of the bar.
     */
    public interface topViewOnclickListener{
        public void leftOnclick();
        public void rightOnclick();
    }

    public void setTopViewOnclickListener(topViewOnclickListener listener){
        this.listener=listener;
    }
}
