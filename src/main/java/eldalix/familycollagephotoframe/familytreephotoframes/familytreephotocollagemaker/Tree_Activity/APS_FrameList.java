/*
 * Shows a grid of twenty family-tree frame thumbnails and opens APS_ImageEditingMain when one is
 * tapped, with AdMob banner and interstitial ads around it. onCreate fills two parallel lists of
 * the same drawable IDs, one public static and one private for the grid, and places the grid as
 * the header of an otherwise empty ListView. A tap records the chosen group and position in public
 * static fields instead of intent extras, starts editing for a result, then shows an interstitial
 * if one is ready. A RESULT_OK from editing closes this screen as well.
 */
package eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.Tree_Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.Adapter.AdapterCustom;
import eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.ExpandableHeightGridView;
import eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.R;

import java.util.ArrayList;

public class APS_FrameList extends AppCompatActivity {

    /**
     * Request code for the editing screen, started by GridItemClickListener and matched in
     * onActivityResult.
     */
    private static final int EDIT = 566;
    /**
     * Set to 2 on every grid tap in this class; being static, it outlives this activity instance
     * and is visible across the process.
     */
    public static int FrameGroupId;
    /**
     * Grid position of the tapped thumbnail, 0 for the first; it lines up with framelist2 because
     * both lists share one order.
     */
    public static int FrameId;
    /**
     * Rebuilt with the same twenty IDs on each onCreate, replacing any earlier list.
     */
    public static ArrayList<Integer> framelist2;
    public static ArrayList<Integer> framelist3;
    public static ArrayList<Integer> framelist8;
    public static ArrayList<String> results;
    RelativeLayout admob;
    AdView mAdView;
    ImageView ivBack;
    InterstitialAd mInterstitialAd;
    private ExpandableHeightGridView expandableHeightGridView;
    private ExpandableHeightGridView expandableHeightGridView1;
    private ArrayList<Integer> framelistthumbtwo;
    private int id;
    /**
     * Stays empty, so both adapters built on it show no items.
     */
    private ArrayList<Integer> listNone;
    private ListView listView;

