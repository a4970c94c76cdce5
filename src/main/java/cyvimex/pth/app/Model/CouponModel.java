package cyvimex.pth.app.Model;

import java.util.List;

/**
 * 可用优惠券列表（按购买金额筛选）
 */
public class CouponModel {

    private List<DataEntity> data;

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {

        private int couponId;
        private int userId;
        private int money;//抵扣金额
        private String description;
        private String useDate;//有效期

        public void setCouponId(int couponId) {
            this.couponId = couponId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setMoney(int money) {
            this.money = money;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setUseDate(String useDate) {
            this.useDate = useDate;
        }

        public int getCouponId() {
            return couponId;
        }

        public int getUserId() {
            return userId;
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
