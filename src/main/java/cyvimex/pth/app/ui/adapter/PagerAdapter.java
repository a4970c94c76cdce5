package cyvimex.pth.app.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cyvimex.pth.app.common.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程详情的页面适配器。每次重新加载详情都会新建一个适配器，
 * 用StatePager让旧的Fragment被移除而不是被复用
 */
public class PagerAdapter extends FragmentStatePagerAdapter {

    private List<BaseFragment> fragments;
    private List<String> titles;

    public PagerAdapter(FragmentManager fm, List<BaseFragment> fragments, List<String> titles) {
        super(fm);
        //复制一份，调用方之后clear原列表不影响这里
        this.fragments = new ArrayList<>(fragments);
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
