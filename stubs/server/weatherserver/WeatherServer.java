/*
 * Stand-in for World Weather Online's weather API, which cannot be had here. It answers
 * GET <any path>?q=LAT,LON&num_of_days=N&tp=HOURS&format=json in the provider's JSON from a
 * location data file (see weather-sample.txt): it picks the location nearest to q and computes,
 * from that location's rows, the current conditions, each day's high and low, the hourly or
 * three-hourly list, sunrise and sunset.
 * Run: java -cp target/test-classes weatherserver.WeatherServer DATA_FILE [PORT]
 */
package weatherserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Reads the data file once into places and their rows, then answers every request from memory.
 * handle splits the query, and answer picks the place nearest to q and, for each hour it reports,
 * that place's row nearest in time, building the JSON by string concatenation. Unlike the real
 * API, it ignores any key and the format parameter and always answers JSON.
 */
public class WeatherServer {

    /** One row of the data file: the weather at a local hour, days counted from today. */
    static class Row {
        int day, hour, windDegree, humidity, pressure;
        double temperatureC, windKmph, precipMM, visibility, feelsLikeC;
        String code;
    }

    static class Place {
        double latitude, longitude, utcOffset;
        final List<Row> rows = new ArrayList<>();
    }

    private final List<Place> places = new ArrayList<>();
    private final HttpServer server;

