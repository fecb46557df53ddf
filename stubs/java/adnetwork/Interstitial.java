/*
 * Stand-in for the interstitial ad network (its service is not rebuilt here). Loading finds no
 * ad, so there is never an ad to show and no reward is reported.
 */
package adnetwork;

import android.app.Activity;

public class Interstitial {
    private final Activity activity;

    public Interstitial(Activity activity) {
        this.activity = activity;
    }

    public void load() {
    }

    public boolean isLoaded() {
        return false;
    }

    /** Shows the loaded ad; with none loaded nothing is shown and false is returned. */
    public boolean show() {
        return isLoaded();
    }
}
