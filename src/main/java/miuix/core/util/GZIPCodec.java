/*
 * Holds nothing but a constructor that always throws InstantiationException.
 */
package miuix.core.util;

public final class GZIPCodec {
    public GZIPCodec() throws InstantiationException {
        throw new InstantiationException("Cannot instantiate utility class");
    }
}
