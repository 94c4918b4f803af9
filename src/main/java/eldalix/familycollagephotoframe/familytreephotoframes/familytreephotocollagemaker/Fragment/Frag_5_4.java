/*
 * Shows a layout of five picture slots over a background image. A tap on an empty slot opens the
 * system gallery, and the chosen picture is loaded into that slot. Each slot's content is kept in
 * three places that must stay in step: the ImageView's tag, the matching selectedImage field and
 * the matching static editImage string on APS_ImageEditingMain, which also seeds the slots when
 * the view is rebuilt. Gallery results come back through onActivityResult, keyed by a per-slot
 * request code, while SELECT_URI applies a picture chosen elsewhere to the slot that
 * APS_ImageEditingMain.SelectedImg names. A long press drags a slot, and dropping it on another
 * slot swaps their pictures, tags and URIs.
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
 * Serves as the click and drag listener for all five slots, so both handlers first work out which
 * slot view fired.
 */
public class Frag_5_4 extends Fragment implements View.OnDragListener, View.OnClickListener {

    private View rootview;

    /**
     * Margins are applied through FrameLayout.LayoutParams, so this container's parent in
     * fragment_5_4 must be a FrameLayout.
     */
    LinearLayout fl_Container_Fragment;
    /**
     * Background drawable behind the slots, replaced through setIvBackground.
     */
    ImageView ivBackground;
    /**
     * The order image1 to image5 gives slot indexes 0 to 4, which onDrag uses when swapping.
     */
    ImageView image1;
    ImageView image2;
    ImageView image3;
    ImageView image4;
    ImageView image5;


    /**
     * One request code per slot, so onActivityResult can tell which slot a gallery result belongs
     * to; the values 1, 512, 111, 112, 113 and SELECT_URI (20) are all distinct.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    private int RESULT_LOAD_IMAGE2 = 512;
    private int RESULT_LOAD_IMAGE3 = 111;
    private int RESULT_LOAD_IMAGE4 = 112;
    private int RESULT_LOAD_IMAGE5 = 113;
    private int REQUEST_CHANGE;
    /**
     * btnN is set when a tap hits a slot that already has a selectedImageN; onActivityResult falls
     * back to these flags, tested in order 1 to 5, for a result that no earlier branch matched.
     */
    boolean btn1 = false;
    /**
     * btnNclick becomes true when a tap hits a slot with no selectedImageN, and a canceled pick
     * for that slot resets it to false.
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


    /**
     * Stays null until the gallery returns for this slot, and a drop moves it with its picture.
     * Once it is non-null, a tap on the slot marks it instead of opening the picker.
     */
    public Uri selectedImage;
    /**
     * Slots two to five follow the same rule as selectedImage.
     */
    public Uri selectedImage2;
    public Uri selectedImage3;
    public Uri selectedImage4;
    public Uri selectedImage5;


    /**
     * Request code whose result copies APS_ImageEditingMain.selected_uri into the slot named by
     * SelectedImg.
     */
    public static final int SELECT_URI = 20;

    /**
     * setClipToOutline needs API 21, and the annotation stops lint's NewApi check from flagging
     * it.
     */
    @SuppressLint("NewApi")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootview = inflater.inflate(R.layout.fragment_5_4, container, false);

        fl_Container_Fragment = rootview.findViewById(R.id.ll_ContainerFragment);
        ivBackground = rootview.findViewById(R.id.image_bg);
        image1 = rootview.findViewById(R.id.image1);
        // A long press starts a drag, a tap picks or marks the slot, and each slot is also a drop
        // target; clipping to the outline keeps the picture inside the view's outline shape.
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
        // Tags start as the empty string, which onClick reads as an empty slot; setting them
        // before the prefill below means getTag() is never null in onClick.
        image1.setTag("");
        image2.setTag("");
        image3.setTag("");
        image4.setTag("");
        image5.setTag("");

