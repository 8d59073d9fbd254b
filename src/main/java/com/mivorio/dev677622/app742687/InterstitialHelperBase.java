/*
 * Runs a caller's action around an interstitial ad, with the timing chosen by getAdType. IMMEDIATE
 * runs it at once, AFTER_SHOW runs it once the ad is ready, ON_CLOSE waits for onAdClosed, and
 * ON_CLOSE_OR_FAILURE also runs it from onAdFailed. When no ad is ready, the action runs at once
 * whatever the type. The action is held in pendingAction and cleared after it runs, so each call
 * to show runs it at most once. Subclasses supply the ad calls and report closing or failure.
 * Static fields and a receiver keep track of the paused audio item.
 */
package com.mivorio.dev677622.app742687;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase {

    public static class AudioServiceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent != null && "".equals(intent.getAction())) {
                String event = intent.getStringExtra("");
                // valueOf needs the exact name of an Event constant; any other string makes it
                // throw.
                AudioService.Event eventEnum = AudioService.Event.valueOf(event);

                switch(eventEnum) {
                    case Paused:
                        if(audioPaused) {
                            // Only the first Paused event after audioPaused is set records the
                            // item, because the flag is cleared right after.
                            currentAudio = (AudioItem) intent.getParcelableExtra("");
                            audioPaused = false;
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    boolean adReady = true;

    static AudioItem currentAudio;
    static Context appContext;
    static boolean audioPaused;
    static AudioServiceReceiver audioReceiver;

    private Runnable pendingAction;

    /**
     * Runs the pending action before or after the ad, depending on the ad type.
     */
    public final boolean show(Runnable action) {
        // A new call replaces any action from an earlier show that has not run yet.
        pendingAction = action;

        if(getAdType() == AdType.IMMEDIATE) {
            runPendingAction();
            AdBanner.refresh();
        }

        boolean didShowAd = isReady();

        // For IMMEDIATE the action has already run and been cleared, so this second
        // runPendingAction does nothing; only the banner refreshes again.
        if(!didShowAd || getAdType() == AdType.AFTER_SHOW) {
            runPendingAction();
            AdBanner.refresh();
        }

        return didShowAd;
    }

    /**
     * Hook for subclasses; does nothing by default.
     */
    protected void onAdDismissed() {

    }

    private void runPendingAction() {
        if(pendingAction != null) {
            pendingAction.run();
            pendingAction = null;
        }
    }

    protected final void onAdClosed() {
        if(getAdType() == AdType.ON_CLOSE || getAdType() == AdType.ON_CLOSE_OR_FAILURE) {
            runPendingAction();
        }
        AdBanner.refresh();
    }

    protected final void onAdFailed() {
        if(getAdType() == AdType.ON_CLOSE_OR_FAILURE) {
            runPendingAction();
        }
        AdBanner.refresh();
    }

    protected abstract int getAdType();
    protected abstract void loadAd();

    protected abstract boolean isReady();

    protected abstract boolean isLoaded();

    protected abstract boolean showAd(final Activity activity);
}
