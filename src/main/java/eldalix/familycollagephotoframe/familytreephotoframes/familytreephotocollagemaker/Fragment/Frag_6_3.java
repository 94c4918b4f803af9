/*
 * Shows a collage page of six photo slots over a background image, and keeps each slot's photo in
 * step with the static image fields of APS_ImageEditingMain. Tapping an empty slot opens the
 * system image picker. The result returns through onActivityResult, which chooses the slot by
 * request code, loads the image with Picasso, tags the view with its Uri and writes the Uri string
 * into the matching editImage field. onCreateView reads those fields back, so a rebuilt view shows
 * the same photos. Long-pressing a slot starts a drag, and dropping it on another slot swaps the
 * two slots' drawables, tags, Uris and stored paths.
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
 * Handles taps, long presses and drops for all six slots itself, and tells them apart by view id
 * or by position in a list of the slot fields.
 */
public class Frag_6_3 extends Fragment implements View.OnClickListener, View.OnDragListener {
    ImageView image1;
    ImageView image2;
    ImageView image3;
    ImageView image4;
    ImageView image5;
    ImageView image6;
    /**
     * Request codes for the picker results of slots 2 to 6. Slot 1 uses RESULT_LOAD_IMAGE through
     * openGallery. Each code differs from every other and from SELECT_URI, so onActivityResult can
     * tell which slot a returning result belongs to.
     */
    private int RESULT_LOAD_IMAGE2 = 512;
    private int RESULT_LOAD_IMAGE3 = 111;
    private int RESULT_LOAD_IMAGE4 = 112;
    private int RESULT_LOAD_IMAGE5 = 113;
    private int RESULT_LOAD_IMAGE6 = 114;
    private int REQUEST_CHANGE;
    /**
     * Results arriving with this request code are not read from the returned Intent. They are read
     * from the static fields changed, SelectedImg and selected_uri of APS_ImageEditingMain.
     */
    public static final int SELECT_URI = 20;
    private static int RESULT_LOAD_IMAGE = 1;
    /**
     * btnN is set when slot N is tapped after a photo was picked for it in this fragment.
     * onActivityResult tests these flags, from btn1 up, only for a result whose request code
     * matched none of its other branches.
     */
    boolean btn1 = false;
    /**
     * btnNclick is set when slot N is tapped while it has no picked Uri, and cleared when the
     * picker for that slot returns RESULT_CANCELED.
     */
    private boolean btn1click = false;
    boolean btn2 = false;
    private boolean btn2click = false;
    boolean btn3 = false;
    private boolean btn3click = false;
    boolean btn4 = false;
    private boolean btn4click = false;
    boolean btn5 = false;
    private boolean btn5click = false;
    boolean btn6 = false;
    private boolean btn6click = false;
    private View rootview;
    ImageView ivBackground;
    LinearLayout fl_Container_Fragment;
    /**
     * The Uri most recently picked for each slot by this fragment instance. Null means no pick has
     * happened here yet, and a tap then opens the picker if the slot's tag is also empty.
     */
    public Uri selectedImage;
    public Uri selectedImage2;
    public Uri selectedImage3;
    public Uri selectedImage4;
    public Uri selectedImage5;
    public Uri selectedImage6;


