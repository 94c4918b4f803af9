/*
 * Sticker picker that hands one chosen sticker back to the screen that started it. The category
 * buttons swap the grid's adapter to one of the Constant sticker arrays and clear any selection. A
 * grid tap records the position. Done returns the category key and position through setResult, or
 * shows a toast if nothing is picked. Three fields hold the shared state and must stay in step:
 * STR_SELECTED_CATAGORY, previousSelectedPosition and isSelecetedSmiley. An AdMob banner and
 * interstitial run alongside.
 */
package eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.R;
import eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.standlib.imagetasklib.bitmaputils.Toaster;
import eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.utils.Constant;
import eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.utils.StaticData;

public class APS_SmileyActivity extends AppCompatActivity implements View.OnClickListener {
    Toolbar smileyToolbar;
    GridView gridView;
    ImageView btnCake, btnCartoon, btnComic, btnEmoji, btnFace, btnFlower, btnGlass, btnLove, smiley_done;
    /**
     * Digit key of the category shown in the grid; it is sent back as CATAGORY_NAME.
     */
    String STR_SELECTED_CATAGORY = "";
    /**
     * Set by a grid tap and cleared by each category switch; Done returns a result only while this
     * is true.
     */
    boolean isSelecetedSmiley = false;
    StickerApdapter stickerAdapter;
    /**
     * Index of the tapped sticker within the current category array, or -1 for none; the adapter
     * reads it to decide which cell to highlight.
     */
    private int previousSelectedPosition = -1;
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_smiley);
        init();
        initAdmobInterstitial();
        loadAdmobInterstitial();
        RequestForBannerAd();
        // Starts on the first category, with the same key "1" and array that the cake button
        // uses.
        STR_SELECTED_CATAGORY = "1";
        stickerAdapter = new StickerApdapter(this.getApplicationContext(), Constant.SMILEY_CATAGORY_1);
        gridView.setAdapter(stickerAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Records the choice and highlights the tapped cell at once. getView applies the
                // same highlight when the cell is redrawn or recycled.
                APS_SmileyActivity.this.isSelecetedSmiley = true;
                APS_SmileyActivity.this.previousSelectedPosition = position;
                view.setBackgroundResource(R.drawable.smiley_selector);
                APS_SmileyActivity.this.gridView.setItemChecked(position, true);
            }
        });
        smiley_done = findViewById(R.id.smiley_done);
        smiley_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSelecetedSmiley) {
                    Intent intent = new Intent();
                    // CATAGORY_NAME is the category key, a digit string.
                    // SELECT_SMILEY_POSITION is an index into that category's array.
                    intent.putExtra("CATAGORY_NAME", STR_SELECTED_CATAGORY);
                    intent.putExtra("SELECT_SMILEY_POSITION", previousSelectedPosition);
                    // The result is set before finish so the caller receives RESULT_OK with both
                    // extras. The interstitial is then tried over the closing screen.
                    setResult(RESULT_OK, intent);
                    finish();
                    showAdmobIntrestitial();
                } else {
                    // With no sticker picked, the activity stays open and nothing is returned.
                    Toaster.make(getApplicationContext(), "Select Atleast 1 Smiley");
                }
            }
        });
    }

    /**
     * Grid adapter over an array of drawable resource ids. Items are addressed only by position:
     * getItem returns null and getItemId returns 0, and getCount is the array length.
     */
    public class StickerApdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private Context mContext;
        ImageView img_bg;
        Integer[] stickerIds;

        StickerApdapter(Context context, Integer[] stickerIds) {
            this.mInflater = LayoutInflater.from(context);
            this.mContext = context;
            this.stickerIds = stickerIds;
        }

        public int getCount() {
            return this.stickerIds.length;
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }

        /**
         * A reused cell may still carry another cell's highlight, so the background and selected
         * state are set on every call from previousSelectedPosition. The bitmap is decoded again
         * on each call, with 160 by 160 passed as the target size, and nothing is cached here.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Falls back to the system service if the inflater was not created in the constructor.
            if (this.mInflater == null) {
                this.mInflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            }
            if (convertView == null) {
                convertView = this.mInflater.inflate(R.layout.grid_smiley_row, null);
            }
            if (APS_SmileyActivity.this.previousSelectedPosition != position) {
                convertView.setBackgroundColor(Color.TRANSPARENT);
                convertView.setSelected(false);
            } else {
                convertView.setBackgroundResource(R.drawable.smiley_selector);
                convertView.setSelected(true);
            }
            this.img_bg = convertView.findViewById(R.id.img_gridsmiley);
            this.img_bg.setImageBitmap(StaticData.decodeBitmapFromResource(APS_SmileyActivity.this.getResources(), this.stickerIds[position], 160, 160));
            return convertView;
        }
    }

    /**
     * Looks up the grid and seven category buttons, and makes this activity the click handler for
     * each button.
     */
    private void init() {
        this.gridView = findViewById(R.id.gridview_smiley);
        this.btnCake = findViewById(R.id.btn_cakeSMILEY);
        this.btnCartoon = findViewById(R.id.btn_cartoonSMILEY);
        this.btnComic = findViewById(R.id.btn_comicSMILEY);
        this.btnEmoji = findViewById(R.id.btn_emojiSMILEY);
        this.btnFace = findViewById(R.id.btn_faceSMILEY);
        this.btnFlower = findViewById(R.id.btn_flowerSMILEY);
        this.btnLove = findViewById(R.id.btn_loveSMILEY);
        this.btnCake.setOnClickListener(this);
        this.btnCartoon.setOnClickListener(this);
        this.btnComic.setOnClickListener(this);
        this.btnEmoji.setOnClickListener(this);
        this.btnFace.setOnClickListener(this);
        this.btnFlower.setOnClickListener(this);
        this.btnLove.setOnClickListener(this);
    }

    /**
     * Every category case does the same three steps: set the key, reset the position to -1 and
     * clear the flag, then install a new adapter. The reset stops Done from pairing a position
     * from the old category with the new key. Any other view id is ignored.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cakeSMILEY:
                // Each button uses a digit key. There is no "7"; love maps to "8" and
                // SMILEY_CATAGORY_8.
                this.STR_SELECTED_CATAGORY = "1";
                this.previousSelectedPosition = -1;
                this.isSelecetedSmiley = false;
                this.gridView.setAdapter(new StickerApdapter(
                        this.getApplicationContext(), Constant.SMILEY_CATAGORY_1));
                return;
            case R.id.btn_cartoonSMILEY:
                this.STR_SELECTED_CATAGORY = "2";
                this.previousSelectedPosition = -1;
                this.isSelecetedSmiley = false;
                this.gridView.setAdapter(new StickerApdapter(
                        this.getApplicationContext(), Constant.SMILEY_CATAGORY_2));
                return;
            case R.id.btn_comicSMILEY:
                this.STR_SELECTED_CATAGORY = "3";
                this.previousSelectedPosition = -1;
                this.isSelecetedSmiley = false;
                this.gridView.setAdapter(new StickerApdapter(
                        this.getApplicationContext(), Constant.SMILEY_CATAGORY_3));
                return;
            case R.id.btn_emojiSMILEY:
                this.STR_SELECTED_CATAGORY = "4";
                this.previousSelectedPosition = -1;
                this.isSelecetedSmiley = false;
                this.gridView.setAdapter(new StickerApdapter(
                        this.getApplicationContext(), Constant.SMILEY_CATAGORY_4));
                return;
            case R.id.btn_faceSMILEY:
                this.STR_SELECTED_CATAGORY = "5";
                this.previousSelectedPosition = -1;
                this.isSelecetedSmiley = false;
                this.gridView.setAdapter(new StickerApdapter(
                        this.getApplicationContext(), Constant.SMILEY_CATAGORY_5));
                return;
            case R.id.btn_flowerSMILEY:
                this.STR_SELECTED_CATAGORY = "6";
                this.previousSelectedPosition = -1;
                this.isSelecetedSmiley = false;
                this.gridView.setAdapter(new StickerApdapter(
                        this.getApplicationContext(), Constant.SMILEY_CATAGORY_6));
                return;
            case R.id.btn_loveSMILEY:
                this.STR_SELECTED_CATAGORY = "8";
                this.previousSelectedPosition = -1;
                this.isSelecetedSmiley = false;
                this.gridView.setAdapter(new StickerApdapter(
                        this.getApplicationContext(), Constant.SMILEY_CATAGORY_8));
                return;
            default:
                return;
        }
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.smiley_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Reads the platform ANDROID_ID for this device; the annotation suppresses the lint warning
     * about hardware identifiers.
     */
    @SuppressLint({"HardwareIds"})
    private String getDeviceId_2() {
        return Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * No result is set on this path, so the caller gets RESULT_CANCELED.
     */
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Same pattern as the Done button's ad: closing an ad requests the next one, and the other
     * callbacks only call the superclass.
     */
    public void initAdmobInterstitial() {
        this.mInterstitialAd = new InterstitialAd(this);
        this.mInterstitialAd.setAdUnitId(getResources().getString(R.string.admob_interstitial));
        this.mInterstitialAd.setAdListener(new AdListener() {
            public void onAdClosed() {
                super.onAdClosed();
                APS_SmileyActivity.this.loadAdmobInterstitial();
            }

            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }

            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            public void onAdOpened() {
                super.onAdOpened();
            }

            public void onAdLoaded() {
                super.onAdLoaded();
            }

            public void onAdClicked() {
                super.onAdClicked();
            }

            public void onAdImpression() {
                super.onAdImpression();
            }
        });
    }

    public void loadAdmobInterstitial() {
        if (this.mInterstitialAd != null) {
            this.mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * Shows the ad only if one has finished loading; otherwise the call does nothing.
     */
    public void showAdmobIntrestitial() {
        if (this.mInterstitialAd != null && this.mInterstitialAd.isLoaded()) {
            this.mInterstitialAd.show();
        }
    }

    /**
     * Initializes Mobile Ads with the Banner string, then loads the banner72 view with a default
     * request.
     */
    private void RequestForBannerAd() {
        MobileAds.initialize(this, getResources().getString(R.string.Banner));
        ((AdView) findViewById(R.id.banner72)).loadAd(new AdRequest.Builder().build());
    }
}
