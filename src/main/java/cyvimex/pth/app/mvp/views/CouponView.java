/*
 * Coupon view; showData receives the parsed CouponModel.DataEntity items to display.
 */
package cyvimex.pth.app.mvp.views;

import cyvimex.pth.app.Model.CouponModel;

import java.util.List;

/**
 * 优惠券、折扣券的View
 */
public interface CouponView extends MVPView {
    void showData(List<CouponModel.DataEntity> dataList);
}
