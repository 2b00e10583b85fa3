/*
 * Returns the lowercase hex MD5 digest of a string using Commons Codec.
 */
package com.welrolio.util;

import org.apache.commons.codec.digest.DigestUtils;

public class MD5 {

    public static final String md5Hex(String src) {
        return DigestUtils.md5Hex(src);
    }
    
}
