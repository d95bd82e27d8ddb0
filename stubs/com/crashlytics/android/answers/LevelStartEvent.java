// Stand-in for the analytics service: a level started.
package com.crashlytics.android.answers;

public class LevelStartEvent extends AnswersEvent {
    public LevelStartEvent putLevelName(String levelName) {
        attributes.put("levelName", levelName);
        return this;
    }
}
