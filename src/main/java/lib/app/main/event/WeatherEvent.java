package lib.app.main.event;

/**
 * The weather of the selected city, posted by the home feed.
 */
public class WeatherEvent {
    /**
     * Filled by setters after construction; each field stays null or false until it is set.
     */
    private String cityName;
    private String icon;
    private boolean showWeather;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setShowWeather(boolean showWeather) {
        this.showWeather = showWeather;
    }
}
