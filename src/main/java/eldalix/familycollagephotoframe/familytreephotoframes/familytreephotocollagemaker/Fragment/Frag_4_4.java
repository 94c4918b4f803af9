/*
 * Shows a four-slot photo frame layout. Each slot can be filled from the system gallery, restored
 * from static state shared in APS_ImageEditingMain, or rearranged by long-press drag and drop. A
 * tap on an empty slot starts ACTION_PICK with a request code for that slot, and onActivityResult
 * maps the code back to its ImageView. It loads the image with Picasso, tags the view with the URI
 * and writes it to the matching editImage field so onCreateView can restore it later. Dropping one
 * slot on another swaps drawables, tags, the selectedImage fields and, through swapEditImages, the
 * shared copies. setIvBackground and setOuterMargin work only after onCreateView has bound the
 * views.
 */
package eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.Fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.ClipData;
import android.content.ClipDescription;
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

public class Frag_4_4 extends Fragment implements View.OnClickListener, View.OnDragListener {
    /**
     * The four gallery request codes (1, 512, 111, 112) are how onActivityResult tells which slot
     * a picked image belongs to, so they must stay distinct from each other and from SELECT_URI.
     */
    private static final int RESULT_LOAD_IMAGE = 1;
    public static final int SELECT_URI = 20;
    private int REQUEST_CHANGE;
    private int RESULT_LOAD_IMAGE2 = 512;
    private int RESULT_LOAD_IMAGE3 = 111;
    private int RESULT_LOAD_IMAGE4 = 112;
    /**
     * Set by a tap on a slot whose selectedImage is already non-null, and read by the last
     * branches of onActivityResult to choose the target slot; a tap clears only some of the other
     * flags, so more than one can be true at once and the lowest-numbered true flag wins.
     */
    boolean btn1, btn2, btn3, btn4;
    private View rootview;
    ImageView ivBackground, image1, image2, image3, image4;
    /**
     * Set true when an unfilled slot is tapped and reset when its gallery pick is cancelled;
     * nothing else in this class reads them.
     */
    private boolean btn1click = false;
    private boolean btn2click = false;
    private boolean btn3click = false;
    private boolean btn4click = false;
    /**
     * URIs picked into slots 1 to 4 in this fragment instance; a non-null value makes a tap select
     * that slot instead of opening the gallery.
     */
    public Uri selectedImage, selectedImage2, selectedImage4, selectedImage3;
    LinearLayout fl_Container_Fragment;


