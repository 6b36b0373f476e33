package standin;

import com.caldatro.sockettelkarnet.classes.JalaliCalendar;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the tracker's web API, which cannot be reached from here: a small HTTP server on
 * loopback that keeps the users, cars, paths and texts it is told about and answers the app's
 * calls from them.
 */
public final class WebApiServer {

    /** A user account as the web API holds it. */
    public static final class User {
        public final String userName;
        public String password;
        public String nationalId = "";
        public String myCode = "";
        public String token = "";
        public final int personId;
        /**
         * The user's cars, each as the API sends it (id, car_code, car_name, phone, person_id,
         * remainingDays of the subscription, created_at).
         */
        public final List<JsonObject> cars = Collections.synchronizedList(new ArrayList<>());

        User(String userName, String password, int personId) {
            this.userName = userName;
            this.password = password;
            this.personId = personId;
        }
    }

    public final Map<String, User> users = new ConcurrentHashMap<>();
    /** The lists answered to getNews, getGuides, getContacts and getAgentsCall. */
    public final JsonArray news = new JsonArray();
    public final JsonArray guides = new JsonArray();
    public final JsonArray contacts = new JsonArray();
    public final JsonArray agents = new JsonArray();
    /** The newest app build that `version` tells of, and where it is downloaded. */
    public int versionCode = 1;
    public String versionUrl = "";
    /** Each car's recorded positions, by car id, as "path" sends them. */
    public final Map<Integer, List<JsonObject>> paths = new ConcurrentHashMap<>();
    /** Every call received, as "name {form fields}", in order. */
    public final List<String> received = new CopyOnWriteArrayList<>();
    private final HttpServer server;
    private int nextId = 1;

