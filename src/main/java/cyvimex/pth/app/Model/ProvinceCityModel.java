/*
 * Pairs each province name with its list of city names inside one data list. There are only
 * getters, so unset lists come back as null.
 */
package cyvimex.pth.app.Model;

import java.util.List;

/**
 * 省份及其城市
 */
public class ProvinceCityModel {

    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {

        private String province;
        private List<String> cities;

        public String getProvince() {
            return province;
        }

        public List<String> getCities() {
            return cities;
        }
    }
}
