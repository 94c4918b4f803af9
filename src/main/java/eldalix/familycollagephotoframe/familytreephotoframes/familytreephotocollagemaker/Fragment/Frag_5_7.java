/*
 * Shows a collage page of five image slots over a background picture, where each slot is filled
 * from the system image picker and can trade pictures with another slot by drag and drop. A tap on
 * an empty slot starts the picker, and onActivityResult loads the chosen URI into that slot with
 * Picasso. It records the URI in three places: the view tag, the matching selectedImage field and
 * the static edit strings of APS_ImageEditingMain. onCreateView must run first, because it binds
 * every view and refills slots from those static strings, which lets a rebuilt page show earlier
 * picks. A long press starts a drag, and onDrag swaps drawables, tags and stored URIs between the
 * two slots so all three records stay in step.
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
 * Serves as the click and drag listener for all five slots itself, dispatching on the view id or
 * the view passed in.
 */
public class Frag_5_7 extends Fragment implements View.OnClickListener, View.OnDragListener {

    /**
     * Request code 20; onActivityResult treats it as a request to reload whichever slot
     * APS_ImageEditingMain.SelectedImg names.
     */
    public static final int SELECT_URI = 20;
    private int REQUEST_CHANGE;
    /**
     * Non-null only after a pick or swap in this fragment instance; onClick uses a non-null value
     * to mark the slot active instead of opening the picker.
     */
    public Uri selectedImage;
    public Uri selectedImage2;
    public Uri selectedImage3;
    public Uri selectedImage4;
    public Uri selectedImage5;
    private View rootview;
    LinearLayout fl_Container_Fragment;
    ImageView ivBackground;

    ImageView image1, image2, image3, image4, image5;

    /**
     * Request codes 1, 512, 111, 112 and 113 must differ from each other and from SELECT_URI,
     * because onActivityResult picks the slot by request code alone.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    private int RESULT_LOAD_IMAGE2 = 512;

    private int RESULT_LOAD_IMAGE3 = 111;
    private int RESULT_LOAD_IMAGE4 = 112;
    private int RESULT_LOAD_IMAGE5 = 113;


    /**
     * The btnN flags record which filled slot was tapped last and steer the fallback branches at
     * the end of onActivityResult; btnNclick records a tap on a slot with no selected URI and is
     * cleared on cancel.
     */
    boolean btn1 = false;
    private boolean btn1click = false;

    boolean btn2 = false;
    private boolean btn2click = false;
    boolean btn3 = false;
    private boolean btn3click = false;
    boolean btn4 = false;
    private boolean btn4click = false;
    boolean btn5 = false;
    private boolean btn5click = false;

    @SuppressLint("NewApi")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view and the framework attaches
        // it to the container.
        this.rootview = inflater.inflate(R.layout.fragment_5_7, container, false);

        fl_Container_Fragment = this.rootview.findViewById(R.id.ll_ContainerFragment);
        ivBackground = this.rootview.findViewById(R.id.image_bg);

        image1 = rootview.findViewById(R.id.image1);

        // Every slot gets the same wiring: a long press starts a drag, a tap picks an image, the
        // drag listener receives drops, and clipToOutline (API 21, hence the NewApi suppression)
        // clips the picture to the view's outline.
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

        image4 = rootview.findViewById(R.id.image4);

        image4.setOnLongClickListener(new dragTouchListener());
        image4.setOnClickListener(this);
        image4.setOnDragListener(this);
        image4.setClipToOutline(true);

        image5 = rootview.findViewById(R.id.image5);

        image5.setOnLongClickListener(new dragTouchListener());
        image5.setOnClickListener(this);
        image5.setOnDragListener(this);
        image5.setClipToOutline(true);

        // An empty tag marks a slot with no picture; setting it before any restore also gives
        // onClick and onDrag a non-null tag to call toString() on.
        image1.setTag("");
        image2.setTag("");
        image3.setTag("");
        image4.setTag("");
        image5.setTag("");

