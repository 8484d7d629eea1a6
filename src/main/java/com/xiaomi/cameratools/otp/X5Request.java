/*
 * Generic request type whose parameter is bound to a Header that carries a token.
 */
package com.xiaomi.cameratools.otp;

public class X5Request<H extends X5Request.Header> {

    public static class Header {
        public String token;
    }
}
