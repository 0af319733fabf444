/*
 * Stand-in for the IronSource ads SDK (not served here): initialisation, network tracking, adapters debug, rewarded
 * video and banners. Each call is logged under the tag "IronSource". The app's rewarded-video
 * placements are in placements; showing a video plays it through: the listener hears the reward,
 * then the close.
 */
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.util.Log;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import java.util.HashSet;
import java.util.Set;

public class IronSource {
    public static final String TAG = "IronSource";
    public static final String DEFAULT_PLACEMENT = "DefaultRewardedVideo";
    public static final Set<String> placements = new HashSet<String>();

    static {
        placements.add(DEFAULT_PLACEMENT);
    }

    public enum AD_UNIT {
        REWARDED_VIDEO,
        INTERSTITIAL,
        OFFERWALL,
        BANNER
    }

    private static RewardedVideoListener rewardedVideoListener;

    /** Initialises one ad unit with the app key. */
    public static void init(Activity activity, String appKey, AD_UNIT adUnit) {
        Log.i(TAG, "init " + adUnit + " " + appKey);
    }

    public static void shouldTrackNetworkState(Activity activity, boolean track) {
        Log.i(TAG, "shouldTrackNetworkState " + track);
    }

    public static void setAdaptersDebug(boolean debug) {
        Log.i(TAG, "setAdaptersDebug " + debug);
    }

    /** A banner view of the size. */
    public static FrameLayout createBanner(Activity activity, ISBannerSize size) {
        Log.i(TAG, "createBanner " + size);
        return new FrameLayout(activity);
    }

    /** The rewarded-video placement of that name, or null. */
    public static Placement getRewardedVideoPlacementInfo(String placementName) {
        return placements.contains(placementName) ? new Placement(placementName) : null;
    }

    public static void setRewardedVideoListener(RewardedVideoListener listener) {
        rewardedVideoListener = listener;
    }

    /** Shows a rewarded video; null shows the default placement. */
    public static void showRewardedVideo(String placementName) {
        Placement placement = new Placement(placementName == null ? DEFAULT_PLACEMENT : placementName);
        Log.i(TAG, "showRewardedVideo " + placement.getPlacementName());
        if (rewardedVideoListener != null) {
            rewardedVideoListener.onRewardedVideoAdRewarded(placement);
            rewardedVideoListener.onRewardedVideoAdClosed();
        }
    }
}
