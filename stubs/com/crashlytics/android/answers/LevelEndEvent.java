// Stand-in for the analytics service: a level ended, with its score.
package com.crashlytics.android.answers;

public class LevelEndEvent extends AnswersEvent {
    public LevelEndEvent putLevelName(String levelName) {
        attributes.put("levelName", levelName);
        return this;
    }

    public LevelEndEvent putScore(Number score) {
        attributes.put("score", score);
        return this;
    }

    public LevelEndEvent putSuccess(boolean success) {
        attributes.put("success", success);
        return this;
    }
}