    private WeatherServer(Path dataFile, int port) throws IOException {
        Place place = null;
        for (String line : Files.readAllLines(dataFile, StandardCharsets.UTF_8)) {
            String[] f = line.trim().split("\\s+");
            if (f[0].isEmpty() || f[0].startsWith("#")) {
                continue;
            }
            if (f[0].equals("location")) {
                place = new Place();
                place.latitude = Double.parseDouble(f[1]);
                place.longitude = Double.parseDouble(f[2]);
                place.utcOffset = Double.parseDouble(f[3]);
                places.add(place);
                continue;
            }
            // Each row belongs to the most recent location line, so a row must come after one.
            Row row = new Row();
            row.day = Integer.parseInt(f[0]);
            row.hour = Integer.parseInt(f[1]);
            row.temperatureC = Double.parseDouble(f[2]);
            row.code = f[3];
            row.windKmph = Double.parseDouble(f[4]);
            row.windDegree = Integer.parseInt(f[5]);
            row.precipMM = Double.parseDouble(f[6]);
            row.humidity = Integer.parseInt(f[7]);
            row.visibility = Double.parseDouble(f[8]);
            row.pressure = Integer.parseInt(f[9]);
            row.feelsLikeC = Double.parseDouble(f[10]);
            place.rows.add(row);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server on the loopback address; port 0 takes a free port. */
    public static WeatherServer start(Path dataFile, int port) throws IOException {
        return new WeatherServer(dataFile, port);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        WeatherServer weatherServer = start(Paths.get(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 8087);
        System.out.println("Weather server on http://127.0.0.1:" + weatherServer.getPort() + "/premium/v1/weather.ashx");
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                query.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        }
        String body;
        try {
            String[] q = query.get("q").split(",");
            body = answer(Double.parseDouble(q[0].trim()), Double.parseDouble(q[1].trim()),
                    Integer.parseInt(query.getOrDefault("num_of_days", "1")), Integer.parseInt(query.getOrDefault("tp", "3")));
        } catch (RuntimeException e) {
            // A missing or unparsable q, num_of_days or tp ends here with status 200, as does a
            // data file with no location.
            body = "{\"data\":{\"error\":[{\"msg\":\"Unable to find any matching weather location to the query submitted!\"}]}}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    String answer(double latitude, double longitude, int numberOfDays, int hoursPerSlice) {
        Place place = places.get(0);
        for (Place p : places) {
            if (distance(p, latitude, longitude) < distance(place, latitude, longitude)) {
                place = p;
            }
        }
        // A slice that does not divide 24 falls back to 3 hours, so tp=5 gives the hours 0, 3,
        // ..., 21.
        if (hoursPerSlice < 1 || 24 % hoursPerSlice != 0) {
            hoursPerSlice = 3;
        }
        // This is the place's local time: an offset of 5.5 adds 330 minutes to UTC.
        LocalDateTime now = LocalDateTime.now(ZoneOffset.UTC).plusMinutes(Math.round(place.utcOffset * 60));
        LocalDate today = now.toLocalDate();

        StringBuilder json = new StringBuilder("{\"data\":{\"request\":[{\"type\":\"LatLon\",\"query\":\"Lat ")
                .append(place.latitude).append(" and Lon ").append(place.longitude).append("\"}],\"current_condition\":[{")
                .append(field("observation_time", time12(now.getHour() * 60 + now.getMinute() - place.utcOffset * 60)))
                .append(",").append(values(nearest(place, now.getHour()), "temp_C", "temp_F")).append("}],\"weather\":[");
        // Days are clamped to 1..14, so a count of 0 or less still gives today, and 20 gives 14
        // days.
        for (int d = 0; d < Math.max(1, Math.min(numberOfDays, 14)); d++) {
            LocalDate date = today.plusDays(d);
            double high = -Double.MAX_VALUE, low = Double.MAX_VALUE;
            boolean dayHasRows = false;
            for (Row row : place.rows) {
                if (row.day == d) {
                    dayHasRows = true;
                    high = Math.max(high, row.temperatureC);
                    low = Math.min(low, row.temperatureC);
                }
            }
            // a day without rows takes its high and low from its hours
            for (int hour = 0; hour < 24 && !dayHasRows; hour++) {
                high = Math.max(high, nearest(place, d * 24 + hour).temperatureC);
                low = Math.min(low, nearest(place, d * 24 + hour).temperatureC);
            }
            double[] sun = sunriseSunset(place, date.getDayOfYear());
            json.append(d == 0 ? "{" : ",{").append(field("date", date.toString()))
                    .append(",\"astronomy\":[{").append(field("sunrise", time12(sun[0]))).append(",")
                    .append(field("sunset", time12(sun[1]))).append("}],")
                    .append(field("maxtempC", "" + Math.round(high))).append(",").append(field("maxtempF", "" + fahrenheit(high))).append(",")
                    .append(field("mintempC", "" + Math.round(low))).append(",").append(field("mintempF", "" + fahrenheit(low)))
                    .append(",\"hourly\":[");
            for (int hour = 0; hour < 24; hour += hoursPerSlice) {
                json.append(hour == 0 ? "{" : ",{").append(field("time", "" + hour * 100)).append(",")
                        .append(values(nearest(place, d * 24 + hour), "tempC", "tempF")).append("}");
            }
            json.append("]}");
        }
        return json.append("],\"time_zone\":[{")
                .append(field("localtime", String.format(Locale.US, "%s %02d:%02d", today, now.getHour(), now.getMinute())))
                .append(",").append(field("utcOffset", String.format(Locale.US, "%.1f", place.utcOffset))).append("}]}}").toString();
    }

    private static double distance(Place place, double latitude, double longitude) {
        double dLongitude = (place.longitude - longitude) * Math.cos(Math.toRadians(latitude));
        return Math.hypot(place.latitude - latitude, dLongitude);
    }

    /** The row nearest in time to the hour counted from today's midnight; the earlier on a tie. */
    private static Row nearest(Place place, int hourFromToday) {
        Row best = null;
        for (Row row : place.rows) {
            int t = row.day * 24 + row.hour;
            if (best == null || Math.abs(t - hourFromToday) < Math.abs(best.day * 24 + best.hour - hourFromToday)
                    || Math.abs(t - hourFromToday) == Math.abs(best.day * 24 + best.hour - hourFromToday) && t < best.day * 24 + best.hour) {
                best = row;
            }
        }
        return best;
    }

    private static String values(Row row, String temperatureC, String temperatureF) {
        return field(temperatureC, "" + Math.round(row.temperatureC)) + "," + field(temperatureF, "" + fahrenheit(row.temperatureC))
                + "," + field("weatherCode", row.code) + "," + field("windspeedKmph", "" + Math.round(row.windKmph))
                + "," + field("windspeedMiles", "" + Math.round(row.windKmph / 1.609344))
                + "," + field("winddirDegree", "" + row.windDegree) + "," + field("precipMM", String.format(Locale.US, "%.1f", row.precipMM))
                + "," + field("humidity", "" + row.humidity) + "," + field("visibility", "" + Math.round(row.visibility))
                + "," + field("pressure", "" + row.pressure) + "," + field("FeelsLikeC", "" + Math.round(row.feelsLikeC))
                + "," + field("FeelsLikeF", "" + fahrenheit(row.feelsLikeC));
    }

    private static String field(String name, String value) {
        return "\"" + name + "\":\"" + value + "\"";
    }

    private static long fahrenheit(double celsius) {
        return Math.round(celsius * 9 / 5 + 32);
    }

    /**
     * Local sunrise and sunset in minutes after midnight, from the sun's declination, the
     * equation of time, the location's longitude and its UTC offset.
     */
    private static double[] sunriseSunset(Place place, int dayOfYear) {
        double declination = Math.toRadians(-23.44 * Math.cos(2 * Math.PI / 365 * (dayOfYear + 10)));
        double b = 2 * Math.PI * (dayOfYear - 81) / 364;
        double equationOfTime = 9.87 * Math.sin(2 * b) - 7.53 * Math.cos(b) - 1.5 * Math.sin(b);
        double noon = 720 - 4 * place.longitude - equationOfTime + place.utcOffset * 60;
        double cosHourAngle = (Math.sin(Math.toRadians(-0.83)) - Math.sin(Math.toRadians(place.latitude)) * Math.sin(declination))
                / (Math.cos(Math.toRadians(place.latitude)) * Math.cos(declination));
        double halfDay = 4 * Math.toDegrees(Math.acos(Math.max(-1, Math.min(1, cosHourAngle))));
        return new double[]{noon - halfDay, noon + halfDay};
    }

    /** "07:12 AM" for 432 minutes after midnight. */
    private static String time12(double minutes) {
        // The double modulo brings negative minutes into range, so -30 becomes 1410, shown as
        // "11:30 PM". The last modulo turns 1439.6, which rounds to 1440, into midnight.
        int m = (int) Math.round(((minutes % 1440) + 1440) % 1440) % 1440;
        int hour = m / 60;
        return String.format(Locale.US, "%02d:%02d %s", hour % 12 == 0 ? 12 : hour % 12, m % 60, hour < 12 ? "AM" : "PM");
    }
}
