/*
 * Serializable weather reply: a status code and a data block holding a list of daily forecasts,
 * each a date string and a type string. The nested classes are static, so they can be created and
 * deserialized without a Weather instance.
 */
package cn.selroren.ocean.model;

import java.io.Serializable;
import java.util.List;

/**
 * 天气接口的返回，status 为 200 表示成功。
 */
public class Weather implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Primitive int, so an absent status reads as 0 rather than any success code; check it before
     * using data, which stays null when absent.
     */
    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * 天气数据。
     */
    public static class DataBean implements Serializable {

        private static final long serialVersionUID = 1L;

        private List<ForecastBean> forecast;

        public List<ForecastBean> getForecast() {
            return forecast;
        }

        public void setForecast(List<ForecastBean> forecast) {
            this.forecast = forecast;
        }
    }

    /**
     * 一天的预报。
     */
    public static class ForecastBean implements Serializable {

        private static final long serialVersionUID = 1L;

        private String date;
        private String type;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