        // A non-empty static edit string means the slot was filled earlier, so its picture and tag
        // are restored; these restored slots get no MultiTouchListener and leave selectedImage
        // fields null.
        if (!APS_ImageEditingMain.editImage.equalsIgnoreCase("")) {
            image1.setTag(APS_ImageEditingMain.editImage);
            APS_ImageEditingMain.loadImage(getActivity(), APS_ImageEditingMain.editImage, image1);
        }
        if (!APS_ImageEditingMain.editImage2.equalsIgnoreCase("")) {
            APS_ImageEditingMain.loadImage(getActivity(), APS_ImageEditingMain.editImage2, image2);
            image2.setTag(APS_ImageEditingMain.editImage2);
        }
        if (!APS_ImageEditingMain.editImage3.equalsIgnoreCase("")) {
            APS_ImageEditingMain.loadImage(getActivity(), APS_ImageEditingMain.editImage3, image3);
            image3.setTag(APS_ImageEditingMain.editImage3);
        }
        if (!APS_ImageEditingMain.editImage4.equalsIgnoreCase("")) {
            image4.setTag(APS_ImageEditingMain.editImage4);
            APS_ImageEditingMain.loadImage(getActivity(), APS_ImageEditingMain.editImage4, image4);
        }
        if (!APS_ImageEditingMain.editImage5.equalsIgnoreCase("")) {
            image5.setTag(APS_ImageEditingMain.editImage5);
            APS_ImageEditingMain.loadImage(getActivity(), APS_ImageEditingMain.editImage5, image5);
        }
        return rootview;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Replaces the background picture with the given drawable resource id.
     */
    public void setIvBackground(int resourceID) {
        ivBackground.setImageResource(resourceID);
    }

