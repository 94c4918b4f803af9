/*
 * Runs the photo editing screen: photos are cropped, masked into shapes and placed as movable
 * ShapeViews over a chosen background frame, with overlay, sticker, shape, filter and frame panels
 * opened from a navigation menu. FirstTimeImageLoadingTask decodes the first photo and the frame
 * bitmaps off the main thread, then adds the first shape and builds the pickers. Later photos go
 * through the permission check, the gallery and the crop activity into addNewShape. Each shape is
 * recorded in the static StaticData.arrShapeCount list under its view id, and tapping a shape
 * stores that id in prefShapePosition for the pickers to use.
 */
package eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.activity;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.CustomAdapter_Overlay;
import eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.DcDataUtils.IMGUtils2;
import eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.Globle.Glob;
import eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.NativeExpressUtils.ConfirmationNativeDialogUtils;
import eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.NativeExpressUtils.UnlockFrameNativeDialogUtils;
import eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.R;
import eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.ShapeUtils.ShapeGetSet;
import eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.ShapeUtils.ShapeView;
import eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.StickUtils.ClipArt;
import eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.StickUtils.StickerTextView;
import eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.StickUtils.StickerView;
import eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.lyrebirdstudio.lyrebirdlibrary.EffectFragment;
import eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.lyrebirdstudio.lyrebirdlibrary.LibUtility;
import eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.lyrebirdstudio.lyrebirdlibrary.MyRecyclerViewAdapter;
import eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.standlib.crop.CropImage;
import eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.standlib.crop.CropImageView;
import eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.standlib.imagetasklib.bitmaputils.Toaster;
import eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.utils.BitmapImageCompression;
import eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.utils.ConnectionDetector;
import eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.utils.Constant;
import eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.utils.PrefUtils;
import eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.utils.StaticBitmapUtils;
import eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.utils.StaticData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import javax.crypto.NoSuchPaddingException;

/**
 * Handles clicks from its own menu buttons and the OK buttons of the two native dialogs. The
 * onTouch override returns false, so touches reaching it are not consumed.
 */
public class APS_PHOTOEDITOR extends APS_RuntimePermissionsActivity implements View.OnClickListener,
        ConfirmationNativeDialogUtils.OnConfirmNativeDialogClick, UnlockFrameNativeDialogUtils.OnUnlockNativeDialogClick,
        View.OnTouchListener {
    /**
     * The container rendered to a bitmap when saving, by create_Save_Image and by
     * onConfirmOkNativeDialogClick.
     */
    FrameLayout relative_editFrame;
    /**
     * Created in initAdmobInterstitial and reloaded after each close, so showAdmobIntrestitial
     * usually finds a loaded ad when a panel opens.
     */
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    /**
     * Horizontal list of overlay choices, fed from overlayNames and overlayImages.
     */
    RecyclerView overlay;

    /**
     * Its progress is used directly as the alpha of overlayImage.
     */
    SeekBar overlay_opacity;
    /**
     * countShapeID is pre-incremented, so the first shape gets id 1. countStickerID is
     * post-incremented, so the first clip art gets id 0.
     */
    int countShapeID = 0, countStickerID = 0, countTextID = 0;
    RecyclerView recyclerViewFrame;
    RecyclerView recyclerViewShape;
    /**
     * relativeEdit holds the ShapeViews, relative_edit1 holds ClipArt and StickerView children,
     * and relativeStickerView is captured together with the frame on confirm.
     */
    RelativeLayout relativeEdit, relativeStickerView, relative_edit1;

    /**
     * Mutable working copy that filters are drawn into. It is recopied from
     * bitmapSelectedSourceEffect on every filter pick.
     */
    Bitmap filterSelectedSourceEffect;
    /**
     * Scratch results of the masking passes. They are set to null after each use so the activity
     * stops holding them.
     */
    Bitmap bitmapFilterMaskingResult;
    Bitmap resultMaskingProcessBitmap;
    Bitmap maskingProcessBitmap;
    ImageView btnBackShape, btnBackFrame, btnBackEffect, btn_back_overlay;
    ShapeView shapeView;
    ClipArt clipArt;
    LinearLayout layoutNavMenu, btnStickerNAVMENU, btnAddPhotoNAVMENU, btnShapeNAVMENU,
            btnFrameNAVMENU, btnEffectNAVMENU, btnTextNAVMENU, layoutShapeOpacity, layoutShape,btn_overlay,btn_overlay25, layoutFrame, layoutEffect;
    ImageView btnConfirmNAVMENU;
    RecyclerView recyclerViewEffect;
    StickerTextView stickerTextView;
    SeekBar seekBarShapeOpacity;
    GalleryFrameAdapter galleryFrameAdapter;
    GalleryShapeAdapter galleryShapeAdapter;
    MyRecyclerViewAdapter filterAdapter;
    /**
     * Frame bitmaps loaded in the background. GalleryFrameAdapter keeps a reference to this same
     * list object.
     */
    ArrayList<Bitmap> arrBitmapBgList;
    /**
     * prefShapePosition holds the view id of the tapped shape, not a list index, and is -1 after a
     * background tap. The default positions are both 0, which picks the first frame and the first
     * mask. selectedFilterIndex records the filter adapter's last selection.
     */
    int prefShapePosition = 0, defaultFramePosition = 0, defaultShapePosition = 0,selectedFilterIndex;
    /**
     * Unfiltered bitmap of the shape added or tapped most recently, and the source for every
     * filter copy.
     */
    Bitmap bitmapSelectedSourceEffect;
    int currentSelectedMaskingPosition = 0, currentFrameBgPosition = 0;
    /**
     * isSelected becomes true only when a ShapeView is tapped, and it gates the shape and filter
     * actions. Once any of the other three flags is true, isCheckDisableSelected hides the handles
     * on every item.
     */
    boolean isShapeAdded = false, isSmileyAdded = false, chkaddText = false,isSelected = false;
    Uri imageUri, fileUri, imageMainUri;
    /**
     * Set to Constant.strRateUsTitle just before the unlock dialog is shown, so
     * onUnlockOkNativeDialogClick can tell which action the OK button confirms.
     */
    String strConfirmDlgTitle = "";
    ImageView imageView, imageCurrentFrame;

    ConnectionDetector connectionDetector;
    ConfirmationNativeDialogUtils confirmationNativeDialogUtils;
    InterstitialAd interstitialAd;
    UnlockFrameNativeDialogUtils unlockFrameNativeDialogUtils;
    int frame_position;

    /**
     * Labels for the overlay list, index-aligned with overlayImages: entry 0 here names
     * overlayImages entry 0, and both lists hold 12 entries.
     */
    ArrayList<String> overlayNames = new ArrayList<>(Arrays
            .asList("BG 1", "BG 2", "BG 3", "BG 4", "BG 5", "BG 6", "BG 7", "BG 8", "BG 9", "BG 10", "BG 11", "BG 12"));

    /**
     * Drawable ids of the 12 overlays. The adapter's click position indexes this list directly.
     */
    ArrayList<Integer> overlayImages = new ArrayList<>(Arrays.asList(R.drawable.overlay1, R.drawable.overlay2,
            R.drawable.overlay3, R.drawable.overlay4, R.drawable.overlay5,
            R.drawable.overlay6,R.drawable.overlay7,R.drawable.overlay8,R.drawable.overlay9,
            R.drawable.overlay10,R.drawable.overlay11,R.drawable.overlay12));


    ImageView overlayImage;
    /**
     * Decoded bitmap of the overlay picked last.
     */
    Bitmap overlayBitmap;
    /**
     * The progress is passed to ImageView.setAlpha(int), which takes 0 to 255. For example,
     * progress 128 draws the overlay at about half opacity. It reads overlay_opacity, the same bar
     * this listener is attached to.
     */
    SeekBar.OnSeekBarChangeListener barOpacityOnSeekBarChangeListener =
            new SeekBar.OnSeekBarChangeListener() {

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    overlayImage.setAlpha(overlay_opacity.getProgress());
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            };



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full-screen flags are set before setContentView so the layout is inflated without the
        // status bar.
        getWindow()
                .setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_photoedit);
        // Registers a test device id, read from a string resource, with the ad SDK.
        AdSettings.addTestDevice(getResources().getString(R.string.Facebook_device_key));
        connectionDetector = new ConnectionDetector(this);
        confirmationNativeDialogUtils = new ConfirmationNativeDialogUtils(this);
        unlockFrameNativeDialogUtils = new UnlockFrameNativeDialogUtils(this);
        // Initialisation must come before loading, because loadAdmobInterstitial does nothing
        // while mInterstitialAd is null.
        initAdmobInterstitial();
        loadAdmobInterstitial();
        // initial() must run first because it finds recyclerViewShape, recyclerViewFrame and
        // recyclerViewEffect, which get layout managers below and adapters in onPostExecute.
        initial();
