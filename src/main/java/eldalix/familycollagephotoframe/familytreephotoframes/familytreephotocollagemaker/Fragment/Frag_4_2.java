/*
 * Builds a four-slot photo collage over a background image, where each slot is filled from the
 * gallery, restored from shared editor state, or swapped with another slot by drag and drop.
 * onCreateView wires every slot to the same click, long-click and drag handlers and reloads any
 * image already recorded in the static editImage fields of APS_ImageEditingMain. A click starts an
 * ACTION_PICK request whose request code identifies the slot, and onActivityResult routes the
 * returned URI back to that slot and writes it into the shared fields. Each view's tag holds its
 * current image URI, with the empty string meaning the slot is empty.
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

public class Frag_4_2 extends Fragment implements View.OnClickListener, View.OnDragListener {

    private View rootview;
    /**
     * image1 to image4 are the collage slots, and their index in the list built in onDrag (0 to 3)
     * matches selectedImage to selectedImage4.
     */
    ImageView ivBackground, image1, image2, image3, image4;
    LinearLayout fl_Container_Fragment;
    /**
     * Request codes for the gallery picks of slots 1 to 4 are 1, 512, 111 and 112, and
     * onActivityResult tells the slots apart only by these values, so they must stay distinct from
     * each other and from SELECT_URI.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    /**
     * Result code for a pass through the editor screen, handled in onActivityResult by reading
     * APS_ImageEditingMain.SelectedImg and selected_uri.
     */
    public static final int SELECT_URI = 20;
    private int RESULT_LOAD_IMAGE2 = 512;
    private int REQUEST_CHANGE;
    private int RESULT_LOAD_IMAGE3 = 111;
    private int RESULT_LOAD_IMAGE4 = 112;
    /**
     * URIs picked in this fragment instance; a non-null value makes onClick stop opening the
     * gallery for that slot and mark it as selected instead.
     */
    public Uri selectedImage, selectedImage2, selectedImage3, selectedImage4;
    /**
     * btn1 to btn4 mark which filled slot was clicked last and route a result with an unrecognized
     * request code to that slot; btnNclick records that slot N's picker was requested and is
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

    /**
     * The annotation silences lint for setClipToOutline, which needs API 21.
     */
    @SuppressLint("NewApi")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, because the framework adds the returned view to the
        // container itself.
        rootview = inflater.inflate(R.layout.fragment_4_2, container, false);

        fl_Container_Fragment = rootview.findViewById(R.id.ll_ContainerFragment);
        ivBackground = rootview.findViewById(R.id.image_bg);
        image1 = rootview.findViewById(R.id.image1);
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
        // Tags start as empty strings so onClick and onDrag can call getTag().toString() without a
        // null check.
        image1.setTag("");
        image2.setTag("");
        image3.setTag("");
        image4.setTag("");
        // An empty shared field means no earlier image for the slot; otherwise the tag is set so
        // the click handler will not reopen the gallery.
        if (!APS_ImageEditingMain.editImage.equalsIgnoreCase("")) {
            image1.setTag(APS_ImageEditingMain.editImage);
            APS_ImageEditingMain.loadImage(getActivity(), APS_ImageEditingMain.editImage,image1);
        }
        if (!APS_ImageEditingMain.editImage2.equalsIgnoreCase("")) {
            APS_ImageEditingMain.loadImage(getActivity(),APS_ImageEditingMain.editImage2,image2);
            image2.setTag(APS_ImageEditingMain.editImage2);

        }
        if (!APS_ImageEditingMain.editImage3.equalsIgnoreCase("")) {
            APS_ImageEditingMain.loadImage(getActivity(),APS_ImageEditingMain.editImage3,image3);
            image3.setTag(APS_ImageEditingMain.editImage3);

        }
        if (!APS_ImageEditingMain.editImage4.equalsIgnoreCase("")) {
            image4.setTag(APS_ImageEditingMain.editImage4);
            APS_ImageEditingMain.loadImage(getActivity(),APS_ImageEditingMain.editImage4,image4);
        }

        return rootview;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Replaces the background drawable; must run after onCreateView, because ivBackground is null
     * before that.
     */
    public void setIvBackground(int drawableId) {
        ivBackground.setImageResource(drawableId);
    }

    /**
     * Half the margin goes on each side, so the gap between the container and its parent on
     * opposite edges adds up to the given value; for example 20 gives 10 per side, and 15 gives 7
     * because of integer division.
     */
    public void setOuterMargin(int margin) {
        // The cast holds only while the container's parent is a FrameLayout; another parent type
        // would throw ClassCastException here.
        FrameLayout.LayoutParams eraseLp = (FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();
        eraseLp.setMargins(margin/2, margin/2, margin/2, margin/2);
        fl_Container_Fragment.setLayoutParams(eraseLp);
    }

    /**
     * Long-pressing a slot starts a drag that every slot accepts as a drop target through onDrag.
     */
    private final class dragTouchListener implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View view) {
            // The ClipData carries nothing; the source view travels in the local state instead,
            // which getLocalState returns only inside this app.
            ClipData dragData = ClipData.newPlainText("", "");
            View.DragShadowBuilder myShadow = new View.DragShadowBuilder(view);

            view.startDrag(dragData, myShadow, new PassObject(view), 0);
            // Returning true consumes the long press, so onClick does not also fire and open the
            // gallery.
            return true;
        }
    }

    @Override
    public void onClick(View view) {
        // Each case records the active slot in the shared ImgID before deciding whether to pick or
        // only select.
        switch (view.getId()) {
            case R.id.image1:
                APS_ImageEditingMain.ImgID = 1;
                // With no pick yet and an empty tag, the gallery opens; a slot restored from
                // shared state has a non-empty tag and only gets its click flag set.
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
                        Intent intent = new Intent(Intent.ACTION_PICK,
                                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(intent, RESULT_LOAD_IMAGE2);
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
                        Intent intent = new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(intent, RESULT_LOAD_IMAGE3);
                    }
                    btn3click = true;
                } else {
                    btn2 = false;
                    btn1 = false;
                    btn3 = true;

                }
                break;
            case R.id.image4:
                APS_ImageEditingMain.ImgID = 4;
                if (selectedImage4 == null) {
                    if (image4.getTag().toString().equalsIgnoreCase("")) {
                        Intent intent = new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(intent, RESULT_LOAD_IMAGE4);
                    }
                    btn4click = true;
                } else {
                    btn1 = false;
                    btn2 = false;
                    btn3 = false;
                    btn4 = true;

                }
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Branches are tested in order and at most one runs, so the btn branches at the end apply
        // only when the request code matched none of the branches above.
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK
                && data != null) {
            // Beyond the placeholder handling, this path also appends the URI to the shared
            // ImageList and enables multi-touch on the slot, which the restore, editor and btn
            // paths do not.
            selectedImage = data.getData();
            APS_ImageEditingMain.ImgID = 1;
            APS_ImageEditingMain.editImage = selectedImage.toString();
            APS_ImageEditingMain.ImageList.add(selectedImage.toString());

            // The image is decoded to fit 700 x 700, with the launcher icon shown while loading and
            // on failure.
            Picasso.get().load(selectedImage.toString()).resize(700, 700).centerInside().placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher).into(image1);
            image1.setOnTouchListener(new MultiTouchListener());
            image1.setTag(selectedImage);

        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_OK
        ) {
            // Slots 2 to 4 do not check for null data as slot 1 does, so these branches depend on
            // the picker always returning an Intent with OK.
            selectedImage2 = data.getData();
            APS_ImageEditingMain.ImgID = 2;
            APS_ImageEditingMain.editImage2 = selectedImage2.toString();

            Picasso.get().load(selectedImage2.toString()).resize(700, 700).centerInside().placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher).into(image2);
            image2.setOnTouchListener(new MultiTouchListener());
            image2.setTag(selectedImage2);
            APS_ImageEditingMain.ImageList.add(selectedImage2.toString());
        } else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_OK
        ) {
            selectedImage3 = data.getData();
            APS_ImageEditingMain.ImgID = 3;
            APS_ImageEditingMain.editImage3 = selectedImage3.toString();

            Picasso.get().load(selectedImage3.toString()).resize(700, 700).centerInside().placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher).into(image3);
            image3.setOnTouchListener(new MultiTouchListener());
            image3.setTag(selectedImage3);
            APS_ImageEditingMain.ImageList.add(selectedImage3.toString());
        } else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_OK
        ) {
            selectedImage4 = data.getData();
            APS_ImageEditingMain.ImgID = 4;
            APS_ImageEditingMain.editImage4 = selectedImage4.toString();

            Picasso.get().load(selectedImage4.toString()).resize(700, 700).centerInside().placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher).into(image4);
            image4.setOnTouchListener(new MultiTouchListener());
            image4.setTag(selectedImage4);
            APS_ImageEditingMain.ImageList.add(selectedImage4.toString());
        } else if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_CANCELED
                && data != null) {
            // A cancelled pick leaves the slot and its tag unchanged and only clears the pending
            // click flag.
            btn1click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_CANCELED) {
            btn2click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_CANCELED) {
            btn3click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_CANCELED) {
            btn4click = false;
        } else if (requestCode == SELECT_URI && resultCode == Activity.RESULT_OK) {
            // The shared changed flag gates the update, and it is reset at the end so a later
            // SELECT_URI result without a new change does nothing.
            if (APS_ImageEditingMain.changed) {
                // SelectedImg names the target slot as "img1" to "img4"; it is cleared after use
                // so the same target is not applied twice.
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
                    APS_ImageEditingMain.loadImage(getActivity(),APS_ImageEditingMain.selected_uri,image3);
                    image3.setTag(APS_ImageEditingMain.selected_uri);
                    APS_ImageEditingMain.SelectedImg = "";
                    APS_ImageEditingMain.editImage3 = APS_ImageEditingMain.selected_uri;
                } else if (APS_ImageEditingMain.SelectedImg.equals("img4")) {
                    APS_ImageEditingMain.loadImage(getActivity(),APS_ImageEditingMain.selected_uri,image4);
                    image4.setTag(APS_ImageEditingMain.selected_uri);
                    APS_ImageEditingMain.SelectedImg = "";
                    APS_ImageEditingMain.editImage4 = APS_ImageEditingMain.selected_uri;
                }
                APS_ImageEditingMain.changed = false;
            }
        } else if (btn1 && data != null) {
            selectedImage = data.getData();
            APS_ImageEditingMain.ImgID = 1;
            APS_ImageEditingMain.editImage = selectedImage.toString();
            image1.setTag(selectedImage);
            Picasso.get().load(selectedImage.toString()).resize(700, 700).centerInside().placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher).into(image1);
        } else if (btn2 && data != null) {
            selectedImage2 = data.getData();
            APS_ImageEditingMain.ImgID = 2;
            APS_ImageEditingMain.editImage2 = selectedImage2.toString();
            image2.setTag(selectedImage2);
            Picasso.get().load(selectedImage2.toString()).resize(700, 700).centerInside().placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher).into(image2);
        } else if (btn3 && data != null) {
            selectedImage3 = data.getData();
            APS_ImageEditingMain.ImgID = 3;
            APS_ImageEditingMain.editImage3 = selectedImage3.toString();
            image3.setTag(selectedImage3);
            Picasso.get().load(selectedImage3.toString()).resize(700, 700).centerInside().placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher).into(image3);
        } else if (btn4 && data != null) {
            selectedImage4 = data.getData();
            APS_ImageEditingMain.ImgID = 4;
            APS_ImageEditingMain.editImage4 = selectedImage4.toString();
            image4.setTag(selectedImage4);
            Picasso.get().load(selectedImage4.toString()).resize(700, 700).centerInside().placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher).into(image4);
        }
    }

    @Override
    public boolean onDrag(View view, DragEvent event) {
        // Returning true for every action, including ACTION_DRAG_STARTED, keeps this view
        // registered for the rest of the drag so it can receive ACTION_DROP.
        final int action = event.getAction();
        // Swaps image and tag between the dragged view and the drop target
        switch (action) {
            case DragEvent.ACTION_DROP:
                ImageView currentView = (ImageView) view;
                // The local state is the PassObject built in onLongClick, so sourceView is the
                // slot where the drag began.
                ImageView sourceView = (ImageView) ((PassObject) event.getLocalState()).view;
                Drawable temp = sourceView.getDrawable();
                sourceView.setImageDrawable(currentView.getDrawable());
                currentView.setImageDrawable(temp);
                // Tags may be a Uri or a String; toString makes the swapped tag a String in either
                // case, which the empty-string checks in onClick still handle.
                String tempUri = view.getTag().toString();
                view.setTag(sourceView.getTag());
                sourceView.setTag(tempUri);
                // Dropping slot 1 onto slot 3 gives indices 2 and 0, so picked[0] and picked[2]
                // trade places; dropping a slot onto itself gives equal indices and changes
                // nothing.
                List<View> slots = Arrays.asList(image1, image2, image3, image4);
                Uri[] picked = {selectedImage, selectedImage2, selectedImage3, selectedImage4};
                // Arrays.asList is backed by the picked array, so the swap writes through to
                // picked, and the assignments below copy it back into the four fields.
                Collections.swap(Arrays.asList(picked), slots.indexOf(currentView), slots.indexOf(sourceView));
                // Gets the same target and source indices, so the shared edit state follows the
                // swapped images.
                APS_ImageEditingMain.swapEditImages(slots.indexOf(currentView), slots.indexOf(sourceView));
                selectedImage = picked[0];
                selectedImage2 = picked[1];
                selectedImage3 = picked[2];
                selectedImage4 = picked[3];
            // ACTION_DROP falls through to this break, which has no effect; every other drag
            // action is ignored.
            default:
                break;
        }
        return true;
    }

    /**
     * Uses request code RESULT_LOAD_IMAGE, so the result is routed to slot 1.
     */
    private void openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, RESULT_LOAD_IMAGE);
    }

    /**
     * Carries the drag source view from onLongClick to onDrag as the drag's local state.
     */
    class PassObject {
        View view;

        PassObject(View view) {
            this.view = view;
        }
    }

}
