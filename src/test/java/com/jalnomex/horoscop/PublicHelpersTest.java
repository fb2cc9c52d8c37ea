package com.jalnomex.horoscop;

import static org.junit.Assert.assertEquals;

import com.jalnomex.horoscop.server.ServerUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** ServerUtil's failures and HoroscopConstants' rounding. */
@RunWith(RobolectricTestRunner.class)
public class PublicHelpersTest extends WithStubApi {

    @Test
    public void serverRequestAnswersEmptyOnAnErrorStatusAndWithNoServer() {
        assertEquals("", new ServerUtil(HoroscopConstants.MAPI_URL + "method=necunoscut").ServerRequest());
        api.stop();
        assertEquals("", new ServerUtil(HoroscopConstants.MAPI_URL + "method=zodii_list").ServerRequest());
    }

    @Test
    public void roundTwoDecimalsRoundsDoublesAndFloats() {
        assertEquals(3.14, HoroscopConstants.roundTwoDecimals(3.14159), 0);
        assertEquals(3.14f, HoroscopConstants.roundTwoDecimals(3.14159f), 0);
    }
}
