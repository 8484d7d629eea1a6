/*
 * Implements the method-free RolloverStrategy interface and adds no members.
 */
package miuix.internal.log.appender.rolling;

public class FileRolloverStrategy implements RolloverStrategy {

}
