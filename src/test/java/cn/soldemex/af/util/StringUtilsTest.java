/*
 * Checks StringUtils' request helpers: URL-encoding a single value, turning an object's public
 * fields into a query string, and the mobile-number check.
 */
package cn.soldemex.af.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;

public class StringUtilsTest {

    /**
     * The static field must stay out of the body, client has a default, and uid is left null.
     */
    public static class Req {
        public static String ignored = "static";
        public String client = "WXA";
        public String uid;
    }

    public static class CityReq extends Req {
        /**
         * The space and the ampersand test form encoding: the space becomes + and & becomes %26.
         */
        public String city = "南京 a&b";
    }

    @Test
    public void paramValuesAreUrlEncodedAndNullIsEmpty() {
        assertEquals("%E5%8D%97%E4%BA%AC+a%26b", StringUtils.getRequestParamValue("南京 a&b", "UTF-8"));
        // A null value gives an empty string, even with a null charset.
        assertEquals("", StringUtils.getRequestParamValue(null, null));
    }

    /** As DetailStaticMap builds its query: every public field, inherited too, nulls left out. */
    @Test
    public void requestBodyHoldsEncodedFields() {
        // The fields are compared as sets, so their order in the body does not matter.
        assertEquals(new HashSet<>(Arrays.asList("client=WXA", "city=%E5%8D%97%E4%BA%AC+a%26b")),
                new HashSet<>(Arrays.asList(StringUtils.getRequestBody(new CityReq(), null, true).split("&"))));
        // With the last argument false, the null uid is kept as uid= instead of being left out as
        // above.
        assertEquals(new HashSet<>(Arrays.asList("client=WXA", "uid=")),
                new HashSet<>(Arrays.asList(StringUtils.getRequestBody(new Req(), null, false).split("&"))));
    }

    /** Order and coupon forms accept only an 11-digit mobile number starting 13-19. */
    @Test
    public void mobileNumbers() {
        assertTrue(StringUtils.isMobileNO("13812345678"));
        // The second digit 2 is outside 3 to 9.
        assertFalse(StringUtils.isMobileNO("12812345678"));
        // Only ten digits.
        assertFalse(StringUtils.isMobileNO("1381234567"));
    }
}
