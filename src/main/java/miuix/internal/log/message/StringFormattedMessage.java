/*
 * Extends AbstractMessage and gives each message object its own AppendableFormatter.
 */
package miuix.internal.log.message;

import miuix.internal.log.util.AppendableFormatter;

public class StringFormattedMessage extends AbstractMessage {

    private final AppendableFormatter formatter = new AppendableFormatter();
}
