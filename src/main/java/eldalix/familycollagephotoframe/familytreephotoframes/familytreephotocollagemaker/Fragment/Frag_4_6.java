/*
 * Builds a four-slot photo collage: a background image sits behind a container of four clipped
 * image slots, and each slot is filled from the system gallery picker. Tapping an empty slot
 * launches the picker with that slot's request code. onActivityResult loads the returned Uri with
 * Picasso and records it in the fragment's selectedImage fields and in static fields of
 * APS_ImageEditingMain, which onCreateView reads to restore slots. A long press starts a drag, and
 * dropping on another slot swaps the drawables, tags and stored Uris of the two slots. A slot's
 * view tag holds its current image as a String or Uri, and an empty string means no image.
 */
package eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.Fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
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
import androidx.annotation.RequiresApi;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import com.squareup.picasso.Picasso;

import eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.OnTouch.MultiTouchListener;
import eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.R;
import eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.Tree_Activity.APS_ImageEditingMain;

/**
 * One instance handles clicks, drags and picker results for all four slots, telling them apart by
 * view id in onClick and by request code or btn flag in onActivityResult.
 */
public class Frag_4_6 extends Fragment implements View.OnDragListener, View.OnClickListener {

    ImageView ivBackground;
    ImageView image1, image2, image3, image4;
    LinearLayout fl_Container_Fragment;
    /**
     * Uri last returned by the picker for each slot, or null until a pick succeeds in this
     * fragment instance; onClick treats null as not yet picked here, and onDrag keeps each value
     * with the slot whose image moved.
     */
    public Uri selectedImage,selectedImage2,selectedImage3,selectedImage4;
    private View rootview;

    /**
     * Request code for slot 1, sent only by openGallery; slots 2 to 4 use the instance fields
     * below.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    private int REQUEST_CHANGE;
    public static final int SELECT_URI = 20;
    private int RESULT_LOAD_IMAGE2 = 512;
    private int RESULT_LOAD_IMAGE3 = 0x6f;
    private int RESULT_LOAD_IMAGE4 = 0x70;

    /**
     * btn1 to btn4 mark which already-picked slot was tapped; they choose the slot for the
     * fallback branches at the end of onActivityResult when no request code case matched.
     */
    boolean btn1 = false;
    /**
     * Each btnNclick flag records a tap on a slot with no picked Uri and is cleared when that
     * slot's picker is cancelled.
     */
    private boolean btn1click = false;
    boolean btn2 = false;
    private boolean btn2click = false;
    boolean btn3 = false;
    private boolean btn3click = false;
    boolean btn4 = false;
    private boolean btn4click = false;

