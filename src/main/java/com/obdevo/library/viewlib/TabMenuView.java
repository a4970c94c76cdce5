/*
 * Builds a tab item in code from XML attributes: init reads the icon, text, size, color, style and
 * badge flag, then creates an icon, a label and a red count bubble. Style 0 attaches only a 40dp
 * square icon. Any other style nests a 40dp-wide column with the icon on top, the label below it
 * and the bubble at its top right. The public setters then change the selected state, label color
 * and badge count on those same views.
 */
package com.obdevo.library.viewlib;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdevo.library.R;
import com.obdevo.library.commonlib.AppUtils;

/**
 * 自定义Tab
 */
public class TabMenuView extends RelativeLayout {

    private ImageView imgTab;//图片
    private TextView tvTab,tvNum;//文字，数字气泡
    /**
     * Only style 0 is tested, so any other tabstyle value gets the icon-and-text layout.
     */
    private int TABSTYLE_IMG=0;//只有图标
    private int TABSTYLE_IMGTEXT=1;//图标和文字

    private Drawable tabIcon;
    private String tabText;
    private float tabTextSize;
    private int tabTextColor;
    private int tabStyle=TABSTYLE_IMG;
    /**
     * The badge attribute defaults to true, so the bubble starts visible and empty until setBadge
     * is called.
     */
    private boolean badge;

    public TabMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    private void init(Context context,AttributeSet attrs){
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TabMenuView);
        tabIcon=a.getDrawable(R.styleable.TabMenuView_tabIcon);
        tabText=a.getString(R.styleable.TabMenuView_tabText);
        tabTextSize=a.getDimension(R.styleable.TabMenuView_tabtextSize,0f);
        // If tabtextColor is missing, the color is 0, which is fully transparent, until
        // setTextColor is called.
        tabTextColor=a.getColor(R.styleable.TabMenuView_tabtextColor,0);
        tabStyle=a.getInt(R.styleable.TabMenuView_tabstyle,TABSTYLE_IMG);
        badge=a.getBoolean(R.styleable.TabMenuView_badge,true);
        a.recycle();

        RelativeLayout.LayoutParams params;

        RelativeLayout tabRelayout=new RelativeLayout(context);
        tvTab =new TextView(context);
        imgTab =new ImageView(context);
        tvNum=new TextView(context);

        tvTab.setText(tabText);
        // Dimension attributes come back in pixels and are converted to dp for setTextSize, which
        // reads sp. A value of 0 means the attribute was absent, so the default size is kept.
        if (tabTextSize != 0f) tvTab.setTextSize(AppUtils.px2dip(context,tabTextSize));
        tvTab.setTextColor(tabTextColor);
        tvTab.setGravity(Gravity.CENTER);

        tvNum.setTextSize(11);
        tvNum.setGravity(Gravity.CENTER);
        if(badge){
            tvNum.setVisibility(VISIBLE);
        }else {
            tvNum.setVisibility(GONE);
        }
        tvNum.setTextColor(Color.WHITE);
        tvNum.setBackgroundResource(R.drawable.shape_circle_red);
        // The icon needs a fixed id so the text below can be placed under it with the BELOW rule;
        // both views share tabRelayout.
        imgTab.setId(16);
        imgTab.setFocusable(false);
        imgTab.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imgTab.setImageDrawable(tabIcon);
        //添加控件到TabMenuView里面
        if(tabStyle==TABSTYLE_IMG){
            // Icon-only style attaches just the icon. The label and bubble are never added, so
            // setTextColor and setBadge change views that are not on screen.
            params=new LayoutParams(AppUtils.dip2px(context,40),AppUtils.dip2px(context,40));
            addView(imgTab, params);
        }else{
            // The column is 40dp wide, as tall as this view, and centered horizontally.
            params=new LayoutParams(AppUtils.dip2px(context,40),ViewGroup.LayoutParams.MATCH_PARENT);
            params.addRule(CENTER_HORIZONTAL,TRUE);
            //图标
            RelativeLayout.LayoutParams imgTabParams;
            imgTabParams=new LayoutParams(AppUtils.dip2px(context,22),AppUtils.dip2px(context,22));
            imgTabParams.setMargins(0,AppUtils.dip2px(context,8f),0,0);
            imgTabParams.addRule(CENTER_HORIZONTAL,TRUE);
            tabRelayout.addView(imgTab,imgTabParams);
            //文本
            RelativeLayout.LayoutParams tvTabParams;
            tvTabParams=new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
            tvTabParams.addRule(CENTER_HORIZONTAL,TRUE);
            tvTabParams.addRule(BELOW, imgTab.getId());
            tvTabParams.setMargins(0,AppUtils.dip2px(context,2f),0,0);
            tabRelayout.addView(tvTab,tvTabParams);
            //新消息数量
            RelativeLayout.LayoutParams tvnumParams;
            tvnumParams=new LayoutParams(AppUtils.dip2px(context,20),AppUtils.dip2px(context,20));
            // The 20dp bubble is right-aligned in the 40dp column, so it covers the right half and
            // overlaps the top-right corner of the centered 22dp icon.
            tvnumParams.addRule(ALIGN_PARENT_RIGHT,TRUE);
            tvnumParams.setMargins(AppUtils.dip2px(context,10f),AppUtils.dip2px(context,3f),0,AppUtils.dip2px(context,3f));
            tabRelayout.addView(tvNum,tvnumParams);
            addView(tabRelayout,params);
        }
    }

    public void setIconSelect(boolean isSelect){
        // The selected state lets a state-list icon drawable switch images.
        imgTab.setSelected(isSelect);
    }

    public void setTextColor(int color){
        tvTab.setTextColor(color);
    }

    public void setBadge(int number){
        // Any nonzero count shows the bubble: 7 shows "7" and 150 shows "99+". A count of 0 hides
        // it with GONE.
        if(number!=0){
            tvNum.setVisibility(VISIBLE);
            if (number > 99) {
                tvNum.setText("99+");
            } else {
                tvNum.setText(String.valueOf(number));
            }
        }else {
            tvNum.setVisibility(GONE);
        }
    }
}
