/*
 * Runs the collage editing screen: a frame layout fragment is chosen from
 * APS_FrameList.FrameGroupId and FrameId, the user fills its photo slots, and the composed view is
 * captured as a bitmap, trimmed of its transparent border and handed to APS_MIlanSticker_Activity
 * through Glob.bitmap. The static editImage fields are the shared picks for each slot, with ""
 * marking an empty slot; onBackPressed clears them and swapEditImages keeps them in step with
 * swapped pictures. The bottom detail panel is slid open or closed by overViewList and FilterList,
 * which toggle the isFrame and isFileopen flags, and opening either one clears the other's flag.
 * The sticker launches in create_Save_Image and in the saveimage task also show an interstitial
 * ad, which is loaded in onCreate and reloaded each time one closes.
 */
package eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.Tree_Activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.squareup.picasso.Picasso;

import eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.Adapter.framelist_FirstAdapter;
import eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.Fragment.Frag_3_1;
import eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.Fragment.Frag_3_2;
import eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.Fragment.Frag_4_1;
import eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.Fragment.Frag_4_2;
import eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.Fragment.Frag_4_3;
import eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.Fragment.Frag_4_4;
import eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.Fragment.Frag_4_5;
import eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.Fragment.Frag_4_6;
import eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.Fragment.Frag_4_7;
import eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.Fragment.Frag_5_1;
import eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.Fragment.Frag_5_2;
import eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.Fragment.Frag_5_3;
import eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.Fragment.Frag_5_4;
import eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.Fragment.Frag_5_5;
import eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.Fragment.Frag_5_6;
import eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.Fragment.Frag_5_7;
import eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.Fragment.Frag_6_1;
import eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.Fragment.Frag_6_2;
import eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.Fragment.Frag_6_3;
import eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.Fragment.Frag_8_1;
import eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.Globle.Glob;
import eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.OnTouch.MultiTouchListener;
import eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.R;
import eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.StickUtils.StickerView;
import eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.activity.APS_MIlanSticker_Activity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class APS_ImageEditingMain extends AppCompatActivity implements View.OnClickListener {
    public static Bitmap Bbitmap;
    public static int FrameGroupId;
    public static int FrameId;
    public static ArrayList<String> ImageList = new ArrayList();
    public static int ImgID = 0;
    private static int RESULT_LOAD_IMAGE = 1;
    public static String SelectedImg = "";
    public static Canvas canvas;
    public static boolean changed = false;
    private static int columnWidth = 80;
    private static int columnheight = 20;
    /**
     * Picked image string for slot 1; "" means the slot is empty, which is what the checkImages
     * methods test. editImage2 to editImage9 hold later slots the same way, and being static they
     * outlive this activity instance.
     */
    public static String editImage = "";
    public static String editImage2 = "";
    public static String editImage3 = "";
    public static String editImage4 = "";
    public static String editImage5 = "";
    public static String editImage7 = "";
    public static String editImage8 = "";
    public static String editImage9 = "";
    /**
     * Set by getMainFrameBitmap to the whole capture before any trimming.
     */
    public static Bitmap finalEditedImage;
    public static String selected_uri;
    public static String url_shareImage;
    public static String editImage6 = "";
    public static Bitmap textBitmap;
    FrameLayout MainFrameLayout;
    ArrayList<Integer> arraylistBackground;
    public int currentColor;


    private Dialog dialog;
    private EditText edittext;
    File file2;
    private FrameLayout fl_Sticker;
    FragmentTransaction fragmentTransaction;
    final Context context = this;
    private BaseAdapter frameBaseAdapter;
    private ArrayList<Integer> frameList;
    private framelist_FirstAdapter framelist_firstAdapter;
    private ArrayList<Integer> framemThumblist;
    GridView gridColorlist;
    GridView gridFontlist;
    /**
     * Thirteen asset paths whose extensions mix ".ttf" and ".TTF"; each string must match its
     * asset file name exactly, since asset lookup is case sensitive.
     */
    String[] fonts = new String[]{"font/font1.ttf", "font/font2.ttf", "font/font3.ttf", "font/font4.TTF", "font/font5.ttf", "font/font6.TTF", "font/font9.ttf", "font/font11.ttf", "font/font12.ttf", "font/font14.TTF", "font/font16.TTF", "font/font17.ttf", "font/font20.ttf"};
    private HorizontalListView horizontalListView;
    private HorizontalListView horizontalListViewFrame;
    private int id;
    private int initColor;
    InputMethodManager inputmethodmanager;
    private ImageView ivBack;
    ImageView ivColor;
    ImageView ivDone;
    private ImageView ivEffect1;
    private ImageView ivEffect10;
    private ImageView ivEffect11;
    private ImageView ivEffect12;
    private ImageView ivEffect13;
    private ImageView ivEffect14;
    private ImageView ivEffect15;
    private ImageView ivEffect16;
    private ImageView ivEffect17;
    private ImageView ivEffect18;
    private ImageView ivEffect19;
    private ImageView ivEffect2;
    private ImageView ivEffect20;
    private ImageView ivEffect21;
    private ImageView ivEffect22;
    private ImageView ivEffect3;
    private ImageView ivEffect4;
    private ImageView ivEffect5;
    private ImageView ivEffect6;
    private ImageView ivEffect7;
    private ImageView ivEffect8;
    private ImageView ivEffect9;
    private ImageView ivEffect_original;
    ImageView ivFontstyle;
    private ImageView ivFrame;
    private ImageView ivGravity;
    ImageView ivKeyboard;
    private SquareImageView ivLight;
    private ImageView ivOrgImage;
    private LinearLayout linearColorlist;
    private LinearLayout linearDetail;
    private LinearLayout linearEdit;
    private LinearLayout linearEffect_list;
    private LinearLayout linearFontlist;
    private LinearLayout linearOverView;
    private ImageView linearSave;
    LinearLayout linearSeek;
    private LinearLayout linearSticker;
    private LinearLayout linearText;
    LinearLayout ll_seek2;
    LinearLayout ll_seek3;
    LinearLayout ll_seek4;
    ProgressDialog pDialog;
    private ProgressDialog progressDialog;
    private StickerView stickerView;
    private ArrayList<Integer> stickerlist;
    String str_currentFrag;
    TextView textView;
    FrameLayout treemain;
    private Typeface type;
    private ArrayList<View> views;
    AdView mAdView;
    RelativeLayout admob;
    InterstitialAd mInterstitialAd;
    /**
     * True while the effect list panel is open through FilterList; the next FilterList call sees
     * it and closes the panel.
     */
    private boolean isFileopen = false;
    /**
     * True while the frame group list is open through overViewList; the next overViewList call
     * sees it and closes the panel.
     */
    private boolean isFrame = false;
    /**
     * Chooses which view FrameItemClickListener writes to; every onClick resets it to false.
     */
    private boolean isLight = false;
    private int pickedColor = -1;
    private ArrayList<View> stickers = new ArrayList();
    private int width = 0;

    /**
     * Shows a non-cancelable spinner while doInBackground passes the trimmed frame
     * capture to saveImage. It then opens the sticker activity with file2 as the "IMAGE" extra.
     */
    private class saveimage extends AsyncTask<String, Void, String> {
        /**
         * Runs on the UI thread before doInBackground and reuses the pDialog built in onCreate, so
         * the task can only be executed after onCreate has run.
         */
        public void onPreExecute() {
            super.onPreExecute();
            APS_ImageEditingMain.this.pDialog.setMessage("Getting Data ...");
            APS_ImageEditingMain.this.pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            APS_ImageEditingMain.this.pDialog.setCancelable(false);
            APS_ImageEditingMain.this.pDialog.show();
        }

        /**
         * The result is always null, so onPostExecute gets no file name from here.
         */
        public String doInBackground(String... arg0) {
            APS_ImageEditingMain.this.saveImage(APS_ImageEditingMain.this.getMainFrameBitmap());
            return null;
        }

        @SuppressLint({"LongLogTag"})
        public void onPostExecute(String file_url) {
            // Dismisses the spinner before starting the sticker activity. The interstitial then
            // shows only if one has already finished loading.
            APS_ImageEditingMain.this.pDialog.dismiss();
            Intent intent = new Intent(APS_ImageEditingMain.this, APS_MIlanSticker_Activity.class);
            intent.putExtra("IMAGE", String.valueOf(APS_ImageEditingMain.this.file2));
            APS_ImageEditingMain.this.startActivity(intent);
            APS_ImageEditingMain.this.showAdmobIntrestitial();
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before setContentView because it only needs the resources, not the views.
        this.initColor = getResources().getColor(R.color.browser_actions_bg_grey);
        setContentView(R.layout.image_editing);

        // The ad object must exist before loading, since loadAdmobInterstitial does nothing while
        // mInterstitialAd is null.
        initAdmobInterstitial();
        loadAdmobInterstitial();

        // Created here so the saveimage task always finds a dialog to configure and show.
        this.pDialog = new ProgressDialog(this);
        this.views = new ArrayList();
        this.ivBack = findViewById(R.id.ivBack);
        this.ivBack.setOnClickListener(this);

        this.treemain = findViewById(R.id.treemain);
        this.linearSave = findViewById(R.id.save);
        this.linearSave.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                create_Save_Image();
            }
        });
        this.linearDetail = findViewById(R.id.linearLyDetails);
        // Both panels start hidden; the overViewList call at the end of onCreate opens the frame
        // group list.
        this.linearDetail.setVisibility(View.GONE);
        this.linearEffect_list = findViewById(R.id.linearEffect_list);
        this.linearEffect_list.setVisibility(View.GONE);
        this.linearOverView = findViewById(R.id.ll_Effects);
        this.linearOverView.setOnClickListener(this);
        this.linearText = findViewById(R.id.ll_text);
        this.linearText.setOnClickListener(this);
        this.ll_seek2 = findViewById(R.id.linear_seek2);
        this.ll_seek3 = findViewById(R.id.ll_seek3);
        this.ll_seek4 = findViewById(R.id.ll_seek4);
        this.linearEdit = findViewById(R.id.ll_edit);
        this.linearSeek = findViewById(R.id.ll_seek);

        this.MainFrameLayout = findViewById(R.id.FrameLayout);
        this.MainFrameLayout.setOnClickListener(this);
        this.linearSticker = findViewById(R.id.linearStickers);
        this.linearSticker.setOnClickListener(this);
        this.horizontalListViewFrame = findViewById(R.id.hList_Frame);
        this.horizontalListView = findViewById(R.id.piplist);
        // Taps on the frame group list set FrameId and rebuild the fragment for group 2.
        this.horizontalListView.setOnItemClickListener(new FrameGroupItemClickListener());

        this.ivOrgImage = findViewById(R.id.org_Img);


        // setFrameFragment needs R.id.FrameLayout from the content view, so it has to come
        // after setContentView.
        setFrameFragment();

        this.fl_Sticker = findViewById(R.id.frameLayout_Sticker);
        this.ivFrame = findViewById(R.id.ivFrame);

        this.horizontalListViewFrame.setOnItemClickListener(new FrameItemClickListener());


        // Gives horizontalListViewFrame an adapter over a new, empty thumbnail list.
        setFrmList();

        bindEffectIcon();


        background();

        FramelistOther();


        createDir();


        // With isFrame still false, this first call takes the opening branch: it sets isFrame,
        // shows the frame group list and slides the detail panel in.
        overViewList();
    }


    /**
     * Captures treemain and everything drawn inside it, trims the transparent border and stores
     * the result in Glob.bitmap for the sticker activity. Glob.bitmap is null when the capture
     * holds no pixel with any alpha.
     */
    private void create_Save_Image() {
        Glob.bitmap = getbitmap(treemain);

        startActivity(new Intent(APS_ImageEditingMain.this, APS_MIlanSticker_Activity.class));
        showAdmobIntrestitial();
    }

    private Bitmap getbitmap(FrameLayout treemain) {
        // Bitmap.createBitmap throws IllegalArgumentException for a width or height of 0, so this
        // only works once treemain has been laid out.
        Bitmap bitmap = Bitmap.createBitmap(treemain.getWidth(),
                treemain.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        // draw renders treemain and its children into the new bitmap, which starts fully
        // transparent, so only drawn areas survive the trim.
        treemain.draw(canvas);
        return CropBitmapTransparency(bitmap);
    }

    /**
     * A path containing "content" is loaded as a URI string, scaled to fit 700x700, with the plus
     * drawable as placeholder and error image. Any other string is treated as a file path.
     * filePath must not be null.
     */
    public static void loadImage(Context c, String filePath, ImageView iv) {
        // Any string containing "content" anywhere takes this branch, not only strings that start
        // with a content URI scheme. Only the file branch below attaches a MultiTouchListener to
        // the view.
        if (filePath.contains("content")) {
            Picasso.get().load(filePath).resize(700, 700).centerInside().placeholder(R.drawable.plus).error(R.drawable.plus).into(iv);
            return;
        }
        File file = new File(filePath);
        // Loads at Picasso's default size, with no resize and no placeholder, unlike the branch
        // above.
        Picasso.get().load(Uri.fromFile(file)).into(iv);
        iv.setOnTouchListener(new MultiTouchListener());
    }

    /**
     * Swaps the shared picks of two slots, counted from 0 in the order slot 1 to slot 8, when a
     * drop swaps their pictures, so a rebuilt page keeps the swap.
     */
    public static void swapEditImages(int first, int second) {
        // Arrays.asList is backed by saved, so Collections.swap writes straight into the array,
        // and the eight fields are then written back from it. editImage9 takes no part. An index
        // outside 0 to 7 throws IndexOutOfBoundsException. Example: swapEditImages(1, 3) exchanges
        // editImage2 and editImage4.
        String[] saved = {editImage, editImage2, editImage3, editImage4, editImage5, editImage6, editImage7, editImage8};
        Collections.swap(Arrays.asList(saved), first, second);
        editImage = saved[0];
        editImage2 = saved[1];
        editImage3 = saved[2];
        editImage4 = saved[3];
        editImage5 = saved[4];
        editImage6 = saved[5];
        editImage7 = saved[6];
        editImage8 = saved[7];
    }

    private void createDir() {
        // The folder name passed on is the app_name string resource.
        Utils.createDirIfNotExists(getString(R.string.app_name));
    }

    private void background() {
        addbackground();
    }

    private void addbackground() {
        // Each call replaces the list with a new, empty one.
        this.arraylistBackground = new ArrayList();
    }

    public void onBackPressed() {
        // The slot fields are static, so they are cleared here before finish; otherwise the next
        // editing screen would open with the old picks still counted as filled.
        this.id = R.id.ivBack;
        editImage = "";
        editImage2 = "";
        editImage3 = "";
        editImage4 = "";
        editImage5 = "";
        editImage6 = "";
        editImage7 = "";
        editImage8 = "";
        editImage9 = "";
        finish();
    }

    private void setFrameFragment() {
        // Only group 2 chooses a fragment. FrameId 0 to 19 map in order to the Frag_3_1 through
        // Frag_8_1 layouts, and any other group or id leaves the current fragment in place.
        if (APS_FrameList.FrameGroupId == 2) {
            if (APS_FrameList.FrameId == 0) {
                setFragment(new Frag_3_1(),"Frag_3_1");
            } else if (APS_FrameList.FrameId == 1) {
                setFragment(new Frag_3_2(),"Frag_3_2");
            } else if (APS_FrameList.FrameId == 2) {
                setFragment(new Frag_4_1(),"Frag_4_1");
            } else if (APS_FrameList.FrameId == 3) {
                setFragment(new Frag_4_2(),"Frag_4_2");
            } else if (APS_FrameList.FrameId == 4) {
                setFragment(new Frag_4_3(),"Frag_4_3");
            } else if (APS_FrameList.FrameId == 5) {
                setFragment(new Frag_4_4(),"Frag_4_4");
            } else if (APS_FrameList.FrameId == 6) {
                setFragment(new Frag_4_5(),"Frag_4_5");
            } else if (APS_FrameList.FrameId == 7) {
                setFragment(new Frag_4_6(),"Frag_4_6");
            } else if (APS_FrameList.FrameId == 8) {
                setFragment(new Frag_4_7(),"Frag_4_7");
            } else if (APS_FrameList.FrameId == 9) {
                setFragment(new Frag_5_1(),"Frag_5_1");
            } else if (APS_FrameList.FrameId == 10) {
                setFragment(new Frag_5_2(),"Frag_5_2");
            } else if (APS_FrameList.FrameId == 11) {
                setFragment(new Frag_5_3(),"Frag_5_3");
            } else if (APS_FrameList.FrameId == 12) {
                setFragment(new Frag_5_4(),"Frag_5_4");
            } else if (APS_FrameList.FrameId == 13) {
                setFragment(new Frag_5_5(),"Frag_5_5");
            } else if (APS_FrameList.FrameId == 14) {
                setFragment(new Frag_5_6(),"Frag_5_6");
            } else if (APS_FrameList.FrameId == 15) {
                setFragment(new Frag_5_7(),"Frag_5_7");
            } else if (APS_FrameList.FrameId == 16) {
                setFragment(new Frag_6_1(),"Frag_6_1");
            } else if (APS_FrameList.FrameId == 17) {
                setFragment(new Frag_6_2(),"Frag_6_2");
            } else if (APS_FrameList.FrameId == 18) {
                setFragment(new Frag_6_3(),"Frag_6_3");
            } else if (APS_FrameList.FrameId == 19) {
                setFragment(new Frag_8_1(),"Frag_8_1");
            }
        }
    }

    private void setFragment(Fragment selectedFragment, String currentFrag) {

        // replace removes whatever fragment sits in R.id.FrameLayout. The tag is kept in
        // str_currentFrag, and commit only schedules the transaction, which runs after this method
        // returns.
        fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.FrameLayout, selectedFragment, currentFrag);
        str_currentFrag=currentFrag;
        fragmentTransaction.commit();
    }

    public void openDetail() {
        this.linearDetail.setVisibility(View.VISIBLE);
        // TranslateAnimation y values are offsets from linearDetail's own laid-out position. With
        // linearOverView at y = 1000, the panel moves from 1070 px to 1000 px below that position
        // over 300 ms, a 70 px rise, and setFillAfter keeps it at the end offset.
        TranslateAnimation slide = new TranslateAnimation(0.0f, 0.0f, this.linearOverView.getY() + 70.0f, this.linearOverView.getY());
        slide.setDuration(300);
        slide.setFillAfter(true);
        this.linearDetail.startAnimation(slide);
    }

    private void setFrmList() {
        setArraylistForFrm();
        // framemThumblist has just been replaced by setArraylistForFrm, so the adapter always
        // starts over an empty list.
        this.frameBaseAdapter = new APS_AdapterFrame(this, this.framemThumblist);
        this.horizontalListViewFrame.setAdapter(this.frameBaseAdapter);
    }

    public void FilterList() {
        // Closing branch: with linearOverView at y = 1000 and a panel 300 px tall, the panel
        // slides from offset 1000 to 1300, and FilterAnimationListener hides it at the end.
        if (this.isFileopen) {
            this.isFileopen = false;
            this.linearDetail.setVisibility(View.VISIBLE);
            TranslateAnimation slide = new TranslateAnimation(0.0f, 0.0f, this.linearOverView.getY(), this.linearOverView.getY() + this.linearDetail.getHeight());
            slide.setDuration(300);
            slide.setFillAfter(true);
            this.linearDetail.startAnimation(slide);
            // The listener is attached after startAnimation, which still works because the
            // animation only advances on later frames.
            slide.setAnimationListener(new FilterAnimationListener());
            return;
        }
        // Opening branch: clears isFrame so the next overViewList call opens its list instead of
        // closing it.
        this.isFileopen = true;

        this.isFrame = false;
        this.horizontalListViewFrame.setVisibility(View.GONE);

        this.linearEffect_list.setVisibility(View.VISIBLE);
        openDetail();
    }

    public void overViewList() {
        // Closing branch, with the same slide-down motion as FilterList; OverViewAnimationListener
        // also hides the frame group list when it ends.
        if (this.isFrame) {
            this.isFrame = false;
            this.linearDetail.setVisibility(View.VISIBLE);
            TranslateAnimation slide = new TranslateAnimation(0.0f, 0.0f, this.linearOverView.getY(), this.linearOverView.getY() + this.linearDetail.getHeight());
            slide.setDuration(300);
            slide.setFillAfter(true);
            this.linearDetail.startAnimation(slide);
            slide.setAnimationListener(new OverViewAnimationListener());
            return;
        }
        this.isFrame = true;
        this.isFileopen = false;
        // The frame adapter is rebuilt each time this panel opens.
        setFrmList();
        this.horizontalListView.setVisibility(View.VISIBLE);
        this.linearEffect_list.setVisibility(View.GONE);
        this.linearEdit.setVisibility(View.GONE);
        this.linearSeek.setVisibility(View.GONE);
        openDetail();
    }


    private void setArraylistForFrm() {
        // frameList and framemThumblist must stay the same length and order, because
        // FrameItemClickListener indexes frameList with positions from the thumbnail adapter.
        this.frameList = new ArrayList();
        this.framemThumblist = new ArrayList();
    }

    private void FramelistOther() {
        // Groups 2, 3 and 7 build a new adapter from framelist2, framelist3 and framelist8, with
        // group 7 reading framelist8. All other groups reuse whatever adapter the field already
        // holds.
        if (APS_FrameList.FrameGroupId == 1) {
            this.horizontalListView.setAdapter(this.framelist_firstAdapter);
        } else if (APS_FrameList.FrameGroupId == 2) {
            this.framelist_firstAdapter = new framelist_FirstAdapter(this, APS_FrameList.framelist2);
            this.horizontalListView.setAdapter(this.framelist_firstAdapter);
        } else if (APS_FrameList.FrameGroupId == 3) {
            this.framelist_firstAdapter = new framelist_FirstAdapter(this, APS_FrameList.framelist3);
            this.horizontalListView.setAdapter(this.framelist_firstAdapter);
        } else if (APS_FrameList.FrameGroupId == 4) {
            this.horizontalListView.setAdapter(this.framelist_firstAdapter);
        } else if (APS_FrameList.FrameGroupId == 5) {
            this.horizontalListView.setAdapter(this.framelist_firstAdapter);
        } else if (APS_FrameList.FrameGroupId == 6) {
            this.horizontalListView.setAdapter(this.framelist_firstAdapter);
        } else if (APS_FrameList.FrameGroupId == 7) {
            this.framelist_firstAdapter = new framelist_FirstAdapter(this, APS_FrameList.framelist8);
            this.horizontalListView.setAdapter(this.framelist_firstAdapter);
        } else if (APS_FrameList.FrameGroupId == 8) {
            this.horizontalListView.setAdapter(this.framelist_firstAdapter);
        }
    }


    public void onClick(View v) {
        // Every registered view lands here, including the effect icons, the sticker area and the
        // main frame, but only ivBack does anything beyond clearing isLight.
        this.isLight = false;
        if (v.getId() == R.id.ivBack) {
            onBackPressed();
        }
    }


    /**
     * Requires slots 1 to 3; any gap shows a toast and returns before the frame is captured.
     */
    private void checkImages() {
        // A slot counts as empty while it holds "", the value onBackPressed resets it to.
        if (editImage.equals("") || editImage2.equals("") || editImage3.equals("")) {
            Toast.makeText(getApplicationContext(), "Please Select Image..", Toast.LENGTH_SHORT).show();
            return;
        }
        // getMainFrameBitmap returns null when the capture has no nonzero pixel, and saveImage
        // then stores that null in Glob.bitmap.
        saveImage(getMainFrameBitmap());
        // Starts the sticker activity again, this time for a result, so onActivityResult can pass
        // an OK result on.
        shareActivity();
    }

    /**
     * Same flow as checkImages, but slots 1 to 4 must be filled.
     */
    private void checkImages1() {
        if (editImage.equals("") || editImage2.equals("") || editImage3.equals("") || editImage4.equals("")) {
            Toast.makeText(getApplicationContext(), "Please Select Image..", Toast.LENGTH_SHORT).show();
            return;
        }
        saveImage(getMainFrameBitmap());
        shareActivity();
    }

    /**
     * Same flow as checkImages, but slots 1 to 5 must be filled.
     */
    private void checkImages2() {
        if (editImage.equals("") || editImage2.equals("") || editImage3.equals("") || editImage4.equals("") || editImage5.equals("")) {
            Toast.makeText(getApplicationContext(), "Please Select Image..", Toast.LENGTH_SHORT).show();
            return;
        }
        saveImage(getMainFrameBitmap());
        shareActivity();
    }

    /**
     * Same flow as checkImages, but slots 1 to 6 must be filled.
     */
    private void checkImages3() {
        if (editImage.equals("") || editImage2.equals("") || editImage3.equals("") || editImage4.equals("") || editImage5.equals("") || editImage6.equals("")) {
            Toast.makeText(getApplicationContext(), "Please Select Image..", Toast.LENGTH_SHORT).show();
            return;
        }
        saveImage(getMainFrameBitmap());
        shareActivity();
    }

    private void checkImages4() {
        // The eight-slot layout checks editImage through editImage8; editImage9 is not required.
        if (editImage.equals("") || editImage2.equals("") || editImage3.equals("") || editImage4.equals("") || editImage5.equals("") || editImage6.equals("") || editImage7.equals("") || editImage8.equals("")) {
            Toast.makeText(getApplicationContext(), "Please Select Image..", Toast.LENGTH_SHORT).show();
            return;
        }
        saveImage(getMainFrameBitmap());
        shareActivity();
    }

    private void openGallery() {
        // Uses request code RESULT_LOAD_IMAGE, which is 1.
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), RESULT_LOAD_IMAGE);
    }


    // Captures the main frame and trims the fully transparent border around it
    private Bitmap getMainFrameBitmap() {
        // The drawing cache is enabled just long enough to read it and copy it into a new bitmap,
        // then switched off again.
        this.MainFrameLayout.setDrawingCacheEnabled(true);
        Bitmap map = Bitmap.createBitmap(this.MainFrameLayout.getDrawingCache());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            map.setConfig(Bitmap.Config.ARGB_8888);
        }
        this.MainFrameLayout.setDrawingCacheEnabled(false);
        finalEditedImage = map;
        int mapHeight = map.getHeight();
        int mapWidth = map.getWidth();
        // Each bound starts at the full size, meaning "no visible pixel yet". The scan runs column
        // by column, and a pixel counts when its whole ARGB value is nonzero, unlike
        // CropBitmapTransparency, which tests only alpha.
        int tr = mapHeight;
        int br = mapHeight;
        int rr = mapWidth;
        int lr = mapWidth;
        for (int x = 0; x < mapWidth; x++) {
            for (int y = 0; y < mapHeight; y++) {
                if (map.getPixel(x, y) != 0) {
                    // lr and tr keep the smallest left and top offsets. rr and br keep the
                    // smallest distance from the right and bottom edges, taken as size minus
                    // index minus one, so the last visible column and row stay in the crop.
                    if (x < lr) {
                        lr = x;
                    }
                    int rightGap = mapWidth - x - 1;
                    if (rightGap < rr) {
                        rr = rightGap;
                    }
                    if (y < tr) {
                        tr = y;
                    }
                    int bottomGap = mapHeight - y - 1;
                    if (bottomGap < br) {
                        br = bottomGap;
                    }
                }
            }
        }
        Log.d("Trimed bitmap", "left:" + lr + " right:" + rr + " top:" + tr + " bottom:" + br);
        // A capture with no visible pixel has nothing to trim to.
        if (lr == mapWidth) {
            return null;
        }
        // Example: width 10 with visible columns 2 to 7 gives lr = 2 and rr = 10 - 7 - 1 = 2, so
        // the crop is 10 - 2 - 2 = 6 pixels wide starting at x = 2; heights work the same way.
        return Bitmap.createBitmap(map, lr, tr, (mapWidth - lr) - rr, (mapHeight - tr) - br);
    }


    private void saveImage(Bitmap finalBitmap) {
        // Glob.bitmap is the hand-off to the sticker activity, so it must be set before
        // startActivity.
        Glob.bitmap = finalBitmap;
        startActivity(new Intent(APS_ImageEditingMain.this, APS_MIlanSticker_Activity.class));

    }

    private void shareActivity() {
        Intent intent = new Intent(getApplicationContext(), APS_MIlanSticker_Activity.class);
        // Request code 3 is the one onActivityResult checks for.
        startActivityForResult(intent, 3);
    }

    public void onResume() {
        super.onResume();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent result_intent) {
        // Other request codes, including 1 from openGallery, only reach the super call.
        super.onActivityResult(requestCode, resultCode, result_intent);
        // 3 is the request code from shareActivity. An OK result there is passed on to whoever
        // started this activity.
        if (resultCode == RESULT_OK && requestCode == 3) {
            setResult(RESULT_OK);
        }
    }

    private void bindEffectIcon() {
        // Binds 23 icons, the original plus effects 1 to 22, each with this activity as its click
        // listener.
        this.ivEffect_original = findViewById(R.id.effect_original);
        this.ivEffect_original.setOnClickListener(this);
        this.ivEffect1 = findViewById(R.id.effect1);
        this.ivEffect1.setOnClickListener(this);
        this.ivEffect2 = findViewById(R.id.effect2);
        this.ivEffect2.setOnClickListener(this);
        this.ivEffect3 = findViewById(R.id.effect3);
        this.ivEffect3.setOnClickListener(this);
        this.ivEffect4 = findViewById(R.id.effect4);
        this.ivEffect4.setOnClickListener(this);
        this.ivEffect5 = findViewById(R.id.effect5);
        this.ivEffect5.setOnClickListener(this);
        this.ivEffect6 = findViewById(R.id.effect6);
        this.ivEffect6.setOnClickListener(this);
        this.ivEffect7 = findViewById(R.id.effect7);
        this.ivEffect7.setOnClickListener(this);
        this.ivEffect8 = findViewById(R.id.effect8);
        this.ivEffect8.setOnClickListener(this);
        this.ivEffect9 = findViewById(R.id.effect9);
        this.ivEffect9.setOnClickListener(this);
        this.ivEffect10 = findViewById(R.id.effect10);
        this.ivEffect10.setOnClickListener(this);
        this.ivEffect11 = findViewById(R.id.effect11);
        this.ivEffect11.setOnClickListener(this);
        this.ivEffect12 = findViewById(R.id.effect12);
        this.ivEffect12.setOnClickListener(this);
        this.ivEffect13 = findViewById(R.id.effect13);
        this.ivEffect13.setOnClickListener(this);
        this.ivEffect14 = findViewById(R.id.effect14);
        this.ivEffect14.setOnClickListener(this);
        this.ivEffect15 = findViewById(R.id.effect15);
        this.ivEffect15.setOnClickListener(this);
        this.ivEffect16 = findViewById(R.id.effect16);
        this.ivEffect16.setOnClickListener(this);
        this.ivEffect17 = findViewById(R.id.effect17);
        this.ivEffect17.setOnClickListener(this);
        this.ivEffect18 = findViewById(R.id.effect18);
        this.ivEffect18.setOnClickListener(this);
        this.ivEffect19 = findViewById(R.id.effect19);
        this.ivEffect19.setOnClickListener(this);
        this.ivEffect20 = findViewById(R.id.effect20);
        this.ivEffect20.setOnClickListener(this);
        this.ivEffect21 = findViewById(R.id.effect21);
        this.ivEffect21.setOnClickListener(this);
        this.ivEffect22 = findViewById(R.id.effect22);
        this.ivEffect22.setOnClickListener(this);


        // Each icon gets its own Effects call, with the original icon getting applyEffectNone.
        Effects.applyEffectNone(this.ivEffect_original);
        Effects.applyEffect1(this.ivEffect1);
        Effects.applyEffect2(this.ivEffect2);
        Effects.applyEffect3(this.ivEffect3);
        Effects.applyEffect4(this.ivEffect4);
        Effects.applyEffect5(this.ivEffect5);
        Effects.applyEffect6(this.ivEffect6);
        Effects.applyEffect7(this.ivEffect7);
        Effects.applyEffect8(this.ivEffect8);
        Effects.applyEffect9(this.ivEffect9);
        Effects.applyEffect10(this.ivEffect10);
        Effects.applyEffect11(this.ivEffect11);
        Effects.applyEffect12(this.ivEffect12);
        Effects.applyEffect13(this.ivEffect13);
        Effects.applyEffect14(this.ivEffect14);
        Effects.applyEffect15(this.ivEffect15);
        Effects.applyEffect16(this.ivEffect16);
        Effects.applyEffect17(this.ivEffect17);
        Effects.applyEffect18(this.ivEffect18);
        Effects.applyEffect19(this.ivEffect19);
        Effects.applyEffect20(this.ivEffect20);
        Effects.applyEffect21(this.ivEffect21);
        Effects.applyEffect22(this.ivEffect22);


        // Only the first three effect icons get a MultiTouchListener.
        this.ivEffect1.setOnTouchListener(new MultiTouchListener());
        this.ivEffect2.setOnTouchListener(new MultiTouchListener());
        this.ivEffect3.setOnTouchListener(new MultiTouchListener());

    }

    public static int HSVColor(float h, float s, float v) {
        // The alpha argument is 0, so the result is fully transparent. Example: HSVColor(0, 1, 1)
        // returns 0x00FF0000.
        return Color.HSVToColor(0, new float[]{h, s, v});
    }

    public Bitmap CropBitmapTransparency(Bitmap sourceBitmap) {
        // Any pixel with alpha of at least 1 counts as visible. The start bounds begin past the
        // image and the end bounds at -1, so finding no pixel leaves the ends below the starts.
        int minimumAlpha = 0;
        int xStart = sourceBitmap.getWidth();
        int xEnd = -1;
        int yStart = sourceBitmap.getHeight();
        int yEnd = -1;
        for (int y = 0; y < sourceBitmap.getHeight(); y++) {
            for (int x = 0; x < sourceBitmap.getWidth(); x++) {
                // Shifting right by 24 and masking with 255 takes the alpha byte of the ARGB
                // pixel.
                if (((sourceBitmap.getPixel(x, y) >> 24) & 255) > minimumAlpha) {
                    if (x < xStart) {
                        xStart = x;
                    }
                    if (x > xEnd) {
                        xEnd = x;
                    }
                    if (y < yStart) {
                        yStart = y;
                    }
                    if (y > yEnd) {
                        yEnd = y;
                    }
                }
            }
        }
        // Returns null when no pixel had any alpha.
        if (xEnd < xStart || yEnd < yStart) {
            return null;
        }
        // The end bounds are inclusive, hence the +1. Example: visible pixels at (2,3) and (7,5)
        // give a 6 by 3 crop starting at (2,3).
        return Bitmap.createBitmap(sourceBitmap, xStart, yStart, (xEnd - xStart) + 1, (yEnd - yStart) + 1);
    }
    /**
     * Runs the slot check that matches the current FrameId off the UI thread and then dismisses
     * progressDialog.
     */
    class CheckImagesThread extends Thread {
        public void run() {
            // FrameId decides how many photo slots must be filled: 0 to 1 need 3, 2 to 8 need 4, 9
            // to 15 need 5, 16 to 18 need 6, and 19 needs 8. This matches the Frag_3_x to Frag_8_1
            // layouts chosen in setFrameFragment.
            try {
                if (APS_FrameList.FrameId == 0) {
                    APS_ImageEditingMain.this.checkImages();
                } else if (APS_FrameList.FrameId == 1) {
                    APS_ImageEditingMain.this.checkImages();
                } else if (APS_FrameList.FrameId == 2) {
                    APS_ImageEditingMain.this.checkImages1();
                } else if (APS_FrameList.FrameId == 3) {
                    APS_ImageEditingMain.this.checkImages1();
                } else if (APS_FrameList.FrameId == 4) {
                    APS_ImageEditingMain.this.checkImages1();
                } else if (APS_FrameList.FrameId == 5) {
                    APS_ImageEditingMain.this.checkImages1();
                } else if (APS_FrameList.FrameId == 6) {
                    APS_ImageEditingMain.this.checkImages1();
                } else if (APS_FrameList.FrameId == 7) {
                    APS_ImageEditingMain.this.checkImages1();
                } else if (APS_FrameList.FrameId == 8) {
                    APS_ImageEditingMain.this.checkImages1();
                } else if (APS_FrameList.FrameId == 9) {
                    APS_ImageEditingMain.this.checkImages2();
                } else if (APS_FrameList.FrameId == 10) {
                    APS_ImageEditingMain.this.checkImages2();
                } else if (APS_FrameList.FrameId == 11) {
                    APS_ImageEditingMain.this.checkImages2();
                } else if (APS_FrameList.FrameId == 12) {
                    APS_ImageEditingMain.this.checkImages2();
                } else if (APS_FrameList.FrameId == 13) {
                    APS_ImageEditingMain.this.checkImages2();
                } else if (APS_FrameList.FrameId == 14) {
                    APS_ImageEditingMain.this.checkImages2();
                } else if (APS_FrameList.FrameId == 15) {
                    APS_ImageEditingMain.this.checkImages2();
                } else if (APS_FrameList.FrameId == 16) {
                    APS_ImageEditingMain.this.checkImages3();
                } else if (APS_FrameList.FrameId == 17) {
                    APS_ImageEditingMain.this.checkImages3();
                } else if (APS_FrameList.FrameId == 18) {
                    APS_ImageEditingMain.this.checkImages3();
                } else if (APS_FrameList.FrameId == 19) {
                    APS_ImageEditingMain.this.checkImages4();
                } else {
                    // Any FrameId outside 0 to 19 returns here, before the dismiss below.
                    return;
                }
            } catch (Exception e) {
                // An exception from a check is logged under the tag "tag", and the dismiss below
                // still runs.
                Log.e("tag", e.getMessage());
            }
            APS_ImageEditingMain.this.progressDialog.dismiss();
        }
    }

    /**
     * Completes the FilterList close by hiding the panel and the effect list once the slide-down
     * ends.
     */
    class FilterAnimationListener implements Animation.AnimationListener {
        public void onAnimationStart(Animation animation) {
        }

        public void onAnimationEnd(Animation animation) {
            // Hiding at the end keeps the panel visible while it slides.
            APS_ImageEditingMain.this.linearDetail.setVisibility(View.GONE);
            APS_ImageEditingMain.this.linearEffect_list.setVisibility(View.GONE);
        }

        public void onAnimationRepeat(Animation animation) {
        }
    }

    /**
     * Handles taps on the frame group list built by FramelistOther.
     */
    class FrameGroupItemClickListener implements AdapterView.OnItemClickListener {
        /**
         * Every group does the same thing: the tapped position becomes FrameId directly. The
         * adapter's item order must therefore match the FrameId mapping in setFrameFragment. Only
         * group 2 then changes the fragment.
         */
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            if (APS_FrameList.FrameGroupId == 1) {
                APS_FrameList.FrameId = position;
                APS_ImageEditingMain.this.setFrameFragment();
            } else if (APS_FrameList.FrameGroupId == 2) {
                APS_FrameList.FrameId = position;
                APS_ImageEditingMain.this.setFrameFragment();
            } else if (APS_FrameList.FrameGroupId == 3) {
                APS_FrameList.FrameId = position;
                APS_ImageEditingMain.this.setFrameFragment();
            } else if (APS_FrameList.FrameGroupId == 4) {
                APS_FrameList.FrameId = position;
                APS_ImageEditingMain.this.setFrameFragment();
            } else if (APS_FrameList.FrameGroupId == 5) {
                APS_FrameList.FrameId = position;
                APS_ImageEditingMain.this.setFrameFragment();
            } else if (APS_FrameList.FrameGroupId == 6) {
                APS_FrameList.FrameId = position;
                APS_ImageEditingMain.this.setFrameFragment();
            } else if (APS_FrameList.FrameGroupId == 7) {
                APS_FrameList.FrameId = position;
                APS_ImageEditingMain.this.setFrameFragment();
            } else if (APS_FrameList.FrameGroupId == 8) {
                APS_FrameList.FrameId = position;
                APS_ImageEditingMain.this.setFrameFragment();
            }
        }
    }


    /**
     * Handles taps on the frame thumbnail list.
     */
    class FrameItemClickListener implements AdapterView.OnItemClickListener {
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // position indexes frameList, so that list must line up with the thumbnails the
            // adapter shows.
            if (APS_ImageEditingMain.this.isLight) {
                APS_ImageEditingMain.this.ivLight.setImageResource(APS_ImageEditingMain.this.frameList.get(position));
            } else {
                APS_ImageEditingMain.this.ivFrame.setImageResource(APS_ImageEditingMain.this.frameList.get(position));
            }
        }
    }

    /**
     * Completes the overViewList close once the slide-down ends.
     */
    class OverViewAnimationListener implements Animation.AnimationListener {

        public void onAnimationEnd(Animation animation) {
            APS_ImageEditingMain.this.linearDetail.setVisibility(View.GONE);
            APS_ImageEditingMain.this.linearEffect_list.setVisibility(View.GONE);
            // Unlike FilterAnimationListener, this also hides the frame group list, so reopening
            // depends on overViewList making it visible again.
            APS_ImageEditingMain.this.horizontalListView.setVisibility(View.GONE);
        }

        public void onAnimationRepeat(Animation animation) {
        }

        public void onAnimationStart(Animation animation) {
        }
    }


    public void initAdmobInterstitial()
    {
        // The ad unit id comes from the admob_interstitial string resource.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.admob_interstitial));
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Reloads after each close, so a later showAdmobIntrestitial call can find a
                // loaded ad.
                loadAdmobInterstitial();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                // A failed load leaves the ad unloaded; it is loaded again only in onCreate and
                // after an ad closes.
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

    public void loadAdmobInterstitial(){
        // Does nothing until initAdmobInterstitial has created the ad object.
        if (mInterstitialAd!=null){
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    public void showAdmobIntrestitial(){
        // When no ad has finished loading, the call does nothing and the screen flow carries on
        // without an ad.
        if (mInterstitialAd!=null && mInterstitialAd.isLoaded()){
            mInterstitialAd.show();
        }
    }


}
