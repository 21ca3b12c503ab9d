/*
 * Converts raw Garmin activity values (meters, m/s, grams, Celsius, seconds) into the unit system
 * returned by GarminApp.MANAGER.getUnitSystemType(), and formats them as display strings with
 * matching unit symbols. The convertX methods go from a raw unit to the display unit, and the
 * convertXToSystem methods go from a display unit back to the raw base unit. The formatX methods
 * first convert, then pick a number pattern or a time layout by UnitType or by
 * ActivityPointMetricKey. Unit symbols are looked up again at format time, so they always follow
 * the current unit system. The DecimalFormat fields and one UTC Calendar are static and shared by
 * every formatting call; the Calendar is overwritten on each time-formatting call.
 */
package com.selrato.diarygarmin.helper;

import android.util.Log;

import com.selrato.diarygarmin.GarminApp;
import com.selrato.diarygarmin.garminconnect.data.ActivityPointMetricKey;
import com.selrato.diarygarmin.types.UnitType;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.TimeZone;

@SuppressWarnings("SameParameterValue")
public class UnitConverter {

    /**
     * Whole numbers with grouping separators from the default locale, e.g. 1234.6 gives "1,235" in
     * an English locale.
     */
    private static final DecimalFormat numberFormat = new DecimalFormat("#,##0");
    /**
     * Exactly one decimal place, e.g. 5.234 gives "5.2".
     */
    private static final DecimalFormat decimalFormat = new DecimalFormat("#,##0.0");
    /**
     * Pads minutes and seconds to two digits, e.g. 5 gives "05".
     */
    private static final DecimalFormat hourFormat = new DecimalFormat("00");
    /**
     * Set to UTC so that a duration in epoch milliseconds reads back as hours, minutes and seconds
     * with no time-zone offset. It is reused, not copied, by formatValue, so each call resets it
     * with setTimeInMillis before reading fields.
     */
    private final static Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));

    /**
     * Metric and statute_uk show altitude in meters, statute_us in feet. For example, 3280.8 ft
     * gives 1000 m in metric, and 100 m gives 328.08 ft in statute_us. Any other unit type, or an
     * unlisted unit system, falls through to return the value unchanged.
     */
    public static Double convertAltitude(UnitType type, Double value) {
        if (value == null) {
            return null;
        }

        switch (GarminApp.MANAGER.getUnitSystemType()) {
            case metric:
            case statute_uk:
                switch (type) {
                    case feet:
                        return value / 3.2808;

                    case meter:
                        return value;
                }
                break;

            case statute_us:
                switch (type) {
                    case feet:
                        return value;

                    case meter:
                        return value * 3.2808;
                }
                break;
        }

        return value;
    }

    /**
     * Converts to meters whatever the current unit system is, e.g. 3280.8 ft gives 1000.
     */
    public static Double convertAltitudeToSystem(UnitType type, Double value) {
        if (value == null) {
            return null;
        }

        switch (type) {
            case feet:
                return value / 3.2808;

            case meter:
                return value;
        }
        return value;
    }

    /**
     * Metric shows kilometers (5000 m gives 5), and both statute systems show miles (1609.344 m
     * gives about 1).
     */
    public static Double convertDistance(UnitType type, Double value) {
        if (value == null) {
            return null;
        }

        switch (GarminApp.MANAGER.getUnitSystemType()) {
            case metric:
                switch (type) {
                    case meter:
                        return value / 1000;

                    case kilometer:
                        return value;

                    case mile:
                        return value * 1.609344;
                }
                break;

            case statute_us:
            case statute_uk:
                switch (type) {
                    case meter:
                        return value * 0.000621371192;

                    case kilometer:
                        return value * 0.621371192;

                    case mile:
                        return value;
                }
                break;
        }
        return value;
    }

    /**
     * Converts back to meters, e.g. 5 kilometers gives 5000 and 1 mile gives 1609.344.
     */
    public static Double convertDistanceToSystem(UnitType type, Double value) {
        if (value == null) {
            return null;
        }

        return switch (type) {
            case meter -> value;
            case kilometer -> value * 1000;
            case mile -> value * 1609.344;
            default -> value;
        };

    }

    /**
     * The unit arrives as a string and is dispatched to the UnitType overload. A zero value
     * returns 0 before the switch, so an unknown unit with a zero value is not logged.
     */
    public static Double convertPace(TrackerHelper helper, String unit, Double value) {
        if (value == null) {
            return null;
        }
        if (value == 0) {
            return (double) 0;
        }

        return switch (unit) {
            case "mps" -> convertPace(UnitType.mps, value);
            case "kph" -> convertPace(UnitType.kph, value);
            // Unrecognized units are reported through the helper and shown as 0 rather than as
            // null.
            default -> {
                helper.logEvent("Not implemented yet", "Unknown unit for calculating pace value (from " + unit + " to " + GarminApp.MANAGER.getUnitSystemType() + ")");
                yield 0d;
            }
        };
    }

    /**
     * Metric gives km/h (10 m/s gives 36), and the statute systems give mph (10 m/s gives about
     * 22.37).
     */
    private static Double convertSpeed(UnitType type, Double value) {
        if (value == null) {
            return null;
        }

        switch (GarminApp.MANAGER.getUnitSystemType()) {
            case metric:
                switch (type) {
                    case mps:
                        return value * 3.6;

                    case kph:
                        return value;
                }
                break;

            case statute_us:
            case statute_uk:
                switch (type) {
                    case mps:
                        return value * 2.2369362920544025;

                    case kph:
                        return value * 0.62137119223733;
                }
                break;
        }
        return value;
    }

    /**
     * Returns m/s, the raw speed unit, e.g. 36 kph gives 10 and 1 mph gives 0.44704.
     */
    public static Double convertSpeedToSystem(UnitType type, Double value) {
        if (value == null) {
            return null;
        }

        return switch (type) {
            case mph -> value * 0.44704;
            case kph -> value * 0.277777778;
            default -> value;
        };

    }

    /**
     * Metric shows meters and the statute systems show yards, e.g. 100 m gives 109.361 yd.
     */
    public static Double convertSwimDistance(UnitType type, Double value) {
        if (value == null) {
            return null;
        }

        switch (GarminApp.MANAGER.getUnitSystemType()) {
            case metric:
                switch (type) {
                    case meter:
                        return value;

                    case yard:
                        return value / 1.09361;
                }
                break;

            case statute_us:
            case statute_uk:
                switch (type) {
                    case meter:
                        return value * 1.09361;

                    case yard:
                        return value;
                }
                break;
        }
        return value;
    }

    /**
     * Only "hmph" is matched, ignoring case. Every other unit is logged and then handled as m/s.
     */
    public static Double convertSwimPace(TrackerHelper helper, String unit, Double value) {
        if (value == null) {
            return null;
        }
        if (unit.equalsIgnoreCase("hmph")) {
            return convertSwimPace(UnitType.hmph, value);
        }
        helper.logEvent("Not implemented yet", "Unknown unit for calculating swim pace value (from " + unit + " to " + GarminApp.MANAGER.getUnitSystemType() + ")");
        return convertSwimPace(UnitType.mps, value);
    }

    /**
     * The result is in the unit named by getSwimSpeedUnit. For example, 1 m/s gives 36 in metric
     * and about 39.37 in the statute systems.
     */
    public static Double convertSwimSpeed(UnitType type, Double value) {
        if (value == null) {
            return null;
        }

        switch (GarminApp.MANAGER.getUnitSystemType()) {
            case metric:
                switch (type) {
                    case mps:
                        return value * 10 * 3.6;

                    case kph:
                        return value * 10;
                }
                break;

            case statute_us:
            case statute_uk:
                switch (type) {
                    case mps:
                        return value * 3.6 * 10.9361;

                    case kph:
                        return value * 10.9361;
                }
                break;
        }
        return value;
    }

    /**
     * Metric and statute_uk show Celsius (212 °F gives 100), and statute_us shows Fahrenheit (20
     * °C gives 68).
     */
    public static Double convertTemperature(UnitType type, Double value) {
        if (value == null) {
            return null;
        }

        switch (GarminApp.MANAGER.getUnitSystemType()) {
            case metric:
            case statute_uk:
                switch (type) {
                    case fahrenheit:
                        return (value - 32) * 5.0 / 9.0;

                    case celcius:
                        return value;
                }
                break;

            case statute_us:
                switch (type) {
                    case fahrenheit:
                        return value;

                    case celcius:
                        return value * 9.0 / 5.0 + 32.0;
                }
                break;
        }
        return value;
    }

    /**
     * Converts to Celsius regardless of the unit system, e.g. 212 gives 100.
     */
    public static Double convertTemperatureToSystem(UnitType type, Double value) {
        if (value == null) {
            return null;
        }

        return switch (type) {
            case fahrenheit -> (value - 32) * 5.0 / 9.0;
            case celcius -> value;
            default -> value;
        };

    }

    /**
     * An unknown unit is only logged, and the value still goes on to conversion. Elevation is sent
     * to convertAltitude because the generic convertValue treats meter as distance and would
     * divide by 1000 in metric.
     */
    public static Double convertValue(TrackerHelper helper, ActivityPointMetricKey measurementKey, String unitKey, Double value) {
        UnitType type = TypeStringConverter.getUnitType(unitKey);

        if (type == UnitType.unknown) {
            helper.logEvent("Not implemented yet", "Unknown unit type (from " + unitKey + " with key " + measurementKey + ")");
        }
        if (measurementKey == ActivityPointMetricKey.directElevation) {
            return convertAltitude(type, value);
        }
        return convertValue(type, value);
    }

    /**
     * Metric gives kilograms (1000 g gives 1). A lbs value is first turned into grams and then
     * divided by 1000, so 2.20462 lbs gives 1 kg. The statute systems give pounds (1000 g gives
     * 2.20462).
     */
    private static Double convertWeight(UnitType type, Double value) {
        if (value == null) {
            return null;
        }

        switch (GarminApp.MANAGER.getUnitSystemType()) {
            case metric:
                switch (type) {
                    case lbs:
                        return value / 0.00220462 / 1000;

                    case gram:
                        return value / 1000;
                }
                break;

            case statute_us:
            case statute_uk:
                switch (type) {
                    case lbs:
                        return value;

                    case gram:
                        return value * 0.00220462;
                }
                break;
        }
        return value;
    }

    /**
     * Returns grams, e.g. 1 lbs gives about 453.59.
     */
    public static Double convertWeightToSystem(UnitType type, Double value) {
        if (value == null) {
            return null;
        }

        return switch (type) {
            case lbs -> value / 0.00220462;
            case gram -> value;
            default -> value;
        };

    }

    /**
     * The meter type makes getUnitSymbol return the system distance unit, so 5234 m gives "5.2 km"
     * in metric.
     */
    public static String formatConvertDistanceValue(Double value) {
        value = convertDistance(UnitType.meter, value);
        return formatValueWithUnit(UnitType.meter, value);
    }

    /**
     * Whole-number altitude with the system altitude unit, e.g. 1234.6 m gives "1,235 m" in metric
     * in an English locale. Null gives an empty string.
     */
    public static String formatConvertElevationValue(Double value) {
        value = convertAltitude(UnitType.meter, value);

        if (value == null) return "";

        return numberFormat.format(value) + " " + getAltitudeUnit();
    }

    public static String formatConvertPaceValue(Double value) {
        return formatConvertPaceValue(value, true);
    }

    /**
     * Returns an empty string for any unit system not listed; the other unit getters below do the
     * same.
     */
    public static String getAltitudeUnit() {
       return switch (GarminApp.MANAGER.getUnitSystemType()) {
            case metric, statute_uk -> "m";
            case statute_us -> "ft";
            default -> "";
        };

    }

    public static String getPaceUnit() {
        return switch (GarminApp.MANAGER.getUnitSystemType()) {
            case metric -> "min/km";
            case statute_uk, statute_us -> "min/mi";
            default -> "";
        };

    }

    /**
     * mps resolves to getSpeedUnit through getUnitSymbol, so 10 m/s gives "36.0 km/h" in metric.
     */
    public static String formatConvertSpeedValue(Double value) {
        value = convertSpeed(UnitType.mps, value);
        return formatValueWithUnit(UnitType.mps, value);
    }

    public static String getSpeedUnit() {
        return switch (GarminApp.MANAGER.getUnitSystemType()) {
            case metric -> "km/h";
            case statute_uk, statute_us -> "mph";
            default -> "";
        };

    }

    /**
     * Returns the type that convertSpeedToSystem accepts for the current system.
     */
    public static UnitType getSpeedUnitType() {
        return switch (GarminApp.MANAGER.getUnitSystemType()) {
            case metric -> UnitType.kph;
            case statute_uk, statute_us -> UnitType.mph;
            default -> UnitType.unknown;
        };

    }

    /**
     * Uses the symbol overload of formatValueWithUnit so the yard or meter label matches the
     * conversion, e.g. 100 m gives "109.4 yd" in statute systems.
     */
    public static String formatConvertSwimDistanceValue(Double value) {
        value = convertSwimDistance(UnitType.meter, value);
        return formatValueWithUnit(getSwimDistanceUnit(), value);
    }

    /**
     * Assumes the raw swim speed is in m/s.
     */
    public static String formatConvertSwimPaceValue(Double value) {
        return formatConvertSwimPaceValue(UnitType.mps, value);
    }

    public static String getSwimDistanceUnit() {
        return switch (GarminApp.MANAGER.getUnitSystemType()) {
            case metric -> "m";
            case statute_uk, statute_us -> "yd";
            default -> "";
        };

    }

    /**
     * Rounded to a whole number, e.g. 1 m/s gives "36 hmph" in metric.
     */
    public static String formatConvertSwimSpeedValue(Double value) {
        value = convertSwimSpeed(UnitType.mps, value);

        if (value == null) return "";

        return numberFormat.format(value) + " " + getSwimSpeedUnit();
    }

    /**
     * Formats with the celcius type whatever the input type was, because getUnitSymbol maps
     * celcius to the system temperature unit; 20 °C gives "68.0 °F" in statute_us.
     */
    public static String formatConvertTemperatureValue(UnitType type, Double value) {
        value = convertTemperature(type, value);
        return formatValueWithUnit(UnitType.celcius, value);
    }

    public static String getSwimPaceUnit() {
        return switch (GarminApp.MANAGER.getUnitSystemType()) {
            case metric -> "min/100 m";
            case statute_uk, statute_us -> "min/100 yd";
            default -> "";
        };

    }

    /**
     * Widens to double and delegates to the Double overload.
     */
    public static String formatConvertValue(UnitType type, Long value) {
        if (value == null) {
            return "";
        }
        return formatConvertValue(type, (double) value);
    }

    /**
     * Null gives an empty string.
     */
    public static String formatValue(UnitType type, Double value, boolean withUnit) {
        if (value == null) {
            return "";
        }

        // Zones, steps, power_zones and number ignore withUnit and are always whole numbers.
        switch (type) {
            case zones:
            case steps:
                return numberFormat.format(value);

            case bpm:
            case rpm:
            case stepsPerMinute:
            case ms:
                if (withUnit)
                    return numberFormat.format(value) + " " + getUnitSymbol(type);
                else
                    return numberFormat.format(value);

            // The value is treated as seconds of duration. Fractions are dropped by the cast to
            // long.
            case second:
                calendar.setTimeInMillis((long) (value * 1000));

                // Under one hour the result is mm:ss, e.g. 125 gives "02:05". Otherwise hours are
                // totalled across days, e.g. 3725 gives "1:02:05" and 90000 gives "25:00:00".
                if (calendar.get(Calendar.HOUR_OF_DAY) <= 0 && calendar.get(Calendar.DAY_OF_YEAR) <= 1) {
                    return hourFormat.format(calendar.get(Calendar.MINUTE)) + ":" + hourFormat.format(calendar.get(Calendar.SECOND));
                } else {
                    return ((calendar.get(Calendar.DAY_OF_YEAR) - 1) * 24 + calendar.get(Calendar.HOUR_OF_DAY)) + ":" + hourFormat.format(calendar.get(Calendar.MINUTE)) + ":" + hourFormat.format(calendar.get(Calendar.SECOND));
                }

            case percentMax:
            case percent:
                if (withUnit)
                    return decimalFormat.format(value) + " " + getUnitSymbol(type);
                else
                    return decimalFormat.format(value);

            case power_zones:
            case number:
                return numberFormat.format(value);

            case mkm:
                if (withUnit)
                    return numberFormat.format(value) + " ml/kg/min";
                else
                    return numberFormat.format(value);

            // Every other type gets one decimal place plus the symbol from getUnitSymbol.
            default:
                return formatValueWithUnit(withUnit ? getUnitSymbol(type) : "", value);
        }
    }

    public static String formatValueWithUnit(UnitType type, Double value) {
        return formatValue(type, value, true);
    }

    /**
     * Returns the type that convertAltitudeToSystem accepts for the current system.
     */
    public static UnitType getAltitudeUnitType() {
        return switch (GarminApp.MANAGER.getUnitSystemType()) {
            case metric, statute_uk -> UnitType.meter;
            case statute_us -> UnitType.feet;
            default -> UnitType.unknown;
        };

    }

    public static String getDistanceUnit() {
        return switch (GarminApp.MANAGER.getUnitSystemType()) {
            case metric -> "km";
            case statute_uk, statute_us -> "mi";
            default -> "";
        };

    }

    public static UnitType getDistanceUnitType() {
        return switch (GarminApp.MANAGER.getUnitSystemType()) {
            case metric -> UnitType.kilometer;
            case statute_uk, statute_us -> UnitType.mile;
            default -> UnitType.unknown;
        };

    }

    /**
     * Unit label for the values produced by convertSwimSpeed.
     */
    public static String getSwimSpeedUnit() {
        return switch (GarminApp.MANAGER.getUnitSystemType()) {
            case metric -> "hmph";
            case statute_uk, statute_us -> "100 yd/hour";
            default -> "";
        };

    }

    public static String getTemperatureUnit() {
        return switch (GarminApp.MANAGER.getUnitSystemType()) {
            case metric, statute_uk -> "°C";
            case statute_us -> "°F";
            default -> "";
        };

    }

    public static UnitType getTemperatureUnitType() {
        return switch (GarminApp.MANAGER.getUnitSystemType()) {
            case metric, statute_uk -> UnitType.celcius;
            case statute_us -> UnitType.fahrenheit;
            default -> UnitType.unknown;
        };

    }

    /**
     * Unlisted units are logged and get an empty symbol.
     */
    private static String getUnitSymbol(UnitType type) {
        // Units that are converted by system resolve to the system's own unit label, because
        // values reach this method only after conversion.
        return switch (type) {
            case meter, kilometer -> getDistanceUnit();
            case celcius -> getTemperatureUnit();
            case mps, kph -> getSpeedUnit();
            case gram -> getWeightUnit();

            case percentMax, percent -> "%";
            case bpm -> "bpm";
            case rpm -> "1/min";
            case stepsPerMinute -> "spm";
            case second, strokesPerMinute, zones, dimensionless, empty -> "";
            case ms -> "m/s";
            case centimeter -> "cm";
            case watt -> "W";
            case hmph -> "hmph";
            case calories -> "cal";
            case steps -> "s";

            default -> {
                Log.i("Unknown unit", "Unknown unit key for getting unit symbol for " + type);
                yield "";
            }
        };
    }

    /**
     * Symbol chosen by metric key rather than by unit type. Unlisted keys are logged through the
     * helper and get an empty string.
     */
    public static String getUnitSymbolFromMeasurementKey(TrackerHelper helper, ActivityPointMetricKey measurementKey) {
        switch (measurementKey) {
            case directElevation -> {
                return getAltitudeUnit();
            }
            case maxSpeed, directSpeed, weightedMeanSpeed -> {
                return getSpeedUnit();
            }
            case directPace, weightedMeanPace -> {
                return getPaceUnit();
            }
            case directRunCadence, directDoubleCadence, directFractionalCadence -> {
                return "spm";
            }
            case directBikeCadence -> {
                return "1/min";
            }
            case directHeartRateZone, directPowerZone -> {
                return "";
            }
            case directGroundContactTime -> {
                return "ms";
            }
            case directLatitude, directLongitude -> {
                return "";
            }
            case directStrideLength, directVerticalOscillation -> {
                return "cm";
            }
            case directVerticalRatio, directGroundContactBalanceLeft -> {
                return "%";
            }
            case directPower -> {
                return "watt";
            }
            case directHeartRatePercentMax -> {
                return "%";
            }
            case directHeartRate -> {
                return "bpm";
            }
            case sumStrokes, sumEfficiency, weightedMeanSwolf -> {
                return "";
            }
            case directStrokeCadence -> {
                return "";
            }
            case sumDistance -> {
                return getDistanceUnit();
            }
            case directAirTemperature -> {
                return getTemperatureUnit();
            }
            default -> {
                helper.logEvent("Not implemented yet", "Unknwon measurment key for getting unit symbol (" + measurementKey + ")");
                return "";
            }
        }
    }

    /**
     * Pace and speed keys all map to mps because the raw values are speeds; convertPace turns them
     * into time per distance. Unlisted keys map to number, which convertValue passes through
     * unchanged and formatValue prints as a whole number.
     */
    private static UnitType getUnitTypeFromMeasurementKey(ActivityPointMetricKey measurementKey) {
        return switch (measurementKey) {
            case directPace, directSpeed, weightedMeanPace, weightedMeanSpeed -> UnitType.mps;
            case maxSpeed, weightedMeanMovingSpeed -> UnitType.mps;

            case directDoubleCadence, directFractionalCadence, directRunCadence -> UnitType.stepsPerMinute;
            case directStrokeCadence -> UnitType.strokesPerMinute;
            case directBikeCadence -> UnitType.rpm;

            case directHeartRateZone, directPowerZone -> UnitType.zones;
            case directVerticalRatio, directGroundContactBalanceLeft -> UnitType.percent;
            case directVerticalOscillation, directStrideLength -> UnitType.centimeter;
            case directAirTemperature -> UnitType.celcius;
            case directGroundContactTime -> UnitType.ms;
            case directLatitude, directLongitude -> UnitType.dimensionless;
            case directElevation -> UnitType.meter;
            case sumDuration, sumMovingDuration -> UnitType.second;
            case directPower -> UnitType.watt;
            case weightedMeanSwolf, sumEfficiency, sumStrokes -> UnitType.number;
            case directHeartRatePercentMax -> UnitType.percentMax;
            case directHeartRate -> UnitType.bpm;
            case sumDistance -> UnitType.meter;
            default -> UnitType.number;
        };

    }

    public static String getWeightUnit() {
        return switch (GarminApp.MANAGER.getUnitSystemType()) {
            case metric -> "kg";
            case statute_uk, statute_us -> "lbs";
            default -> "";
        };

    }

    public static UnitType getWeightUnitType() {
        return switch (GarminApp.MANAGER.getUnitSystemType()) {
            case metric -> UnitType.gram;
            case statute_uk, statute_us -> UnitType.lbs;
            default -> UnitType.unknown;
        };

    }

    /**
     * Turns m/s into seconds per km or mile and then formats it as pace time. For example, 2.5 m/s
     * in metric gives 400 s, shown as "06:40 min/km". If convertPace rejects the value as too slow
     * it returns null, and this method returns an empty string.
     */
    public static String formatConvertPaceValue(Double value, boolean withUnit) {
        Double converted = convertPace(UnitType.mps, value);

        if (converted == null) return "";

        return formatValue(ActivityPointMetricKey.weightedMeanPace, UnitType.mps, converted, withUnit);
    }

    /**
     * Null gives an empty string. A zero value becomes null in convertSwimPace, and formatValue
     * then also returns an empty string. For example, 1 m/s in metric gives 100 s, shown as "01:40
     * min/100 m".
     */
    private static String formatConvertSwimPaceValue(UnitType type, Double value) {
        if (value == null) {
            return "";
        }
        value = convertSwimPace(type, value);
        return formatValueWithUnit(ActivityPointMetricKey.weightedMeanSwimPace, type, value);
    }

    public static String formatConvertValue(UnitType type, Integer value) {
        if (value == null) {
            return "";
        }
        return formatConvertValue(type, value.doubleValue());
    }

    /**
     * Always one decimal place; a null or empty symbol leaves off the trailing space and label.
     */
    public static String formatValueWithUnit(String symbol, Double value) {
        if (value == null) {
            return "";
        }
        if (symbol != null && !symbol.isEmpty())
            return decimalFormat.format(value) + " " + symbol;
        else
            return decimalFormat.format(value);
    }

    /**
     * Assumes the raw temperature is Celsius.
     */
    public static String formatConvertTemperatureValue(Double value) {
        return formatConvertTemperatureValue(UnitType.celcius, value);
    }

    /**
     * Converts by type through convertValue and then formats with the unit.
     */
    public static String formatConvertValue(UnitType type, Double value) {
        return formatValueWithUnit(type, convertValue(type, value));
    }

    public static Double convertSwimPace(UnitType type, Double value) {
        if (value == null) {
            return null;
        }
        // Zero maps to null here, unlike convertPace which returns 0, so a stopped swimmer shows
        // no pace.
        if (value == 0) {
            return null;
        }
        // Returns seconds per 100 m or per 100 yd, depending on the unit system

        return switch (GarminApp.MANAGER.getUnitSystemType()) {
            // Metric gives seconds per 100 m: 100 / m/s (1 m/s gives 100), or 3600 / value for
            // hmph (36 gives 100).
            case metric -> switch (type) {
                case hmph -> 60.0 / value * 60;
                case mps -> 100.0 / value;
                default -> value;
            };

            // Gives seconds per 100 yd, using 91.44 m per 100 yd. For example, 1 m/s gives 91.44.
            // For hmph the value is first scaled by 0.0277778, so 36 gives the same 91.44.
            case statute_us, statute_uk -> switch (type) {
                case hmph -> 1.524 / (value * 0.0277778) * 60;
                case mps -> 1.524 / value * 60;
                default -> value;
            };

            default -> value;
        };
    }

    /**
     * Converts by type, then formats by type with optional unit.
     */
    public static String formatConvertValue(UnitType type, Double value, boolean withUnit) {
        value = convertValue(type, value);
        return formatValue(type, value, withUnit);
    }

    public static String formatValueWithUnit(ActivityPointMetricKey measurementKey, UnitType type, Double value) {
        return formatValue(measurementKey, type, value, true);
    }

    /**
     * Looks up the raw unit type for the key, then converts by that type.
     */
    public static Double convertValue(ActivityPointMetricKey measurementKey, Double value) {
        return convertValue(getUnitTypeFromMeasurementKey(measurementKey), value);
    }

    /**
     * Formatting goes by unit type alone, so key-specific layouts are not applied. For example,
     * directPace at 2.5 m/s in metric gives "9.0 km/h", not a pace time.
     */
    public static String formatConvertValue(ActivityPointMetricKey measurementKey, Double value) {
        UnitType type = getUnitTypeFromMeasurementKey(measurementKey);
        value = convertValue(type, value);
        return formatValueWithUnit(type, value);
    }

    public static Double convertPace(UnitType type, Double value) {
        if (value == null) {
            return null;
        }
        // Returning 0 before the switch avoids dividing by zero below.
        if (value == 0) {
            return (double) 0;
        }
        // Seconds per km or per mile, depending on the unit system
        // Eg. 6:20 min/km would return 380 s/km

        value = switch (GarminApp.MANAGER.getUnitSystemType()) {
            // Metric: the mps case is 1000 / value seconds per km and the kph case is 3600 /
            // value.
            case metric -> switch (type) {
                case mps -> 16.666666667 / value * 60;
                case kph -> 60 / value * 60;
                default -> null;
            };

            // Statute: the mps case is 1609.344 / value seconds per mile and the kph case is
            // 5793.6384 / value.
            case statute_us, statute_uk -> switch (type) {
                case mps -> 26.8224 / value * 60;
                case kph -> 96.56064 / value * 60;
                default -> null;
            };

            default -> null;
        };

        // Uses a local UTC Calendar and not the shared field. Paces of three hours or more per
        // unit become null, e.g. 0.05 m/s in metric gives 20000 s, which reads as hour 5. Negative
        // results land on the last day of the previous year, so they also become null.
        if (value != null) {
            Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            cal.setTimeInMillis((long) (value * 1000));

            if (cal.get(Calendar.HOUR_OF_DAY) > 2 || cal.get(Calendar.DAY_OF_YEAR) > 1) {
                value = null;
            }
        }

        return value;
    }

    /**
     * Widens to double and delegates to the Double overload.
     */
    public static Double convertValue(UnitType type, Integer value) {
        if (value == null) {
            return null;
        }

        return convertValue(type, value.doubleValue());
    }

    /**
     * Only distance (meter, kilometer), speed (kph, mps), weight (gram) and temperature (celcius)
     * are converted. Every other type, including feet, mile, lbs and fahrenheit, comes back
     * unchanged.
     */
    public static Double convertValue(UnitType type, Double value) {
        if (value == null) return null;

        return switch (type) {
            case meter, kilometer -> convertDistance(type, value);
            case kph, mps -> convertSpeed(type, value);
            case gram -> convertWeight(type, value);
            case celcius -> convertTemperature(type, value);
            default -> value;
        };

    }

    public static String formatValue(ActivityPointMetricKey measurementKey, UnitType type, Double value, boolean withUnit) {
        if (value == null) {
            return "";
        }

        // Keys with a special layout are handled here; every other key falls back to the
        // type-based formatValue.
        switch (measurementKey) {
            case directElevation:
                if (withUnit)
                    return numberFormat.format(value) + " " + getAltitudeUnit();
                else
                    return numberFormat.format(value);
            // Reads the shared UTC Calendar as a duration: mm:ss below one hour, and total
            // hours:mm:ss above, e.g. 400 gives "06:40" and 3725 gives "1:02:05".
            case directPace, weightedMeanPace:
                String suffix = "";
                if (withUnit) suffix = " " + getPaceUnit();
                calendar.setTimeInMillis((long) (value * 1000));

                if (calendar.get(Calendar.HOUR_OF_DAY) > 0) {
                    return ((calendar.get(Calendar.DAY_OF_YEAR) - 1) * 24 + calendar.get(Calendar.HOUR_OF_DAY)) + ":" + hourFormat.format(calendar.get(Calendar.MINUTE)) + ":" + hourFormat.format(calendar.get(Calendar.SECOND)) + suffix;
                } else {
                    return hourFormat.format(calendar.get(Calendar.MINUTE)) + ":" + hourFormat.format(calendar.get(Calendar.SECOND)) + suffix;
                }
            // Shows left and right balance as a pair, e.g. 48.2 gives "48 % / 52 %". The first
            // percent sign is added regardless of withUnit; only the last one depends on it.
            case directGroundContactBalanceLeft:
                String symb = "";
                if (withUnit) symb = " " + getUnitSymbol(UnitType.percent);
                return numberFormat.format(value) + " " + getUnitSymbol(UnitType.percent) + " / " + numberFormat.format((100 - value)) + symb;

            // Same time layout as the run pace branch, with the swim pace unit as suffix.
            case weightedMeanSwimPace:
                suffix = "";
                if (withUnit) suffix = " " + getSwimPaceUnit();
                calendar.setTimeInMillis((long) (value * 1000));

                if (calendar.get(Calendar.HOUR_OF_DAY) > 0) {
                    return ((calendar.get(Calendar.DAY_OF_YEAR) - 1) * 24 + calendar.get(Calendar.HOUR_OF_DAY)) + ":" + hourFormat.format(calendar.get(Calendar.MINUTE)) + ":" + hourFormat.format(calendar.get(Calendar.SECOND)) + suffix;
                } else {
                    return hourFormat.format(calendar.get(Calendar.MINUTE)) + ":" + hourFormat.format(calendar.get(Calendar.SECOND)) + suffix;
                }

            default:
                return formatValue(type, value, withUnit);
        }
    }

    /**
     * A fixed label that does not depend on the unit system.
     */
    public static String getCaloriesUnit() {
        return "cal";
    }
}
