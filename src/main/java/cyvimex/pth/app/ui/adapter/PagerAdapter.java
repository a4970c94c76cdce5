/*
 * FragmentPagerAdapter over a list of fragments and a parallel list of titles; position i maps to
 * fragments.get(i) and titles.get(i), and the page count comes from the fragment list alone.
 */
package cyvimex.pth.app.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cyvimex.pth.app.common.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程详情的页面适配器。重新加载详情时会新建一个适配器，已有的页面按位置沿用：
 * 旧Fragment重建视图时读到的是同一份章节列表和新的静态数据，打开中的对话框仍能启动播放
 */
public class PagerAdapter extends FragmentPagerAdapter {

    private List<BaseFragment> fragments;
    private List<String> titles;

    public PagerAdapter(FragmentManager fm, List<BaseFragment> fragments, List<String> titles) {
        super(fm);
        //复制一份，调用方之后clear原列表不影响这里
        this.fragments = new ArrayList<>(fragments);
        // Titles are kept by reference, so that list must hold at least as many entries as the
        // fragment list while the adapter is in use.
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
