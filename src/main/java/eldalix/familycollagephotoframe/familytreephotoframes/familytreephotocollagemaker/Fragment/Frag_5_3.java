/*
 * Fills five photo slots of a collage layout from the device gallery and lets the user swap photos
 * between slots by dragging. onCreateView inflates the layout, wires each slot for click,
 * long-click and drop, and refills slots from the editImage strings held statically in
 * APS_ImageEditingMain. A click on an empty slot launches the gallery picker with that slot's
 * request code, and onActivityResult routes the returned URI back to the matching slot. Each step
 * writes into the same shared static state (ImgID, editImage to editImage5, ImageList), so the
 * host screen sees the current choices. setIvBackground and setOuterMargin only work after
 * onCreateView has assigned the views.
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

public class Frag_5_3 extends Fragment implements View.OnDragListener, View.OnClickListener {

    /**
     * Request code for slot 1's gallery pick, sent by openGallery. Each slot's code differs from
     * the others and from SELECT_URI (20), which lets onActivityResult tell slots apart.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    /**
     * Request codes for slots 2 to 5. onClick sends them and onActivityResult matches them against
     * the returned requestCode.
     */
    private int RESULT_LOAD_IMAGE2 = 512;
    private int RESULT_LOAD_IMAGE3 = 111;
    private int RESULT_LOAD_IMAGE4 = 112;
    private int RESULT_LOAD_IMAGE5 = 113;

    /**
     * Request code whose result places APS_ImageEditingMain.selected_uri into the slot named by
     * APS_ImageEditingMain.SelectedImg.
     */
    public static final int SELECT_URI = 20;
    ImageView image1, image2, image3, image4, image5, ivBackground;

    /**
     * URIs picked in this fragment for slots 1 to 5. Each stays null until a pick for its slot
     * succeeds, and onClick treats null as "no photo chosen here yet". onDrag swaps them together
     * with the photos.
     */
    public Uri selectedImage;
    public Uri selectedImage2;
    public Uri selectedImage3;
    public Uri selectedImage4;
    public Uri selectedImage5;

    /**
     * For each slot, btnN is set when the slot is clicked after it already has a picked URI, and
     * btnNclick is set when the click came while it had none. onActivityResult reads the btnN
     * flags in its fallback branches.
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

    private View rootview;
    private int REQUEST_CHANGE;
    LinearLayout fl_Container_Fragment;


    @SuppressLint("NewApi")
    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The ll_ContainerFragment view is cast to FrameLayout.LayoutParams in setOuterMargin, so
        // its parent in this layout has to be a FrameLayout.
        rootview = inflater.inflate(R.layout.fragment_5_3, container, false);
        fl_Container_Fragment = rootview.findViewById(R.id.ll_ContainerFragment);

        ivBackground = rootview.findViewById(R.id.image_bg);

        image1 = rootview.findViewById(R.id.image1);
        image1.setOnLongClickListener(new dragTouchListener());
        image1.setOnClickListener(this);
        image1.setOnDragListener(this);
        // Clips drawing to the view's outline. The method exists only from API 21, which is why
        // NewApi is suppressed on this method.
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


        // An empty-string tag marks an empty slot. onClick calls getTag().toString() and compares
        // the result with "", so each slot needs a non-null tag before it can be clicked.
        image1.setTag("");
        image2.setTag("");
        image3.setTag("");
        image4.setTag("");
        image5.setTag("");


        // Restores slots from earlier edits. A non-empty editImage string is loaded into its slot
        // and also becomes its tag, so onClick will not reopen the gallery for that slot even
        // though selectedImage is still null.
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
     * Takes a drawable resource id, despite the parameter name, and shows it behind the slots.
     * Calling it before onCreateView fails because ivBackground is still null.
     */
    public void setIvBackground(int imageFromGallery) {
        ivBackground.setImageResource(imageFromGallery);
    }

    /**
     * Splits the given margin evenly, so a margin of 20 puts 10 on every side of the slot
     * container. The layout params are read, changed and set again so the new margins take effect.
     */
    public void setOuterMargin(int margin) {
        FrameLayout.LayoutParams marginLayoutParams = (FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();
        marginLayoutParams.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        fl_Container_Fragment.setLayoutParams(marginLayoutParams);
    }

    @Override
    public void onClick(View v) {
        // Every branch first records the slot number (1 to 5) in the shared ImgID.
        switch (v.getId()) {

            case R.id.image1:
                APS_ImageEditingMain.ImgID = 1;
                // The gallery opens only when no URI was picked here and the tag is still "". A
                // slot restored in onCreateView has a non-empty tag, so clicking it records the
                // click without opening a picker.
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
                        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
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
                        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(galleryIntent, RESULT_LOAD_IMAGE3);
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
                        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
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

            case R.id.image5:
                APS_ImageEditingMain.ImgID = 5;
                if (selectedImage5 == null) {
                    if (image5.getTag().toString().equalsIgnoreCase("")) {
                        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(galleryIntent, RESULT_LOAD_IMAGE5);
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
        super.onActivityResult(requestCode, resultCode, data);
        // Successful pick for slot 1. The URI is stored in this fragment, published as editImage,
        // appended to ImageList, shown, and set as the tag. Because the tag is the Uri itself, its
        // toString() is the non-empty URI text.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK && data != null) {
            selectedImage = data.getData();
            APS_ImageEditingMain.ImgID = 1;
            APS_ImageEditingMain.editImage = selectedImage.toString();
            APS_ImageEditingMain.ImageList.add(selectedImage.toString());
            // Picasso decodes the picture to fit 700x700 before display. It shows the launcher icon
            // while loading and also if loading fails.
            Picasso.get().load(selectedImage.toString())
                    .resize(700, 700).centerInside()
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(image1);
            // Each successful pick attaches a new MultiTouchListener to the slot that received the
            // photo.
            image1.setOnTouchListener(new MultiTouchListener());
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
        } else if (requestCode == RESULT_LOAD_IMAGE5 && resultCode == Activity.RESULT_OK) {
            selectedImage5 = data.getData();

            APS_ImageEditingMain.ImgID = 5;
            APS_ImageEditingMain.editImage5 = selectedImage5.toString();
            Picasso.get().load(selectedImage5.toString())
                    .resize(700, 700).centerInside()
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(image5);
            image5.setOnTouchListener(new MultiTouchListener());
            image5.setTag(selectedImage5);
            APS_ImageEditingMain.ImageList.add(selectedImage5.toString());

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
                } else if (APS_ImageEditingMain.SelectedImg.equals("img5")) {
                    APS_ImageEditingMain.loadImage(getActivity(), APS_ImageEditingMain.selected_uri, image5);
                    image5.setTag(APS_ImageEditingMain.selected_uri);
                    APS_ImageEditingMain.SelectedImg = "";
                    APS_ImageEditingMain.editImage5 = APS_ImageEditingMain.selected_uri;
                }
                // Clearing the flag, and the SelectedImg reset in each branch, keeps a later
                // SELECT_URI result from loading the same URI again. If SelectedImg names no slot,
                // only the flag is cleared.
                APS_ImageEditingMain.changed = false;
            }

        } else if (btn1) {
            if (data != null) {
                selectedImage = data.getData();
                APS_ImageEditingMain.ImgID = 1;
                APS_ImageEditingMain.editImage = selectedImage.toString();
                image1.setTag(selectedImage);
                Picasso.get().load(selectedImage.toString())
                        .resize(700, 700).centerInside()
                        .placeholder(R.mipmap.ic_launcher)
                        .error(R.mipmap.ic_launcher)
                        .into(image1);
            }

        } else if (btn2) {
            if (data != null) {
                selectedImage2 = data.getData();
                APS_ImageEditingMain.ImgID = 2;
                APS_ImageEditingMain.editImage2 = selectedImage2.toString();
                image2.setTag(selectedImage2);
                Picasso.get().load(selectedImage2.toString())
                        .resize(700, 700).centerInside()
                        .placeholder(R.mipmap.ic_launcher)
                        .error(R.mipmap.ic_launcher)
                        .into(image2);

            }

        } else if (btn3) {
            if (data != null) {
                selectedImage3 = data.getData();
                APS_ImageEditingMain.ImgID = 3;
                APS_ImageEditingMain.editImage3 = selectedImage3.toString();
                image3.setTag(selectedImage3);
                Picasso.get().load(selectedImage3.toString())
                        .resize(700, 700).centerInside()
                        .placeholder(R.mipmap.ic_launcher)
                        .error(R.mipmap.ic_launcher)
                        .into(image3);
            }

        } else if (btn4) {
            if (data != null) {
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
        } else if (btn5) {
            if (data != null) {
                selectedImage5 = data.getData();

                APS_ImageEditingMain.ImgID = 5;
                APS_ImageEditingMain.editImage5 = selectedImage5.toString();
                image5.setTag(selectedImage5);
                Picasso.get().load(selectedImage5.toString())
                        .resize(700, 700).centerInside()
                        .placeholder(R.mipmap.ic_launcher)
                        .error(R.mipmap.ic_launcher)
                        .into(image5);
            }

        }
    }


    @Override
    public boolean onDrag(View v, DragEvent event) {
        // Only the drop is handled. Returning true for every event, including ACTION_DRAG_STARTED,
        // keeps this view receiving the rest of the drag events.
        if (event.getAction() == DragEvent.ACTION_DROP) {
            // Swap images and tags between the drop target and the dragged view
            ImageView dropTarget = (ImageView) v;
            // The local state is the PassObject given to startDrag in dragTouchListener, which
            // holds the view where the drag began.
            PassObject object = (PassObject) event.getLocalState();
            ImageView dragSource = (ImageView) object.view;

            Drawable drawable = dragSource.getDrawable();
            dragSource.setImageDrawable(dropTarget.getDrawable());
            dropTarget.setImageDrawable(drawable);

            // Tags are swapped along with the drawables so each slot's empty-or-filled marker
            // follows its photo.
            String dropTag = v.getTag().toString();
            v.setTag(object.view.getTag());
            object.view.setTag(dropTag);
            // Arrays.asList is backed by the picked array, so Collections.swap writes straight
            // into it. For example, dragging image2 onto image4 gives a drop index of 3 and a
            // source index of 1. picked[3] and picked[1] trade places, and the writes below move
            // the URIs into selectedImage4 and selectedImage2.
            List<View> slots = Arrays.asList(image1, image2, image3, image4, image5);
            Uri[] picked = {selectedImage, selectedImage2, selectedImage3, selectedImage4, selectedImage5};
            Collections.swap(Arrays.asList(picked), slots.indexOf(dropTarget), slots.indexOf(dragSource));
            // The same two zero-based slot indexes go to APS_ImageEditingMain so its per-slot edit
            // data can be reordered to match.
            APS_ImageEditingMain.swapEditImages(slots.indexOf(dropTarget), slots.indexOf(dragSource));
            selectedImage = picked[0];
            selectedImage2 = picked[1];
            selectedImage3 = picked[2];
            selectedImage4 = picked[3];
            selectedImage5 = picked[4];

        }

        return true;
    }

    /**
     * Starts the drag that onDrag completes. The ClipData is empty because the dragged view
     * travels only in the PassObject local state. The shadow is the default image of the pressed
     * view, and the flags are 0. Returning true consumes the long press, so no click follows it.
     */
    private final class dragTouchListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            PassObject object = new PassObject(v);
            v.startDrag(data, shadowBuilder, object, 0);
            return true;
        }

    }

    /**
     * Opens the system image picker for slot 1, using request code RESULT_LOAD_IMAGE so
     * onActivityResult sends the result to image1.
     */
    private void openGallery() {
        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(galleryIntent, RESULT_LOAD_IMAGE);
    }

    /**
     * Carries the dragged view from onLongClick to onDrag through the drag event's local state.
     */
    class PassObject {
        View view;

        PassObject(View v) {
            view = v;
        }
    }
}
