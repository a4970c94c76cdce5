/*
 * Lists the user's coupons for a payment amount and lets at most one be chosen. newInstance puts
 * the amount in the arguments; initView sets up the title bar and list and starts a
 * CouponPresenter, which is asked for coupons with that amount only when online. showDialog,
 * showData and error implement CouponView and drive the inherited loading dialog and the list.
 * Selection lives in the application's choiceMap, keyed by list index, and each change is posted
 * on EventBus under the tag paynotify or unused.
 */
package cyvimex.pth.app.ui.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cyvimex.pth.app.Model.CouponModel;
import cyvimex.pth.app.R;
import cyvimex.pth.app.common.BaseFragment;
import cyvimex.pth.app.common.ObdevoApplication;
import cyvimex.pth.app.mvp.presenters.CouponPresenter;
import cyvimex.pth.app.mvp.views.CouponView;
import cyvimex.pth.app.ui.adapter.CouponrecyclerAdapter;
import cyvimex.pth.app.ui.views.CustomDialog;

import butterknife.Bind;

import com.obdevo.library.commonlib.AppUtils;
import com.obdevo.library.commonlib.NetworkUtils;
import com.obdevo.library.viewlib.TopView;

import java.util.HashMap;
import java.util.List;

import org.simple.eventbus.EventBus;

public class CouponFragment extends BaseFragment implements CouponView {
    @Bind(R.id.topview_coupon)
    TopView topview_coupon;

    @Bind(R.id.recycler_coupon)
    RecyclerView recycler_coupon;

    Activity activity;

    float money;
    CouponPresenter presenter;
    HashMap<Integer, Boolean> choiceMap;
    CouponrecyclerAdapter adapter;

    @Override
    protected View CreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_coupon, container, false);
    }


    /**
     * The amount goes in the arguments under money, which initPresenter reads back through
     * getArguments with no null check, so the fragment has to be created here.
     */
    public static BaseFragment newInstance(float money) {   //创建fragment
        CouponFragment fragment = new CouponFragment();
        Bundle bundle = new Bundle();
        bundle.putFloat("money", money);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView() {
        topview_coupon.setrightButtonVisibile(false);
        topview_coupon.setTitleText("使用优惠券");

        topview_coupon.setTopViewOnclickListener(new TopView.topViewOnclickListener() {
            @Override
            public void leftOnclick() {
                activity.onBackPressed();
            }

            @Override
            public void rightOnclick() {

            }
        });

        // This is the same map object as ObdevoApplication's. Clearing it on every view creation
        // starts with nothing selected.
        choiceMap = ObdevoApplication.getInstance().choiceMap;
        choiceMap.clear();

        // The list gets its layout manager before any adapter is set in showData.
        initRecycler();
        initPresenter();
    }

    private void initRecycler() {
        // setHasFixedSize tells RecyclerView that item changes do not alter its own size, so it
        // can skip relaying out itself.
        recycler_coupon.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(activity);
        recycler_coupon.setLayoutManager(layoutManager);
    }

    private void initPresenter() {
        presenter = new CouponPresenter();
        presenter.setView(this);
        presenter.onViewCreate();//创建Presenter

        // When offline the inherited dialog is dismissed and no request is made, so the list stays
        // without an adapter.
        if (!NetworkUtils.isConnected()) {
            dialog.dismiss();
        } else {
            presenter.couponRequest(activity, getArguments().getFloat("money"));
        }
    }


    @Override
    public void onAttach(Activity activity) {
        // Prefers getActivity when it is already set and otherwise keeps the activity passed in;
        // the title bar and dialogs use this field.
        super.onAttach(activity);
        if (getActivity() == null) {
            this.activity = activity;
        } else {
            this.activity = getActivity();
        }
    }

    @Override
    public void showData(final List<CouponModel.DataEntity> dataEntityList) {
        // The loading dialog is closed before either outcome.
        dialog.dismiss();
        // With no coupons, a dialog says so and its OK button closes it and goes back.
        if (dataEntityList.size() == 0) {
            CustomDialog.Builder builder = new CustomDialog.Builder(activity);
            builder.setMessage("还没有优惠券");
            builder.setPositiveButton(AppUtils.getString(R.string.str_dialog_ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    activity.onBackPressed();
                }
            });

            builder.show();
        } else {
            // Entries are added only into an empty map, one false per index; 3 coupons give
            // {0=false, 1=false, 2=false}. initView cleared the map, so a new view starts from
            // this state.
            if (choiceMap.size() == 0) {
                for (int i = 0; i < dataEntityList.size(); i++) {
                    choiceMap.put(i, false);
                }
            }

            // The adapter is handed this same map object.
            adapter = new CouponrecyclerAdapter(dataEntityList, choiceMap);
            recycler_coupon.setAdapter(adapter);

            adapter.setOnItemClickListener(new CouponrecyclerAdapter.OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    final CouponModel.DataEntity couponData = dataEntityList.get(position);

                    // Walks every index in the map: the tapped one flips and all others become
                    // false, so at most one coupon is selected. With 0 selected, tapping 1 sets 0
                    // false and 1 true and posts that coupon under paynotify; tapping 1 again sets
                    // it false and posts 0 under unused.
                    for (int i = 0; i < choiceMap.size(); i++) {
                        if (i == position) {
                            if (choiceMap.get(position)) {
                                choiceMap.put(position, false);
                                ObdevoApplication.getInstance().choiceMap.put(position, false);
                                EventBus.getDefault().post(0, "unused");
                            } else {
                                choiceMap.put(position, true);
                                ObdevoApplication.getInstance().choiceMap.put(position, true);
                                EventBus.getDefault().post(couponData, "paynotify");
                            }

                        } else {
                            choiceMap.put(i, false);
                            ObdevoApplication.getInstance().choiceMap.put(i, false);
                        }
                    }

                    // Any row may have changed state, so every row is redrawn.
                    adapter.notifyDataSetChanged();
                }
            });

        }
    }


    @Override
    public void showDialog() {
        dialog.show();
    }


    @Override
    public void error() {
        // On failure only the loading dialog is closed; the list is left as it was.
        dialog.dismiss();
    }

}
