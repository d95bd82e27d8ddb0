// Stand-in for the ad service: told what happens while an ad shows.
package ir.tapsell.plus;

public abstract class AdShowListener {
    public void onOpened() {
    }

    public void onClosed() {
    }

    public void onRewarded() {
    }

    public void onError(String message) {
    }
}
