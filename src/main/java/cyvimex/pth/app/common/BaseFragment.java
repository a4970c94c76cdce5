/*
 * Base for fragments: onCreateView gets the root view from the subclass through CreateView and
 * binds ButterKnife fields to it, then onActivityCreated prepares the shared dialog and helpers
 * before calling initView, and onDestroyView unbinds.
 */
package cyvimex.pth.app.common;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cyvimex.pth.app.utils.DialogUtils;

import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.obdevo.library.commonlib.AppUtils;

public abstract class BaseFragment extends Fragment {
    public View rootView;
    public SweetAlertDialog dialog;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = CreateView(inflater, container, savedInstanceState);
        //绑定视图
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //初始化dialog
        DialogUtils.getInstance(getActivity());
        // getInstance receives the activity just before initDialog, which takes no arguments, so
        // keep these two calls in this order.
        dialog = DialogUtils.initDialog();
        AppUtils.getInstance(getActivity());
        // Runs last, so subclasses can use bound views, dialog and AppUtils inside it.
        initView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    protected abstract View CreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);
    //view加载成功后运行
    protected abstract void initView();
}
