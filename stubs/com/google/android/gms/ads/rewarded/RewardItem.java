// Stand-in for Google Mobile Ads' RewardItem (play-services-ads, not served here); see RewardedAd.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
