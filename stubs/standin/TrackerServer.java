package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the tracker server, which cannot be reached from here: a loopback TCP server, one
 * text message a line, that keeps the devices it is told about and answers the app's device
 * commands: "*ID*<device>" opens an exchange, "*ans*<device>*<car code>*<password>*<command>"
 * carries the command. It also keeps each car's last position: "tell" answers it, and a position
 * set later is sent on to each link that asked.
 */
public final class TrackerServer {

    /** A tracker device: its password and its cars, car code to the phone registered for it. */
    public static final class Device {
        public final String id;
        public String password;
        public final Map<String, String> cars = new ConcurrentHashMap<>();
        /** Each car's last position, by car code, as "tell" reports it. */
        public final Map<String, String> positions = new ConcurrentHashMap<>();
        /** The links that asked "tell" for a car, by car code. */
        final Map<String, Set<OutputStream>> watchers = new ConcurrentHashMap<>();

        Device(String id, String password) {
            this.id = id;
            this.password = password;
        }
    }

    public final Map<String, Device> devices = new ConcurrentHashMap<>();
    /** Every message received, in order. */
    public final List<String> received = Collections.synchronizedList(new ArrayList<>());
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
        device.positions.put(car, ",\"lat\":" + lat + ",\"lng\":" + lng + ",\"speed\":" + speed + ",\"time\":\"" + time + "\"");
        for (OutputStream out : device.watchers.getOrDefault(car, Set.of())) {
            if (!send(out, report(device, car))) {
                device.watchers.get(car).remove(out);
            }
        }
    }

    private static String report(Device device, String car) {
        return "{\"car_code\":\"" + car + "\",\"phone_device\":\"" + device.cars.get(car) + "\""
                + device.positions.getOrDefault(car, "") + "}";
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
        try (Socket socket = client) {
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            OutputStream out = socket.getOutputStream();
            for (String line; (line = in.readLine()) != null; ) {
                received.add(line);
                send(out, answer(line, out));
            }
        } catch (IOException ignored) {
            // The app closed the link.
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
            // A car code the device holds already is a duplicate, "B"; a new one is saved, "A".
            String known = device.cars.putIfAbsent(car, command.substring(4));
            return "{\"car_code\":\"" + car + "\",\"checkRebot\":\"" + (known == null ? "A" : "B")
                    + "\",\"phone_device\":\"" + device.cars.get(car) + "\"}";
        }
        if (!device.cars.containsKey(car)) {
            return "*error*Unknown car";
        }
        if (command.equals("tell")) {
            device.watchers.computeIfAbsent(car, c -> ConcurrentHashMap.newKeySet()).add(out);
            return report(device, car);
        }
        return "*ans*ok*" + command;
    }
}
