package cyvimex.pth.app.Model;

import java.util.List;

/**
 * 省份及其城市
 */
public class ProvinceCityModel {

    private List<DataEntity> data;

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {

        private String province;
        private List<String> cities;

        public void setProvince(String province) {
            this.province = province;
        }

        public void setCities(List<String> cities) {
            this.cities = cities;
        }

        public String getProvince() {
            return province;
        }

        public List<String> getCities() {
            return cities;
        }
    }
}
