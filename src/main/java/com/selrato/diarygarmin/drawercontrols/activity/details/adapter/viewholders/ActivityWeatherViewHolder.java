/*
 * Fills an activity's weather card from weather data stored in a local table. Unlike the other
 * holders here, it extends BaseViewHolder directly. SetValues looks up the record by activity id
 * through ActivityWeatherTableHelper. If a record exists, it writes temperature, humidity, wind
 * speed and direction, and the weather station, and picks an icon from the weather description.
 */
package com.selrato.diarygarmin.drawercontrols.activity.details.adapter.viewholders;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.viewholders.BaseViewHolder;
import com.selrato.diarygarmin.database.helper.weather.ActivityWeatherTableHelper;
import com.selrato.diarygarmin.drawercontrols.activity.details.ActivityDetailActivity;
import com.selrato.diarygarmin.drawercontrols.activity.details.ViewType;
import com.selrato.diarygarmin.garminconnect.data.Activity;
import com.selrato.diarygarmin.garminconnect.data.json.weather.JSON_activityWeather;
import com.selrato.diarygarmin.garminconnect.data.json.weather.JSON_weatherStation;
import com.selrato.diarygarmin.helper.UnitConverter;
import com.selrato.diarygarmin.types.UnitType;

public class ActivityWeatherViewHolder extends BaseViewHolder<ViewType> {

    /**
     * Created once per holder from the constructor's Context and reused for the database lookup on
     * every bind.
     */
    private final ActivityWeatherTableHelper activityWeatherTableHelper;

    private final TextView temperature;
    private final TextView humidity;
    private final TextView wind_speed;
    private final TextView wind_direction;
    private final TextView meteo_location;

    private final ImageView weatherTypeImage;

    public ActivityWeatherViewHolder(Context context, View itemView) {
        super(itemView, ViewType.weather);

        this.activityWeatherTableHelper = new ActivityWeatherTableHelper(context);

        // Each of these ids must exist in the item layout, because the later setText and
        // setImageResource calls use the views without a null check.
        this.weatherTypeImage = (ImageView) itemView.findViewById(R.id.weather_weatherTypeImage);

        this.temperature = (TextView) itemView.findViewById(R.id.weather_temperature);
        this.humidity = (TextView) itemView.findViewById(R.id.weather_humidity);
        this.wind_speed = (TextView) itemView.findViewById(R.id.weather_wind_speed);
        this.wind_direction = (TextView) itemView.findViewById(R.id.weather_wind_direction);
        this.meteo_location = (TextView) itemView.findViewById(R.id.weather_location_meteo);

    }

