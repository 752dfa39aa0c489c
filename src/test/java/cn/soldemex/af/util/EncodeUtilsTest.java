package cn.soldemex.af.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class EncodeUtilsTest {

    /** Passwords go to the server as this MD5 (values from md5sum); "" checks zero bytes keep two digits. */
    @Test
    public void md5IsLowerCaseHexOf32Digits() {
        assertEquals("e10adc3949ba59abbe56e057f20f883e", EncodeUtils.getMd5("123456"));
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", EncodeUtils.getMd5(""));
    }
}
