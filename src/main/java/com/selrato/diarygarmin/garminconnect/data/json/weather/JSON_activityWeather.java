/*
 * Holds the weather recorded for one activity as read from JSON, with each field bound through
 * SerializedName to the JSON key of the same name. Measurements are boxed, so a missing value
 * stays null. The AsDouble getters convert temperature, humidity and wind speed to Double and pass
 * null through. The nested station and weather type objects are kept as given and are not checked
 * here.
 */
package com.selrato.diarygarmin.garminconnect.data.json.weather;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * Weather information of an activity.
 *
 * The relative humidity is a measure of how much water vapour is in the air compared to how much water vapour the air could hold at a particular temperature. This is expressed as a percentage.
 *
 * The dew point specifies the temperature to which the air can be cooled before the air is saturated at the prevailing pressure and water vapour content. Its numerical value is used as a measure of the water vapour content of the air.
 */
public class JSON_activityWeather {

    /**
     * A primitive long, so it reads 0 when never set; getActivityId boxes it and setActivityId
     * unboxes its argument, which therefore must not be null.
     */
    @Expose
    @SerializedName("activityId")
    private long activityId;
    @Expose
    @SerializedName("apparentTemp")
    private Integer apparentTemp;
    @Expose
    @SerializedName("dewPoint")
    private Integer dewPoint;
    /**
     * This class does not derive issueDateDate from this value or the other way round; each one is
     * set on its own.
     */
    @Expose
    @SerializedName("issueDate")
    private Long issueDate;
    @Expose
    @SerializedName("latitude")
    private Double latitude;
    @Expose
    @SerializedName("longitude")
    private Double longitude;
    @Expose
    @SerializedName("relativeHumidity")
    private Integer relativeHumidity;
    @Expose
    @SerializedName("temp")
    private Integer temp;
    /**
     * Like activityId, a primitive long that is boxed on get and unboxed on set, so
     * setWeatherPk(null) throws NullPointerException.
     */
    @Expose
    @SerializedName("weatherPk")
    private long weatherPk;
    @Expose
    @SerializedName("weatherStationDTO")
    private JSON_weatherStation weatherStationDTO;
    @Expose
    @SerializedName("weatherTypeDTO")
    private JSON_weatherType weatherTypeDTO;
    /**
     * The numeric direction and the compass point are independent fields; setting one does not
     * update the other.
     */
    @Expose
    @SerializedName("windDirection")
    private Integer windDirection;
    @Expose
    @SerializedName("windDirectionCompassPoint")
    private String windDirectionCompassPoint;
    @Expose
    @SerializedName("windSpeed")
    private Integer windSpeed;

    /**
     * Starts as the time this object is constructed, not as null, so it is never null unless
     * setIssueDateDate is given null.
     */
    @Expose
    @SerializedName("issueDateDate")
    private Date issueDateDate = new Date();

    public Long getActivityId() {
        return activityId;
    }

    public Integer getApparentTemp() {
        return apparentTemp;
    }

    public Integer getDewPoint() {
        return dewPoint;
    }

    public Long getIssueDate() {
        return issueDate;
    }

    public Date getIssueDateDate() {
        return issueDateDate;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public Integer getRelativeHumidity() {
        return relativeHumidity;
    }

    /**
     * Widens the integer percentage to Double, for example 65 becomes 65.0, and returns null
     * instead of unboxing when no humidity is present.
     */
    public Double getRelativeHumidityAsDouble() {
        return (relativeHumidity==null) ? null : Double.valueOf(relativeHumidity);
    }

    public Integer getTemp() {
        return temp;
    }

    /**
     * Uses the same null-passing conversion as the humidity getter, for example a temp of -3 gives
     * -3.0.
     */
    public Double getTempAsDouble() {
        return (temp==null) ? null : Double.valueOf(temp);
    }

    public Long getWeatherPk() {
        return weatherPk;
    }

    public JSON_weatherStation getWeatherStationDTO() {
        return weatherStationDTO;
    }

    public JSON_weatherType getWeatherTypeDTO() {
        return weatherTypeDTO;
    }

    public Integer getWindDirection() {
        return windDirection;
    }

    public String getWindDirectionCompassPoint() {
        return windDirectionCompassPoint;
    }

    public Integer getWindSpeed() {
        return windSpeed;
    }

    /**
     * Uses the same conversion for wind speed; a null speed yields null rather than a
     * NullPointerException from unboxing.
     */
    public Double getWindSpeedAsDouble() {
        return (windSpeed==null) ? null : Double.valueOf(windSpeed);
    }

    public void setActivityId(Long activityId) {
        this.activityId = activityId;
    }

    public void setApparentTemp(Integer apparentTemp) {
        this.apparentTemp = apparentTemp;
    }

    public void setDewPoint(Integer dewPoint) {
        this.dewPoint = dewPoint;
    }

    public void setIssueDate(Long issueDate) {
        this.issueDate = issueDate;
    }

    public void setIssueDateDate(Date issueDateDate) {
        this.issueDateDate = issueDateDate;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setRelativeHumidity(Integer relativeHumidity) {
        this.relativeHumidity = relativeHumidity;
    }

    public void setTemp(Integer temp) {
        this.temp = temp;
    }

    public void setWeatherPk(Long weatherPk) {
        this.weatherPk = weatherPk;
    }

    public void setWeatherStationDTO(JSON_weatherStation weatherStationDTO) {
        this.weatherStationDTO = weatherStationDTO;
    }

    public void setWeatherTypeDTO(JSON_weatherType weatherTypeDTO) {
        this.weatherTypeDTO = weatherTypeDTO;
    }

    public void setWindDirection(Integer windDirection) {
        this.windDirection = windDirection;
    }

    public void setWindDirectionCompassPoint(String windDirectionCompassPoint) {
        this.windDirectionCompassPoint = windDirectionCompassPoint;
    }

    public void setWindSpeed(Integer windSpeed) {
        this.windSpeed = windSpeed;
    }

}