    /**
     * The lint suppression covers the station label, which is built by joining the id, a colon and
     * the name rather than taken from a string resource.
     */
    @SuppressLint("SetTextI18n")
    public void SetValues(Activity data, ActivityDetailActivity activity) {
        JSON_activityWeather aw = this.activityWeatherTableHelper.select(data.getActivityId());

        // With no stored weather, the method returns before touching any view, so a recycled
        // holder keeps the previous activity's weather text and icon.
        if (aw == null) return;

        //region Temperature
        Double d_temp = aw.getTempAsDouble();
        // The stored temperature is read as Fahrenheit, and the Double is handed to the converter
        // as is, even when it is null.
        String temp = UnitConverter.formatConvertTemperatureValue(UnitType.fahrenheit, d_temp);
        this.temperature.setText(temp);
        //endregion

        //region humidity
        String humidity = UnitConverter.formatConvertValue(UnitType.percent, aw.getRelativeHumidityAsDouble());
        // Relative humidity is formatted as a percent, with no null check here, just as with
        // temperature.
        this.humidity.setText(humidity);
        //endregion

        //region Wind

        if (aw.getWindSpeedAsDouble() != null) {
            //convert mph to km/h
            double v = aw.getWindSpeedAsDouble() * 1.60934;
            // For example, a stored 10 becomes 16.0934 before it is formatted as kph. A missing
            // speed clears the view so no stale value stays.
            this.wind_speed.setText(UnitConverter.formatConvertValue(UnitType.kph, v));
        } else
            this.wind_speed.setText("");

        // The compass point text is set as given, with no conversion or null branch.
        this.wind_direction.setText(aw.getWindDirectionCompassPoint());
        //endregion

        //region Weather Station
        if (aw.getWeatherStationDTO() != null) {
            JSON_weatherStation station = aw.getWeatherStationDTO();
            // The station's id and name are joined with ": ". Without a station, the label is
            // emptied so no earlier station remains.
            this.meteo_location.setText(station.getId() + ": " + station.getName());
        } else
            this.meteo_location.setText("");

        //endregion

        if (aw.getWeatherTypeDTO() != null) {
            // The description is matched exactly, case included, against fixed strings. Several
            // descriptions share an icon; for example, Mostly Cloudy and Sand both show the clouds
            // icon.
            switch (aw.getWeatherTypeDTO().getDesc()) {
                case "Clear":
                    this.weatherTypeImage.setImageResource(R.drawable.ic_sun);
                    break;
                case "Light Rain":
                    this.weatherTypeImage.setImageResource(R.drawable.ic_light_rain);
                    break;
                case "Rain":
                    this.weatherTypeImage.setImageResource(R.drawable.ic_rain);
                    break;
                case "Heavy Rain":
                    this.weatherTypeImage.setImageResource(R.drawable.ic_heavy_rain);
                    break;
                case "Light Snow":
                    this.weatherTypeImage.setImageResource(R.drawable.ic_light_snow);
                    break;
                case "Snow":
                    this.weatherTypeImage.setImageResource(R.drawable.ic_snow);
                    break;
                case "Heavy Snow":
                    this.weatherTypeImage.setImageResource(R.drawable.ic_snow_storm);
                    break;
                case "Cloudy":
                    this.weatherTypeImage.setImageResource(R.drawable.ic_clouds);
                    break;
                case "Partly Cloudy":
                    this.weatherTypeImage.setImageResource(R.drawable.ic_partly_cloudy_day);
                    break;
                case "Fog":
                    this.weatherTypeImage.setImageResource(R.drawable.ic_fog_day);
                    break;
                case "Mostly Cloudy":
                    this.weatherTypeImage.setImageResource(R.drawable.ic_clouds);
                    break;
                case "Mostly Clear":
                    this.weatherTypeImage.setImageResource(R.drawable.ic_partly_cloudy_day);
                    break;
                case "Showers":
                    // Showers maps to the hail icon rather than to a rain icon.
                    this.weatherTypeImage.setImageResource(R.drawable.ic_hail);
                    break;
                case "Thunderstorm":
                    this.weatherTypeImage.setImageResource(R.drawable.ic_storm);
                    break;
                case "Mist":
                    // Mist shares the partly cloudy day icon with Partly Cloudy and Mostly Clear.
                    this.weatherTypeImage.setImageResource(R.drawable.ic_partly_cloudy_day);
                    break;
                case "Dust":
                    this.weatherTypeImage.setImageResource(R.drawable.ic_dust);
                    break;
                case "Drizzle":
                    this.weatherTypeImage.setImageResource(R.drawable.ic_light_rain);
                    break;
                case "Sand":
                    this.weatherTypeImage.setImageResource(R.drawable.ic_clouds);
                    break;
                case "Precip":
                    this.weatherTypeImage.setImageResource(R.drawable.ic_light_rain);
                    break;
                case "Haze":
                    // Haze and Dust both use the dust icon.
                    this.weatherTypeImage.setImageResource(R.drawable.ic_dust);
                    break;
                case "Fair":
                    this.weatherTypeImage.setImageResource(R.drawable.ic_sun);
                    break;

                // Any description not listed falls back to the sun icon, the same icon used for
                // Clear and Fair.
                default:
                    this.weatherTypeImage.setImageResource(R.drawable.ic_sun);
                    break;
            }
        } else {
            // With no weather type, the icon is cleared by setting a null bitmap instead of a
            // drawable resource.
            this.weatherTypeImage.setImageBitmap(null);
        }
    }
}
