// Stand-in for the analytics service: what the events have in common, their attributes in the
// order they were put.
package com.crashlytics.android.answers;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class AnswersEvent {
    final Map<String, Object> attributes = new LinkedHashMap<>();

    @Override
    public String toString() {
        return getClass().getSimpleName() + " " + attributes;
    }
}
