package com.pelnemex.taojinyin.bridge;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;

public class XorUrlEncoder {
    private static final Charset charset = Charset.forName("UTF-8");
    private static byte[] key = "".getBytes(charset);

    public static String xorEncode(String plain) {
        byte[] btPlain = plain.getBytes(charset);
        for (int i = 0, len=btPlain.length; i < len; i++) {
            for (byte k : key)
                btPlain[i] ^= k;
        }
        return new String(btPlain);
    }

    public static String urlEncode(String plain) {
        String result = "";
        try {
            result = URLEncoder.encode(xorEncode(plain), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }
}
