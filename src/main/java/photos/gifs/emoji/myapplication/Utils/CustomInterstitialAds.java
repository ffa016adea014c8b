/*
 * Loads a full-screen interstitial from either the Facebook Audience Network SDK or the Google
 * Mobile Ads SDK. It picks the network from the adtype in the shared AdActivityFirst.adsModel, and
 * loads only when AdActivityFirst.res_ads is true. The ad objects and the ads status flag are
 * static, so every instance shares them and they outlive the creating context. When an ad closes,
 * its listener starts ExitActivity if AdActivityFirst.exit_int is 1 and otherwise reloads the same
 * ad. Each static ad stays null until loadInterstitialAds runs its matching branch.
 */
package photos.gifs.emoji.myapplication.Utils;

import android.content.Context;
import android.content.Intent;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdExtendedListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import photos.gifs.emoji.myapplication.ExitActivity;
import photos.gifs.emoji.myapplication.Utils.Widget.LoadingDialog;
import photos.gifs.emoji.myapplication.ads.AdActivityFirst;

public class CustomInterstitialAds {

    Context context;
    LoadingDialog loadingDialog;

    public static InterstitialAd ginterstitialAd;
    public static com.facebook.ads.InterstitialAd interstitialAd;
    /**
     * Starts true, then each load callback sets it: true on a successful load, false on a load
     * error. It therefore reflects only the latest load result.
     */
    public static boolean ads = true;


    /**
     * The dialog is created here, but this class only ever dismisses it, in the branch where
     * res_ads is false.
     */
    public CustomInterstitialAds(Context context){
        this.context = context;

        loadingDialog = new LoadingDialog(context);
    }

    public void loadInterstitialAds(){
        // When res_ads is false no ad is requested and the loading dialog is dismissed. When
        // res_ads is true but adsModel is null, nothing happens at all.
        if (AdActivityFirst.res_ads) {
            if (AdActivityFirst.adsModel!=null) {
                // An empty adtype falls into the Facebook branch, so Facebook is the default.
                if (AdActivityFirst.adsModel.getAdtype().equals("facebook") || AdActivityFirst.adsModel.getAdtype().equals("")) {
                    // Assigning the static field replaces any Facebook ad object previously held
                    // there.
                    interstitialAd = new com.facebook.ads.InterstitialAd(context, AdActivityFirst.adsModel.getFbInterstitial());

                    InterstitialAdExtendedListener interstitialAdListener = new InterstitialAdExtendedListener() {

                        @Override
                        public void onError(Ad ad, AdError adError) {
                            // Interstitial ad failed to load
                            ads = false;
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            // Interstitial ad is loaded and ready to be displayed
                            ads = true;
                        }

                        @Override
                        public void onAdClicked(Ad ad) {
                            // Interstitial ad clicked callback
                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {
                            // Interstitial ad impression logged callback
                        }

                        @Override
                        public void onInterstitialDisplayed(Ad ad) {
                            // Interstitial ad displayed callback
                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            // Interstitial dismissed callback
                            if (AdActivityFirst.exit_int==1) {
                                AdActivityFirst.exit_int = 0;
                                context.startActivity(new Intent(context, ExitActivity.class));
                            }else {
                                // Reloading right after dismissal keeps another ad loading for the
                                // next show.
                                interstitialAd.loadAd();
                            }
                        }

                        @Override
                        public void onRewardedAdCompleted() {
                            // Rewarded Ad view complete
                        }

                        @Override
                        public void onRewardedAdServerSucceeded() {
                            // Rewarded Ad server side verification complete
                        }

                        @Override
                        public void onRewardedAdServerFailed() {
                            // Rewarded Ad server side verification failed
                        }

                        @Override
                        public void onInterstitialActivityDestroyed() {

                        }

                    };
                    interstitialAd.setAdListener(interstitialAdListener);

                    // load the ad
                    interstitialAd.loadAd();
                } else if (AdActivityFirst.adsModel.getAdtype().equals("admob")) {
                    // The AdMob path takes its unit id from interstitial_key, not from any
                    // Facebook field.
                    ginterstitialAd = new InterstitialAd(context);
                    ginterstitialAd.setAdUnitId(AdActivityFirst.adsModel.getInterstitialKey());
                    ginterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            ads = true;
                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            ads = false;
                        }

                        @Override
                        public void onAdOpened() {
                        }

                        @Override
                        public void onAdClosed() {
                            // Follows the same exit-or-reload rule as the Facebook dismiss
                            // callback, clearing exit_int before ExitActivity starts.
                            if (AdActivityFirst.exit_int==1) {
                                AdActivityFirst.exit_int = 0;
                                context.startActivity(new Intent(context, ExitActivity.class));
                            }else {
                                // A new AdRequest is built for each load, both here and in the
                                // first load below.
                                ginterstitialAd.loadAd(new AdRequest.Builder().build());
                            }
                        }

                        @Override
                        public void onAdLeftApplication() {

                        }
                    });

                    ginterstitialAd.loadAd(new AdRequest.Builder().build());
                }
            }
        }else {
            loadingDialog.dismiss();
        }
    }
}
