/*
 * Holds a user's coupon data as plain fields: a wrapper with one DataEntity, which keeps four
 * counts and four lists, one per coupon state, each list with its own entity type. No method
 * derives anything; every getter returns exactly what its setter last stored, and nothing keeps a
 * count equal to its list's size. Until set, data and each list are null and each count is 0, so
 * callers should check before use.
 */
package cyvimex.pth.app.Model;

import java.util.List;

public class UserCouponModel {

    /**
     * Null until setData is called; every other value in the model hangs off it.
     */
    private DataEntity data;

    public void setData(DataEntity data) {
        this.data = data;
    }

    public DataEntity getData() {
        return data;
    }

    /**
     * Groups the coupon state buckets side by side; no field here is computed from another, so the
     * four counts and four lists can disagree, and code that needs a total must choose which
     * source it trusts.
     */
    public static class DataEntity {

        /**
         * Counts are stored as given, not taken from the lists; for example, allCouponCount may be
         * 5 while allCoupons holds 3 items or is null.
         */
        private int allCouponCount;
        private int usedCouponCount;
        private int noUsedCouponCount;
        private int disabledCouponCount;
        /**
         * The four lists use four separate element types, so one coupon appearing in two lists is
         * two distinct objects that share no state.
         */
        private List<AllCouponsEntity> allCoupons;
        private List<UsedCouponsEntity> usedCoupons;
        private List<NoUsedCouponsEntity> noUsedCoupons;
        private List<DisabledCouponsEntity> disabledCoupons;

        public void setAllCouponCount(int allCouponCount) {
            this.allCouponCount = allCouponCount;
        }

        public void setUsedCouponCount(int usedCouponCount) {
            this.usedCouponCount = usedCouponCount;
        }

        public void setNoUsedCouponCount(int noUsedCouponCount) {
            this.noUsedCouponCount = noUsedCouponCount;
        }

        public void setDisabledCouponCount(int disabledCouponCount) {
            this.disabledCouponCount = disabledCouponCount;
        }

        /**
         * Stores the caller's list reference itself, so later changes the caller makes to that
         * list show up here.
         */
        public void setAllCoupons(List<AllCouponsEntity> allCoupons) {
            this.allCoupons = allCoupons;
        }

        public void setUsedCoupons(List<UsedCouponsEntity> usedCoupons) {
            this.usedCoupons = usedCoupons;
        }

        public void setNoUsedCoupons(List<NoUsedCouponsEntity> noUsedCoupons) {
            this.noUsedCoupons = noUsedCoupons;
        }

        public void setDisabledCoupons(List<DisabledCouponsEntity> disabledCoupons) {
            this.disabledCoupons = disabledCoupons;
        }

        public int getAllCouponCount() {
            return allCouponCount;
        }

        public int getUsedCouponCount() {
            return usedCouponCount;
        }

        public int getNoUsedCouponCount() {
            return noUsedCouponCount;
        }

        public int getDisabledCouponCount() {
            return disabledCouponCount;
        }

        /**
         * Returns the stored reference, which is null if the setter was never called; edits made
         * to it change this model's list.
         */
        public List<AllCouponsEntity> getAllCoupons() {
            return allCoupons;
        }

        public List<UsedCouponsEntity> getUsedCoupons() {
            return usedCoupons;
        }

        public List<NoUsedCouponsEntity> getNoUsedCoupons() {
            return noUsedCoupons;
        }

        public List<DisabledCouponsEntity> getDisabledCoupons() {
            return disabledCoupons;
        }

        /**
         * Entry in allCoupons; it shares field names with the other three entity types but no
         * common supertype, so code handling all four must treat each class separately.
         */
        public static class AllCouponsEntity {

            private int couponId;
            private int userId;
            /**
             * Plain int with no unit conversion or range check; zero and negative values are
             * stored as given.
             */
            private int money;
            private String description;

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
        }

        public static class UsedCouponsEntity {

            private int couponId;
            private int userId;
            private int money;
            private String description;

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
        }

        /**
         * Entry in noUsedCoupons; unlike the other three types it also carries useDate, kept as a
         * raw String with no parsing or format check.
         */
        public static class NoUsedCouponsEntity {

            private int couponId;
            private int userId;
            private int money;
            private String description;

            public String getUseDate() {
                return useDate;
            }

            public void setUseDate(String useDate) {
                this.useDate = useDate;
            }

            /**
             * Declared after its accessors, which Java allows; it starts null like description.
             */
            private String useDate;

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
        }

        /**
         * Entry in disabledCoupons; same four fields as the used and all types, with no extra
         * state.
         */
        public static class DisabledCouponsEntity {

            private int couponId;
            private int userId;
            private int money;
            private String description;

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
        }
    }
}
