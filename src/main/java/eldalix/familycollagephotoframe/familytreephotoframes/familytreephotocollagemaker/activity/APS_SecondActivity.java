/*
 * Home menu screen that sends taps to three feature screens and a frame list while running two
 * interstitial ads and one native ad. onCreate sets the layout, initializes Audience Network and
 * starts the native ad load. It then creates and loads both interstitials before wiring the
 * buttons. Three of the buttons start their screen and then try the AdMob interstitial. Closing or
 * dismissing an interstitial reloads it, so another can be ready for a later tap. Back returns to
 * APS_FristActivity instead of finishing normally.
 */
package eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.R;
import eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.Tree_Activity.APS_FrameList;

public class APS_SecondActivity extends AppCompatActivity {

    ImageView cration,frame,collage,more;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    private InterstitialAd interstitialAd;
    private NativeAd nativeAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second);
        // Audience Network is initialized before any of its ad objects are created below.
        AudienceNetworkAds.initialize(this);
        // Registers the device key held in resources as an Audience Network test device.
        AdSettings.addTestDevice(getResources().getString(R.string.Facebook_device_key));
        // The layout is already set at this point, which the native ad's load callback needs in
        // order to find the fb_native container.
        loadFBNativeAd(this);
        // The ad is created before it is loaded; loadAdmobInterstitial does nothing while
        // mInterstitialAd is still null.
        initAdmobInterstitial();
        loadAdmobInterstitial();
        initFBInterstitial();
        loadFBInterstitial();
        frame=findViewById(R.id.frame);
        collage=findViewById(R.id.collage);
        cration=findViewById(R.id.photocartion);
        frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), APS_MainActivityAPS.class);
                startActivity(i);
                // The ad is shown after the new screen is started, so it appears over it. If the
                // ad has not finished loading, the tap only navigates; a new load is requested
                // only when an ad is closed.
                showAdmobIntrestitial();
            }
        });
        collage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), APS_MainActivity2APS.class);
                startActivity(i);
                showAdmobIntrestitial();
            }
        });
        cration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), APS_CreationActivityAPS.class);
                startActivity(i);
                showAdmobIntrestitial();
            }
        });
        more=findViewById(R.id.moreapp);
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other three buttons, this one does not try an interstitial.
                Intent i = new Intent(getApplicationContext(),APS_FrameList.class);
                startActivity(i);
            }
        });
    }

    /**
     * Only onAdClosed does anything of its own: it requests the next ad. Every other callback just
     * defers to the superclass.
     */
    public void initAdmobInterstitial() {
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.admob_interstitial));
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                loadAdmobInterstitial();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }
        });
    }

    /**
     * The null guard makes a call before initAdmobInterstitial a no-op instead of a crash.
     */
    public void loadAdmobInterstitial() {
        if (mInterstitialAd != null) {
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    public void showAdmobIntrestitial() {
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    //FB Interstitial

    public void initFBInterstitial() {
        // This ad is reloaded only from onInterstitialDismissed; the other listener callbacks are
        // empty.
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.fb_interstitial));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDismissed(Ad ad) {
                loadFBInterstitial();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
    }

    public void loadFBInterstitial() {
        // Skips the request when an ad is already loaded, so a dismissal never discards a ready
        // ad.
        if (interstitialAd != null && !interstitialAd.isAdLoaded()) {
            interstitialAd.loadAd();
        }
    }

    public void showFBInterstitial() {
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }
    }

    @Override
    public void onBackPressed() {
        // Goes back to the APS_FristActivity below with a new intent instead of calling super.
        // CLEAR_TOP closes this activity and SINGLE_TOP reuses that launcher, so no new instance
        // is stacked.
        startActivity(new Intent(getApplicationContext(),APS_FristActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }
    @Override
    protected void onDestroy() {
        // Both Audience Network ads are released so they stop holding this activity.
        nativeAd.destroy();
        interstitialAd.destroy();
        super.onDestroy();
    }

    /**
     * context is final so the load callback can render the ad with it later, after this method has
     * returned.
     */
    private void loadFBNativeAd(final Context context) {
        nativeAd = new NativeAd(this, getResources().getString(R.string.fb_native));
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                Log.e("FB", " Native ad finished downloading all assets.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("FB", " Native ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                View view = NativeAdView.render(context, nativeAd);
                LinearLayout nativeAdContainer = findViewById(R.id.fb_native);

                // Getting the screen density to calculate the proper height of ad.
                float density = getResources().getDisplayMetrics().density;
                // Converts 250 dp to pixels, and the + .5f rounds to nearest. At density 2.75 this
                // gives 687.5 + 0.5 = 688 px.
                int height = (int) (250 * density + .5f);
                RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
                // The rendered ad is added only when a load succeeds; on error the container stays
                // empty.
                nativeAdContainer.addView(view, adParams);

                Log.d("FB", "Native ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.e("FB", "Native ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.e("FB", "Native ad impression logged!");
            }
        });
        // The load is asynchronous. With the ALL flag, all media is requested for caching, and
        // onMediaDownloaded logs when it is done.
        nativeAd.loadAd(NativeAdBase.MediaCacheFlag.ALL);
    }
}