    static {
        // Created once when the class loads, so it persists across instances of this activity;
        // nothing in this class adds to it.
        APS_FrameList.results = new ArrayList<String>();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_framelist);
        // Must follow setContentView, because it finds adView51 in the inflated layout; init must
        // come before load, since loadAdmobInterstitial does nothing while mInterstitialAd is
        // null.
        this.RequestForBannerAd();
        this.initAdmobInterstitial();
        this.loadAdmobInterstitial();
        this.listView = this.findViewById(R.id.listView);
        this.ivBack = this.findViewById(R.id.ivBack);
        this.ivBack.setOnClickListener(new BackClickListener());
        APS_FrameList.framelist2 = new ArrayList<Integer>();
        APS_FrameList.framelist2.add(R.drawable.tree3_1);
        APS_FrameList.framelist2.add(R.drawable.tree3_2);
        APS_FrameList.framelist2.add(R.drawable.tree4_1);
        APS_FrameList.framelist2.add(R.drawable.tree4_2);
        APS_FrameList.framelist2.add(R.drawable.tree4_3);
        APS_FrameList.framelist2.add(R.drawable.tree4_4);
        APS_FrameList.framelist2.add(R.drawable.tree4_5);
        APS_FrameList.framelist2.add(R.drawable.tree4_6);
        APS_FrameList.framelist2.add(R.drawable.tree4_7);
        APS_FrameList.framelist2.add(R.drawable.tree5_1);
        APS_FrameList.framelist2.add(R.drawable.tree5_2);
        APS_FrameList.framelist2.add(R.drawable.tree5_3);
        APS_FrameList.framelist2.add(R.drawable.tree5_5);
        APS_FrameList.framelist2.add(R.drawable.tree5_6);
        APS_FrameList.framelist2.add(R.drawable.tree5_7);
        APS_FrameList.framelist2.add(R.drawable.tree5_8);
        APS_FrameList.framelist2.add(R.drawable.tree6_1);
        APS_FrameList.framelist2.add(R.drawable.tree6_2);
        APS_FrameList.framelist2.add(R.drawable.tree6_3);
        APS_FrameList.framelist2.add(R.drawable.tree8_1);
        // Must hold the same IDs in the same order as framelist2, because the tapped position is
        // stored as FrameId; for example, the fifth thumbnail gives FrameId 4, which is tree4_3 in
        // both lists.
        this.framelistthumbtwo = new ArrayList<Integer>();
        this.framelistthumbtwo.add(R.drawable.tree3_1);
        this.framelistthumbtwo.add(R.drawable.tree3_2);
        this.framelistthumbtwo.add(R.drawable.tree4_1);
        this.framelistthumbtwo.add(R.drawable.tree4_2);
        this.framelistthumbtwo.add(R.drawable.tree4_3);
        this.framelistthumbtwo.add(R.drawable.tree4_4);
        this.framelistthumbtwo.add(R.drawable.tree4_5);
        this.framelistthumbtwo.add(R.drawable.tree4_6);
        this.framelistthumbtwo.add(R.drawable.tree4_7);
        this.framelistthumbtwo.add(R.drawable.tree5_1);
        this.framelistthumbtwo.add(R.drawable.tree5_2);
        this.framelistthumbtwo.add(R.drawable.tree5_3);
        this.framelistthumbtwo.add(R.drawable.tree5_5);
        this.framelistthumbtwo.add(R.drawable.tree5_6);
        this.framelistthumbtwo.add(R.drawable.tree5_7);
        this.framelistthumbtwo.add(R.drawable.tree5_8);
        this.framelistthumbtwo.add(R.drawable.tree6_1);
        this.framelistthumbtwo.add(R.drawable.tree6_2);
        this.framelistthumbtwo.add(R.drawable.tree6_3);
        this.framelistthumbtwo.add(R.drawable.tree8_1);
        final View header = this.getLayoutInflater().inflate(R.layout.gridview, null);
        // The header is added before setAdapter, which older Android versions require for ListView
        // headers.
        this.listView.addHeaderView(header);
        this.expandableHeightGridView = header.findViewById(R.id.gridFrameList);
        this.expandableHeightGridView.setExpanded(true);
        this.expandableHeightGridView.setAdapter(new AdapterCustom(this, R.layout.griditems, R.id.imageView, this.framelistthumbtwo));
        this.expandableHeightGridView.setOnItemClickListener((AdapterView.OnItemClickListener) new GridItemClickListener());
        this.listNone = new ArrayList<Integer>();
        this.expandableHeightGridView1 = this.getLayoutInflater().inflate(R.layout.framelist_griditems, null).findViewById(R.id.Framegrid4);
        this.expandableHeightGridView1.setExpanded(true);
        final AdapterCustom adapter = new AdapterCustom(this, R.layout.griditems, R.id.imageView, this.listNone);
        final AdapterCustom adapter2 = new AdapterCustom(this, R.layout.griditems, R.id.imageView, this.listNone);
        this.expandableHeightGridView1.setAdapter(adapter);
        // The list's own adapter is empty, so the header grid is all the list shows.
        this.listView.setAdapter(adapter2);
    }

    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful edit closes this screen; a cancelled edit returns the user to the
        // grid.
        if (requestCode == EDIT && resultCode == RESULT_OK) {
            this.finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes directly, the same as tapping ivBack.
        this.finish();
    }

    private void RequestForBannerAd() {
        // Passes the Banner string resource to MobileAds.initialize before the banner request is
        // made.
        MobileAds.initialize(this, this.getResources().getString(R.string.Banner));
        ((AdView) this.findViewById(R.id.adView51)).loadAd(new AdRequest.Builder().build());
    }

    public void initAdmobInterstitial() {
        this.mInterstitialAd = new InterstitialAd(this);
        this.mInterstitialAd.setAdUnitId(this.getResources().getString(R.string.admob_interstitial));
        this.mInterstitialAd.setAdListener(new AdListener() {
            // Reloads right after a close so a fresh ad can be ready for the next tap; the other
            // overrides only call super.
            public void onAdClosed() {
                super.onAdClosed();
                APS_FrameList.this.loadAdmobInterstitial();
            }

            public void onAdFailedToLoad(final int n) {
                super.onAdFailedToLoad(n);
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

    public void showAdmobIntrestitial() {
        // Shows nothing when no ad has loaded yet; it never waits for one.
        if (this.mInterstitialAd != null && this.mInterstitialAd.isLoaded()) {
            this.mInterstitialAd.show();
        }
    }

    class BackClickListener implements View.OnClickListener {
        public void onClick(final View view) {
            APS_FrameList.this.finish();
        }
    }

    class GridItemClickListener implements AdapterView.OnItemClickListener {
        public void onItemClick(final AdapterView<?> adapterView, final View view, final int frameId, final long id) {
            FrameGroupId = 2;
            FrameId = frameId;
            // The editing screen is started first and the ad shown afterwards; with no loaded ad
            // the tap only navigates.
            APS_FrameList.this.startActivityForResult(new Intent(APS_FrameList.this, APS_ImageEditingMain.class), EDIT);
            APS_FrameList.this.showAdmobIntrestitial();
        }
    }
}
