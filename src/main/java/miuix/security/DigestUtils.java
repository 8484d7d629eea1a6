/*
 * Holds only a constructor that always throws InstantiationException, so no instance is created.
 */
package miuix.security;

public class DigestUtils {
    public DigestUtils() throws InstantiationException {
        throw new InstantiationException("Cannot instantiate utility class");
    }
}
