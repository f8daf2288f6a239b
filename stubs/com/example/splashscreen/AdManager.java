// Stand-in for the ad service (interstitials): it never reaches a network. An interstitial counts
// as loaded once the manager is made active, ads are allowed while the app is resumed, and showing
// one closes it at once through the listener's onAdClosed.
package com.example.splashscreen;

import android.app.Activity;

public class AdManager {

    public interface AdListener {
        void onAdClosed();

        void onGameReady();
    }

    private AdListener listener;
    private boolean loaded;
    private boolean resumed;

    public AdManager(Activity activity, String adUnitId, boolean testMode) {
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean isAdAllowed() {
        return resumed;
    }

    public void setActive(boolean active) {
        loaded = active;
    }

    public void setResumed(boolean resumed) {
        this.resumed = resumed;
    }

    public void showInterstitial() {
        if (loaded) {
            loaded = false;
            if (listener != null) {
                listener.onAdClosed();
            }
        }
    }
}
