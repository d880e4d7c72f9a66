/*
 * Describes one province for a cascading region picker. Each province holds a list of cities, and
 * each city holds a list of area names. getPickerViewText returns only the province name, so that
 * name is the text the picker shows for this level.
 */
package com.valritix.sourcelife.model;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * Implements IPickerViewData so the picker can ask this object for its display text.
 */
public class JsonBean implements IPickerViewData {

    /**
     * name : 省份
     * city : [{"name":"北京市","area":["东城区","西城区","崇文区","宣武区","朝阳区"]}]
     */

    private String name;
    /**
     * Sample key is city, while the accessors below are named cityList.
     */
    private List<CityBean> city;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the stored list itself, so changes made by a caller show up in this bean.
     */
    public List<CityBean> getCityList() {
        return city;
    }

    public void setCityList(List<CityBean> city) {
        this.city = city;
    }

    //省遍历方法
    @Override
    public String getPickerViewText() {
        //这里返回的是你想要显示的数据
        return name;
    }

    /**
     * Static nested class, so it can be created without a JsonBean instance.
     */
    public static class CityBean {
        /**
         * name : 北京市
         * area : ["东城区","西城区","崇文区","宣武区","朝阳区"]
         */

        private String name;
        /**
         * Plain strings: area names sit in the third picker level with no wrapper type.
         */
        private List<String> area;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<String> getArea() {
            return area;
        }

        public void setArea(List<String> area) {
            this.area = area;
        }
    }
}