// If the FINAL_URI extra is missing or parsing it throws, the exception is printed, the task does
// not start and the editor stays empty.
try {
    Intent intent = getIntent();
    if (intent != null) {
        imageMainUri = Uri.parse(intent.getStringExtra("FINAL_URI"));
        // The task's onPostExecute runs later on the main thread, after onCreate returns, so the
        // layout managers set below are in place before the adapters are attached.
        new FirstTimeImageLoadingTask(imageMainUri).execute();
    }
}
catch (Exception e){
    e.printStackTrace();
}


        overlayImage = findViewById(R.id.selectedImage23);
        overlay = findViewById(R.id.recyclerView2);
        overlay_opacity = findViewById(R.id.overlay_opacity);
        // Matches the overlay's starting alpha to the bar's starting progress, since the listener
        // fires only on later changes.
        overlayImage.setAlpha(overlay_opacity.getProgress());
        overlay_opacity.setOnSeekBarChangeListener(barOpacityOnSeekBarChangeListener);
        LinearLayoutManager overlayLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        overlay.setLayoutManager(overlayLayoutManager);
        CustomAdapter_Overlay overlayAdapter = new CustomAdapter_Overlay(this,  overlayNames,overlayImages);
        overlay.setAdapter(overlayAdapter);
        // The click position indexes overlayImages. The overlay is shown at the alpha the opacity
        // bar already holds.
        overlayAdapter.setOnItemClickListener(new CustomAdapter_Overlay.ClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                Log.d("tag", "onItemClick position: " + position);
                // The overlay is shown from the resource, and overlayBitmap holds a decoded copy of
                // the same drawable.
                overlayImage.setImageResource(overlayImages.get(position));
                overlayBitmap  = BitmapFactory.decodeResource(getResources(), overlayImages.get(position));
            }

            @Override
            public void onItemLongClick(int position, View v) {
                Log.d("tag", "onItemLongClick pos = " + position);
            }


        });

        // The shape and frame pickers scroll horizontally. The filter list gets its own horizontal
        // manager built from the activity context.
        LinearLayoutManager shapeLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        LinearLayoutManager frameLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerViewShape.setLayoutManager(shapeLayoutManager);
        recyclerViewFrame.setLayoutManager(frameLayoutManager);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewEffect.setLayoutManager(linearLayoutManager);
    }

    /**
     * Looks up the editor's views and registers this activity as their click listener. onCreate
     * uses the recycler views found here right after this call.
     */
    private void initial() {
        imageView = findViewById(R.id.imageFrame1);
        imageCurrentFrame = findViewById(R.id.imageFrame);
        relativeEdit = findViewById(R.id.relative_edit);
        relative_editFrame = findViewById(R.id.relative_editFrame);
        relativeStickerView = findViewById(R.id.relative_stickerview);
        recyclerViewFrame = findViewById(R.id.recyclerViewFrame);
        recyclerViewShape = findViewById(R.id.recyclerViewShape);
        recyclerViewEffect = findViewById(R.id.recyclerViewEffect);
        relative_edit1 = findViewById(R.id.relative_edit1);

        layoutNavMenu = findViewById(R.id.layout_navigation_menu);
        layoutShape = findViewById(R.id.layout_shape);
        btn_overlay25 = findViewById(R.id.btn_overlay25);
        layoutFrame = findViewById(R.id.layout_frame);
        layoutEffect = findViewById(R.id.layout_effect);
        layoutShapeOpacity = findViewById(R.id.layout_opacity_shape);
        btnAddPhotoNAVMENU = findViewById(R.id.btn_addNAVMENU);
        btnShapeNAVMENU = findViewById(R.id.btn_shapeNAVMENU);
        btnFrameNAVMENU = findViewById(R.id.btn_frameNAVMENU);
        btnEffectNAVMENU = findViewById(R.id.btn_effectNAVMENU);
        btn_overlay = findViewById(R.id.btn_overlay);
        btnStickerNAVMENU = findViewById(R.id.btn_stickerNAVMENU);



        btnConfirmNAVMENU = findViewById(R.id.btn_confirmNAVMENU);
        btnBackShape = findViewById(R.id.btn_back_shape);
        btnBackFrame = findViewById(R.id.btn_back_frame);
        btnBackEffect = findViewById(R.id.btn_back_effect);
        btn_back_overlay = findViewById(R.id.btn_back_overlay);

        seekBarShapeOpacity = findViewById(R.id.seekbar_opacity_shape);
        btnAddPhotoNAVMENU.setOnClickListener(this);
        btnShapeNAVMENU.setOnClickListener(this);
        btnFrameNAVMENU.setOnClickListener(this);
        btnEffectNAVMENU.setOnClickListener(this);
        btnConfirmNAVMENU.setOnClickListener(this);
        btnBackShape.setOnClickListener(this);
        btnBackFrame.setOnClickListener(this);
        btnBackEffect.setOnClickListener(this);
        // Registering the layouts lets a tap on empty parts of a panel or the edit area reach
        // onClick. For relativeEdit this clears the shape selection.
        layoutNavMenu.setOnClickListener(this);
        layoutShape.setOnClickListener(this);
        layoutFrame.setOnClickListener(this);
        relativeEdit.setOnClickListener(this);
        btn_overlay.setOnClickListener(this);
        btn_back_overlay.setOnClickListener(this);
        btnStickerNAVMENU.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        // Dispatches by view id. Panels are switched by hiding layoutNavMenu and showing one
        // panel, and the back buttons reverse this.
        switch (view.getId()) {
            case R.id.btn_addNAVMENU:
                // Adding a photo clears the current selection first, so the new shape is not
                // treated as selected until tapped.
                isSelected = false;
                currentSelectedMaskingPosition = 0;
                // The count comes from the static shape list, so it covers every shape added
                // during this editor's lifetime.
                if (StaticData.arrShapeCount.size() == 100) {
                    Toaster.make(getApplicationContext(), "Sorry, you can't add more than 3 photos");
                } else {
                    // The permission request leads to onPermissionsGranted(200), then the gallery,
                    // the crop activity and finally addNewShape in onActivityResult.
                    startGalleryCheck();

                }
                break;
            case R.id.btn_stickerNAVMENU:
                // The picked sticker comes back to onActivityResult with request code 3.
                startActivityForResult(new Intent(this, APS_SmileyActivity.class), 3);
                break;
            case R.id.btn_overlay:
                // btn_overlay25 is the overlay panel. Hiding the navigation menu keeps only one
                // bar visible.
                layoutNavMenu.setVisibility(View.GONE);
                btn_overlay25.setVisibility(View.VISIBLE);
                break;

            case R.id.btn_shapeNAVMENU:
                // The shape panel opens only when relativeEdit has more than one child and a shape
                // has been tapped. Otherwise a toast explains what is missing.
                if (relativeEdit.getChildCount() == 1) {
                    Toast.makeText(getApplicationContext(), "Please Add More Shape", Toast.LENGTH_SHORT).show();
                } else if (isSelected) {
                    showAdmobIntrestitial();
                    layoutNavMenu.setVisibility(View.GONE);
                    layoutShape.setVisibility(View.VISIBLE);
                } else {
                    Toast.makeText(getApplicationContext(), "Please Tap to Select Image", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_frameNAVMENU:
                // The frame panel needs no selection because frames apply to the whole canvas
                // rather than to a shape.
                showAdmobIntrestitial();
                layoutNavMenu.setVisibility(View.GONE);
                layoutFrame.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_effectNAVMENU:
                // Uses the same child-count and selection checks as the shape panel, because
                // filters also act on one selected shape.
                if (relativeEdit.getChildCount() == 1) {
                    Toast.makeText(getApplicationContext(), "Please Add More Shape", Toast.LENGTH_SHORT).show();
                } else if (isSelected) {
                    showAdmobIntrestitial();
                    layoutNavMenu.setVisibility(View.GONE);
                    layoutEffect.setVisibility(View.VISIBLE);
                } else {
                    Toast.makeText(getApplicationContext(), "Please Tap to Select Image", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_confirmNAVMENU:
                // Shape handles are hidden before rendering so they do not appear in the saved
                // image.
                disableall();
                create_Save_Image();
                break;

            case R.id.relative_edit:
                // A tap on the edit background closes the opacity bar and shows the navigation
                // menu unless a shape, frame or overlay panel is open. It also clears the
                // selection and sets prefShapePosition to -1, so the pickers toast until a shape
                // is tapped again.
                layoutShapeOpacity.setVisibility(View.GONE);
                if (layoutShape.getVisibility() == View.VISIBLE || layoutFrame.getVisibility() == View.VISIBLE || btn_overlay25.getVisibility() == View.VISIBLE) {
                    layoutNavMenu.setVisibility(View.GONE);
                } else {
                    layoutNavMenu.setVisibility(View.VISIBLE);
                }
                isSelected = false;
                isCheckDisableSelected();
                setPrefShapePosition(-1);
                break;
            case R.id.relative_stickerview:
                disableallSticker();
                break;
            case R.id.btn_back_shape:
                // Resets the picker's scroll so it opens at the first item next time.
                recyclerViewShape.scrollToPosition(0);
                layoutShape.setVisibility(View.GONE);
                layoutNavMenu.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_back_effect:
                recyclerViewFrame.scrollToPosition(0);
                layoutEffect.setVisibility(View.GONE);
                layoutNavMenu.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_back_frame:
                recyclerViewFrame.scrollToPosition(0);
                layoutFrame.setVisibility(View.GONE);
                layoutNavMenu.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_back_overlay:
                recyclerViewFrame.scrollToPosition(0);
                btn_overlay25.setVisibility(View.GONE);
                layoutNavMenu.setVisibility(View.VISIBLE);
                break;

        }
    }


    /*---------------------
    Frame Implementation
    ---------------------*/

    @Override
    public void onConfirmOkNativeDialogClick() {
        // Hides the handles on shapes, text and stickers so they are not drawn. It then stores the
        // bitmap that StaticData.loadBitmapFromView returns for the frame and sticker containers
        // in StaticData.SAVE_BITMAP_IMAGE for the final screen. Any exception is printed and skips
        // opening that screen.
        try {
            disableall();
            disableallText();
            disableallSticker();
            StaticData.SAVE_BITMAP_IMAGE = StaticData.loadBitmapFromView(relative_editFrame, relativeStickerView);
            startActivity(new Intent(this, APS_FinalActivityAPS.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs inside doInBackground. The freshly created list is empty, so the size check always
     * passes and IMGUtils2.IMGDataFrame is called. IOException or NoSuchPaddingException leaves
     * the empty list in place, which makes setImageFrame do nothing and the frame picker show
     * nothing.
     */
    private void setDCUtilsData() {
        try {
            arrBitmapBgList = new ArrayList<>();
            if (arrBitmapBgList.size() == 0) {
                arrBitmapBgList = IMGUtils2.IMGDataFrame(
                        getApplicationContext());
            }
        } catch (IOException | NoSuchPaddingException e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty list leaves the current frame untouched. An out-of-range position is caught and
     * reported with a toast.
     */
    private void setImageFrame(int position) {
        try {
            if (arrBitmapBgList.size() != 0) {
                imageCurrentFrame.setImageBitmap(arrBitmapBgList.get(position));
            }
        } catch (Exception ignored) {
            Toaster.make(getApplicationContext(), R.string.error_went_wrong);
        }
    }

    /**
     * Lists the frame bitmaps from arrBitmapBgList, the same list object, so it shows whatever
     * that list holds when it is bound. It is rebuilt after loading and in onResume, which also
     * refreshes the lock badges.
     */
    public class GalleryFrameAdapter extends RecyclerView.Adapter<GalleryFrameAdapter.GalleryViewHolder> {

        ArrayList<Bitmap> imagesGallery;
        Context context;

        public GalleryFrameAdapter(Context context) {
            this.context = context;
            imagesGallery = arrBitmapBgList;
        }

        @Override
        public GalleryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_frame_row, parent, false);
            return new GalleryFrameAdapter.GalleryViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(GalleryFrameAdapter.GalleryViewHolder holder, final int position) {

            // The rating flag is read on every bind, so a rebuilt adapter picks up an unlock made
            // in the store dialog.
            final boolean isRateUs = PrefUtils.getPref(getApplicationContext(), "rateus_status", false);
            // A new 250 by 100 thumbnail is created on every bind with filtering off, whatever the
            // source frame's size.
            Bitmap bitmap = Bitmap.createScaledBitmap(imagesGallery.get(position), 250, 100, false);
            holder.imageView.setImageBitmap(bitmap);
            holder.layoutRateUs.setVisibility(View.GONE);
            // With a limit L, positions 0 to L-1 show no badge, and positions from L upward show
            // the lock until the rateus_status preference is true.
            if (position >= Constant.intRateUsLIMIT && !isRateUs) {
                holder.layoutRateUs.setVisibility(View.VISIBLE);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is recorded even when the frame is locked and the dialog is
                    // shown instead.
                    currentFrameBgPosition = position;
                    if (position < Constant.intRateUsLIMIT) {
                        // Frames below the limit apply directly. Locked frames apply once the
                        // rating flag is set.
                        setImageFrame(position);
                    } else if (position >= Constant.intRateUsLIMIT) {
                        if (isRateUs) {
                            setImageFrame(position);
                        } else {
                            // Tags the pending dialog so its OK button starts the rating flow in
                            // onUnlockOkNativeDialogClick.
                            strConfirmDlgTitle = Constant.strRateUsTitle;
                            unlockFrameNativeDialogUtils.setUnlockNativeDialog();
                        }
                    } else {
                        setImageFrame(position);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return imagesGallery.size();
        }

        /**
         * Holds the thumbnail view and the lock badge layout for one frame row.
         */
        public class GalleryViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView;
            LinearLayout layoutRateUs;

            public GalleryViewHolder(View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.gallery_frame_imageview);
                layoutRateUs = itemView.findViewById(R.id.layout_rateframe);
            }
        }
    }

    /*----------------------
    Shape Implementation
    ----------------------*/
    private void addNewShape(Bitmap bitmap) {
        // Hides existing handles, masks the photo with defaultShapePosition and wraps the result
        // in a ShapeView. The ShapeView is handed the opacity bar and the panel layouts it
        // toggles.
        disableall();
        try {
            if (relativeEdit.getChildCount() != 0) {
                disableall();
            }
            // The new photo becomes the filter source until another shape is tapped.
            bitmapSelectedSourceEffect = bitmap;
            Bitmap bitmapShapeResult = SHAPE_MASKING_PROCESSING(defaultShapePosition, bitmap);
            shapeView = new ShapeView(getApplicationContext(), bitmapShapeResult, seekBarShapeOpacity, layoutShapeOpacity, layoutNavMenu,
                    layoutShape, layoutFrame, layoutEffect);

            relativeEdit.addView(shapeView);
            // Pre-increment gives ids starting at 1. The id links the view to its record, and a
            // tap looks the record up by this id.
            countShapeID += 1;
            shapeView.setId(countShapeID);
            // The record keeps the original photo, the masked result, the mask index and the
            // effect bitmap, which starts as the original. The shape and filter pickers later
            // remask from the effect bitmap.
            ShapeGetSet shapeGS = new ShapeGetSet();
            shapeGS.setImage(shapeView.getImageView());
            shapeGS.setImageID(countShapeID);
            shapeGS.setOriginalBitmap(bitmap);
            shapeGS.setMaskBitmap(bitmapShapeResult);
            shapeGS.setMaskingShapePosition(defaultShapePosition);
            shapeGS.setEffectBitmap(bitmapSelectedSourceEffect);
            StaticData.arrShapeCount.add(shapeGS);
            isShapeAdded = true;
            // The flag set just above makes this hide the handles on every shape, sticker and
            // text, including the new one.
            isCheckDisableSelected();

            shapeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a shape selects it. The opacity bar is then closed and the
                    // navigation menu shown, so the two never appear together.
                    isSelected = true;
                    isCheckDisableSelected();
                    if (layoutShapeOpacity.getVisibility() == View.VISIBLE) {
                        layoutShapeOpacity.setVisibility(View.GONE);
                        layoutNavMenu.setVisibility(View.VISIBLE);
                    }
                    // Finds the record whose id equals the tapped view's id. It stores that id for
                    // the pickers, restores the unfiltered original as the filter source and
                    // restores the mask index.
                    for (int i = 0; i < StaticData.arrShapeCount.size(); i++) {
                        if (StaticData.arrShapeCount.get(i).getImageID() == v.getId()) {
                            int prefId = v.getId();
                            setPrefShapePosition(prefId);
                            ShapeGetSet getSet = StaticData.arrShapeCount.get(i);
                            bitmapSelectedSourceEffect = getSet.getOriginalBitmap();
                            currentSelectedMaskingPosition = getSet.getMaskingShapePosition();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the filter adapter for the selected shape. It does nothing unless
     * bitmapSelectedSourceEffect is set, which addNewShape guarantees on first load. An
     * OutOfMemoryError is printed and leaves filterAdapter as it was.
     */
    public void setImageFilterFragment() {
        try {
            if (bitmapSelectedSourceEffect != null) {
                if (filterSelectedSourceEffect == null) {
                    // A mutable ARGB_8888 copy is needed because the filters draw into it. It is
                    // made once, and later picks recopy it.
                    filterSelectedSourceEffect = bitmapSelectedSourceEffect.copy(Bitmap.Config.ARGB_8888, true);
                }
                // The shared filter paints are created on first use only.
                if (EffectFragment.sepiaPaint == null) {
                    EffectFragment.initPaints();
                }
                filterAdapter = new MyRecyclerViewAdapter(LibUtility.filterResThumb
                        , new MyRecyclerViewAdapter.RecyclerAdapterIndexChangedListener() {
                    @Override
                    public void onIndexChanged(int index) {
                        // Each pick checks for a second child and a selection, then finds the
                        // record whose id matches prefShapePosition. A value of -1 means nothing
                        // is selected and the pick is ignored.
                        int shapePosition = getPrefShapePosition();
                        if (relativeEdit.getChildCount() == 1) {
                            Toast.makeText(getApplicationContext(), "Please Add More Shape", Toast.LENGTH_SHORT).show();
                        } else if (!isSelected) {
                            Toast.makeText(getApplicationContext(), "Please Tap to Select Image", Toast.LENGTH_SHORT).show();
                        } else {
                            if (shapePosition != -1) {
                                for (int i = 0; i < StaticData.arrShapeCount.size(); i++) {
                                    if (StaticData.arrShapeCount.get(i).getImageID() == shapePosition) {
                                        ShapeGetSet getSet = StaticData.arrShapeCount.get(i);
                                        if (filterSelectedSourceEffect != null) {
                                            // Recopying the original before every pick keeps
                                            // filters from stacking. For example, picking filter 3
                                            // and then filter 5 leaves only filter 5 on the
                                            // unfiltered photo.
                                            filterSelectedSourceEffect = bitmapSelectedSourceEffect.copy(Bitmap.Config.ARGB_8888, true);
                                        }
                                        // Only indices below 34 are applied. A higher index leaves
                                        // the fresh unfiltered copy, which undoes an earlier
                                        // filter.
                                        if (index < 34) {
                                            EffectFragment.setFilter(index, filterSelectedSourceEffect);
                                        }
                                        // The record keeps the filtered bitmap so a later shape
                                        // change remasks the filtered image. The next pick assigns
                                        // a new copy to the field, so this record keeps its own
                                        // bitmap.
                                        StaticData.arrShapeCount.get(i).setEffectBitmap(filterSelectedSourceEffect);
                                        // Remasks with the record's own mask index so the shape
                                        // outline survives the filter change.
                                        bitmapFilterMaskingResult = SHAPE_MASKING_PROCESSING(getSet.getMaskingShapePosition(),
                                                getSet.getEffectBitmap());

                                        BitmapDrawable background = new BitmapDrawable(getResources(), bitmapFilterMaskingResult);
                                        ImageView mImageView = getSet.getImage();
                                        mImageView.setBackground(null);
                                        mImageView.setBackground(background);
                                        // The new background takes the opacity bar's current
                                        // progress as its 0 to 255 alpha.
                                        mImageView.getBackground().setAlpha(seekBarShapeOpacity.getProgress());
                                        mImageView.invalidate();
                                        if (bitmapFilterMaskingResult != null) {
                                            // Only the activity's references are dropped. The
                                            // BitmapDrawable still holds the masked bitmap it
                                            // displays.
                                            bitmapFilterMaskingResult = null;
                                            resultMaskingProcessBitmap = null;
                                            maskingProcessBitmap = null;
                                        }
                                    }
                                }
                            }

                        }

                    }
                }, R.color.colorWhite, R.color.colorWhite, 100, false);
                // Records which filter index the adapter reports as selected.
                filterAdapter.setSelectedIndexChangedListener(new MyRecyclerViewAdapter.SelectedIndexChangedListener() {
                    @Override
                    public void selectedIndexChanged(int position) {
                        selectedFilterIndex = position;
                    }
                });
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }


    /******************************************
     * GALLERY IN PHOTOEDIT
     *******************************************************/
    private void startGallery() {
        // Opens the image picker for external images. The result returns to onActivityResult with
        // request code 1. A failure to start is printed and shown as a toast.
        try {
            Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            galleryIntent.setType("image/*");
            startActivityForResult(galleryIntent, 1);
        } catch (Exception e) {
            e.printStackTrace();
            Toaster.make(getApplicationContext(), R.string.error_went_wrong);
        }
    }

    /**
     * Returns the view id of the selected shape, or -1 after a background tap, not an index into
     * any list.
     */
    public int getPrefShapePosition() {

        return prefShapePosition;
    }

    public void setPrefShapePosition(int prefShapePosition) {
        this.prefShapePosition = prefShapePosition;
    }

    // Shape 0 keeps the whole image; other shapes cut the image to the shape's mask
    private Bitmap SHAPE_MASKING_PROCESSING(int shapePosition, Bitmap bitmap_) {
        // If bitmap_ is null, or an OutOfMemoryError occurs, the method returns whatever
        // resultMaskingProcessBitmap already held, which may be null or an earlier result.
        if (bitmap_ != null) {
            try {
                int width = bitmap_.getWidth();
                int height = bitmap_.getHeight();
                // The output always matches the source size. For an 800 by 600 photo, the mask
                // from Constant.arrShape[shapePosition] is scaled to 800 by 600 and so is the
                // result.
                resultMaskingProcessBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                maskingProcessBitmap = BitmapFactory.decodeResource(getResources(), Constant.arrShape[shapePosition]);
                maskingProcessBitmap = Bitmap.createScaledBitmap(maskingProcessBitmap, width, height, true);
                Canvas resultCanvas = new Canvas(resultMaskingProcessBitmap);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                // DST_OVER draws the mask behind the photo, so the mask shows only where the photo
                // is transparent. DST_IN keeps photo pixels only where the mask has alpha, scaled
                // by that alpha, which cuts the photo to the shape.
                if (shapePosition == 0) {
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
                } else {
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                }
                // The photo is drawn first, without a paint, so it becomes the destination that
                // the transfer mode acts on.
                resultCanvas.drawBitmap(bitmap_, 0, 0, null);
                resultCanvas.drawBitmap(maskingProcessBitmap, 0, 0, paint);
                // These paint changes come after both draws and do not alter the returned bitmap.
                paint.setXfermode(null);
                paint.setStyle(Paint.Style.STROKE);
            } catch (OutOfMemoryError error) {
                error.printStackTrace();
            }
        }
        return resultMaskingProcessBitmap;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Routes by request code: 1 is the gallery pick, 2 is text options, 3 is a sticker choice,
        // and the crop result is checked separately below.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                try {
                    // The picked image is not added directly. It goes to the crop screen, whose
                    // result arrives in the crop branch.
                    sendImageUri(data.getData());

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                String text = data.getStringExtra("TEXT");
                int color = data.getIntExtra("TEXT_COLOR", 0);
                int typeFacePos = data.getIntExtra("TEXT_TYPEFACE_POS", 0);
                int texturePos = data.getIntExtra("TEXT_PATTERN_POS", 0);
                boolean isTexture = data.getBooleanExtra("TEXT_PATTERN_ENABLED", false);
                int colorTypeFacePos = data.getIntExtra("TEXT_SHADER_POS", 0);
                boolean isColorText = data.getBooleanExtra("TEXT_SHADER_ENABLED", false);
            }
        } else if (requestCode == 3) {
            if (resultCode == RESULT_OK) {
                // The category name and item position pick the sticker drawable in
                // selectSmileyCatagoryChoose.
                String categoryName = data.getStringExtra("CATAGORY_NAME");
                int itemPosition = data.getIntExtra("SELECT_SMILEY_POSITION", 0);
                selectSmileyCatagoryChoose(categoryName, itemPosition);
            }
        }
        // crop activity request
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // The crop result is read before resultCode is checked, and its Uri is used only on
            // RESULT_OK.
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                try {
                    Uri resultUri = result.getUri();
                    // The cropped file is compressed to a new path, decoded and added as a new
                    // shape with the default mask.
                    String filePath = BitmapImageCompression.compressImage(getApplicationContext(), resultUri.getPath());
                    Bitmap bitmap = StaticBitmapUtils.decodeFileFromUriToBitmap(Uri.parse(filePath));
                    addNewShape(bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Toast.makeText(this, R.string.error_went_wrong, Toast.LENGTH_LONG).show();
            }
        }
    }

    private void selectSmileyCatagoryChoose(String categoryName, int itemPosition) {
        // Categories "1" to "8" pick a Constant.SMILEY_CATAGORY array and itemPosition indexes it.
        // Any other category leaves imageID null, and unboxing it for getDrawable throws a
        // NullPointerException. That exception, like an out-of-range index, is caught and no
        // sticker is added.
        try {
            Integer imageID = null;
            if (categoryName.equalsIgnoreCase("1")) {
                imageID = Constant.SMILEY_CATAGORY_1[itemPosition];
            } else if (categoryName.equalsIgnoreCase("2")) {
                imageID = Constant.SMILEY_CATAGORY_2[itemPosition];
            } else if (categoryName.equalsIgnoreCase("3")) {
                imageID = Constant.SMILEY_CATAGORY_3[itemPosition];
            } else if (categoryName.equalsIgnoreCase("4")) {
                imageID = Constant.SMILEY_CATAGORY_4[itemPosition];
            } else if (categoryName.equalsIgnoreCase("5")) {
                imageID = Constant.SMILEY_CATAGORY_5[itemPosition];
            } else if (categoryName.equalsIgnoreCase("6")) {
                imageID = Constant.SMILEY_CATAGORY_6[itemPosition];
            } else if (categoryName.equalsIgnoreCase("7")) {
                imageID = Constant.SMILEY_CATAGORY_7[itemPosition];
            } else if (categoryName.equalsIgnoreCase("8")) {
                imageID = Constant.SMILEY_CATAGORY_8[itemPosition];
            }

            Drawable drawable = ContextCompat.getDrawable(getApplicationContext(), imageID);
            setNewSmiley(drawable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Hides the control handles of every StickerView in relative_edit1 so they are not shown or
     * captured.
     */
    public void disableallText() {
        try {
            for (int i = 0; i < relative_edit1.getChildCount(); i++) {
                if (relative_edit1.getChildAt(i) instanceof StickerView) {
                    ((StickerView) relative_edit1.getChildAt(i)).setControlItemsHidden();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Starts the crop screen with guidelines and multi-touch enabled. Its result arrives in
     * onActivityResult under CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    public void sendImageUri(Uri selectedImage1) {
        CropImage.activity(selectedImage1)
                .setGuidelines(CropImageView.Guidelines.ON)
                .setMultiTouchEnabled(true)
                .start(this);
    }

    @Override
    public void startGalleryCheck() {
        // Asks for both storage permissions under code 200. A grant for that code opens the
        // gallery in onPermissionsGranted.
        requestAppPermissions(
                new String[]{
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        android.Manifest.permission.READ_EXTERNAL_STORAGE
                }, 200);
    }

    @Override
    public void onPermissionsGranted(int requestCode) {
        if (requestCode == 200) {
            startGallery();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode) {

    }

    @Override
    public void onBackPressed() {
        // The dialog cannot be cancelled by tapping outside it. Exit returns to the main screen
        // and finishes this one, and Cancel only closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(" Are You  Sure you, Want to Exit.... ? ");
        builder.setCancelable(false);
        builder.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {

                Intent intent = new Intent(getApplicationContext(), APS_MainActivityAPS.class);
                startActivity(intent);
                finish();
            }
        });
        builder.setNeutralButton("CANCEL", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
            }
        });
        builder.show();
    }


    @Override
    public void onUnlockOkNativeDialogClick() {
        // Acts only with a connection and only when the pending dialog was tagged as the rating
        // dialog.
        if (connectionDetector.isConnectingToInternet()) {
            if (strConfirmDlgTitle.equalsIgnoreCase(Constant.strRateUsTitle)) {
                dlgRateUsProcess();
            }
        }
    }

    private void dlgRateUsProcess() {
        // Tries the store app's scheme first and falls back to the web listing if no activity
        // handles it. The rating flag is set in both branches, so the frame list rebuilt in
        // onResume drops its locks.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker")));
            PrefUtils.setPref(getApplicationContext(), "rateus_status", true);
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker")));
            PrefUtils.setPref(getApplicationContext(), "rateus_status", true);
        }
    }

    @Override
    protected void onResume() {
        // Rebuilding the frame adapter on every resume refreshes the lock badges after the user
        // returns from the store.
        super.onResume();
        try {
            galleryFrameAdapter = new GalleryFrameAdapter(APS_PHOTOEDITOR.this);
            recyclerViewFrame.setAdapter(galleryFrameAdapter);
            if (PrefUtils.getPref(getApplicationContext(), "rateus_status", false)) {
                recyclerViewFrame.scrollToPosition(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning false lets the event continue to other handlers.
        return false;
    }

    private void setNewSmiley(Drawable drawable) {
        try {
            // Wraps the sticker drawable in a ClipArt, which is handed the shape opacity bar, and
            // adds it to relative_edit1 above the shapes.
            clipArt = new ClipArt(
                    this, drawable, seekBarShapeOpacity);
            relative_edit1.addView(clipArt);
            isSelected = false;
            isSmileyAdded = true;
            // Post-increment gives ids starting at 0, separate from the shape ids.
            clipArt.setId(countStickerID++);
            isCheckDisableSelected();


            clipArt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Tapping a sticker clears the shape selection, so the shape and filter panels
                    // toast until a shape is tapped again.
                    isSelected = false;
                    if (layoutShapeOpacity.getVisibility() == View.VISIBLE) {
                        layoutShapeOpacity.setVisibility(View.GONE);
                        layoutNavMenu.setVisibility(View.VISIBLE);
                    }

                    isCheckDisableSelected();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void isCheckDisableSelected() {
        // Once anything has been added, this hides the control handles on every shape, sticker and
        // text view.
        if (chkaddText || isShapeAdded || isSmileyAdded) {
            disableall();
            disableallSticker();
            disableallText();
        }
    }

    public void disableall() {
        // Tells each ShapeView child of relativeEdit to hide its controls and skips other
        // children.
        for (int i = 0; i < relativeEdit.getChildCount(); i++) {
            if (relativeEdit.getChildAt(i) instanceof ShapeView) {
                ((ShapeView) relativeEdit.getChildAt(i)).disableAll();
            }
        }
    }

    public void disableallSticker() {
        // Does the same for ClipArt children of relative_edit1.
        for (int i = 0; i < relative_edit1.getChildCount(); i++) {
            if (relative_edit1.getChildAt(i) instanceof ClipArt) {
                ((ClipArt) relative_edit1.getChildAt(i)).disableAll();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The shape list is static and would otherwise carry records and views into the next
        // editor instance. It is cleared only when it holds records, and the frame list and filter
        // sources are reset in the same step.
        if (StaticData.arrShapeCount.size() != 0) {
            StaticData.arrShapeCount.clear();
            arrBitmapBgList.clear();
            bitmapSelectedSourceEffect = null;
            filterSelectedSourceEffect = null;
            isSelected = false;
            currentSelectedMaskingPosition = 0;
        }


    }

    private void create_Save_Image() {
        // Renders the edit frame, trims its transparent margin and passes the result to the next
        // activity through the static Glob.bitmap. The interstitial is shown after that activity
        // is started.
        Glob.bitmap = getbitmap(relative_editFrame);
        startActivity(new Intent(this, APS_MIlanSticker_Activity.class));

        showAdmobIntrestitial();
    }



    private Bitmap getbitmap(View lyt) {

        // The view must already be laid out, since Bitmap.createBitmap rejects a zero width or
        // height.
        Bitmap b = Bitmap.createBitmap(lyt.getWidth(), lyt.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);

        lyt.draw(c);

        return CropBitmapTransparency(b);

    }


    /**
     * Scans every pixel for the bounding box of pixels with any alpha and returns that region. For
     * example, if the only visible pixels in a 10 by 10 bitmap are at (2,3) and (5,7), the crop
     * starts at (2,3) and is 4 wide and 5 high.
     */
    public Bitmap CropBitmapTransparency(Bitmap sourceBitmap) {
        int minX = sourceBitmap.getWidth();
        int minY = sourceBitmap.getHeight();
        int maxX = -1;
        int maxY = -1;
        for (int y = 0; y < sourceBitmap.getHeight(); y++) {
            for (int x = 0; x < sourceBitmap.getWidth(); x++) {
                // Shifting the ARGB value right by 24 and masking with 255 isolates the alpha
                // byte.
                int alpha = (sourceBitmap.getPixel(x, y) >> 24) & 255;
                if (alpha > 0)   // pixel is not 100% transparent
                {
                    if (x < minX)
                        minX = x;
                    if (x > maxX)
                        maxX = x;
                    if (y < minY)
                        minY = y;
                    if (y > maxY)
                        maxY = y;
                }
            }
        }
        // A fully transparent bitmap leaves maxX at -1, below minX, so null is returned and
        // Glob.bitmap becomes null.
        if ((maxX < minX) || (maxY < minY))
            return null; // Bitmap is entirely transparent

        // crop bitmap to non-transparent area and return:
        return Bitmap.createBitmap(sourceBitmap, minX, minY, (maxX - minX) + 1, (maxY - minY) + 1);
    }


    /**
     * Creates the interstitial with the ad unit id from resources. Only onAdClosed adds behaviour,
     * and the other callbacks just call their super methods.
     */
    public void initAdmobInterstitial() {
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(APS_PHOTOEDITOR.this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.admob_interstitial));
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Loading the next ad as soon as one closes means a later panel opening can show
                // it without waiting.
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

    public void loadAdmobInterstitial() {
        // Builds a default request and loads it. Before initAdmobInterstitial runs, this does
        // nothing.
        if (mInterstitialAd != null) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
        }
    }

    public void showAdmobIntrestitial() {
        // If no ad has finished loading, nothing is shown and the caller carries on.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    /**
     * The item count comes from the array passed in, which is Constant.arrShape, and each
     * thumbnail comes from Constant.arrShape_thumb at the same index. A row's adapter position
     * therefore doubles as the mask index.
     */
    public class GalleryShapeAdapter extends RecyclerView.Adapter<GalleryShapeAdapter.GalleryViewHolder> {

        private Context context;
        private Integer[] imagesGallery;

        public GalleryShapeAdapter(Context context, Integer[] imagesGallery) {
            this.context = context;
            this.imagesGallery = imagesGallery;
        }

        @Override
        public GalleryViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.gallery_shape_row, viewGroup, false);
            return new GalleryViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(GalleryViewHolder viewHolder, int i) {
            // Glide loads the thumbnail with a cross-fade so scrolling does not block on decoding.
            Glide.with(context).load(Constant.arrShape_thumb[i]).crossFade().into(viewHolder.imageView);
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Bitmap shapeResultBitmap = null;
                        // A click uses the same second-child and selection checks as the filter
                        // picker, then remasks the record whose id matches prefShapePosition.
                        int shapePosition = getPrefShapePosition();
                        if (relativeEdit.getChildCount() == 1) {
                            Toast.makeText(getApplicationContext(), "Please Add More Shape", Toast.LENGTH_SHORT).show();
                        } else if (!isSelected) {
                            Toast.makeText(getApplicationContext(), "Please Tap to Select Image", Toast.LENGTH_SHORT).show();
                        } else {
                            if (shapePosition != -1) {
                                for (int i = 0; i < StaticData.arrShapeCount.size(); i++) {
                                    if (StaticData.arrShapeCount.get(i).getImageID() == shapePosition) {
                                         ShapeGetSet getSet = StaticData.arrShapeCount.get(i);
                                        // The row's adapter position becomes the record's mask
                                        // index. The remask starts from the record's effect
                                        // bitmap, so an applied filter is kept under the new
                                        // shape.
                                        StaticData.arrShapeCount.get(i).setMaskingShapePosition(viewHolder.getAdapterPosition());
                                        shapeResultBitmap = SHAPE_MASKING_PROCESSING(getSet.getMaskingShapePosition(),
                                                getSet.getEffectBitmap());


                                        ImageView mImageView = getSet.getImage();
                                        mImageView.setBackground(null);
                                        BitmapDrawable background = new BitmapDrawable(getResources(), shapeResultBitmap);
                                        mImageView.setBackground(background);
                                        // The new background takes the opacity bar's current
                                        // progress as its alpha, like the filter path.
                                        mImageView.getBackground().setAlpha(seekBarShapeOpacity.getProgress());

                                        // Drops the activity's references to the scratch bitmaps.
                                        // The drawable keeps the result it shows.
                                        if (resultMaskingProcessBitmap != null) {
                                            resultMaskingProcessBitmap = null;
                                            maskingProcessBitmap = null;
                                        }


                                    }
                                }
                            }
                        }
                    } catch (OutOfMemoryError error) {
                        error.printStackTrace();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return imagesGallery.length;
        }

        class GalleryViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView;

            GalleryViewHolder(View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.gallery_shape_imageview);
            }
        }
    }

    /**
     * Loads the first photo in three steps: onPreExecute shows a blocking progress dialog,
     * doInBackground decodes the frames and the photo, and onPostExecute builds the editor on the
     * main thread.
     */
    private class FirstTimeImageLoadingTask extends AsyncTask<Object, Void, Bitmap> {
        ProgressDialog progressDialog;
        private Uri newUri;

        public FirstTimeImageLoadingTask(Uri newUri) {
            this.newUri = newUri;
        }

        @Override
        protected Bitmap doInBackground(Object... params) {
            // Frames are loaded first, then the photo is compressed to a new file and decoded. Any
            // exception is printed and yields null, which onPostExecute reports with a toast.
            Bitmap bitmap = null;
            try {
                setDCUtilsData();
                String filePath = BitmapImageCompression.compressImage(getApplicationContext(), newUri.getPath());
                bitmap = StaticBitmapUtils.decodeFileFromUriToBitmap(Uri.parse(filePath));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if (bitmap != null) {
                // The default frame is set first, which needs arrBitmapBgList filled by
                // doInBackground.
                setImageFrame(defaultFramePosition);
                // Adding the shape sets bitmapSelectedSourceEffect. setImageFilterFragment below
                // needs it, and without it filterAdapter would stay null.
                addNewShape(bitmap);
                // The frame and shape pickers are attached only when they have items.
                if (arrBitmapBgList.size() != 0) {
                    galleryFrameAdapter = new GalleryFrameAdapter(APS_PHOTOEDITOR.this);
                    recyclerViewFrame.setAdapter(galleryFrameAdapter);
                }
                if (Constant.arrShape.length > 0) {
                    galleryShapeAdapter = new GalleryShapeAdapter(getApplicationContext(), Constant.arrShape);
                    recyclerViewShape.setAdapter(galleryShapeAdapter);
                }
                setImageFilterFragment();
                recyclerViewEffect.setAdapter(filterAdapter);
            } else {
                Toaster.make(getApplicationContext(), R.string.error_went_wrong);
            }
            // The dialog is dismissed on both success and failure.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled, so the editor stays blocked until onPostExecute
            // dismisses it.
            progressDialog = new ProgressDialog(APS_PHOTOEDITOR.this);
            progressDialog.setMessage("Please wait while loading image...");
            progressDialog.show();
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }
    }
}
