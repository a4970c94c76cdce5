/*
 * Draws a row of equal-width tab titles with a line under them that tracks a ViewPager.
 * setTabItemTitles builds the tabs. setViewPager attaches an internal page listener that moves the
 * line on every scroll and recolours the titles on selection. Each event is then forwarded to an
 * optional PageOnchangeListener. Tab clicks go through the pager, so the line and colours change
 * through its callbacks.
 */
package cyvimex.pth.app.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cyvimex.pth.app.R;

import java.util.List;

/**
 * ViewPager的标题指示器：一排等分的标题，下方一条随页面滑动的横线
 */
public class ViewPagerIndicator extends LinearLayout {

    /**
     * 页面变化回调，转发ViewPager的事件
     */
    public interface PageOnchangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    /**
     * Optional outside listener. Each page event reaches it after the indicator has updated
     * itself.
     */
    private PageOnchangeListener onchangeListener;
    private ViewPager viewPager;
    private Paint paint;
    private int lineHeight;
    private int normalColor;
    private int selectColor;
    //当前横线的位置（页序号+偏移）
    private float lineOffset;

    /**
     * Attached to the pager in setViewPager. onPageScrolled moves the line continuously: dragging
     * from page 1 halfway toward page 2 gives lineOffset 1.5.
     */
    private ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            lineOffset = position + positionOffset;
            invalidate();
            if (onchangeListener != null) {
                onchangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Text colour changes only when a page is selected, while the line follows the finger.
            highLightTab(position);
            if (onchangeListener != null) {
                onchangeListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (onchangeListener != null) {
                onchangeListener.onPageScrollStateChanged(state);
            }
        }
    };

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        normalColor = getResources().getColor(R.color.theme_color_tabtext);
        selectColor = getResources().getColor(R.color.theme_color_tabselect);
        // 2 dp is converted to pixels and rounded: at density 1.5 that is 3.0 + 0.5 = 3.5, which
        // is cast to 3.
        lineHeight = (int) (2 * getResources().getDisplayMetrics().density + 0.5f);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(selectColor);
    }

    /**
     * 设置标题
     */
    public void setTabItemTitles(List<String> titles) {
        // All existing tabs are removed first, so calling this again replaces the previous titles.
        removeAllViews();
        for (int i = 0; i < titles.size(); i++) {
            TextView tv = new TextView(getContext());
            tv.setText(titles.get(i));
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(15);
            tv.setTextColor(normalColor);
            // A final copy is captured so that each click listener keeps its own tab index.
            final int index = i;
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks do nothing until setViewPager has been called. After that,
                    // setCurrentItem lets the pager's listener update the line and the colours.
                    if (viewPager != null) {
                        viewPager.setCurrentItem(index);
                    }
                }
            });
            // Width 0 with weight 1 splits the row equally among the tabs.
            addView(tv, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        highLightTab(0);
    }

    public void setOnPageChangeListener(PageOnchangeListener listener) {
        this.onchangeListener = listener;
    }

    /**
     * 关联ViewPager并切到指定页，重复调用不会重复添加监听
     */
    public void setViewPager(ViewPager pager, int position) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageListener);
        }
        viewPager = pager;
        viewPager.addOnPageChangeListener(pageListener);
        viewPager.setCurrentItem(position);
        // The line is placed on the requested page at once instead of waiting for a scroll
        // callback.
        lineOffset = position;
        highLightTab(position);
        invalidate();
    }

    private void highLightTab(int position) {
        // Only TextView children are recoloured: the tab at position gets selectColor and all
        // others get normalColor.
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(i == position ? selectColor : normalColor);
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The line is drawn after the children so it sits on top of them.
        super.dispatchDraw(canvas);
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        // Each tab is width/count wide, and the line is inset by a sixth of a tab on both sides,
        // leaving two thirds of a tab. For example, width 900 with 3 tabs gives tabWidth 300 and
        // padding 50, and lineOffset 1.5 then draws from 500 to 700 across the bottom lineHeight
        // pixels.
        float tabWidth = getWidth() / (float) count;
        float padding = tabWidth / 6;
        float left = lineOffset * tabWidth + padding;
        canvas.drawRect(left, getHeight() - lineHeight, left + tabWidth - 2 * padding, getHeight(), paint);
    }
}
