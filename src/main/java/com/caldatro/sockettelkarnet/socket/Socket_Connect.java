/*
 * Keeps one static current connection, installed by the newest constructor call, and sendMessage
 * and disconnect act only on that one. The constructor queues connect as the first task of the
 * single-thread writer, so every later send waits behind it; writes leave in call order and never
 * before the connect attempt ends. Once connected, a daemon reader thread turns each incoming line
 * into a handler message until the stream ends or the socket closes. disconnect clears current,
 * queues the close behind any pending writes, and stops the writer.
 */
package com.caldatro.sockettelkarnet.socket;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's link to the tracker server: one connection at a time, text messages one a line. Its
 * handler gets arg1 1 with each received text in obj (arg2 counts them), and arg1 0 with a status in
 * arg2 and the text concerned in obj: 0 connected, 6 sent, 9 server not reachable. Host and port are
 * settings, the system properties telkarnet.tracker.host and telkarnet.tracker.port, that point at
 * this machine unless they are set.
 */
public class Socket_Connect {

    /**
     * Read once, when the class loads; changing the properties later has no effect.
     * Integer.getInteger falls back to 8281 when the property is absent or not a number.
     */
    public static final String HOST = System.getProperty("telkarnet.tracker.host", "127.0.0.1");
    public static final int PORT = Integer.getInteger("telkarnet.tracker.port", 8281);
    public static final int CONNECTED = 0;
    public static final int SENT = 6;
    public static final int UNREACHABLE = 9;

    /**
     * Guarded by the class lock; the newest instance overwrites it.
     */
    private static Socket_Connect current;

    private final Handler handler;
    private final Socket socket = new Socket();
    // Writes go out one at a time, in order, off the caller's thread.
    private final ExecutorService writer = Executors.newSingleThreadExecutor();
    /**
     * Written only by the reader thread, so it needs no lock. The first line received is posted
     * with arg2 1.
     */
    private int received;

    public Socket_Connect(Context context, Handler handler) {
        this.handler = handler;
        synchronized (Socket_Connect.class) {
            current = this;
        }
        writer.execute(this::connect);
    }

    private void connect() {
        try {
            // Gives up after 10000 ms. A failure is posted as UNREACHABLE with the exception text,
            // and no reader is started.
            socket.connect(new InetSocketAddress(HOST, PORT), 10000);
        } catch (IOException e) {
            post(0, UNREACHABLE, e.toString());
            return;
        }
        post(0, CONNECTED, "");
        Thread reader = new Thread(this::read, "Socket_Connect reader");
        // A daemon thread, so a reader blocked in readLine does not keep the process alive.
        reader.setDaemon(true);
        reader.start();
    }

    private void read() {
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            // readLine returns null when the server ends the stream, which ends the loop. Closing
            // the socket from disconnect makes it throw instead, which lands in the catch.
            for (String line; (line = in.readLine()) != null; ) {
                post(1, ++received, line);
            }
        } catch (IOException ignored) {
            // The socket was closed.
        }
    }

    private void post(int arg1, int arg2, String text) {
        // what is always 0, and the kinds are told apart by arg1 and arg2. The message is handled
        // on the handler's own looper thread, not on the reader or writer thread.
        handler.obtainMessage(0, arg1, arg2, text).sendToTarget();
    }

    /**
     * Sends message to the tracker server on the current connection. command is the device command
     * that message carries or leads to, and opening marks a message that opens an exchange (false
     * for a stored answer sent again once the device has registered); both only go to the log.
     * Does nothing when no connection was opened.
     */
    public static void sendMessage(String message, String command, boolean opening) {
        Log.d("Socket_Connect", (opening ? "open " : "answer ") + message + " [" + command + "]");
        final Socket_Connect connection;
        synchronized (Socket_Connect.class) {
            connection = current;
        }
        // Before any instance exists, or after disconnect, the message is only logged.
        if (connection == null) {
            return;
        }
        connection.writer.execute(() -> {
            try {
                OutputStream out = connection.socket.getOutputStream();
                // One line per message, so a message holding a newline reaches the server as two
                // lines. If the connect attempt failed, getOutputStream throws and the failure is
                // posted as UNREACHABLE.
                out.write((message + "\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
                connection.post(0, SENT, message);
            } catch (IOException e) {
                connection.post(0, UNREACHABLE, e.toString());
            }
        });
    }

    /** Closes the current connection. */
    public static void disconnect() {
        final Socket_Connect connection;
        synchronized (Socket_Connect.class) {
            connection = current;
            // Cleared under the lock first, so no later send picks up this connection.
            current = null;
        }
        if (connection != null) {
            // Queued rather than run at once, so writes already waiting still go out before the
            // socket closes. Closing the socket also ends the reader.
            connection.writer.execute(() -> {
                try {
                    connection.socket.close();
                } catch (IOException ignored) {
                }
            });
            // shutdown lets the queued tasks, the close among them, finish, but takes no new ones.
            connection.writer.shutdown();
        }
    }
}
