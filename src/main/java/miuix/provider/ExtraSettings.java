/*
 * The outer class and its nested System and Secure classes each have only a constructor that
 * always throws InstantiationException.
 */
package miuix.provider;

public class ExtraSettings {
    public ExtraSettings() throws InstantiationException {
        throw new InstantiationException("Cannot instantiate utility class");
    }

    /**
     * Inside ExtraSettings the simple name System means this nested class, so code here must write
     * java.lang.System in full.
     */
    public static class System {
        public System() throws InstantiationException {
            throw new InstantiationException("Cannot instantiate utility class");
        }
    }

    public static class Secure {
        public Secure() throws InstantiationException {
            throw new InstantiationException("Cannot instantiate utility class");
        }
    }
}