    /**
     * setClipToOutline needs API 21, which the NewApi suppression covers.
     */
    @SuppressLint("NewApi")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.fragment_4_4, container, false);

        fl_Container_Fragment = rootview.findViewById(R.id.ll_ContainerFragment);
        ivBackground = rootview.findViewById(R.id.image_bg);
        image1 = rootview.findViewById(R.id.image1);
        // Every slot gets the same three roles: long press starts a drag, tap picks or selects,
        // and it accepts drops from the other slots.
        image1.setOnLongClickListener(new Frag_4_4.dragTouchListener());
        image1.setOnClickListener(this);
        image1.setOnDragListener(this);
        image1.setClipToOutline(true);

        image2 = rootview.findViewById(R.id.image2);
        image2.setOnLongClickListener(new Frag_4_4.dragTouchListener());
        image2.setOnClickListener(this);
        image2.setOnDragListener(this);
        image2.setClipToOutline(true);

        image3 = rootview.findViewById(R.id.image3);
        image3.setOnLongClickListener(new Frag_4_4.dragTouchListener());
        image3.setOnClickListener(this);
        image3.setOnDragListener(this);
        image3.setClipToOutline(true);

        image4 = rootview.findViewById(R.id.image4);
        image4.setOnLongClickListener(new Frag_4_4.dragTouchListener());
        image4.setOnClickListener(this);
        image4.setOnDragListener(this);
        image4.setClipToOutline(true);


        // An empty-string tag marks a slot as empty; onClick reads the tag before opening the
        // gallery, and onDrag calls toString on it, so every slot needs a non-null tag before any
        // interaction.
        image1.setTag("");
        image2.setTag("");
        image3.setTag("");
        image4.setTag("");

        // Restores slots from the URIs kept in APS_ImageEditingMain, so images survive the view
        // being recreated; these restored slots get a tag but no MultiTouchListener and no
        // selectedImage value.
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

        return rootview;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Uses ivBackground, which is null until onCreateView has run.
     */
    public void setIvBackground(int res) {
        ivBackground.setImageResource(res);
    }

    /**
     * Splits the given border between all four sides, so 30 gives 15 on each side and an odd 15
     * gives 7 through integer division.
     */
    public void setOuterMargin(int borderMargin) {
        // The cast needs the container's parent to be a FrameLayout; any other parent throws
        // ClassCastException here.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();
        params.setMargins(borderMargin / 2, borderMargin / 2, borderMargin / 2, borderMargin / 2);
        fl_Container_Fragment.setLayoutParams(params);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image1:
                // ImgID records the slot last tapped, 1 to 4, in the shared state before any
                // branch runs.
                APS_ImageEditingMain.ImgID = 1;


                // With no pick yet in this instance, the gallery opens only if the tag is also
                // empty; a slot restored in onCreateView has a tag, so tapping it opens nothing.
                if (selectedImage == null) {
                    if (image1.getTag().toString().equalsIgnoreCase("")) {
                        openGallery();
                    }
                    btn1click = true;

                } else {
                    // A filled slot becomes the target for a later result that reaches the btn
                    // branches of onActivityResult.
                    btn1 = true;
                    btn2 = false;

                }

                break;

            case R.id.image2:
                APS_ImageEditingMain.ImgID = 2;

                if (selectedImage2 == null) {
                    if (image2.getTag().toString().equalsIgnoreCase("")) {
                        Intent galleryIntent = new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(galleryIntent, RESULT_LOAD_IMAGE2);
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
                        Intent galleryIntent = new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(galleryIntent, RESULT_LOAD_IMAGE3);
                    }
                    btn3click = true;

                } else {
                    // Unlike the slot 1 and 2 cases, this also clears btn1 and btn2 so slot 3 can
                    // win the btn1-first check, but a true btn4 is left as is.
                    btn2 = false;
                    btn1 = false;
                    btn3 = true;
                }

                break;

            case R.id.image4:
                APS_ImageEditingMain.ImgID = 4;

                if (selectedImage4 == null) {
                    if (image4.getTag().toString().equalsIgnoreCase("")) {
                        Intent galleryIntent = new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(galleryIntent, RESULT_LOAD_IMAGE4);
                    }

                    btn4click = true;

                } else {
                    btn2 = false;
                    btn1 = false;
                    btn3 = false;
                    btn4 = true;
                }
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The branches form one chain, so only the first matching condition acts on a given
        // result.
        super.onActivityResult(requestCode, resultCode, data);

        // Slot 1 is the only gallery branch that also checks data for null; the other slots read
        // data straight away.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK && data != null) {
            selectedImage = data.getData();
            APS_ImageEditingMain.ImgID = 1;
            // Writing the URI into editImage is what lets onCreateView put the image back when the
            // view is rebuilt.
            APS_ImageEditingMain.editImage = selectedImage.toString();
            APS_ImageEditingMain.ImageList.add(selectedImage.toString());

            // Decoding to fit 700x700 keeps large gallery photos from being loaded at full size.
            // The launcher icon shows while loading and on failure.
            Picasso.get().load(
                    selectedImage.toString())
                    .resize(700, 700).centerInside()
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(image1);

            // Only slots filled through a fresh gallery pick get the multi-touch handler, so an
            // image restored or filled through the btn branches cannot be moved this way.
            image1.setOnTouchListener(new MultiTouchListener());
            // The tag now holds a Uri, not a String, so later checks in this class always go
            // through toString.
            image1.setTag(selectedImage);

        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_OK) {
            selectedImage2 = data.getData();
            APS_ImageEditingMain.ImgID = 2;
            APS_ImageEditingMain.editImage2 = selectedImage2.toString();

            Picasso.get().load(selectedImage2.toString())
                    .resize(700, 700).centerInside()
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(image2);
            image2.setOnTouchListener(new MultiTouchListener());
            image2.setTag(selectedImage2);
            APS_ImageEditingMain.ImageList.add(selectedImage2.toString());


        } else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_OK) {
            selectedImage3 = data.getData();
            APS_ImageEditingMain.ImgID = 3;
            APS_ImageEditingMain.editImage3 = selectedImage3.toString();

            Picasso.get().load(selectedImage3.toString())
                    .resize(700, 700).centerInside()
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(image3);
            image3.setOnTouchListener(new MultiTouchListener());
            image3.setTag(selectedImage3);
            APS_ImageEditingMain.ImageList.add(selectedImage3.toString());


        } else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_OK) {
            selectedImage4 = data.getData();
            APS_ImageEditingMain.ImgID = 4;
            APS_ImageEditingMain.editImage4 = selectedImage4.toString();

            Picasso.get().load(selectedImage4.toString())
                    .resize(700, 700).centerInside()
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(image4);
            image4.setOnTouchListener(new MultiTouchListener());
            image4.setTag(selectedImage4);
            APS_ImageEditingMain.ImageList.add(selectedImage4.toString());

        } else if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_CANCELED && data != null) {
            btn1click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_CANCELED) {
            btn2click = false;

        } else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_CANCELED) {
            btn3click = false;

        } else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_CANCELED) {
            btn4click = false;

        } else if (requestCode == SELECT_URI && resultCode == Activity.RESULT_OK) {

            // A SELECT_URI result acts only when the shared changed flag is set, and SelectedImg
            // ("img1" to "img4") names the slot that receives selected_uri.
            if (APS_ImageEditingMain.changed) {

                if (APS_ImageEditingMain.SelectedImg.equals("img1")) {
                    APS_ImageEditingMain.loadImage(getActivity(), APS_ImageEditingMain.selected_uri, image1);
                    image1.setTag(APS_ImageEditingMain.selected_uri);
                    // Clearing SelectedImg and then changed stops a later SELECT_URI result from
                    // overwriting the same slot again.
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

                }
                APS_ImageEditingMain.changed = false;
            }
        } else if (btn1 && data != null) {
            selectedImage = data.getData();
            APS_ImageEditingMain.ImgID = 1;
            APS_ImageEditingMain.editImage = selectedImage.toString();
            image1.setTag(selectedImage);

            Picasso.get().load(selectedImage.toString())
                    .resize(700, 700).centerInside()
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(image1);

        } else if (btn2 && data != null) {
            selectedImage2 = data.getData();
            APS_ImageEditingMain.ImgID = 2;
            APS_ImageEditingMain.editImage2 = selectedImage2.toString();
            image2.setTag(selectedImage2);

            Picasso.get().load(selectedImage2.toString())
                    .resize(700, 700).centerInside()
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(image2);

        } else if (btn3 && data != null) {
            selectedImage3 = data.getData();
            APS_ImageEditingMain.ImgID = 3;
            APS_ImageEditingMain.editImage3 = selectedImage3.toString();
            image3.setTag(selectedImage3);


            Picasso.get().load(selectedImage3.toString())
                    .resize(700, 700).centerInside()
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(image3);

        } else if (btn4 && data != null) {
            selectedImage4 = data.getData();
            APS_ImageEditingMain.ImgID = 4;
            APS_ImageEditingMain.editImage4 = selectedImage4.toString();
            image4.setTag(selectedImage4);


            Picasso.get().load(selectedImage4.toString())
                    .resize(700, 700).centerInside()
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(image4);
        }

    }

    @Override
    public boolean onDrag(View v, DragEvent event) {

        // Returning true for every event, including ACTION_DRAG_STARTED, is what keeps each slot
        // registered for the drop that follows.
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_ENTERED:
                break;

            case DragEvent.ACTION_DROP:
                // swap drawables and tags between the drop target and the dragged view
                ImageView iv = (ImageView) v;
                // The dragged view comes from the local state set in onLongClick, not from the
                // ClipData, which carries only an empty text item.
                ImageView source = (ImageView) ((PassObject) event.getLocalState()).view;
                Drawable tempImg = source.getDrawable();
                source.setImageDrawable(iv.getDrawable());
                iv.setImageDrawable(tempImg);
                // Tags swap along with the drawables so the empty-slot check in onClick follows
                // the image; the source always receives a String here, while the target gets the
                // source's tag object as is.
                String sourcetag = v.getTag().toString();
                v.setTag(source.getTag());

                source.setTag(sourcetag);
                // Slot order 1 to 4 matches the order of the picked array, so an indexOf on a slot
                // gives the index of its URI; dropping slot 2 on slot 4 swaps indexes 3 and 1.
                List<View> slots = Arrays.asList(image1, image2, image3, image4);
                Uri[] picked = {selectedImage, selectedImage2, selectedImage3, selectedImage4};
                // Arrays.asList writes through to the array it wraps, so the swap lands in picked,
                // whose values are then copied back to the four fields.
                Collections.swap(Arrays.asList(picked), slots.indexOf(iv), slots.indexOf(source));
                // Keeps the shared per-slot URIs in step with the swap so onCreateView restores
                // each image to its new slot.
                APS_ImageEditingMain.swapEditImages(slots.indexOf(iv), slots.indexOf(source));
                selectedImage = picked[0];
                selectedImage2 = picked[1];
                selectedImage3 = picked[2];
                selectedImage4 = picked[3];
                break;


        }
        return true;
    }

    /**
     * Carries the dragged view as drag local state so the drop handler can find the source slot;
     * local state is only available inside the app that started the drag.
     */
    class PassObject {
        View view;

        PassObject(View view1) {
            view = view1;
        }
    }

    /**
     * Used for slot 1 only; slots 2 to 4 build the same intent inline with their own request
     * codes.
     */
    private void openGallery() {
        Intent galleryIntent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(galleryIntent, RESULT_LOAD_IMAGE);
    }

    private final class dragTouchListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            // The drop handler never reads this clip, but startDrag needs one, so it gets an empty
            // plain-text item.
            ClipData.Item item = new ClipData.Item("");
            ClipData dragData = new ClipData(
                    "",
                    new String[]{ClipDescription.MIMETYPE_TEXT_PLAIN},
                    item);
            View.DragShadowBuilder myShadow = new View.DragShadowBuilder(v);

            // With flags 0 the drag stays within this app, which is why the local-state handoff
            // through PassObject works.
            v.startDrag(dragData,   // the data to be dragged
                    myShadow,  // the drag shadow builder
                    new Frag_4_4.PassObject(v),      // the dragged view, read back on drop
                    0          // flags (not currently used, set to 0)
            );

            return true;
        }
    }
}
