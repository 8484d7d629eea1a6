/*
 * Holds only a constructor that always throws InstantiationException, so no instance is created.
 */
package miuix.os;

public class ProcessUtils {
    public ProcessUtils() throws InstantiationException {
        throw new InstantiationException("Cannot instantiate utility class");
    }
}
