/*
 * Holds the coupons usable for a purchase; each entry carries an id, a deduction amount, a
 * description and a validity text. There are only getters, so the fields keep null or 0 until set
 * reflectively, and getData can return null.
 */
package cyvimex.pth.app.Model;

import java.util.List;

/**
 * 可用优惠券列表（按购买金额筛选）
 */
public class CouponModel {

    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {

        private int couponId;
        private int money;//抵扣金额
        private String description;
        private String useDate;//有效期

        public int getCouponId() {
            return couponId;
        }

        public int getMoney() {
            return money;
        }

        public String getDescription() {
            return description;
        }

        public String getUseDate() {
            return useDate;
        }
    }
}
