package com.ixvadex.widgetdesigncommonlibrary;

/**
 * Helpers shared by the widget designs: units, the location's time and today's weather.
 */
public class HelperWidgetDesignCommonLibrary {

    /**
     * Wind speed unit ids: 1 is km/h, 2 is mph. Only mph measures distance in miles.
     */
    public static boolean isUnitMetricDistanceByUnitId(int idUnitWindSpeed) {
        return idUnitWindSpeed != 2;
    }
}
