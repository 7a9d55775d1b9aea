// Stand-in for the WorkManager type used by the work/constraints fragment; compile-only, no behaviour.
package q1;

public class Logger {
    public static String createTag(String name) {
        return null;
    }

    public static Logger get() {
        // Null here, unlike WorkManager, whose Logger.get() returns a logger.
        return null;
    }

    public void debug(String tag, String message) {
    }
}
