/*
 * Shows a list of views as a swipeable banner in a ViewPager, with a row of indicator dots in a
 * strip along the bottom. buildBannerView hands the views to BannerAdapter and adds the dot strip.
 * In auto-scroll mode it also starts a Handler task that moves the pager one page every
 * mAutoScrollDelay ms. In that mode the adapter reports Integer.MAX_VALUE pages and maps each
 * position back to a view by modulo, and the pager starts near the middle.
 * BannerPageScrollListener keeps the highlighted dot in step with the selected page, and touches
 * pause the task until release.
 */
package com.obdevo.library.viewlib;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obdevo.library.R;
import com.obdevo.library.commonlib.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class BannerView extends FrameLayout {
    Context mContext;
    Drawable circleBackground_normal;//图片描述指示点背景 normal
    Drawable circleBackground_selected;//图片描述指示点背景 selected
    /**
     * One dot per view, filled by initPointView in list order; changePointView indexes it by list
     * position, never by raw pager position.
     */
    List<ImageView> points;
    ViewPager mViewPager;
    RelativeLayout circleRelayout;

    boolean autoScroll = true;//是否自动滚动
    int mAutoScrollDelay = 3000;//滚动时间间隔 毫秒 setAutoScroll=true 时有效
    float circleDimenSize = 20;//指示点大小
    /**
     * Values the circlePlace attribute is matched against in initPointView; any other value adds
     * no horizontal rule, so the dots keep only their vertical centring.
     */
    int CIRCLEPLACE_RIGHT = 0;//指示点放置位置右下角
    int CIRCLEPLACE_LEFT = 1;//指示点放置位置左下角
    int CIRCLEPLACE_CENTER = 2;//指示点放置位置中央
    int circlePlace = CIRCLEPLACE_RIGHT;//设置默认指示点放在画面右下角

    int mCount = 0;//指示点总个数
    /**
     * Index of the dot currently highlighted, in 0..mCount-1; changePointView resets this dot
     * before selecting the new one.
     */
    int mCurrentPosition = 0;
    /**
     * Guards startAutoScroll and stopAutoScroll so the task is posted at most once and removed
     * only when posted.
     */
    private boolean mIsAutoPlaying = false;

    /**
     * Created only in buildBannerView when auto scroll is on and stays null otherwise, which
     * onAttachedToWindow checks.
     */
    private Handler handler;

    BannerAdapter mAdapter;

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Reads the dot drawables, placement and size from the BannerView styleable; an absent
        // size keeps the default of 20.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BannerView);
        circleBackground_normal = a.getDrawable(R.styleable.BannerView_circle_normal);
        circleBackground_selected = a.getDrawable(R.styleable.BannerView_circle_selected);

        // The dots default to the bottom right.
        circlePlace = a.getInt(R.styleable.BannerView_circlePlace, CIRCLEPLACE_RIGHT);
        circleDimenSize = a.getDimension(R.styleable.BannerView_circleDimenSize, circleDimenSize);
        // The TypedArray must be recycled after the last read.
        a.recycle();

        // The pager fills the whole frame and is added first, so the dot strip added later in
        // buildBannerView draws on top of it.
        mViewPager = new ViewPager(context);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        this.addView(mViewPager, lp);
    }

    /**
     * @param imageViewList Image 集合
     * @param setAutoScroll 是否自动滚动
     * @description Build BannerView
     */
    public void buildBannerView(List<View> imageViewList, boolean setAutoScroll) {
        // mCount, the list size, is a modulo divisor in auto-scroll mode and dot 0 is selected
        // otherwise, so the list needs at least one view.
        this.autoScroll = setAutoScroll;
        mCount = imageViewList.size();
        mAdapter = new BannerAdapter(imageViewList);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setOnPageChangeListener(new BannerPageScrollListener());

        //创建图片描述指示点布局
        circleRelayout = new RelativeLayout(mContext);
        if (setAutoScroll) {//自动滚动状态下的背景
            // Alpha 100 of 255 gives a translucent black strip behind the dots, only in
            // auto-scroll mode.
            circleRelayout.setBackgroundColor(Color.argb(100, 0, 0, 0));
        }
        // The strip is 25dp tall and full width, pinned to the frame's bottom by gravity.
        FrameLayout.LayoutParams pointRelayout =
                new LayoutParams(LayoutParams.MATCH_PARENT, AppUtils.dip2px(mContext, 25));
        pointRelayout.gravity = Gravity.BOTTOM;
        circleRelayout.setLayoutParams(pointRelayout);
        addView(circleRelayout);

        // Must run after circleRelayout exists and before any changePointView call, since it fills
        // points.
        initPointView();//初始化画面描述指示点

        if (setAutoScroll) {
            // The Handler binds to the calling thread's Looper, so buildBannerView must be called
            // on the UI thread for the task to move the pager.
            handler = new Handler();
            startAutoScroll();
            mViewPager.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN://按下
                            stopAutoScroll();
                            break;
                        case MotionEvent.ACTION_UP://抬起
                        case MotionEvent.ACTION_CANCEL://取消，如外层列表接管了滑动
                            startAutoScroll();
                            break;
                    }
                    // Returning false leaves the touch to the ViewPager, so swiping still works
                    // while auto scroll pauses between down and up (or cancel).
                    return false;
                }
            });
            // Starts near the middle of the Integer.MAX_VALUE pages at a multiple of mCount, so
            // the first view shows first and the pager can move either way. For example, with
            // mCount 4, 1073741823 % 4 = 3 gives 1073741820.
            mViewPager.setCurrentItem(Integer.MAX_VALUE / 2 - Integer.MAX_VALUE / 2 % mCount);//置当前位置在总数量的中央
        } else {
            // Without auto scroll no jump is made, so dot 0 is highlighted here directly;
            // mCurrentPosition is still 0, so the same dot is reset and then selected.
            changePointView(0);
        }
    }

    /**
     * 初始化画面描述指示点
     */
    private void initPointView() {
        LinearLayout pointLayout = new LinearLayout(getContext());
        // The dot row is one dot tall and centred vertically in the 25dp strip; its horizontal
        // rule depends on circlePlace.
        RelativeLayout.LayoutParams pointPlacelp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, (int) circleDimenSize);
        pointPlacelp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        if (circlePlace == CIRCLEPLACE_RIGHT) {//靠右下
            pointPlacelp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            pointPlacelp.rightMargin = AppUtils.dip2px(mContext, 15);
        } else if (circlePlace == CIRCLEPLACE_LEFT) {//靠左下
            pointPlacelp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            pointPlacelp.leftMargin = AppUtils.dip2px(mContext, 15);
        } else if (circlePlace == CIRCLEPLACE_CENTER) {//居中
            pointPlacelp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        }

        //给point 添加左右间隔
        LinearLayout.LayoutParams pointlp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The cast binds before the division, so a size of 20 gives a margin of 10 on each side,
        // which puts neighbouring dots 20 apart; a size of 25.5 gives 12.
        int margin = (int) circleDimenSize / 2;
        pointlp.setMargins(margin, 0, margin, 0);
        // Rebuilt on each call; every dot starts with the normal drawable until changePointView
        // selects one.
        points = new ArrayList<>();
        for (int i = 0; i < mCount; i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setLayoutParams(pointlp);
            imageView.setImageDrawable(circleBackground_normal);
            points.add(imageView);
            pointLayout.addView(imageView, pointlp);
        }
        circleRelayout.addView(pointLayout, pointPlacelp);
    }

    /**
     * @description 开启自动滚动
     */
    public void startAutoScroll() {
        // Does nothing when auto scroll is off or already running. With it on, handler must exist,
        // so call it only after buildBannerView with auto scroll.
        if (autoScroll && !mIsAutoPlaying) {
            mIsAutoPlaying = true;
            handler.postDelayed(autoScrollTask, mAutoScrollDelay);
        }
    }

    /**
     * @description 停止自动滚动
     */
    public void stopAutoScroll() {
        if (autoScroll && mIsAutoPlaying) {
            mIsAutoPlaying = false;
            // Removing the pending task ends the self-reposting chain in autoScrollTask.
            handler.removeCallbacks(autoScrollTask);
        }
    }

    /**
     * Auto scroll stops when the view leaves the window, so the task does not keep it and its
     * activity alive, and starts again when it comes back.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // handler is non-null only after an auto-scroll build, so an attach before buildBannerView
        // starts nothing.
        if (handler != null) {
            startAutoScroll();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoScroll();
        super.onDetachedFromWindow();
    }

    /**
     * selectPosition must be a dot index in 0..mCount-1; the caller reduces pager positions first.
     */
    private void changePointView(int selectPosition) {
        points.get(mCurrentPosition).setImageDrawable(circleBackground_normal);
        points.get(selectPosition).setImageDrawable(circleBackground_selected);
        mCurrentPosition = selectPosition;
    }

    /**
     * @description ViewPager Adapter
     */
    class BannerAdapter extends PagerAdapter {
        /**
         * Held by reference; the same View objects are reused for every page position that maps to
         * them.
         */
        List<View> mImageList;

        public BannerAdapter(List<View> mImageList) {
            this.mImageList = mImageList;
        }

        @Override
        public int getCount() {
            // In auto-scroll mode the count is effectively endless, so the task can keep
            // advancing; otherwise it is the list size.
            return autoScroll ? Integer.MAX_VALUE : mImageList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page View itself as its key, so identity is the match.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Maps a pager position to a list index: position 1073741821 with 4 views gives index
            // 1.
            View view = mImageList.get(position % mImageList.size());
            if (container.equals(view.getParent())) {
                container.removeView(view);
            }
            container.addView(view);
            return view;
        }
    }

    /**
     * @description 自动滚动任务
     */
    private Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            // Moves forward one pager position; with the endless count, the modulo in
            // instantiateItem and onPageSelected wraps it back over the list.
            mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
            // The task re-posts itself every mAutoScrollDelay ms and stops only when
            // stopAutoScroll removes it, as on a press or when the view is detached.
            handler.postDelayed(autoScrollTask, mAutoScrollDelay);
        }
    };

    /**
     * @description 画面滑动监听
     */
    class BannerPageScrollListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            if (autoScroll) {
                // Reduces the raw pager position to a dot index: position 1073741825 with 4 views
                // selects dot 1.
                changePointView(position % mCount);
            } else {
                // Without auto scroll the pager position is already a list index.
                changePointView(position);
            }

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

}