    /** Starts the server on the port of the given base URL, on loopback. */
    public WebApiServer(String baseUrl) throws IOException {
        URI uri = URI.create(baseUrl);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", uri.getPort()), 0);
        server.createContext(uri.getPath(), this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized User addUser(String userName, String password) {
        User user = new User(userName, password, nextId++);
        users.put(userName, user);
        return user;
    }

    /**
     * Adds a car to the user's list, registered now with no subscription days, and gives it the
     * next id; a car code the user holds already is kept as it is.
     */
    public synchronized JsonObject addCar(User user, String carCode, String name, String phone) {
        for (JsonObject held : user.cars) {
            if (held.get("car_code").getAsString().equals(carCode)) {
                return held;
            }
        }
        JsonObject car = new JsonObject();
        car.addProperty("id", nextId++);
        car.addProperty("car_code", carCode);
        car.addProperty("car_name", name);
        car.addProperty("phone", phone);
        car.addProperty("person_id", user.personId);
        car.addProperty("remainingDays", 0);
        car.addProperty("created_at", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        user.cars.add(car);
        return car;
    }

    /**
     * Records a position of the car; at is its Gregorian time, "yyyy-MM-dd HH:mm:ss", and start is
     * the device's start flag.
     */
    public void addPosition(int carId, String carCode, String at, double lat, double lng, int speed, int start) {
        JsonObject row = new JsonObject();
        row.addProperty("car_code", carCode);
        row.addProperty("lat", lat);
        row.addProperty("lng", lng);
        row.addProperty("speed", speed);
        row.addProperty("start", start);
        row.addProperty("tstmp", at);
        row.addProperty("date", at.substring(0, 10));
        row.addProperty("time", at.substring(11));
        paths.computeIfAbsent(carId, id -> Collections.synchronizedList(new ArrayList<>())).add(row);
    }

    /** A Jalali "yyyy-MM-dd HH:mm:ss" as the Gregorian time of the same form. */
    private static String gregorian(String jalali) {
        String[] parts = jalali.split("[- ]");
        int[] g = JalaliCalendar.toGregorian(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
        return String.format(Locale.US, "%04d-%02d-%02d %s", g[0], g[1], g[2], parts[3]);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String call = path.substring(path.lastIndexOf('/') + 1);
        Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        received.add(call + " " + form);
        int status = 200;
        JsonElement body;
        try {
            body = answer(call, form);
        } catch (Refused refused) {
            status = refused.status;
            JsonObject error = new JsonObject();
            error.addProperty("status", "error");
            error.addProperty("message", refused.getMessage());
            body = error;
        }
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static final class Refused extends Exception {
        final int status;

        Refused(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private static JsonObject ok() {
        JsonObject ok = new JsonObject();
        ok.addProperty("status", "ok");
        return ok;
    }

    private User user(String userName, String password) throws Refused {
        User user = users.get(userName);
        if (user == null || !user.password.equals(password)) {
            throw new Refused(401, "wrong user name or password");
        }
        return user;
    }

    /** The user's cars as login lists them. */
    private static JsonObject carModels(User user) {
        JsonArray cars = new JsonArray();
        user.cars.forEach(cars::add);
        JsonObject list = new JsonObject();
        list.add("carModels", cars);
        return list;
    }

    /** The JSON answer to one call, or Refused with its HTTP status. */
    private JsonElement answer(String call, Map<String, String> form) throws Refused {
        switch (call) {
            case "checkLogin": {
                for (User user : users.values()) {
                    if (!user.nationalId.isEmpty() && user.nationalId.equals(form.get("national_id"))
                            && user.myCode.equals(form.get("my_code"))) {
                        return ok();
                    }
                }
                throw new Refused(401, "login expired");
            }
            case "login":
                return carModels(user(form.get("use"), form.get("pas")));
            case "addCar":
            case "syncCars": {
                // addCar creates a user the API does not know yet with the car's user name and
                // password; syncCars refuses one, and gives a car the user holds the name and phone
                // sent. The answer is the user's cars, as for a login.
                User user = null;
                for (JsonElement element : JsonParser.parseString(form.get("data")).getAsJsonObject().getAsJsonArray("CarModel")) {
                    JsonObject car = element.getAsJsonObject();
                    String userName = car.get("use").getAsString();
                    user = users.containsKey(userName) || call.equals("syncCars") ? user(userName, car.get("pas").getAsString())
                            : addUser(userName, car.get("pas").getAsString());
                    JsonObject held = addCar(user, car.get("car_code").getAsString(), car.get("name").getAsString(), car.get("phone_device").getAsString());
                    if (call.equals("syncCars")) {
                        held.add("car_name", car.get("name"));
                        held.add("phone", car.get("phone_device"));
                    }
                }
                return carModels(user);
            }
            case "deleteCar": {
                // Type 0 deletes the car for every user that holds it, 1 only this user's access.
                for (User user : users.values()) {
                    for (JsonObject car : user.cars) {
                        if (car.get("id").getAsString().equals(form.get("car_id"))) {
                            String carCode = car.get("car_code").getAsString();
                            if ("0".equals(form.get("type"))) {
                                users.values().forEach(holder -> holder.cars.removeIf(held -> held.get("car_code").getAsString().equals(carCode)));
                            } else {
                                user.cars.remove(car);
                            }
                            return ok();
                        }
                    }
                }
                throw new Refused(404, "unknown car");
            }
            case "cars": {
                for (User user : users.values()) {
                    if (!user.token.isEmpty() && user.token.equals(form.get("token"))) {
                        JsonArray cars = new JsonArray();
                        for (JsonObject car : user.cars) {
                            JsonObject online = new JsonObject();
                            online.add("car_id", car.get("id"));
                            online.add("car_code", car.get("car_code"));
                            online.add("car_name", car.get("car_name"));
                            online.add("phone_device", car.get("phone"));
                            cars.add(online);
                        }
                        JsonObject list = new JsonObject();
                        list.add("car_onlineModels", cars);
                        return list;
                    }
                }
                throw new Refused(401, "login expired");
            }
            case "path": {
                // The car's positions from start to end, in the order they were recorded.
                String from = gregorian(form.get("start"));
                String to = gregorian(form.get("end"));
                JsonArray rows = new JsonArray();
                for (JsonObject row : paths.getOrDefault(Integer.parseInt(form.get("car_id")), List.of())) {
                    String at = row.get("tstmp").getAsString();
                    if (at.compareTo(from) >= 0 && at.compareTo(to) <= 0) {
                        rows.add(row);
                    }
                }
                return rows;
            }
            case "changePassword":
                return ok();
            case "version": {
                JsonObject version = new JsonObject();
                version.addProperty("version_code", versionCode);
                version.addProperty("url", versionUrl);
                return version;
            }
            case "news":
                return news;
            case "guides":
                return guides;
            case "contacts":
                return contacts;
            case "agents":
                return agents;
            default:
                throw new Refused(404, "unknown call");
        }
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }
}
