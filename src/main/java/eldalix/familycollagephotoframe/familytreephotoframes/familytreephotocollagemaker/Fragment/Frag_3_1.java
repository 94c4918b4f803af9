/*
 * Builds one collage page holding three photo slots (image1 to image3) over a background image,
 * using the platform android.app.Fragment. Tapping an empty slot opens the system gallery, and
 * onActivityResult loads the returned Uri into that slot with Picasso. Each picked Uri is also
 * written to static fields of APS_ImageEditingMain (editImage, editImage2, editImage3, ImgID,
 * ImageList), and onCreateView reads those fields back, so a rebuilt view shows earlier picks. A
 * long press drags a slot, and dropping it on another slot swaps their pictures. The host calls
 * setImg_Background and setOuterMargin only after onCreateView, because both use views bound
 * there.
 */
package eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.Fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import com.squareup.picasso.Picasso;

import eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.OnTouch.MultiTouchListener;
import eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.R;
import eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.Tree_Activity.APS_ImageEditingMain;

/**
 * One instance serves all three slots as click and drag listener: onClick tells them apart by view
 * id, and onDrag by position in the slot list.
 */
public class Frag_3_1 extends Fragment implements View.OnDragListener,View.OnClickListener  {
    ImageView image1, image2, image3, img_Background;
    LinearLayout flContainerFragment;
    /**
     * Request codes that route gallery results in onActivityResult: 1 for the first slot, 512 for
     * the second, 111 for the third.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    private int RESULT_LOAD_IMAGE2 = 512;
    private int RESULT_LOAD_IMAGE3 = 111;
    /**
     * Uri picked in each slot while this instance lives; null until a pick returns, and onClick
     * treats null as "not picked yet".
     */
    public Uri selectedImage, selectedImage2, selectedImage3;
    /**
     * Result code whose result reloads the slot named by APS_ImageEditingMain.SelectedImg from
     * selected_uri.
     */
    public static final int SELECT_URI = 20;
    private View rootview;
    /**
     * The btn flags are set when a slot that already holds a picked Uri is tapped;
     * onActivityResult's last branches read them when no request code matched.
     */
    boolean btn1 = false;
    private boolean btn1click = false;
    boolean btn2 = false;
    private boolean btn2click = false;
    boolean btn3 = false;
    private boolean btn3click = false;
    boolean btn4 = false;
    private int REQUEST_CHANGE;
    @SuppressLint("NewApi")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootview = inflater.inflate(R.layout.fragment_3_1, container, false);

        flContainerFragment =  rootview.findViewById(R.id.ll_ContainerFragment);
        img_Background = rootview.findViewById(R.id.image_bg);

        image1 =  rootview.findViewById(R.id.image1);
        // Each slot is both a drag source (long press) and a drop target, so any slot can be
        // dropped onto any other.
        image1.setOnLongClickListener(new dragTouchListener());
        image1.setOnClickListener(this);
        image1.setOnDragListener(this);
        image1.setClipToOutline(true);
        image2 = rootview.findViewById(R.id.image2);
        image2.setOnLongClickListener(new dragTouchListener());
        image2.setOnClickListener(this);
        image2.setOnDragListener(this);
        image2.setClipToOutline(true);
        image3 = rootview.findViewById(R.id.image3);
        image3.setOnLongClickListener(new dragTouchListener());
        image3.setOnClickListener(this);
        image3.setOnDragListener(this);
        image3.setClipToOutline(true);
        // Tags start as the empty string so onClick can call getTag().toString() without a null
        // check; an empty tag means the slot shows no photo.
        image1.setTag("");
        image2.setTag("");
        image3.setTag("");

        // Restores stored picks into a rebuilt view. The tag becomes non-empty but selectedImage
        // stays null, so tapping a restored slot opens no gallery.
        if (!APS_ImageEditingMain.editImage.equalsIgnoreCase("")) {
            image1.setTag(APS_ImageEditingMain.editImage);
            APS_ImageEditingMain.loadImage(getActivity(), APS_ImageEditingMain.editImage,image1);
        }

