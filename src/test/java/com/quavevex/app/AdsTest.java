/*
 * Drives the app's ad methods over the backworkschannel method channel through DartSide and checks
 * two things for each: the reply text, and how many ads actually reached the screen, counted from
 * the ad library's log. A success reply alone does not prove an ad was shown, which is why the
 * tests compare shown() as well. Robolectric clears the log between tests, so each count covers
 * only its own test.
 */
package com.quavevex.app;

import static org.junit.Assert.assertEquals;

import ir.tapsell.plus.TapsellPlus;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private static final String BACK = "backworkschannel";

    /**
     * Counts the log lines under TapsellPlus.TAG whose message starts with showing, one per ad put
     * on screen.
     */
    private static long shown() {
        return ShadowLog.getLogsForTag(TapsellPlus.TAG).stream().filter(item -> item.msg.startsWith("showing")).count();
    }

    @Test
    public void readiedAdIsShownWhenAskedFor() {
        DartSide app = DartSide.launch(null);
        app.call(BACK, "makeTapsellAdReady", Map.of("zone", "ready-zone"));
        assertEquals("success true", app.call(BACK, "showVideoAdByTapselWhenReady", Map.of("zone", "ready-zone")).toString());
        assertEquals(1, shown());
    }

    @Test
    public void askingWithNoAdReadyRequestsOneAndShowsItNextTime() {
        DartSide app = DartSide.launch(null);
        Map<String, Object> zone = Map.of("zone", "later-zone");
        // No ad is ready in later-zone yet, so the first ask replies success true but shows
        // nothing (count 0); the second ask finds the ad that the first one requested and shows it
        // (count 1).
        assertEquals("success true", app.call(BACK, "showVideoAdByTapselWhenReady", zone).toString());
        assertEquals(0, shown());
        assertEquals("success true", app.call(BACK, "showVideoAdByTapselWhenReady", zone).toString());
        assertEquals(1, shown());
    }

    @Test
    public void showAdByTapselRepliesHowTheAdEnded() {
        DartSide app = DartSide.launch(null);
        assertEquals("success true", app.call(BACK, "showAdByTapsel", Map.of("zone", "reward-zone")).toString());
        // An empty zone gets a plain success reply carrying a message, not an error reply.
        assertEquals("success no zone id given", app.call(BACK, "showAdByTapsel", Map.of("zone", "")).toString());
        // Makes the next ad close before it ends, which turns the reply from true to false.
        TapsellPlus.closeNextAdEarly();
        assertEquals("success false", app.call(BACK, "showAdByTapsel", Map.of("zone", "reward-zone")).toString());
    }
}
