/*
 * Binds the CourseBagActivity layout's views into that activity's fields by resource id, and wires
 * the buy row's click to the activity's purchase method. bind runs once per layout, usually from
 * ButterKnife.bind after setContentView. It looks up each view, casts it to the field's declared
 * type and assigns it. unbind clears the same eleven fields so the activity no longer holds on to
 * the views.
 */
package cyvimex.pth.app.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cyvimex.pth.app.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obdevo.library.viewlib.TopView;

public class CourseBagActivity$$ViewBinder<T extends CourseBagActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description when the id is missing from the
        // layout, so every field here is required rather than optional.
        view = finder.findRequiredView(source, R.id.iv_course_icon, "field 'ivCourseIcon'");
        target.ivCourseIcon = finder.castView(view, R.id.iv_course_icon, "field 'ivCourseIcon'");
        view = finder.findRequiredView(source, R.id.tv_coursebag_title, "field 'tvCoursebagTitle'");
        target.tvCoursebagTitle = finder.castView(view, R.id.tv_coursebag_title, "field 'tvCoursebagTitle'");
        view = finder.findRequiredView(source, R.id.tv_currentprice, "field 'tvCurrentprice'");
        target.tvCurrentprice = finder.castView(view, R.id.tv_currentprice, "field 'tvCurrentprice'");
        view = finder.findRequiredView(source, R.id.tv_originalprice, "field 'tvOriginalprice'");
        target.tvOriginalprice = finder.castView(view, R.id.tv_originalprice, "field 'tvOriginalprice'");
        view = finder.findRequiredView(source, R.id.tv_buynum, "field 'tvBuynum'");
        target.tvBuynum = finder.castView(view, R.id.tv_buynum, "field 'tvBuynum'");
        view = finder.findRequiredView(source, R.id.linear_bagcontainer, "field 'linearBagcontainer'");
        target.linearBagcontainer = finder.castView(view, R.id.linear_bagcontainer, "field 'linearBagcontainer'");
        view = finder.findRequiredView(source, R.id.btn_buycourse, "field 'btnBuycourse'");
        target.btnBuycourse = finder.castView(view, R.id.btn_buycourse, "field 'btnBuycourse'");
        // The description names both the field and the click method because the same view serves
        // both bindings; a missing linear_buy therefore breaks both.
        view = finder.findRequiredView(source, R.id.linear_buy, "field 'linearBuy' and method 'BuyCourseBag'");
        target.linearBuy = finder.castView(view, R.id.linear_buy, "field 'linearBuy'");
        // A debouncing listener ignores further clicks until the main thread has reset it, so a
        // quick double tap opens the purchase screen only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.BuyCourseBag();
            }
        });
        view = finder.findRequiredView(source, R.id.topview_coursebag, "field 'topViewBag'");
        target.topViewBag = finder.castView(view, R.id.topview_coursebag, "field 'topViewBag'");
        view = finder.findRequiredView(source, R.id.tv_publishtime, "field 'tvPublishtime'");
        target.tvPublishtime = finder.castView(view, R.id.tv_publishtime, "field 'tvPublishtime'");
        view = finder.findRequiredView(source, R.id.tv_oneword, "field 'tvOneword'");
        target.tvOneword = finder.castView(view, R.id.tv_oneword, "field 'tvOneword'");
    }

    /**
     * This must stay in step with bind: any field added there needs a matching null here, or the
     * activity keeps a reference to the old view.
     */
    @Override public void unbind(T target) {
        target.ivCourseIcon = null;
        target.tvCoursebagTitle = null;
        target.tvCurrentprice = null;
        target.tvOriginalprice = null;
        target.tvBuynum = null;
        target.linearBagcontainer = null;
        target.btnBuycourse = null;
        target.linearBuy = null;
        target.topViewBag = null;
        target.tvPublishtime = null;
        target.tvOneword = null;
    }
}