    /**
     * setClipToOutline needs API 21, and this annotation suppresses the lint check for calls above
     * the minimum API level.
     */
    @SuppressLint("NewApi")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated without attaching it to the container, as onCreateView requires,
        // because the framework adds the returned view itself.
        rootview = inflater.inflate(R.layout.fragment_6_3, container, false);
        fl_Container_Fragment = rootview.findViewById(R.id.ll_ContainerFragment);
        ivBackground = rootview.findViewById(R.id.image_bg);
        image1 = rootview.findViewById(R.id.image1);
        // Every slot gets the same three listeners. The long click starts a drag, the click picks
        // or selects, and the drag listener accepts drops. Clipping to the outline keeps the
        // picture inside the view's outline shape.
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
        image6 = rootview.findViewById(R.id.image6);
        image6.setOnLongClickListener(new dragTouchListener());
        image6.setOnClickListener(this);
        image6.setOnDragListener(this);
        image6.setClipToOutline(true);
        // An empty-string tag marks a slot with no photo. onClick compares the tag with "" before
        // launching the picker, and onDrag swaps tags along with drawables, so the tags must be
        // set before any listener can fire.
        image1.setTag("");
        image2.setTag("");
        image3.setTag("");
        image4.setTag("");
        image5.setTag("");
        image6.setTag("");
        // Refills slots from the shared paths saved by earlier picks. A slot restored here has a
        // non-empty tag but a null selectedImage field, so tapping it neither opens the picker nor
        // sets its btn flag. Each editImage field must be non-null for equalsIgnoreCase to be
        // called on it.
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
        if (!APS_ImageEditingMain.editImage6.equalsIgnoreCase("")) {
            image6.setTag(APS_ImageEditingMain.editImage6);
            APS_ImageEditingMain.loadImage(getActivity(), APS_ImageEditingMain.editImage6, image6);
        }
        return rootview;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Draws the given drawable resource into the background view. It must be called after
     * onCreateView, because ivBackground is null before then.
     */
    public void setIvBackground(int ResId) {
        ivBackground.setImageResource(ResId);
    }

    /**
     * Applies half of the given value as an equal margin on all four sides of the slot container.
     * For example, outerMargin 30 gives 15 on each side. The cast requires the container's parent
     * to supply FrameLayout params.
     */
    public void setOuterMargin(int outerMargin) {

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();
        int margin = outerMargin / 2;
        params.setMargins(margin, margin, margin, margin);
        // The params are set again so the view is laid out with the changed margins.
        fl_Container_Fragment.setLayoutParams(params);

    }

