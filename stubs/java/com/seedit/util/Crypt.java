package com.seedit.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the maker's signature encoder, which can't be had here: it encodes the text as
 * URL-safe Base64 of its UTF-8 bytes (reversible, like the original's encoding).
 */
public class Crypt {

    public static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
