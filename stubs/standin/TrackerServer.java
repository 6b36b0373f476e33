package standin;

import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the tracker server, which cannot be reached from here: a loopback TCP server, one
 * text message a line, that keeps the devices it is told about and answers the app's device
 * commands: "*ID*<device>" opens an exchange, "*ans*<device>*<car code>*<password>*<command>"
 * carries the command. The device keeps what a command sets and each car's last position, and
 * "tell" and "pas?" report them; a position set later is sent on to each link that asked "tell".
 */
public final class TrackerServer {

    /**
     * A command that sets something, its name and its value: alarm phone N "mobN-<phone>" (deleted
     * by "mobN-del#<phone>"), password "npas<new>", alerts "SET<flags>", speed limit "speed<km/h>",
     * engine "caroff", "carofs" or "caron", siren "son" or "sof".
     */
    private static final Pattern SETTING = Pattern.compile("(mob[1-4]|npas|SET|speed|car|s)-?(.*)");

    /**
     * A tracker device: its password, its cars (car code to the phone registered for it) and its
     * settings by command name.
     */
    public static final class Device {
        public final String id;
        public String password;
        public final Map<String, String> cars = new ConcurrentHashMap<>();
        public final Map<String, String> settings = new ConcurrentHashMap<>();
        /** Each car's last position, by car code, as "tell" reports it. */
        public final Map<String, JsonObject> positions = new ConcurrentHashMap<>();
        /** The links that asked "tell" for a car, by car code. */
        final Map<String, Set<OutputStream>> watchers = new ConcurrentHashMap<>();

        Device(String id, String password) {
            this.id = id;
            this.password = password;
        }
    }

    public final Map<String, Device> devices = new ConcurrentHashMap<>();
    /** Every message received, in order. */
    public final List<String> received = new CopyOnWriteArrayList<>();
    /** The links the app holds open. */
    public final Set<Socket> links = ConcurrentHashMap.newKeySet();
    private final ServerSocket server;

    public TrackerServer(int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread acceptor = new Thread(this::accept, "TrackerServer");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public Device addDevice(String id, String password) {
        Device device = new Device(id, password);
        devices.put(id, device);
        return device;
    }

    /** Sets the car's last position and sends the report on to the links that asked for it. */
    public void setPosition(String deviceId, String car, double lat, double lng, int speed, String time) {
        Device device = devices.get(deviceId);
        JsonObject position = new JsonObject();
        position.addProperty("lat", lat);
        position.addProperty("lng", lng);
        position.addProperty("speed", speed);
        position.addProperty("time", time);
        device.positions.put(car, position);
        for (OutputStream out : device.watchers.getOrDefault(car, Set.of())) {
            if (!send(out, report(device, car).toString())) {
                device.watchers.get(car).remove(out);
            }
        }
    }

    private static boolean send(OutputStream out, String line) {
        synchronized (out) {
            try {
                out.write((line + "\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
                return true;
            } catch (IOException e) {
                return false;
            }
        }
    }

    public void stop() throws IOException {
        server.close();
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                Socket client = server.accept();
                Thread session = new Thread(() -> serve(client), "TrackerServer client");
                session.setDaemon(true);
                session.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket client) {
        links.add(client);
        try (Socket socket = client) {
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            OutputStream out = socket.getOutputStream();
            for (String line; (line = in.readLine()) != null; ) {
                received.add(line);
                send(out, answer(line, out));
            }
        } catch (IOException ignored) {
            // The app closed the link.
        } finally {
            links.remove(client);
        }
    }

    /** The reply to one message that came on the link out. */
    String answer(String message, OutputStream out) {
        if (message.startsWith("*ID*")) {
            return devices.containsKey(message.substring(4).trim())
                    ? "*success*Device register successful" : "*error*Device not found";
        }
        String[] fields = message.split("\\*", 6);
        if (fields.length < 6 || !fields[1].equals("ans")) {
            return "*error*Unknown command";
        }
        Device device = devices.get(fields[2]);
        if (device == null || !device.password.equals(fields[4])) {
            return "*error*Wrong password";
        }
        String car = fields[3];
        String command = fields[5];
        if (command.startsWith("sav-")) {
            // A car code the device holds with another phone is a duplicate, "B"; a new one, or the
            // same registration again, is saved, "A".
            String known = device.cars.putIfAbsent(car, command.substring(4));
            JsonObject report = report(device, car);
            report.addProperty("checkRebot", known == null || known.equals(command.substring(4)) ? "A" : "B");
            return report.toString();
        }
        if (!device.cars.containsKey(car)) {
            return "*error*Unknown car";
        }
        if (command.equals("tell")) {
            device.watchers.computeIfAbsent(car, c -> ConcurrentHashMap.newKeySet()).add(out);
        }
        if (command.equals("tell") || command.equals("pas?")) {
            return report(device, car).toString();
        }
        Matcher setting = SETTING.matcher(command);
        if (setting.matches() && setting.group(1).equals("npas")) {
            device.password = setting.group(2);
        } else if (setting.matches()) {
            device.settings.put(setting.group(1), setting.group(2).startsWith("del#") ? "" : setting.group(2));
        }
        return "*ans*ok*" + command;
    }

    /** What the device reports of a car: the fields the app's screens read. */
    private static JsonObject report(Device device, String car) {
        JsonObject report = new JsonObject();
        report.addProperty("car_code", car);
        report.addProperty("phone_device", device.cars.get(car));
        report.addProperty("pass", device.password);
        for (int n = 1; n <= 4; n++) {
            report.addProperty("phone" + n, device.settings.getOrDefault("mob" + n, ""));
        }
        report.addProperty("SET", device.settings.getOrDefault("SET", ""));
        report.addProperty("speed_limit", device.settings.getOrDefault("speed", ""));
        device.positions.getOrDefault(car, new JsonObject()).entrySet().forEach(field -> report.add(field.getKey(), field.getValue()));
        return report;
    }
}
