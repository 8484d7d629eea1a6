/*
 * Declares a method-free interface implemented by FileRolloverStrategy.
 */
package miuix.internal.log.appender.rolling;

public interface RolloverStrategy {

}
