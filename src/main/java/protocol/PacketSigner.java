/*
 * Static helpers that append session fields to the caller's StringBuilder and return that same
 * builder, so calls chain into one command string. Each append helper adds its field and then the
 * given separator. sendCommand adds the device id with no separator and hands the text to
 * Socket_Connect.sendMessage. The builder is changed in place and keeps everything appended to it.
 */
package protocol;

import com.caldatro.sockettelkarnet.classes.SessionManager;
import com.caldatro.sockettelkarnet.socket.Socket_Connect;

/**
 * Builds the fields of the device commands sent to the tracker: "*ID*<id>" opens an exchange and
 * "*ans*<id>*<car code>*<device password>*<command>" answers it.
 */
public final class PacketSigner {

    /**
     * There are no instances, since every member is static.
     */
    private PacketSigner() {
    }

    /** Appends the session's id and the separator. */
    public static StringBuilder appendSessionId(SessionManager session, StringBuilder builder, String separator) {
        return builder.append(session.getDeviceId()).append(separator);
    }

    /** Appends the session's car code and the separator. */
    public static StringBuilder appendCarCode(SessionManager session, StringBuilder builder, String separator) {
        return builder.append(session.getCarCode()).append(separator);
    }

    /** Completes "*ID*" in builder with the session's id and sends it, with command, to the tracker. */
    public static void sendCommand(SessionManager session, StringBuilder builder, String command, boolean opening) {
        // Example: a builder holding "*ID*" with device id 867530 sends "*ID*867530".
        Socket_Connect.sendMessage(builder.append(session.getDeviceId()).toString(), command, opening);
    }

    public static String concat(String first, String second) {
        // Java concatenation turns a null argument into the text null.
        return first + second;
    }
}
