/*
 * Provides two stateless helpers. digestToHex hashes text joined with a key and secret and returns
 * the result as uppercase hex. toJson writes any object as JSON using a new Gson instance.
 */
package com.xiaomi.cameratools.otp;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.apache.commons.codec.binary.Hex;

public class X5ProtocolCoreUtils {

    /**
     * Joins the values in the order data, key, secret, then encodes them as UTF-8. A null argument
     * is appended as the text "null". A missing algorithm is rethrown as an unchecked
     * IllegalArgumentException.
     */
    public static String digestToHex(String data, String sessionKey, String sessionSecret) {
        final byte[] bytes = (data + sessionKey + sessionSecret).getBytes(StandardCharsets.UTF_8);

        MessageDigest md;
        try {
            md = MessageDigest.getInstance("");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalArgumentException(e);
        }

        return Hex.encodeHexString(md.digest(bytes)).toUpperCase();
    }

    public static String toJson(Object object) {
        Gson gson = new Gson();
        // Serializes by runtime class, so fields of subclasses are included; a null object throws
        // NullPointerException here.
        Class<?> typeOfSrc = object.getClass();
        StringWriter writer = new StringWriter();
        try {
            JsonWriter jsonWriter = gson.newJsonWriter(writer);
            gson.toJson(object, typeOfSrc, jsonWriter);
        } catch (IOException e) {
            throw new JsonIOException(e);
        }
        return writer.toString();
    }

}
