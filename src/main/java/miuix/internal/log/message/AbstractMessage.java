/*
 * Declares an abstract Message implementation with no members of its own.
 */
package miuix.internal.log.message;

public abstract class AbstractMessage implements Message {
}