    /**
     * Needs API 21 because setClipToOutline clips each slot's drawing to its view outline.
     */
    @Nullable
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.fragment_4_6, container, false);
        fl_Container_Fragment = rootview.findViewById(R.id.ll_ContainerFragment);
        ivBackground = rootview.findViewById(R.id.image_bg);

        image1 = rootview.findViewById(R.id.image1);
        // Every slot gets the same three roles: a long press starts a drag, a tap picks or
        // selects, and the slot is also a drop target.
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


        // Tags start empty so onClick's getTag().toString() check always has a value to test.
        image1.setTag("");
        image2.setTag("");
        image3.setTag("");
        image4.setTag("");
        // Restores images already recorded in APS_ImageEditingMain; a restored slot gets a
        // non-empty tag, so tapping it later will not open the picker, while its selectedImage
        // field stays null.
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

    //  When you update a new background for Collage
    public void setIvBackground(int bg) {
        ivBackground.setImageResource(bg);
    }

    // Set margin around the image container
    public void setOuterMargin(int margin) {
        // The cast requires the container's layout params to be FrameLayout.LayoutParams,
        // otherwise it throws ClassCastException. Half the margin goes on each edge, so margin 30
        // gives 15 per edge and 30 in total across the width; integer division turns 31 into 15 as
        // well.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();
        params.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        fl_Container_Fragment.setLayoutParams(params);
    }

    @Override
    public void onClick(View view) {
        // Every tap first sets ImgID to the slot number, whichever branch follows.
        switch (view.getId()) {
            case R.id.image1:
                APS_ImageEditingMain.ImgID = 1;
                if (selectedImage == null) {
                    // Only a slot whose tag is still empty opens the picker; a slot showing a
                    // restored image just sets its click flag.
                    if (image1.getTag().toString().equalsIgnoreCase("")) {
                        openGallery();
                    }
                    btn1click = true;
                }else {
                    // Slot already holds a pick from this fragment, so it is marked selected; this
                    // branch clears only btn2, leaving btn3 and btn4 as they were.
                    btn1 = true;
                    btn2 = false;
                }
                break;
            case R.id.image2:
                APS_ImageEditingMain.ImgID = 2;
                if (selectedImage2 == null) {
                    if (image2.getTag().toString().equalsIgnoreCase("")) {
                        // Same picker as openGallery, but with slot 2's request code so the result
                        // reaches slot 2's branch of onActivityResult.
                        Intent i2 = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i2, RESULT_LOAD_IMAGE2);
                    }
                    btn2click = true;
                }else {
                    btn2 = true;
                    btn1 = false;
                }
                break;
            case R.id.image3:
                APS_ImageEditingMain.ImgID = 3;
                if (selectedImage3 == null) {
                    if (image3.getTag().toString().equalsIgnoreCase("")) {
                        Intent i3 = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i3, RESULT_LOAD_IMAGE3);
                    }
                    btn3click = true;
                }else {
                    // Clears btn1 and btn2; btn4 keeps its earlier value.
                    btn2 = false;
                    btn1 = false;
                    btn3 = true;
                }
                break;
            case R.id.image4:
                APS_ImageEditingMain.ImgID = 4;
                if (selectedImage4 == null) {
                    if (image4.getTag().toString().equalsIgnoreCase("")) {
                        Intent i4 = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i4, RESULT_LOAD_IMAGE4);
                    }
                    btn4click = true;
                }else {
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
        super.onActivityResult(requestCode, resultCode, data);

        // Each slot's request code must stay distinct from the others and from SELECT_URI, or
        // results land in the wrong slot.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK && null != data) {
            // The Uri is kept in three places: the fragment field, the static editImage string
            // that onCreateView reads back, and the shared ImageList, which gains one entry per
            // successful pick.
            selectedImage = data.getData();
            APS_ImageEditingMain.ImgID = 1;
            APS_ImageEditingMain.editImage = selectedImage.toString();
            APS_ImageEditingMain.ImageList.add(selectedImage.toString());
            // Fitting within 700x700 bounds the size of the decoded bitmap. The touch listener is
            // attached only after a gallery pick, not to images restored in onCreateView.
            Picasso.get().load(selectedImage.toString()).resize(700,700).centerInside().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image1);
            image1.setOnTouchListener(new MultiTouchListener());
            // From now on selectedImage is non-null, so later taps on this slot select it instead
            // of reopening the picker.
            image1.setTag(selectedImage);
        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_OK) {
            // Slots 2 to 4 follow the same steps as slot 1, but add to ImageList after starting
            // the load rather than before.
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
        }else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_OK){
            selectedImage4 = data.getData();
            APS_ImageEditingMain.ImgID = 4;
            APS_ImageEditingMain.editImage4 = selectedImage4.toString();
            Picasso.get().load(selectedImage4.toString()).resize(700,700).centerInside().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image4);
            image4.setOnTouchListener(new MultiTouchListener());
            image4.setTag(selectedImage4);
            APS_ImageEditingMain.ImageList.add(selectedImage4.toString());
        } else if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_CANCELED && null != data) {
            // Cancelling the picker clears that slot's click flag; for slot 1 this branch also
            // requires data to be non-null.
            btn1click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_CANCELED) {
            btn2click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_CANCELED) {
            btn3click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_CANCELED) {
            btn4click = false;
        } else if (requestCode == SELECT_URI && resultCode == Activity.RESULT_OK) {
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
                }
                APS_ImageEditingMain.changed = false;
            }
        } else if (btn1 && null != data) {
            // Fallback where the last-selected slot, checked by btn flag in order 1 to 4, takes
            // the returned Uri. Unlike the picker branches, it neither adds to ImageList nor
            // attaches a touch listener.
            selectedImage = data.getData();
            APS_ImageEditingMain.ImgID = 1;
            APS_ImageEditingMain.editImage = selectedImage.toString();
            image1.setTag(selectedImage);
            Picasso.get().load(selectedImage.toString()).resize(700,700).centerInside().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image1);

        } else if (btn2 && null != data) {
            selectedImage2 = data.getData();
            APS_ImageEditingMain.ImgID = 2;
            APS_ImageEditingMain.editImage2 = selectedImage2.toString();
            image2.setTag(selectedImage2);
            Picasso.get().load(selectedImage2.toString()).resize(700,700).centerInside().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image2);

        } else if (btn3 && null != data) {
            selectedImage3 = data.getData();
            APS_ImageEditingMain.ImgID = 3;
            APS_ImageEditingMain.editImage3 = selectedImage3.toString();
            image3.setTag(selectedImage3);
            Picasso.get().load(selectedImage3.toString()).resize(700,700).centerInside().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image3);
        }else if (btn4 && null != data){
            selectedImage4 = data.getData();
            APS_ImageEditingMain.ImgID = 4;
            APS_ImageEditingMain.editImage4 = selectedImage4.toString();
            image4.setTag(selectedImage4);
            Picasso.get().load(selectedImage4.toString()).resize(700,700).centerInside().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image4);
        }
    }

    @Override
    public boolean onDrag(View view, DragEvent dragEvent) {
        // Only the drop is handled; returning true for every action, including
        // ACTION_DRAG_STARTED, keeps each slot receiving events up to the drop.
        if (dragEvent.getAction() == DragEvent.ACTION_DROP) {
            ImageView target = (ImageView) view;
            // The local state is the PassObject made in onLongClick, which carries the view being
            // dragged.
            PassObject passObj = (PassObject) dragEvent.getLocalState();
            ImageView source = (ImageView) passObj.view;
            Drawable tempD = source.getDrawable();
            source.setImageDrawable(target.getDrawable());
            target.setImageDrawable(tempD);
            // Tags are swapped too, so each tag still describes the image now shown in its slot;
            // view and target are the same object here.
            String tempTag = view.getTag().toString();
            view.setTag(source.getTag());
            source.setTag(tempTag);
            // Arrays.asList is backed by picked, so Collections.swap writes straight into the
            // array. Dragging image1 onto image3 gives indexes 2 and 0, so picked[0] and picked[2]
            // trade places and selectedImage takes the former selectedImage3. Dropping a slot on
            // itself gives equal indexes and changes nothing. swapEditImages receives the same
            // index pair.
            List<View> slots = Arrays.asList(image1, image2, image3, image4);
            Uri[] picked = {selectedImage, selectedImage2, selectedImage3, selectedImage4};
            Collections.swap(Arrays.asList(picked), slots.indexOf(target), slots.indexOf(source));
            APS_ImageEditingMain.swapEditImages(slots.indexOf(target), slots.indexOf(source));
            // The array holds copies of the field references, so the swapped values must be
            // written back to the fields.
            selectedImage = picked[0];
            selectedImage2 = picked[1];
            selectedImage3 = picked[2];
            selectedImage4 = picked[3];
        }

        return true;
    }

    /**
     * Long-press handler; each slot gets its own instance, and it keeps no state.
     */
    private final class dragTouchListener implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View v) {

            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            // The ClipData is empty because onDrag reads only the local state; returning true
            // consumes the long press so onClick does not also fire.
            v.startDrag(data, shadowBuilder, new PassObject(v), 0);

            return true;
        }
    }

    /**
     * Opens the system image picker for slot 1, whose result returns to onActivityResult under
     * RESULT_LOAD_IMAGE.
     */
    private void openGallery() {
        Intent galleryIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(galleryIntent, RESULT_LOAD_IMAGE);
    }

    /**
     * Wrapper passed as the drag's local state so onDrag can recover the source view.
     */
    class PassObject {
        View view;

        PassObject(View v) {
            view = v;
        }
    }

}
