/*
 * A getter-only holder. The outer bean wraps only today_weather, and the nested bean holds nine
 * strings for one city's day, including the day, night and current temperatures, humidity and
 * wind. All values, temperatures included, stay unparsed, and an absent one reads as null.
 */
package com.app.xmmj.oa.bean;

/**
 * The weather card (GetHomeWeatherBiz).
 */
public class HomeWeatherBean {

    private TodayWeatherBean today_weather;

    public TodayWeatherBean getToday_weather() {
        return today_weather;
    }

    /**
     * Today's weather of the city.
     */
    public static class TodayWeatherBean {

        private String city;
        private String daytemp;
        private String humidity;
        private String nighttemp;
        private String temperature;
        private String weather;
        private String weather_pic;
        private String winddirection;
        /**
         * power is read through getpower, whose spelling differs from the other getters, so
         * callers must use that name.
         */
        private String power;

        public String getCity() {
            return city;
        }

        public String getDaytemp() {
            return daytemp;
        }

        public String getHumidity() {
            return humidity;
        }

        public String getNighttemp() {
            return nighttemp;
        }

        public String getTemperature() {
            return temperature;
        }

        public String getWeather() {
            return weather;
        }

        public String getWeather_pic() {
            return weather_pic;
        }

        public String getWinddirection() {
            return winddirection;
        }

          public String getpower() {
              return power;
          }
    }
}