        // Restores slots from the static editImage strings, which must be non-null here.
        // selectedImage stays null, so a tap on a restored slot neither opens the gallery nor
        // marks the slot.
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
     * id is a drawable resource ID, set directly on the background view.
     */
    public void setIvBackground(int id) {
        ivBackground.setImageResource(id);

    }

    /**
     * Half the amount goes on each of the four sides, with integer division: amount 30 gives 15
     * per side and amount 7 gives 3. Must run after onCreateView, because the container is found
     * there.
     */
    public void setOuterMargin(int amount) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();
        params.setMargins(amount / 2, amount / 2, amount / 2, amount / 2);
        fl_Container_Fragment.setLayoutParams(params);
    }


    @Override
    public void onClick(View view) {
        // Every tap first records the slot number in APS_ImageEditingMain.ImgID, then chooses
        // between picking and marking.
        switch (view.getId()) {
            case R.id.image1:
                APS_ImageEditingMain.ImgID = 1;
                // With no URI yet, the gallery opens only if the tag is still empty, so a slot
                // restored from editImage keeps its picture.
                if (selectedImage == null) {
                    if (image1.getTag().toString().equalsIgnoreCase("")) {
                        openGallery();
                    }
                    btn1click = true;

                } else {
                    // Marks a picked slot for replacement; only btn2 is cleared here, so btn3 to
                    // btn5 keep their earlier values and onActivityResult's order 1 to 5 decides
                    // among them.
                    btn1 = true;
                    btn2 = false;
                }
                break;
            case R.id.image2:
                APS_ImageEditingMain.ImgID = 2;
                if (selectedImage2 == null) {
                    if (image2.getTag().toString().equalsIgnoreCase("")) {
                        // Same gallery picker as openGallery, but with this slot's own request
                        // code.
                        Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE2);
                    }
                    btn2click = true;
                } else {
                    // Clears only btn1; btn3 to btn5 stay as they were.
                    btn2 = true;
                    btn1 = false;
                }
                break;
            case R.id.image3:
                APS_ImageEditingMain.ImgID = 3;
                if (selectedImage3 == null) {
                    if (image3.getTag().toString().equalsIgnoreCase("")) {
                        Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE3);
                    }
                    btn3click = true;
                } else {
                    // Clears the flags of the lower slots only.
                    btn2 = false;
                    btn1 = false;
                    btn3 = true;
                }
                break;
            case R.id.image4:
                APS_ImageEditingMain.ImgID = 4;
                if (selectedImage4 == null) {
                    if (image4.getTag().toString().equalsIgnoreCase("")) {
                        Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE4);
                    }
                    btn4click = true;
                } else {
                    // Clears the flags of the three lower slots; btn5 is left as it was.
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
                        Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE5);
                    }
                    btn5click = true;
                } else {
                    // Slot five clears all four lower flags, so btn5 is the one set flag that
                    // onActivityResult will test.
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
        super.onActivityResult(requestCode, resultCode, data);
        // Slot one: the result URI becomes the slot's state in all three places and is appended to
        // ImageList, then the view gets a MultiTouchListener.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK && null != data) {
            selectedImage = data.getData();
            APS_ImageEditingMain.ImgID = 1;
            APS_ImageEditingMain.editImage = selectedImage.toString();
            APS_ImageEditingMain.ImageList.add(selectedImage.toString());
            // The image is decoded to fit 700x700 to bound memory use, and the launcher icon shows
            // while it loads or if it fails.
            Picasso.get().load(selectedImage.toString()).resize(700, 700).centerInside().placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(image1);
            image1.setOnTouchListener(new MultiTouchListener());


            // The tag holds the Uri itself, not a string; onClick and onDrag read it through
            // toString().
            image1.setTag(selectedImage);

        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_OK) {
            // Slots two to five repeat slot one's steps under their own request codes.
            selectedImage2 = data.getData();
            APS_ImageEditingMain.ImgID = 2;
            APS_ImageEditingMain.editImage2 = selectedImage2.toString();
            Picasso.get().load(selectedImage2.toString()).resize(700, 700).centerInside().placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(image2);
            image2.setOnTouchListener(new MultiTouchListener());
            image2.setTag(selectedImage2);
            APS_ImageEditingMain.ImageList.add(selectedImage2.toString());

        } else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_OK) {

            selectedImage3 = data.getData();
            APS_ImageEditingMain.ImgID = 3;
            APS_ImageEditingMain.editImage3 = selectedImage3.toString();
            Picasso.get().load(selectedImage3.toString()).resize(700, 700).centerInside().placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(image3);
            image3.setOnTouchListener(new MultiTouchListener());
            image3.setTag(selectedImage3);
            APS_ImageEditingMain.ImageList.add(selectedImage3.toString());
        } else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_OK) {

            selectedImage4 = data.getData();
            APS_ImageEditingMain.ImgID = 4;
            APS_ImageEditingMain.editImage4 = selectedImage4.toString();
            Picasso.get().load(selectedImage4.toString()).resize(700, 700).centerInside().placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(image4);
            image4.setOnTouchListener(new MultiTouchListener());
            image4.setTag(selectedImage4);
            APS_ImageEditingMain.ImageList.add(selectedImage4.toString());
        } else if (requestCode == RESULT_LOAD_IMAGE5 && resultCode == Activity.RESULT_OK) {

            selectedImage5 = data.getData();
            APS_ImageEditingMain.ImgID = 5;
            APS_ImageEditingMain.editImage5 = selectedImage5.toString();
            Picasso.get().load(selectedImage5.toString()).resize(700, 700).centerInside().placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(image5);
            image5.setOnTouchListener(new MultiTouchListener());
            image5.setTag(selectedImage5);
            APS_ImageEditingMain.ImageList.add(selectedImage5.toString());
        } else if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_CANCELED && null != data) {
            // A canceled pick resets that slot's click flag and leaves its picture and URI as they
            // were.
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
            // Acts only when APS_ImageEditingMain.changed is set, and clears it at the end so the
            // same edit is not applied twice. SelectedImg "img1" to "img5" picks the slot and is
            // reset to empty after use; any other value changes no slot.
            if (APS_ImageEditingMain.changed) {

                if (APS_ImageEditingMain.SelectedImg.equals("img1")) {
                    APS_ImageEditingMain.loadImage(getActivity(), APS_ImageEditingMain.selected_uri, image1);
                    // The tag here is the selected_uri string rather than a Uri, and selectedImage
                    // is left unchanged.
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
            // Reached only when no branch above matched and data is present, such as a result
            // whose request code is not one listed above. The btn flags are tested in order 1 to
            // 5, and the first one set takes the picture. Unlike a fresh pick, this replaces the
            // slot without adding to ImageList or attaching a touch listener.
            selectedImage = data.getData();
            APS_ImageEditingMain.ImgID = 1;
            APS_ImageEditingMain.editImage = selectedImage.toString();
            image1.setTag(selectedImage);
            Picasso.get().load(selectedImage.toString()).resize(700, 700).centerInside().placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(image1);

        } else if (btn2 && null != data) {
            selectedImage2 = data.getData();
            APS_ImageEditingMain.ImgID = 2;
            APS_ImageEditingMain.editImage2 = selectedImage2.toString();
            image2.setTag(selectedImage2);
            Picasso.get().load(selectedImage2.toString()).resize(700, 700).centerInside().placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(image2);
        } else if (btn3 && null != data) {

            selectedImage3 = data.getData();
            APS_ImageEditingMain.ImgID = 3;
            APS_ImageEditingMain.editImage3 = selectedImage3.toString();
            image3.setTag(selectedImage3);
            Picasso.get().load(selectedImage3.toString()).resize(700, 700).centerInside().placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(image3);
        } else if (btn4 && null != data) {

            selectedImage4 = data.getData();
            APS_ImageEditingMain.ImgID = 4;
            APS_ImageEditingMain.editImage4 = selectedImage4.toString();
            image4.setTag(selectedImage4);
            Picasso.get().load(selectedImage4.toString()).resize(700, 700).centerInside().placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(image4);
        } else if (btn5 && null != data) {

            selectedImage5 = data.getData();
            APS_ImageEditingMain.ImgID = 5;
            APS_ImageEditingMain.editImage5 = selectedImage5.toString();
            image5.setTag(selectedImage5);
            Picasso.get().load(selectedImage5.toString()).resize(700, 700).centerInside().placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(image5);
        }
    }

    /**
     * Returns true for every event, including ACTION_DRAG_STARTED, which the framework requires
     * before it will deliver the later drop to this view.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        // On drop, swap images and tags between the dragged view and the drop target
        if (event.getAction() == DragEvent.ACTION_DROP) {
            ImageView targetImageView = (ImageView) v;
            // The local state is the PassObject created in dragTouchListener, and it carries the
            // dragged view.
            PassObject passObject = (PassObject) event.getLocalState();
            ImageView sourceImageView = (ImageView) passObject.view;

            Drawable targetImage = targetImageView.getDrawable();
            Drawable sourceImage = sourceImageView.getDrawable();

            // When source and target are the same view, these two calls leave its picture
            // unchanged.
            sourceImageView.setImageDrawable(targetImage);
            targetImageView.setImageDrawable(sourceImage);
            // The target tag is copied as a String first, so a Uri tag arrives on the source in
            // its string form; onClick's toString() check works either way.
            String tag = v.getTag().toString();
            v.setTag(passObject.view.getTag());
            passObject.view.setTag(tag);
            // Gives each view its index 0 to 4, which matches the order of picked.
            List<View> slots = Arrays.asList(image1, image2, image3, image4, image5);
            Uri[] picked = {selectedImage, selectedImage2, selectedImage3, selectedImage4, selectedImage5};
            // Arrays.asList writes through to picked, so the swap changes the array, which is then
            // copied back to the fields. Example: dragging image2 onto image4 swaps indexes 3 and
            // 1, so selectedImage4 gets the URI image2 had and selectedImage2 gets image4's, which
            // may be null.
            Collections.swap(Arrays.asList(picked), slots.indexOf(targetImageView), slots.indexOf(sourceImageView));
            // Passes the same two zero-based slot indexes to APS_ImageEditingMain, target first.
            APS_ImageEditingMain.swapEditImages(slots.indexOf(targetImageView), slots.indexOf(sourceImageView));
            selectedImage = picked[0];
            selectedImage2 = picked[1];
            selectedImage3 = picked[2];
            selectedImage4 = picked[3];
            selectedImage5 = picked[4];
        }
        return true;

    }

    /**
     * Wraps the dragged view as the drag's local state so onDrag can find the source; local state
     * stays in the app process and is not part of the ClipData.
     */
    class PassObject {
        View view;

        PassObject(View v) {
            view = v;
        }
    }

    /**
     * Used only by slot one, so its result comes back under RESULT_LOAD_IMAGE.
     */
    private void openGallery() {
        Intent galleryIntent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(galleryIntent, RESULT_LOAD_IMAGE);
    }

    /**
     * Installed on every slot; each drag carries the pressed view in a new PassObject.
     */
    private final class dragTouchListener implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View v) {
            // The ClipData is empty because onDrag reads only the local state.
            ClipData dragData = ClipData.newPlainText("", "");
            View.DragShadowBuilder myShadow = new View.DragShadowBuilder(v);
            v.startDrag(dragData, myShadow, new PassObject(v), 0);
            // Returning true consumes the long press, so the click listener does not also fire for
            // it.
            return true;
        }
    }


}
