/*
 * Shows a fullscreen first-run guide: three image pages in a ViewPager with a row of dots beneath
 * that tracks the current page. onCreate builds each page together with its dot, so page i and dot
 * i share an index. previousPosition records the highlighted dot for both the page listener and
 * the fling handler. The user leaves the guide either by tapping the button on the last page or by
 * a long leftward fling on that page, and both write the isFirst preference and start
 * LoginActivity. Every touch passes through a GestureDetector in dispatchTouchEvent before normal
 * view dispatch.
 */
package cyvimex.pth.app.ui.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cyvimex.pth.app.R;
import cyvimex.pth.app.common.BaseActivity;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obdevo.library.commonlib.ActivityManager;
import com.obdevo.library.commonlib.AppUtils;
import com.obdevo.library.commonlib.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {
    @Bind(R.id.vp_guide)
    ViewPager vpGuide;
    GuideAdapter adapter;
    @Bind(R.id.linear_point)
    LinearLayout linearPoint;
    List<View> mViews;
    /**
     * Index of the highlighted dot. It starts at 0, so the first page and dot begin selected, and
     * onFling reads it to tell whether the last page is showing.
     */
    private int previousPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        /**
         * 去除状态栏
         */
        super.onCreate(savedInstanceState);
        // The fullscreen flag is set before setContentView, so the layout is built without the
        // status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_guide);
        // Binding must come before initPointView, which adds dots to linearPoint.
        ButterKnife.bind(this);
        ActivityManager.getInstance().pushActivity(this);
        gestureDetector = new GestureDetector(new GuideViewTouch());
        // Minimum horizontal fling distance is a third of the screen width, e.g. 360 px on a 1080
        // px wide screen.
        flaggingWidth = AppUtils.getScreenWidth() / 3;
        initPointView();
        initViewPager();

    }

    /**
     * 初始化数据
     */
    private void initPointView() {
        int[] ids = new int[]{R.drawable.launch1, R.drawable.launch2, R.drawable.launch3};
        mViews = new ArrayList<>();
        // Each pass builds one page and its matching dot, which keeps mViews and linearPoint's
        // children in the same order.
        for (int i = 0; i < ids.length; i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.guide_item, null);
            ImageView img = (ImageView) view.findViewById(R.id.img_guide);
            Button gudie = (Button) view.findViewById(R.id.btn_guide);
            gudie.setVisibility(View.GONE);
            img.setImageResource(ids[i]);
            // Only the third page (index 2) shows the button; tapping it records isFirst as true
            // and opens the login screen.
            if (i == 2) {
                gudie.setVisibility(View.VISIBLE);
                gudie.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PreferenceHelper.write("isFirst", true);
                        AppUtils.LanuchActivity(GuideActivity.this, LoginActivity.class);
                    }
                });
            }
            mViews.add(view);

            View pointView = new View(this);
            pointView.setBackgroundResource(R.drawable.indexcircle);
            // Dots are 20 by 20 pixels with 20 px left spacing; LayoutParams takes raw pixels, not
            // density-scaled values.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(20, 20);
            lp.leftMargin = 20;
            pointView.setLayoutParams(lp);
            linearPoint.addView(pointView);
        }
        //默认第一个选中
        linearPoint.getChildAt(previousPosition).setBackgroundResource(R.drawable.indexcircle_selected);
    }

    /**
     * 初始化ViewPager
     */
    private void initViewPager() {
        adapter = new GuideAdapter();
        vpGuide.setAdapter(adapter);
        vpGuide.setCurrentItem(previousPosition);
        vpGuide.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                //取余数
                linearPoint.getChildAt(position % mViews.size()).setBackgroundResource(R.drawable.indexcircle_selected);
                linearPoint.getChildAt(previousPosition).setBackgroundResource(R.drawable.indexcircle_normal);
                previousPosition = position % mViews.size();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Serves the prebuilt views in mViews. Each view is its own key object, which is why
     * isViewFromObject compares by identity.
     */
    private class GuideAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes exactly the view that instantiateItem added for this position.
            container.removeView(mViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(mViews.get(position));
            return mViews.get(position);
        }
    }

    private GestureDetector gestureDetector;
    private int flaggingWidth;//滑动最小距离

    private void initBanner() {
        mViews = new ArrayList<>();
        int[] ids = new int[]{R.drawable.launch1, R.drawable.launch2, R.drawable.launch3};
        for (int i = 0; i < ids.length; i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.guide_item, null);
            ImageView img = (ImageView) view.findViewById(R.id.img_guide);
            Button gudie = (Button) view.findViewById(R.id.btn_guide);
            gudie.setVisibility(View.GONE);
            img.setImageResource(ids[i]);
            if (i == 2) {
                gudie.setVisibility(View.VISIBLE);
                gudie.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PreferenceHelper.write("isFirst", true);
                        AppUtils.LanuchActivity(GuideActivity.this, LoginActivity.class);
                        GuideActivity.this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        ActivityManager.getInstance().popActivity(GuideActivity.this);
                    }
                });
            }

            mViews.add(view);
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When the detector reports a handled fling, the event becomes a cancel before normal
        // dispatch, so the ViewPager abandons the gesture instead of also paging.
        if (gestureDetector.onTouchEvent(ev)) {
            ev.setAction(MotionEvent.ACTION_CANCEL);
        }
        return super.dispatchTouchEvent(ev);
    }

    private class GuideViewTouch extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {
            // Acts only on the last page. A fling counts when horizontal travel exceeds vertical
            // travel and is at least flaggingWidth, and of those only a leftward one leaves. With
            // a width of 360, x going from 900 to 500 gives 400 and exits, while 500 to 900 gives
            // -400 and returns false.
            if (previousPosition == mViews.size() - 1) {
                if (Math.abs(e1.getX() - e2.getX()) > Math.abs(e1.getY() - e2.getY())
                        && (e1.getX() - e2.getX() <= -flaggingWidth || e1.getX() - e2.getX() >= flaggingWidth)) {
                    //向左滑动
                    if (e1.getX() - e2.getX() >= flaggingWidth) {
                        PreferenceHelper.write("isFirst", true);
                        AppUtils.LanuchActivity(GuideActivity.this, LoginActivity.class);
                        GuideActivity.this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        ActivityManager.getInstance().popActivity(GuideActivity.this);
                        return true;
                    }
                }
            }
            return false;
        }
    }

    @Override
    protected void onDestroy() {
        // Removes this activity from the shared ActivityManager stack that onCreate pushed it
        // onto.
        ActivityManager.getInstance().popActivity(this);
        super.onDestroy();
    }
}