    /**
     * Halves the value and applies it on all four sides, so 40 gives 20 pixels each side; the cast
     * needs the container's parent to use FrameLayout.LayoutParams or it throws
     * ClassCastException.
     */
    public void setOuterMargin(int margin) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) fl_Container_Fragment
                .getLayoutParams();
        margin = margin / 2;
        layoutParams.setMargins(margin, margin, margin, margin);
        fl_Container_Fragment.setLayoutParams(layoutParams);
    }

    @Override
    public void onClick(View view) {

        // Each case first sets APS_ImageEditingMain.ImgID to the slot number 1 to 5, whichever
        // branch follows.
        switch (view.getId()) {
            case R.id.image1:
                APS_ImageEditingMain.ImgID = 1;

                // With no URI picked here, the picker opens only if the tag is still empty; a slot
                // restored in onCreateView has a non-empty tag, so the tap just sets btn1click.
                if (selectedImage == null) {
                    if (image1.getTag().toString().equalsIgnoreCase("")) {
                        openGallery();
                    }

                    btn1click = true;
                } else {
                    // Marks slot 1 active for the fallback branches of onActivityResult; only btn2
                    // is cleared, so flags set earlier on slots 3 to 5 stay true.
                    btn1 = true;
                    btn2 = false;
                }

                break;
            case R.id.image2:
                APS_ImageEditingMain.ImgID = 2;
                if (selectedImage2 == null) {
                    if (image2.getTag().toString().equalsIgnoreCase("")) {
                        // Same pick intent as openGallery, sent with this slot's own request code
                        // so the result is routed to image2.
                        Intent i = new Intent(Intent.ACTION_PICK,
                                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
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
                        Intent i = new Intent(Intent.ACTION_PICK,
                                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE3);
                    }
                    btn3click = true;
                } else {
                    // Tapping a filled slot clears the flags of lower-numbered slots only; for
                    // example after taps on slot 5 then slot 3, btn3 and btn5 are both true and
                    // the earlier fallback branch for btn3 wins.
                    btn2 = false;
                    btn1 = false;
                    btn3 = true;
                }
                break;
            case R.id.image4:
                APS_ImageEditingMain.ImgID = 4;

                if (selectedImage4 == null) {
                    if (image4.getTag().toString().equalsIgnoreCase("")) {
                        Intent i = new Intent(Intent.ACTION_PICK,
                                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE4);
                    }
                    btn4click = true;
                } else {
                    btn2 = false;
                    btn1 = false;
                    btn3 = false;
                    btn4 = true;
                }
                break;
            case R.id.image5:
                APS_ImageEditingMain.ImgID = 5;

                if (selectedImage5 == null) {
                    if (image5.getTag().toString().equalsIgnoreCase("")) {
                        Intent i = new Intent(Intent.ACTION_PICK,
                                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE5);
                    }
                    btn5click = true;
                } else {
                    btn2 = false;
                    btn1 = false;
                    btn3 = false;
                    btn4 = false;
                    btn5 = true;
                }
                break;
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Branches are tried in order: successful picks by request code, then cancellations, then
        // SELECT_URI, and last the btnN fallbacks for any other result that carries data.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK && null != data) {
            // For slot 1 the success branch also requires non-null data; slots 2 to 5 check only
            // the result code.
            selectedImage = data.getData();
            APS_ImageEditingMain.ImgID = 1;
            APS_ImageEditingMain.editImage = selectedImage.toString();
            // Each successful pick appends to ImageList, so picking twice for one slot adds two
            // entries; the list grows per pick, not per slot.
            APS_ImageEditingMain.ImageList.add(selectedImage.toString());

            // Decoded to fit 700x700 and shown with the launcher icon while loading or on failure.
            Picasso.get().load(selectedImage.toString()).resize(700, 700).centerInside().placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher).into(image1);
            // The touch listener is added only on a fresh pick, so slots restored in onCreateView
            // or changed through SELECT_URI do not receive it here.
            image1.setOnTouchListener(new MultiTouchListener());

            // The tag now holds a Uri object rather than a String; onClick and onDrag read it
            // through toString(), so both forms work.
            image1.setTag(selectedImage);

        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_OK) {
            selectedImage2 = data.getData();
            APS_ImageEditingMain.ImgID = 2;
            APS_ImageEditingMain.editImage2 = selectedImage2.toString();
            Picasso.get().load(selectedImage2.toString()).resize(700, 700).centerInside().placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher).into(image2);
            image2.setOnTouchListener(new MultiTouchListener());
            image2.setTag(selectedImage2);
            APS_ImageEditingMain.ImageList.add(selectedImage2.toString());
        } else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_OK) {
            selectedImage3 = data.getData();
            APS_ImageEditingMain.ImgID = 3;
            APS_ImageEditingMain.editImage3 = selectedImage3.toString();
            Picasso.get().load(selectedImage3.toString()).resize(700, 700).centerInside().placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher).into(image3);
            image3.setOnTouchListener(new MultiTouchListener());
            image3.setTag(selectedImage3);
            APS_ImageEditingMain.ImageList.add(selectedImage3.toString());
        } else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_OK) {
            selectedImage4 = data.getData();
            APS_ImageEditingMain.ImgID = 4;
            APS_ImageEditingMain.editImage4 = selectedImage4.toString();
            Picasso.get().load(selectedImage4.toString()).resize(700, 700).centerInside().placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher).into(image4);
            image4.setOnTouchListener(new MultiTouchListener());
            image4.setTag(selectedImage4);
            APS_ImageEditingMain.ImageList.add(selectedImage4.toString());
        } else if (requestCode == RESULT_LOAD_IMAGE5 && resultCode == Activity.RESULT_OK) {
            selectedImage5 = data.getData();
            APS_ImageEditingMain.ImgID = 5;
            APS_ImageEditingMain.editImage5 = selectedImage5.toString();
            Picasso.get().load(selectedImage5.toString()).resize(700, 700).centerInside().placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher).into(image5);
            image5.setOnTouchListener(new MultiTouchListener());
            image5.setTag(selectedImage5);
            APS_ImageEditingMain.ImageList.add(selectedImage5.toString());
        } else if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_CANCELED && null != data) {
            // This cancel branch for slot 1 applies only when data is non-null; a cancel with null
            // data falls through to the later branches.
            btn1click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_CANCELED) {
            btn2click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_CANCELED) {
            btn3click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_CANCELED) {
            btn4click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE5 && resultCode == Activity.RESULT_CANCELED) {
            btn5click = false;
        } else if (requestCode == SELECT_URI && resultCode == Activity.RESULT_OK) {
            // Acts only when APS_ImageEditingMain.changed is set; clearing it afterwards keeps a
            // later result from reapplying the same URI.
            if (APS_ImageEditingMain.changed) {
                // SelectedImg names the slot as "img1" to "img5"; the match loads selected_uri,
                // stores it as tag and edit string, and resets SelectedImg to empty. If no name
                // matches, only changed is cleared.
                if (APS_ImageEditingMain.SelectedImg.equals("img1")) {
                    APS_ImageEditingMain.loadImage(getActivity(), APS_ImageEditingMain.selected_uri, image1);
                    image1.setTag(APS_ImageEditingMain.selected_uri);
                    APS_ImageEditingMain.SelectedImg = "";
                    APS_ImageEditingMain.editImage = APS_ImageEditingMain.selected_uri;
                } else if (APS_ImageEditingMain.SelectedImg.equals("img2")) {
                    APS_ImageEditingMain.loadImage(getActivity(), APS_ImageEditingMain.selected_uri, image2);
                    image2.setTag(APS_ImageEditingMain.selected_uri);
                    APS_ImageEditingMain.editImage2 = APS_ImageEditingMain.selected_uri;
                    APS_ImageEditingMain.SelectedImg = "";
                } else if (APS_ImageEditingMain.SelectedImg.equals("img3")) {
                    APS_ImageEditingMain.loadImage(getActivity(), APS_ImageEditingMain.selected_uri, image3);
                    image3.setTag(APS_ImageEditingMain.selected_uri);
                    APS_ImageEditingMain.SelectedImg = "";
                    APS_ImageEditingMain.editImage3 = APS_ImageEditingMain.selected_uri;
                } else if (APS_ImageEditingMain.SelectedImg.equals("img4")) {
                    APS_ImageEditingMain.loadImage(getActivity(), APS_ImageEditingMain.selected_uri, image4);
                    image4.setTag(APS_ImageEditingMain.selected_uri);
                    APS_ImageEditingMain.SelectedImg = "";
                    APS_ImageEditingMain.editImage4 = APS_ImageEditingMain.selected_uri;
                } else if (APS_ImageEditingMain.SelectedImg.equals("img5")) {
                    APS_ImageEditingMain.loadImage(getActivity(), APS_ImageEditingMain.selected_uri, image5);
                    image5.setTag(APS_ImageEditingMain.selected_uri);
                    APS_ImageEditingMain.SelectedImg = "";
                    APS_ImageEditingMain.editImage5 = APS_ImageEditingMain.selected_uri;
                }
                APS_ImageEditingMain.changed = false;

            }
        } else if (btn1 && null != data) {
            selectedImage = data.getData();
            APS_ImageEditingMain.ImgID = 1;
            APS_ImageEditingMain.editImage = selectedImage.toString();
            image1.setTag(selectedImage);

            Picasso.get().load(selectedImage.toString()).resize(700, 700).centerInside().placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher).into(image1);
        } else if (btn2 && null != data) {
            selectedImage2 = data.getData();
            APS_ImageEditingMain.ImgID = 2;
            APS_ImageEditingMain.editImage2 = selectedImage2.toString();
            image2.setTag(selectedImage2);

            Picasso.get().load(selectedImage2.toString()).resize(700, 700).centerInside().placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher).into(image2);
        } else if (btn3 && null != data) {
            selectedImage3 = data.getData();
            APS_ImageEditingMain.ImgID = 3;
            APS_ImageEditingMain.editImage3 = selectedImage3.toString();
            image3.setTag(selectedImage3);

            Picasso.get().load(selectedImage3.toString()).resize(700, 700).centerInside().placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher).into(image3);
        } else if (btn4 && null != data) {
            selectedImage4 = data.getData();
            APS_ImageEditingMain.ImgID = 4;
            APS_ImageEditingMain.editImage4 = selectedImage4.toString();
            image4.setTag(selectedImage4);

            Picasso.get().load(selectedImage4.toString()).resize(700, 700).centerInside().placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher).into(image4);
        } else if (btn5 && null != data) {
            selectedImage5 = data.getData();
            APS_ImageEditingMain.ImgID = 5;
            APS_ImageEditingMain.editImage5 = selectedImage5.toString();
            image5.setTag(selectedImage5);

            Picasso.get().load(selectedImage5.toString()).resize(700, 700).centerInside().placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher).into(image5);
        }
    }


    @Override
    public boolean onDrag(View v, DragEvent event) {
        // Only drops do work, but true is returned for every action, which keeps this view
        // receiving the rest of the drag through to ACTION_DROP.
        if (event.getAction() == DragEvent.ACTION_DROP) {

            // Swap drawables and tags between the drop target and the dragged view
            ImageView target = (ImageView) v;
            // The source view comes from the PassObject that onLongClick passed as local state.
            ImageView tobeChanged = (ImageView) ((PassObject) event.getLocalState()).view;

            Drawable temp = tobeChanged.getDrawable();
            tobeChanged.setImageDrawable(target.getDrawable());
            target.setImageDrawable(temp);

            // Tags move with their drawables so the empty-tag check in onClick keeps matching what
            // each slot shows. Every tag starts as "" in onCreateView, so toString() here does not
            // meet a null tag. The selectedImage fields and the static edit slots move with their
            // pictures too, so an emptied slot opens the gallery again and a rebuilt page keeps
            // the swap.
            String targetTag = v.getTag().toString();
            v.setTag(tobeChanged.getTag());
            tobeChanged.setTag(targetTag);
            // Slot order here fixes the zero-based indices: dragging image2 onto image4 gives
            // target index 3 and source index 1.
            List<View> slots = Arrays.asList(image1, image2, image3, image4, image5);
            Uri[] picked = {selectedImage, selectedImage2, selectedImage3, selectedImage4, selectedImage5};
            // Arrays.asList is backed by the array, so this swap writes straight into picked;
            // dropping a slot on itself swaps an index with itself and changes nothing.
            Collections.swap(Arrays.asList(picked), slots.indexOf(target), slots.indexOf(tobeChanged));
            // Passes the same two zero-based indices so the static edit strings swap in step with
            // the fields.
            APS_ImageEditingMain.swapEditImages(slots.indexOf(target), slots.indexOf(tobeChanged));
            // Copies the swapped array back, since Java holds each field separately and the array
            // only held copies of the references.
            selectedImage = picked[0];
            selectedImage2 = picked[1];
            selectedImage3 = picked[2];
            selectedImage4 = picked[3];
            selectedImage5 = picked[4];

        }
        return true;
    }

    /**
     * Shared by all five slots; returning true consumes the long press, so releasing the finger
     * does not also fire onClick and open the picker.
     */
    private final class dragTouchListener implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View v) {

            // Start a drag carrying the source view as local state
            v.startDrag(ClipData.newPlainText("", ""),
                    new View.DragShadowBuilder(v),
                    new PassObject(v),
                    0
            );

            return true;
        }
    }

    /**
     * Wraps the dragged view so onDrag can recover the source slot from the event's local state.
     */
    class PassObject {
        View view;

        PassObject(View v) {
            this.view = v;
        }
    }
    /**
     * Used only by slot 1; its result returns to onActivityResult with request code
     * RESULT_LOAD_IMAGE, which is 1.
     */
    private void openGallery() {
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(photoPickerIntent, RESULT_LOAD_IMAGE);
    }
}
