// Stand-in for the ad service: told whether an ad request was filled.
package ir.tapsell.plus;

public abstract class AdRequestCallback {
    public void response() {
    }

    public void error(String message) {
    }
}
