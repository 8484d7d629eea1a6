/*
 * Declares a method-free interface that AbstractMessage implements.
 */
package miuix.internal.log.message;

public interface Message {
}
