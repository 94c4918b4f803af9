/*
 * Shows a three-slot photo collage page on top of a background image, as a platform
 * android.app.Fragment. A tap on an empty slot opens the gallery, and the picked Uri returns
 * through onActivityResult, where Picasso draws it into the slot. The Uri is also saved as a
 * string in static fields of APS_ImageEditingMain (editImage to editImage3, plus ImgID and
 * ImageList), and onCreateView reloads from those, so picks survive a rebuilt view. A long press
 * on a slot starts a drag, and a drop on another slot exchanges their pictures. setIvBackground
 * and setOuterMargin work on views bound in onCreateView and need that view to exist first.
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
 * The fragment itself handles clicks and drags for all three slots, identifying a slot by view id
 * in onClick and by list position in onDrag.
 */
public class Frag_3_2 extends Fragment implements View.OnClickListener,View.OnDragListener {
    ImageView image1, image2, image3,ivBackground;
    LinearLayout fl_Container_Fragment;
    /**
     * Gallery request codes per slot, used to route onActivityResult: 1, 512 and 111 for slots
     * one, two and three.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    private int RESULT_LOAD_IMAGE2 = 512;
    private int RESULT_LOAD_IMAGE3 = 111;
    /**
     * Uri chosen for each slot by this instance, null until its pick returns; a null here lets
     * onClick open the gallery.
     */
    public Uri selectedImage, selectedImage2, selectedImage3;
    /**
     * Result code for a slot change: the slot named by SelectedImg is reloaded from selected_uri.
     */
    public static final int SELECT_URI = 20;
    private View rootview;
    /**
     * A btn flag is raised by tapping a slot that already has a picked Uri; onActivityResult's
     * last branches use it only when no request code matched.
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
        rootview = inflater.inflate(R.layout.fragment_3_2, container, false);
        fl_Container_Fragment =  rootview.findViewById(R.id.ll_ContainerFragment);
        ivBackground = rootview.findViewById(R.id.image_bg);

        image1 = rootview.findViewById(R.id.image1);
        // Every slot both starts drags on long press and accepts drops, so pictures can move
        // between any two slots.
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
        // Empty-string tags let onClick call getTag().toString() safely from the start and mark a
        // slot with no photo yet.
        image1.setTag("");
        image2.setTag("");
        image3.setTag("");
        // Reloads stored picks when the view is rebuilt. Such a slot gets a non-empty tag while
        // selectedImage stays null, so a tap on it starts no gallery.
        if (!APS_ImageEditingMain.editImage.equalsIgnoreCase("")) {
            image1.setTag(APS_ImageEditingMain.editImage);
            APS_ImageEditingMain.loadImage(getActivity(), APS_ImageEditingMain.editImage, image1);
        }
        if (!APS_ImageEditingMain.editImage2.equalsIgnoreCase("")) {
            APS_ImageEditingMain.loadImage(getActivity(), APS_ImageEditingMain.editImage2, image2);
            image2.setTag(APS_ImageEditingMain.editImage2);
        }
        if (!APS_ImageEditingMain.editImage3.equalsIgnoreCase("")) {
            APS_ImageEditingMain.loadImage(getActivity(), APS_ImageEditingMain.editImage3,image3);
            image3.setTag(APS_ImageEditingMain.editImage3);
        }
        return rootview;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Uses a view bound in onCreateView; callers must wait until the view exists.
     */
    public void setIvBackground(int bg) {
        ivBackground.setImageResource(bg);
    }
    /**
     * Each side gets half the value, e.g. 30 yields 15 px on all four sides. The cast fails unless
     * the container sits in a FrameLayout.
     */
    public void setOuterMargin(int value) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();
        layoutParams.setMargins(value/2, value/2, value/2, value/2);
        fl_Container_Fragment.setLayoutParams(layoutParams);
    }
    @Override
    public void onClick(View v) {
        // ImgID is set to the slot number before anything else. With no picked Uri and an empty
        // tag the gallery opens under that slot's code; with a picked Uri the slot's btn flag is
        // raised.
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
            case R.id.image2: {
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
            }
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
        // Request-code branches come first, so the btn branches run only for an unmatched code. A
        // first pick is saved in the field, the shared editImage string and ImageList, and the
        // slot gets a MultiTouchListener.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK && data != null) {
            selectedImage = data.getData();
            APS_ImageEditingMain.ImgID = 1;
            APS_ImageEditingMain.editImage = selectedImage.toString();
            APS_ImageEditingMain.ImageList.add(selectedImage.toString());
            // Scaled to fit 700x700, with the launcher icon shown while loading and on failure.
            Picasso.get().load(selectedImage.toString()).resize(700,700).centerInside().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image1);
            image1.setOnTouchListener(new MultiTouchListener());
                image1.setTag(selectedImage);
        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_OK) {
            selectedImage2 = data.getData();
            APS_ImageEditingMain.ImgID = 2;
            APS_ImageEditingMain.editImage2 = selectedImage2.toString();
            Picasso.get().load(selectedImage2.toString()).resize(700,700).centerInside().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image2);
            image2.setOnTouchListener(new MultiTouchListener());
                image2.setTag(selectedImage2);
           APS_ImageEditingMain.ImageList.add(selectedImage2.toString());
        } else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_OK) {
            selectedImage3 = data.getData();
            APS_ImageEditingMain.ImgID = 3;
            APS_ImageEditingMain.editImage3 = selectedImage3.toString();
            Picasso.get().load(selectedImage3.toString()).resize(700,700).centerInside().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image3);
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
                    APS_ImageEditingMain.loadImage(getActivity(),APS_ImageEditingMain.selected_uri,image1);
                    image1.setTag(APS_ImageEditingMain.selected_uri);
                    APS_ImageEditingMain.SelectedImg = "";
                    APS_ImageEditingMain.editImage = APS_ImageEditingMain.selected_uri;
                } else if (APS_ImageEditingMain.SelectedImg.equals("img2")) {
                    APS_ImageEditingMain.loadImage(getActivity(),APS_ImageEditingMain.selected_uri,image2);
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

    //drag and drop listener
    @Override
    public boolean onDrag(View v, DragEvent event) {
        // Returning true for every event, ACTION_DRAG_STARTED included, keeps this view eligible
        // for the drop. The drawables and tags are exchanged, and the selectedImage fields and
        // editImage values move with their pictures, so an emptied slot opens the gallery again and
        // a rebuilt page keeps the swap. A drop onto the source itself changes nothing.
        if (event.getAction() == DragEvent.ACTION_DROP) {
            ImageView first = (ImageView) v;
            ImageView second = (ImageView) ((PassObject) event.getLocalState()).view;
            // Keeps the source's drawable before the source receives the target's, so the two can
            // be exchanged.
            Drawable dr = second.getDrawable();
            second.setImageDrawable(first.getDrawable());
            first.setImageDrawable(dr);
            // The target's tag becomes a String, so if it held a Uri the source now holds that
            // Uri's String form.
            String tag = v.getTag().toString();
            v.setTag(second.getTag());
            second.setTag(tag);
            // picked is written through by the list view, so Collections.swap swaps the array.
            // Indexes 0 to 2 match image1 to image3; both views must be slots so each index lies
            // in that range.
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
     * Starts the system picker for slot one; its result arrives under RESULT_LOAD_IMAGE.
     */
    private void openGallery() {
        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, RESULT_LOAD_IMAGE);
    }

    private final class dragTouchListener implements View.OnLongClickListener {

        /**
         * Returning true consumes the long press, so no click fires once the drag starts.
         */
        @Override
        public boolean onLongClick(View v) {
            // No clip data is needed because onDrag reads only the local state, which is delivered
            // only to views in the same activity.
            ClipData dragData = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            PassObject pass = new PassObject(v);
            v.startDrag(dragData, shadowBuilder, pass, 0);
            return true;
        }
    }

    /**
     * Carries the dragged view as local state; onDrag casts it back to know which slot was the
     * source.
     */
    class PassObject {
        View view;

        PassObject(View v) {
            this.view = v;
        }
    }
}
