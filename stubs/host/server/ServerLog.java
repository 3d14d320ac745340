// Host-only: the server's record of what players and the console would see (chat, sounds, toasts,
// drops, potion effects, holograms). Every line is printed to standard output and kept for tests.
package server;

import java.util.ArrayList;
import java.util.List;

public final class ServerLog {

    private static final List<String> LINES = new ArrayList<>();

    private ServerLog() {
    }

    /**
     * Prints the line and keeps it.
     */
    public static void log(String line) {
        synchronized (LINES) {
            LINES.add(line);
            System.out.println(line);
        }
    }

    /**
     * A copy of every line kept.
     */
    public static List<String> lines() {
        synchronized (LINES) {
            return new ArrayList<>(LINES);
        }
    }

    /**
     * A coordinate as the log prints it: at most two decimals, no trailing zeros (64, 0.5).
     */
    public static String num(double value) {
        String text = String.format(java.util.Locale.ROOT, "%.2f", value);
        text = text.replaceAll("0+$", "").replaceAll("\\.$", "");
        return "-0".equals(text) ? "0" : text;
    }
}
