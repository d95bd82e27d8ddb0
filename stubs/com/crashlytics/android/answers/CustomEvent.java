// Stand-in for the analytics service: an event under the app's own name.
package com.crashlytics.android.answers;

public class CustomEvent extends AnswersEvent {
    private final String eventName;

    public CustomEvent(String eventName) {
        this.eventName = eventName;
    }

    public CustomEvent putCustomAttribute(String key, String value) {
        attributes.put(key, value);
        return this;
    }

    @Override
    public String toString() {
        return "CustomEvent " + eventName + " " + attributes;
    }
}
