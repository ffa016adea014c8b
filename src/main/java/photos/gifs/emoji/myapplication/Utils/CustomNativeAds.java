/*
 * Loading is asynchronous: loadNativeAds only starts a request when AdActivityFirst.res_ads is
 * true and adsModel is set, and returns at once. The network is picked from adtype: Facebook for
 * "facebook" or an empty value, AdMob for "admob", and nothing at all for any other value. Each
 * path builds its ad view in its load callback and passes it to showNativeAd, which swaps it into
 * the Activity given as context. A failed load on either network leaves the container as it was.
 */
package photos.gifs.emoji.myapplication.Utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import photos.gifs.emoji.myapplication.R;
import photos.gifs.emoji.myapplication.ads.AdActivityFirst;

/**
 * Loads one native ad from the network chosen by AdActivityFirst.adsModel and shows it in the
 * screen's native_ad_container, where the screen has one.
 */
public class CustomNativeAds {

    Context context;
    /**
     * Kept in a field so the Facebook load callback can render the same instance the listener was
     * set on; each Facebook load replaces it.
     */
    NativeAd nativeAd;

    public CustomNativeAds(Context context) {
        this.context = context;
    }

    public void loadNativeAds() {
        // Without ad config enabled and loaded, nothing is loaded.
        if (AdActivityFirst.res_ads && AdActivityFirst.adsModel != null) {
            // An empty adtype falls back to Facebook, as for the interstitial.
            if (AdActivityFirst.adsModel.getAdtype().equals("facebook") || AdActivityFirst.adsModel.getAdtype().equals("")) {
                nativeAd = new NativeAd(context, AdActivityFirst.adsModel.getFbNative());
                nativeAd.setAdListener(new NativeAdListener() {
                    @Override
                    public void onMediaDownloaded(Ad ad) {
                    }

                    // The error is dropped here, so a failed Facebook load shows nothing.
                    @Override
                    public void onError(Ad ad, AdError adError) {
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Runs only after a successful load, turning the loaded ad into a view
                        // before it is placed.
                        showNativeAd(NativeAdView.render(context, nativeAd));
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }
                });
                // Returns at once; the outcome comes back through the listener above.
                nativeAd.loadAd();
            } else if (AdActivityFirst.adsModel.getAdtype().equals("admob")) {
                AdLoader adLoader = new AdLoader.Builder(context, AdActivityFirst.adsModel.getNativeKey())
                        .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                            @Override
                            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                                // The AdMob view is built in code, not inflated: a single TextView
                                // holds the headline and is registered as the headline view before
                                // setNativeAd binds the ad.
                                UnifiedNativeAdView adView = new UnifiedNativeAdView(context);
                                TextView headline = new TextView(context);
                                headline.setText(unifiedNativeAd.getHeadline());
                                adView.addView(headline);
                                adView.setHeadlineView(headline);
                                adView.setNativeAd(unifiedNativeAd);
                                showNativeAd(adView);
                            }
                        })
                        .build();
                // No failure listener is set, so a failed AdMob load shows nothing.
                adLoader.loadAd(new AdRequest.Builder().build());
            }
        }
    }

    private void showNativeAd(View adView) {
        // The context must be an Activity, or this cast throws; a screen without
        // native_ad_container simply gets no ad.
        NativeAdLayout nativeAdLayout = ((Activity) context).findViewById(R.id.native_ad_container);
        if (nativeAdLayout != null) {
            // Clearing first keeps a single ad in the container when loadNativeAds runs again.
            nativeAdLayout.removeAllViews();
            nativeAdLayout.addView(adView);
        }
    }
}
