/*
 * Calls each analytics method on backworkschannel and reads back, from the log under the Answers
 * tag, the event it produced. Events are compared as one ordered list, so a missing, extra or
 * reordered event fails the test as well as a wrong attribute.
 */
package com.quavevex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    private static final String BACK = "backworkschannel";

    /**
     * Keeps the log's order, which is the order the events were recorded in.
     */
    private static List<String> events() {
        List<String> events = new ArrayList<>();
        ShadowLog.getLogsForTag("Answers").forEach(item -> events.add(item.msg));
        return events;
    }

    @Test
    public void eachEventIsLoggedWithItsAttributes() {
        DartSide app = DartSide.launch(null);
        Map<String, Object> test = Map.of("testName", "t1", "lang", "fa", "wordName", "sib");
        app.call(BACK, "logEvent", Map.of("name", "opened"));
        app.call(BACK, "logTestSeenEvent", test);
        app.call(BACK, "logTestDoneEvent", test);
        app.call(BACK, "logTestFailedEvent", test);
        app.call(BACK, "logBannerEvent", Map.of("eventName", "banner_tap", "bannerId", "b9", "userId", "u3"));
        app.call(BACK, "logLevelStartEvent", Map.of("levelName", "one"));
        app.call(BACK, "logLevelEndEvent", Map.of("levelName", "one", "levelScore", 30));

        // Attributes keep the order the app put them in, so banner_tap shows userId before
        // bannerId whatever order Map.of gives, and eventName names the event rather than becoming
        // an attribute. levelScore 30 is stored as score, and success true is added although no
        // argument asked for it.
        assertEquals(List.of(
                "CustomEvent opened {}",
                "CustomEvent test_seen {testName=t1, lang=fa, wordName=sib}",
                "CustomEvent test_done {testName=t1, lang=fa, wordName=sib}",
                "CustomEvent test_failed {testName=t1, lang=fa, wordName=sib}",
                "CustomEvent banner_tap {userId=u3, bannerId=b9}",
                "LevelStartEvent {levelName=one}",
                "LevelEndEvent {levelName=one, score=30, success=true}"), events());
    }

    @Test
    public void logEventWithoutNameReportsTheErrorAndLogsNoEvent() {
        // With no name key the app must catch the failure itself: no event is logged, and the
        // first Crashlytics line carries the NullPointerException.
        DartSide.launch(null).call(BACK, "logEvent", Map.of());
        assertEquals(List.of(), events());
        assertTrue(ShadowLog.getLogsForTag("Crashlytics").get(0).msg.contains("NullPointerException"));
    }
}
