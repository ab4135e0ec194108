/*
 * Masks text by XOR-ing its UTF-8 bytes with a key, then URL-encodes the result as UTF-8.
 */
package com.pelnemex.taojinyin.bridge;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;

public class XorUrlEncoder {
    private static final Charset CHARSET = Charset.forName("UTF-8");
    private static byte[] key = "".getBytes(CHARSET);

    public static String xorEncode(String plain) {
        byte[] bytes = plain.getBytes(CHARSET);
        // Every byte of the key is XOR-ed into every byte of the text in turn, so the key acts as
        // one combined byte mask.
        for (int i = 0, len=bytes.length; i < len; i++) {
            for (byte k : key)
                bytes[i] ^= k;
        }
        // The masked bytes are decoded with the platform default charset, not the UTF-8 they were
        // taken from.
        return new String(bytes);
    }

    public static String urlEncode(String plain) {
        String result = "";
        try {
            result = URLEncoder.encode(xorEncode(plain), "utf-8");
        } catch (UnsupportedEncodingException e) {
            // On failure the error is printed and "" is returned.
            e.printStackTrace();
        }
        return result;
    }
}
