/*
 * Stand-in for the host camera app's XMP reader: it finds no XMP packet in this app's files, so
 * each requested entry is left without data.
 */
package com.camerainfra.xmp;

import java.io.InputStream;

public class XmpHelper {
    public static class XmpMetaContent {
        public String name;
        public byte[] data;
    }

    public static void extractXMPMetaAndFillData(InputStream inputStream, XmpMetaContent[] contents) {
    }
}
