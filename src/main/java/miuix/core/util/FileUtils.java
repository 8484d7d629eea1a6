/*
 * Reads an entire file into a String decoded as UTF-8 by copying it through a fixed 8192-byte
 * buffer into a byte stream. The class itself cannot be instantiated.
 */
package miuix.core.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.Charset;
import java.util.regex.Pattern;

public class FileUtils {

    private static final Pattern JAVA_FILENAME_PATTERN = Pattern.compile("[\\w%+,./=_-]+");

    /**
     * Throws on every construction, so the class is used only through its static method.
     */
    public FileUtils() throws InstantiationException {
        throw new InstantiationException("Cannot instantiate utility class");
    }

    /**
     * Read whole file assuming UTF-8 charset.
     *
     * @return The contents of the file as a String.
     */
    public static String readTextFile(String path) throws IOException {

        final String UTF_8 = "UTF-8";
        final int BUFFER_SIZE = 8192;
        byte[] unicode = null;

        RandomAccessFile file = null;
        try {
            file = new RandomAccessFile(path, "r");
            // The length only sets the stream's initial capacity, and the read loop continues
            // until end of file, so bytes beyond that estimate are still kept.
            int fileLength = (int) file.length();
            ByteArrayOutputStream byteStream = new ByteArrayOutputStream(fileLength);
            byte[] buffer = new byte[BUFFER_SIZE];
            for (int numRead; (numRead = file.read(buffer)) != -1; ) {
                byteStream.write(buffer, 0, numRead);
            }
            unicode = byteStream.toByteArray();

        } finally {
            if (file != null) {
                try {
                    // A failure on close is ignored, so a file that was read fully still yields
                    // its text.
                    file.close();
                } catch (IOException e) {
                }
            }
        }

        Charset charset = Charset.forName(UTF_8);
        return new String(unicode, charset);
    }
}
