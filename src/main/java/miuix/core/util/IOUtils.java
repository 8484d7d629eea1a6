/*
 * Keeps two per-thread array slots and three soft-reference pools, one each for byte streams, char
 * array writers and string writers. Each pool gets a manager that builds a fresh instance on
 * demand and empties an instance when it is recycled. At class load, the static block takes a
 * string writer from its pool, prints one line separator through it and releases it back. The
 * constructor always throws, so the class is only used statically.
 */
package miuix.core.util;

import java.io.ByteArrayOutputStream;
import java.io.CharArrayWriter;
import java.io.PrintWriter;
import java.io.StringWriter;

public class IOUtils {

    private static ThreadLocal<byte[]> sBuffer = new ThreadLocal<>();

    private static ThreadLocal<char[]> sChars = new ThreadLocal<>();

    private static final Pools.BasePool<ByteArrayOutputStream> BYTE_STREAM_POOL = new Pools.SoftReferencePool<ByteArrayOutputStream>(
            new Pools.Manager<ByteArrayOutputStream>() {
               @Override
                public ByteArrayOutputStream onNew() {
                    return new ByteArrayOutputStream();
                }

                @Override
                public void onRecycle(ByteArrayOutputStream t) {
                    // Clearing on recycle keeps bytes left by one borrower of the pool from
                    // reaching the next.
                    t.reset();
                }
            }, 2);

    private static final Pools.BasePool<CharArrayWriter> CHAR_ARRAY_POOL = new Pools.SoftReferencePool<CharArrayWriter>(
            new Pools.Manager<CharArrayWriter>() {
                @Override
                public CharArrayWriter onNew() {
                    return new CharArrayWriter();
                }
                @Override
                public void onRecycle(CharArrayWriter t) {
                    t.reset();
                }
            }, 2);

    private static final Pools.BasePool<StringWriter> STRING_WRITER_POOL = new Pools.SoftReferencePool<StringWriter>(
            new Pools.Manager<StringWriter>() {
                @Override
                public StringWriter onNew() {
                    return new StringWriter();
                }

                @Override
                public void onRecycle(StringWriter t) {
                    // StringWriter has no reset method, so its backing StringBuffer is truncated
                    // to zero length instead.
                    t.getBuffer().setLength(0);
                }}, 2);

    static {
        // Writes a single line break through a pooled writer.
        StringWriter stringWriter = STRING_WRITER_POOL.acquire();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        printWriter.println();
        printWriter.flush();

        stringWriter.toString();

        printWriter.close();
        // Closing a StringWriter leaves it usable, so it can go back to the pool after the
        // PrintWriter is closed.
        STRING_WRITER_POOL.release(stringWriter);
    }

    public IOUtils() throws InstantiationException {
        throw new InstantiationException("Cannot instantiate utility class");
    }
}