    @Override
    public void onClick(View view) {
        // Every tap first records the 1-based slot number in ImgID. It then takes one of three
        // paths. With no picked Uri and an empty tag, it launches the picker. With no picked Uri
        // but a restored tag, it only sets btnNclick. With a picked Uri, it sets btnN and clears
        // some of the other btn flags.
        switch (view.getId()) {
            case R.id.image1:
                APS_ImageEditingMain.ImgID = 1;
                if (selectedImage == null) {
                    if (image1.getTag().toString().equalsIgnoreCase("")) {
                        // Slot 1 launches through openGallery with request code RESULT_LOAD_IMAGE.
                        // The other slots build the same ACTION_PICK intent inline with their own
                        // codes.
                        openGallery();
                    }
                    btn1click = true;
                    return;
                } else {
                    // Only btn2 is cleared here, so btn3 to btn6 keep any earlier true value. The
                    // fallback branches in onActivityResult check btn1 before the others, so this
                    // flag wins while it stays set.
                    btn1 = true;
                    btn2 = false;
                }
                return;
            case R.id.image2:
                APS_ImageEditingMain.ImgID = 2;
                if (selectedImage2 == null) {
                    if (image2.getTag().toString().equalsIgnoreCase("")) {
                        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), this.RESULT_LOAD_IMAGE2);
                    }
                    btn2click = true;
                    return;
                } else {
                    btn2 = true;
                    btn1 = false;
                }
                return;
            case R.id.image3:
                APS_ImageEditingMain.ImgID = 3;
                if (selectedImage3 == null) {
                    if (image3.getTag().toString().equalsIgnoreCase("")) {
                        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), this.RESULT_LOAD_IMAGE3);
                    }
                    btn3click = true;
                    return;
                } else {
                    // Tapping slot N clears the flags of the lower-numbered slots and sets its
                    // own. It leaves higher-numbered flags as they were.
                    btn2 = false;
                    btn1 = false;
                    btn3 = true;
                }
                return;
            case R.id.image4:
                APS_ImageEditingMain.ImgID = 4;
                if (selectedImage4 == null) {
                    if (image4.getTag().toString().equalsIgnoreCase("")) {
                        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), this.RESULT_LOAD_IMAGE4);
                    }
                    btn4click = true;
                    return;
                } else {
                    btn2 = false;
                    btn1 = false;
                    btn3 = false;
                    btn4 = true;
                }
                return;
            case R.id.image5:
                APS_ImageEditingMain.ImgID = 5;
                if (selectedImage5 == null) {
                    if (image5.getTag().toString().equalsIgnoreCase("")) {
                        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), this.RESULT_LOAD_IMAGE5);
                    }
                    btn5click = true;
                    return;
                } else {
                    btn2 = false;
                    btn1 = false;
                    btn3 = false;
                    btn4 = false;
                    btn5 = true;
                }
                return;
            case R.id.image6:
                APS_ImageEditingMain.ImgID = 6;
                if (selectedImage6 == null) {
                    if (image6.getTag().toString().equalsIgnoreCase("")) {
                        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), this.RESULT_LOAD_IMAGE6);
                    }
                    btn6click = true;
                    return;
                } else {
                    btn2 = false;
                    btn1 = false;
                    btn3 = false;
                    btn4 = false;
                    btn5 = false;
                    btn6 = true;
                }
                return;
            default:
                return;

        }
    }

    /**
     * Carries the view being dragged as the drag's local state, so the drop handler can find the
     * source slot. Local state is only delivered to views in the activity that started the drag.
     */
    class PassObject {
        View view;

        PassObject(View view2) {
            view = view2;
        }
    }

    /**
     * Starts a drag on long press. The ClipData holds an empty plain-text item, the shadow is
     * drawn from the view itself, and the flags are 0.
     */
    private final class dragTouchListener implements View.OnLongClickListener {
        private dragTouchListener() {
        }

        @Override
        public boolean onLongClick(View view) {
            view.startDrag(ClipData.newPlainText("", ""), new View.DragShadowBuilder(view), new PassObject(view), 0);
            // Returning true consumes the long press, so the click listener does not also fire
            // when the finger is lifted.
            return true;
        }
    }

    /**
     * Returns true for every drag event, including ACTION_DRAG_STARTED. A view that returns false
     * for that event receives no further events from the drag, so the slots could not receive a
     * drop.
     */
    @Override
    public boolean onDrag(View view, DragEvent dragEvent) {
        ImageView imageView;

        // On drop, swap drawables and tags between the dragged view and the target view
        if (dragEvent.getAction() == DragEvent.ACTION_DROP) {
            // The cast holds because this listener is installed only on the six ImageView slots.
            // Here view is the drop target, and imageView2 is the slot the drag started from.
            imageView = (ImageView) view;
            ImageView imageView2 = ((ImageView) ((PassObject) dragEvent.getLocalState()).view);
            // Swaps the pictures through a temporary reference. Dropping slot 2 onto slot 5 puts
            // slot 5's drawable into slot 2 and slot 2's drawable into slot 5.
            Drawable drawable = imageView2.getDrawable();
            imageView2.setImageDrawable(imageView.getDrawable());
            imageView.setImageDrawable(drawable);
            // The target's tag is read before it is overwritten, so it can then be given to the
            // source view.
            String uri = view.getTag().toString();
            // Drawables and tags move, and the selectedImage fields and the APS_ImageEditingMain
            // paths move with their pictures, so an emptied slot opens the gallery again and a
            // rebuilt page keeps the swap.
            view.setTag(imageView2.getTag());
            imageView2.setTag(uri);
            // The list fixes the order slot 1 to slot 6 as indices 0 to 5. Arrays.asList writes
            // through to the picked array, so the swap changes picked, and those values are then
            // copied back into the fields. For the drop of slot 2 onto slot 5, the indices are 4
            // and 1, so selectedImage5 receives the former selectedImage2 and the reverse.
            // Dropping a slot onto itself swaps one index with itself and changes nothing.
            List<View> slots = Arrays.asList(image1, image2, image3, image4, image5, image6);
            Uri[] picked = {selectedImage, selectedImage2, selectedImage3, selectedImage4, selectedImage5, selectedImage6};
            Collections.swap(Arrays.asList(picked), slots.indexOf(imageView), slots.indexOf(imageView2));
            // Passes the same two 0-based indices so the shared paths are exchanged in the same
            // way as the Uris.
            APS_ImageEditingMain.swapEditImages(slots.indexOf(imageView), slots.indexOf(imageView2));
            selectedImage = picked[0];
            selectedImage2 = picked[1];
            selectedImage3 = picked[2];
            selectedImage4 = picked[3];
            selectedImage5 = picked[4];
            selectedImage6 = picked[5];
        }
        return true;
    }


    /**
     * Tests branches in order, and the first match wins. It checks successful picks by request
     * code, then cancellations, then SELECT_URI, then the btn-flag branches. The btn-flag branches
     * catch any result whose request code matched nothing earlier, as long as data is non-null.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On a successful slot 1 pick, the Uri string is stored as editImage and appended to
        // ImageList. Picking again appends again, so ImageList can hold one entry per pick,
        // including repeats. Setting the tag to the Uri makes the slot count as filled.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                selectedImage = data.getData();
                APS_ImageEditingMain.ImgID = 1;
                APS_ImageEditingMain.editImage = selectedImage.toString();
                APS_ImageEditingMain.ImageList.add(selectedImage.toString());
                // The image is decoded to fit 700x700. The launcher icon shows while it loads and
                // if loading fails.
                Picasso.get().load(selectedImage.toString()).resize(700, 700).centerInside()
                        .placeholder(R.mipmap.ic_launcher)
                        .error(R.mipmap.ic_launcher).into(image1);
                // A MultiTouchListener is attached only to slots filled by the picker in this
                // method. Restored slots and slots changed through SELECT_URI or the btn branches
                // do not get one here.
                image1.setOnTouchListener(new MultiTouchListener());
                image1.setTag(selectedImage);
            }
        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_OK) {
            // Slots 2 to 6 follow the same steps as slot 1. The Uri becomes the field, ImgID and
            // editImageN, Picasso loads it into the slot, a MultiTouchListener is attached, the
            // tag is set, and the string is appended to ImageList.
            selectedImage2 = data.getData();
            APS_ImageEditingMain.ImgID = 2;
            APS_ImageEditingMain.editImage2 = selectedImage2.toString();
            Picasso.get().load(selectedImage2.toString()).resize(700, 700).centerInside()
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher).into(image2);
            image2.setOnTouchListener(new MultiTouchListener());
            image2.setTag(selectedImage2);
            APS_ImageEditingMain.ImageList.add(selectedImage2.toString());
        } else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_OK) {
            selectedImage3 = data.getData();
            APS_ImageEditingMain.ImgID = 3;
            APS_ImageEditingMain.editImage3 = selectedImage3.toString();
            Picasso.get().load(selectedImage3.toString()).resize(700, 700).centerInside()
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher).into(image3);
            image3.setOnTouchListener(new MultiTouchListener());
            image3.setTag(selectedImage3);
            APS_ImageEditingMain.ImageList.add(selectedImage3.toString());
        } else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_OK) {
            selectedImage4 = data.getData();
            APS_ImageEditingMain.ImgID = 4;
            APS_ImageEditingMain.editImage4 = selectedImage4.toString();
            Picasso.get().load(selectedImage4.toString()).resize(700, 700).centerInside()
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher).into(image4);
            image4.setOnTouchListener(new MultiTouchListener());
            image4.setTag(selectedImage4);
            APS_ImageEditingMain.ImageList.add(selectedImage4.toString());
        } else if (requestCode == RESULT_LOAD_IMAGE5 && resultCode == Activity.RESULT_OK) {
            selectedImage5 = data.getData();
            APS_ImageEditingMain.ImgID = 5;
            APS_ImageEditingMain.editImage5 = selectedImage5.toString();
            Picasso.get().load(selectedImage5.toString()).resize(700, 700).centerInside()
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher).into(image5);
            image5.setOnTouchListener(new MultiTouchListener());
            image5.setTag(selectedImage5);
            APS_ImageEditingMain.ImageList.add(selectedImage5.toString());
        } else if (requestCode == RESULT_LOAD_IMAGE6 && resultCode == Activity.RESULT_OK) {
            selectedImage6 = data.getData();
            APS_ImageEditingMain.ImgID = 6;
            APS_ImageEditingMain.editImage6 = selectedImage6.toString();
            Picasso.get().load(selectedImage6.toString()).resize(700, 700).centerInside()
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher).into(image6);
            image6.setOnTouchListener(new MultiTouchListener());
            image6.setTag(selectedImage6);
            APS_ImageEditingMain.ImageList.add(selectedImage6.toString());
        } else if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_CANCELED && data != null) {
            btn1click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_CANCELED) {
            btn2click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_CANCELED) {
            btn3click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_CANCELED) {
            btn4click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE5 && resultCode == Activity.RESULT_CANCELED) {
            btn5click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE6 && resultCode == Activity.RESULT_CANCELED) {
            btn6click = false;
        } else if (requestCode == SELECT_URI && resultCode == Activity.RESULT_OK) {
            // The slot to change is named by SelectedImg, "img1" to "img6", and the new path is
            // read from selected_uri. The chosen slot is reloaded, tagged and has its editImage
            // field updated, and SelectedImg is then cleared. The selectedImage fields and
            // ImageList are not touched.
            if (APS_ImageEditingMain.changed) {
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
                } else if (APS_ImageEditingMain.SelectedImg.equals("img6")) {
                    APS_ImageEditingMain.loadImage(getActivity(), APS_ImageEditingMain.selected_uri, image6);
                    image6.setTag(APS_ImageEditingMain.selected_uri);
                    APS_ImageEditingMain.SelectedImg = "";
                    APS_ImageEditingMain.editImage6 = APS_ImageEditingMain.selected_uri;
                }
            }
            // Reset whether or not a slot matched, so the next SELECT_URI result is ignored unless
            // changed is set again.
            APS_ImageEditingMain.changed = false;
        } else if (this.btn1 && data != null) {
            // Fallback for a result whose request code matched nothing above. The lowest-numbered
            // slot whose btn flag is true takes the returned Uri. Unlike the request-code
            // branches, these branches neither append to ImageList nor attach a
            // MultiTouchListener.
            selectedImage = data.getData();
            APS_ImageEditingMain.ImgID = 1;
            APS_ImageEditingMain.editImage = selectedImage.toString();
            image1.setTag(selectedImage);
            Picasso.get().load(selectedImage.toString()).resize(700, 700).centerInside()
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher).into(image1);
        } else if (this.btn2 && data != null) {
            // These fallback branches repeat the same steps for slots 2 to 6. Each one runs only
            // when every lower-numbered btn flag is false.
            selectedImage2 = data.getData();
            APS_ImageEditingMain.ImgID = 2;
            APS_ImageEditingMain.editImage2 = selectedImage2.toString();
            image2.setTag(selectedImage2);
            Picasso.get().load(selectedImage2.toString()).resize(700, 700).centerInside()
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher).into(image2);
        } else if (this.btn3 && data != null) {
            selectedImage3 = data.getData();
            APS_ImageEditingMain.ImgID = 3;
            APS_ImageEditingMain.editImage3 = selectedImage3.toString();
            image3.setTag(selectedImage3);
            Picasso.get().load(selectedImage3.toString()).resize(700, 700).centerInside()
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher).into(image3);
        } else if (this.btn4 && data != null) {
            selectedImage4 = data.getData();
            APS_ImageEditingMain.ImgID = 4;
            APS_ImageEditingMain.editImage4 = selectedImage4.toString();
            image4.setTag(selectedImage4);
            Picasso.get().load(selectedImage4.toString()).resize(700, 700).centerInside()
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher).into(image4);
        } else if (this.btn5 && data != null) {
            selectedImage5 = data.getData();
            APS_ImageEditingMain.ImgID = 5;
            APS_ImageEditingMain.editImage5 = selectedImage5.toString();
            image5.setTag(selectedImage5);
            Picasso.get().load(selectedImage5.toString()).resize(700, 700).centerInside()
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher).into(image5);
        } else if (this.btn6 && data != null) {
            selectedImage6 = data.getData();
            APS_ImageEditingMain.ImgID = 6;
            APS_ImageEditingMain.editImage6 = selectedImage6.toString();
            image6.setTag(selectedImage6);
            Picasso.get().load(selectedImage6.toString()).resize(700, 700).centerInside()
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher).into(image6);
        }

    }

    /**
     * Opens the system picker over external image content, and its result returns to
     * onActivityResult with RESULT_LOAD_IMAGE as the request code.
     */
    private void openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, RESULT_LOAD_IMAGE);
    }
}