        if (!APS_ImageEditingMain.editImage2.equalsIgnoreCase("")) {
            APS_ImageEditingMain.loadImage(getActivity(), APS_ImageEditingMain.editImage2,image2);
            image2.setTag(APS_ImageEditingMain.editImage2);
        }
        if (!APS_ImageEditingMain.editImage3.equalsIgnoreCase("")) {
            APS_ImageEditingMain.loadImage(getActivity(), APS_ImageEditingMain.editImage3, image3);
            image3.setTag(APS_ImageEditingMain.editImage3);
        }
        return rootview;
    }
    @Override
    public void onResume() {
        super.onResume();


    }

    /**
     * Both setters need the views bound in onCreateView, so the view must exist before they are
     * called.
     */
    public void setImg_Background(int bg) {
        img_Background.setImageResource(bg);
    }
    /**
     * Puts half the value on every side: 20 gives 10 px top, bottom, left and right. The cast
     * needs the container's parent to be a FrameLayout.
     */
    public void setOuterMargin(int value) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) flContainerFragment.getLayoutParams();
        layoutParams.setMargins(value/2, value/2, value/2, value/2);
        flContainerFragment.setLayoutParams(layoutParams);
    }
    @Override
    public void onClick(View v) {
        // Each case stores the slot number in ImgID first. A slot with no picked Uri and an empty
        // tag opens the gallery under its own request code; a slot with a picked Uri only raises
        // its btn flag.
        switch (v.getId()) {
            case R.id.image1:
                APS_ImageEditingMain.ImgID = 1;
                if (selectedImage == null) {
                    if (image1.getTag().toString().equalsIgnoreCase("")) {
                        openGallery();
                    }
                    btn1click = true;
                } else {
                    btn1 = true;
                    btn2 = false;
                }
                break;
            case R.id.image2:
                APS_ImageEditingMain.ImgID = 2;
                if (selectedImage2 == null) {
                    if (image2.getTag().toString().equalsIgnoreCase("")) {
                        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE2);
                    }
                    btn2click = true;
                } else {
                    btn2 = true;
                    btn1 = false;
                }
                break;
            case R.id.image3:
                APS_ImageEditingMain.ImgID = 3;
                if (selectedImage3 == null) {
                    if (image3.getTag().toString().equalsIgnoreCase("")) {
                        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE3);
                    }
                    btn3click = true;
                } else {
                    btn2 = false;
                    btn1 = false;
                    btn3 = true;
                }
                break;
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes are tested first, so the btn branches at the end run only for a code none
        // of them match. A first pick goes into the field, the shared editImage string and
        // ImageList, and attaches a MultiTouchListener.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK && data != null) {
            selectedImage = data.getData();
            APS_ImageEditingMain.ImgID = 1;
            APS_ImageEditingMain.editImage = selectedImage.toString();
            APS_ImageEditingMain.ImageList.add(selectedImage.toString());
            // Decoded to fit 700x700. The launcher icon shows while loading and if the load fails.
            Picasso.get().load(selectedImage.toString()).resize(700, 700).centerInside().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image1);
            image1.setOnTouchListener(new MultiTouchListener());
            image1.setTag(selectedImage);
        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_OK) {
            selectedImage2 = data.getData();
            APS_ImageEditingMain.ImgID = 2;
            APS_ImageEditingMain.editImage2 = selectedImage2.toString();
            Picasso.get().load(selectedImage2.toString()).resize(700, 700).centerInside().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image2);
            image2.setOnTouchListener(new MultiTouchListener());
            image2.setTag(selectedImage2);
            APS_ImageEditingMain.ImageList.add(selectedImage2.toString());
        } else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_OK) {
            selectedImage3 = data.getData();
            APS_ImageEditingMain.ImgID = 3;
            APS_ImageEditingMain.editImage3 = selectedImage3.toString();
            Picasso.get().load(selectedImage3.toString()).resize(700, 700).centerInside().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image3);
            image3.setOnTouchListener(new MultiTouchListener());
            image3.setTag(selectedImage3);
            APS_ImageEditingMain.ImageList.add(selectedImage3.toString());
        } else if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_CANCELED && data != null) {
            btn1click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_CANCELED) {
            btn2click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_CANCELED) {
            btn3click = false;
        } else if (requestCode == SELECT_URI && resultCode == Activity.RESULT_OK) {
            if (APS_ImageEditingMain.changed == true) {
                if (APS_ImageEditingMain.SelectedImg.equals("img1")) {
                    APS_ImageEditingMain.loadImage(getActivity(), APS_ImageEditingMain.selected_uri,image1);
                    image1.setTag(APS_ImageEditingMain.selected_uri);
                    APS_ImageEditingMain.SelectedImg = "";
                    APS_ImageEditingMain.editImage = APS_ImageEditingMain.selected_uri;
                } else if (APS_ImageEditingMain.SelectedImg.equals("img2")) {
                    APS_ImageEditingMain.loadImage(getActivity(), APS_ImageEditingMain.selected_uri,image2);
                    image2.setTag(APS_ImageEditingMain.selected_uri);
                    APS_ImageEditingMain.editImage2 = APS_ImageEditingMain.selected_uri;
                    APS_ImageEditingMain.SelectedImg = "";
                } else if (APS_ImageEditingMain.SelectedImg.equals("img3")) {
                    APS_ImageEditingMain.loadImage(getActivity(), APS_ImageEditingMain.selected_uri, image3);
                    image3.setTag(APS_ImageEditingMain.selected_uri);
                    APS_ImageEditingMain.SelectedImg = "";
                    APS_ImageEditingMain.editImage3 = APS_ImageEditingMain.selected_uri;
                }
                APS_ImageEditingMain.changed = false;
            }
        } else if (btn1 && data != null) {
            selectedImage = data.getData();
            Log.e("change image", "" + selectedImage);
            APS_ImageEditingMain.ImgID = 1;
            APS_ImageEditingMain.editImage = selectedImage.toString();
            image1.setTag(selectedImage);
            Picasso.get().load(selectedImage.toString()).resize(700, 700).centerInside().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image1);
        } else if (btn2 && data != null) {
            selectedImage2 = data.getData();
            APS_ImageEditingMain.ImgID = 2;
            APS_ImageEditingMain.editImage2 = selectedImage2.toString();
            image2.setTag(selectedImage2);
            Picasso.get().load(selectedImage2.toString()).resize(700, 700).centerInside().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image2);
        } else if (btn3 && data != null) {
            selectedImage3 = data.getData();
            APS_ImageEditingMain.ImgID = 3;
            APS_ImageEditingMain.editImage3 = selectedImage3.toString();
            image3.setTag(selectedImage3);
            Picasso.get().load(selectedImage3.toString()).resize(700, 700).centerInside().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image3);
        }
    }
    @Override
    public boolean onDrag(View v, DragEvent event) {
        // Only ACTION_DROP acts, but every event must return true: a view that returns false to
        // ACTION_DRAG_STARTED gets no drop. Drawables and tags swap between target and source, and
        // so do the selectedImage fields and shared editImage values, so an emptied slot opens the
        // gallery again and a rebuilt page keeps the swap. Dropping a slot onto itself changes
        // nothing.
        if (event.getAction() == DragEvent.ACTION_DROP) {
            ImageView first = (ImageView) v;
            ImageView second = (ImageView) ((PassObject) event.getLocalState()).view;
            // Holds the source's drawable before the source takes the target's, so the two can
            // trade.
            Drawable dr = second.getDrawable();
            second.setImageDrawable(first.getDrawable());
            first.setImageDrawable(dr);
            // The target's tag is turned into a String, so a Uri tag moves to the source in String
            // form.
            String tag = v.getTag().toString();
            v.setTag(second.getTag());
            second.setTag(tag);
            // Arrays.asList writes through to picked, so swapping list entries swaps the array.
            // Positions 0 to 2 match image1 to image3, and both views must be slots so each index
            // is in that range.
            List<View> slots = Arrays.asList(image1, image2, image3);
            Uri[] picked = {selectedImage, selectedImage2, selectedImage3};
            Collections.swap(Arrays.asList(picked), slots.indexOf(first), slots.indexOf(second));
            APS_ImageEditingMain.swapEditImages(slots.indexOf(first), slots.indexOf(second));
            selectedImage = picked[0];
            selectedImage2 = picked[1];
            selectedImage3 = picked[2];
        }
        return true;
    }
    /**
     * Launches the system picker for the first slot; its Uri returns under RESULT_LOAD_IMAGE.
     */
    private void openGallery() {
        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, RESULT_LOAD_IMAGE);
    }
    /**
     * Returning true consumes the long press, so no click fires after the drag starts.
     */
    private final class dragTouchListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            // The clip data is empty because onDrag reads only the local state, which reaches only
            // views in the same activity.
            ClipData dragData = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            PassObject pass = new PassObject(v);
            v.startDrag(dragData, shadowBuilder, pass, 0);
            return true;
        }
    }

    /**
     * Wraps the dragged view as the drag's local state; onDrag casts it back to find the source
     * slot.
     */
    class PassObject {
        View view;

        PassObject(View v) {
            this.view = v;
        }
    }
}
