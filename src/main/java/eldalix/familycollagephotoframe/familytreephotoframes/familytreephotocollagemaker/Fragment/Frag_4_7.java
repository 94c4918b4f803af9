/*
 * Shows a four-slot photo frame inside a fragment, where each ImageView slot is filled from the
 * system gallery and two slots can trade pictures by long-press drag and drop. onCreateView wires
 * every slot to this fragment's click and drag handlers and restores pictures from the static
 * editImage fields of APS_ImageEditingMain. onClick launches a gallery pick with a per-slot
 * request code, and onActivityResult loads the returned URI with Picasso and writes it back into
 * those shared static fields. The host can change the background and outer margin, and onDrag
 * keeps the selectedImage fields, view tags and shared fields in step when two slots swap.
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
 * Acts as both the click listener and the drag listener of all four slots, so onClick tells slots
 * apart by view id and onDrag by position among image1 to image4.
 */
public class Frag_4_7 extends Fragment implements View.OnClickListener, View.OnDragListener{
    LinearLayout fl_Container_Fragment;
    ImageView ivBackground;
    ImageView image1;
    /**
     * Set when slot 1 is tapped while it already holds a gallery pick, and read by the fallback
     * branches at the end of onActivityResult. A tap clears only some of the other flags (slot 1
     * clears only btn2), so several can be true at once.
     */
    boolean btn1 = false;
    /**
     * Set when slot 1 is tapped before a picture was picked for it, and cleared again when the
     * slot-1 pick is cancelled.
     */
    private boolean btn1click = false;
    ImageView image2;
    boolean btn2 = false;
    private boolean btn2click = false;
    ImageView image3;
    boolean btn3 = false;
    private boolean btn3click = false;
    ImageView image4;
    boolean btn4 = false;
    private boolean btn4click = false;
    /**
     * URI from the last gallery pick for slot 1. It is null until then, and onClick uses that null
     * to decide whether a tap may open the gallery. It moves with the picture when slots are
     * swapped.
     */
    public Uri selectedImage;
    /**
     * Request codes tell onActivityResult which slot a gallery result belongs to, so they must
     * differ from each other and from SELECT_URI.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    public Uri selectedImage2;
    private int RESULT_LOAD_IMAGE2 = 512;
    public Uri selectedImage3;
    private int RESULT_LOAD_IMAGE3 = 111;
    public Uri selectedImage4;
    private int RESULT_LOAD_IMAGE4 = 112;
    private int REQUEST_CHANGE;
    /**
     * Request code for a result that puts APS_ImageEditingMain.selected_uri into the slot named by
     * APS_ImageEditingMain.SelectedImg.
     */
    public static final int SELECT_URI = 20;

    private View rootview;

    public Frag_4_7() {
    }

    /**
     * setClipToOutline below needs API level 21, and the annotation silences the lint check for
     * it.
     */
    @SuppressLint("NewApi")
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        rootview = inflater.inflate(R.layout.fragment_4_7, container, false);
        fl_Container_Fragment = rootview.findViewById(R.id.ll_ContainerFragment);
        ivBackground = rootview.findViewById(R.id.image_bg);
        image1 = rootview.findViewById(R.id.image1);
        // A long press starts a drag of this slot, and a tap picks or selects it. As drag
        // listener, the slot accepts drops from the other slots.
        image1.setOnLongClickListener(new dragTouchListener());
        image1.setOnClickListener(this);
        image1.setOnDragListener(this);
        // Clips the picture to the view's outline so it doesn't draw past the slot's shape.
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
        // Tags start as empty strings, not null: onClick treats an empty tag as "no picture yet",
        // and onDrag calls toString on the tag of each slot involved.
        image1.setTag("");
        image2.setTag("");
        image3.setTag("");
        image4.setTag("");
        // Restores pictures kept in APS_ImageEditingMain's static fields. A restored slot gets a
        // tag, but its selectedImage field stays null. Tapping it then neither opens the gallery
        // (the tag isn't empty) nor sets a btn flag.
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
     * Takes a drawable resource id, not a bitmap or URI.
     */
    public void setIvBackground(int i) {
        ivBackground.setImageResource(i);
    }

    /**
     * Halves the given margin and puts it on all four sides of the container. For example, 40
     * gives 20 px per side, and 5 gives 2 by integer division. The cast needs the container's
     * parent to be a FrameLayout.
     */
    public void setOuterMargin(int outerMargin) {
        FrameLayout.LayoutParams outerlayoutParams = (FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();
        outerMargin = outerMargin / 2;
        outerlayoutParams.setMargins(outerMargin, outerMargin, outerMargin, outerMargin);
        fl_Container_Fragment.setLayoutParams(outerlayoutParams);
    }

    public void onClick(View v) {
        // Each case records the tapped slot in the shared ImgID before anything else.
        int id = v.getId();
        switch (id) {
            case R.id.image1:
                APS_ImageEditingMain.ImgID = 1;
                // With no picture picked in this session, the gallery opens only if the tag is
                // also empty, so a restored slot isn't picked again. Otherwise slot 1 becomes the
                // btn target for a later result.
                if (this.selectedImage == null) {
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
                if (this.selectedImage2 == null) {
                    if (image2.getTag().toString().equalsIgnoreCase("")) {
                        // Same gallery pick as openGallery but with slot 2's request code, so the
                        // result lands in the slot-2 branch of onActivityResult.
                        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), RESULT_LOAD_IMAGE2);
                    }
                    btn2click = true;
                } else {
                    btn2 = true;
                    btn1 = false;
                }
                break;
            case R.id.image3:
                APS_ImageEditingMain.ImgID = 3;
                if (this.selectedImage3 == null) {
                    if (image3.getTag().toString().equalsIgnoreCase("")) {
                        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), RESULT_LOAD_IMAGE3);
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
                if (this.selectedImage4 == null) {
                    if (image4.getTag().toString().equalsIgnoreCase("")) {
                        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), RESULT_LOAD_IMAGE4);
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

    /**
     * Branches are tested in order and at most one runs: OK results for the four gallery codes,
     * then cancellations, then SELECT_URI, then the btn fallbacks.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful pick for slot 1. The URI is kept in the field, in the shared ImgID and
        // editImage, and in ImageList, then shown via Picasso, and the slot gets a
        // MultiTouchListener. ImageList gains one entry per pick, so picking twice appends twice.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK &&
                null != data) {
            selectedImage = data.getData();
            APS_ImageEditingMain.ImgID = 1;
            APS_ImageEditingMain.editImage = selectedImage.toString();
            APS_ImageEditingMain.ImageList.add(selectedImage.toString());
            // Picasso scales the picture to fit 700 by 700 pixels and shows the launcher icon while
            // loading and on failure.
            Picasso.get().load(selectedImage.toString()).resize(700,700).centerInside().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image1);
            image1.setOnTouchListener(new MultiTouchListener());
            // The Uri object itself becomes the tag; onDrag turns the target's tag into a String
            // when slots swap.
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
        } else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_OK) {
            selectedImage4 = data.getData();
            APS_ImageEditingMain.ImgID = 4;
            APS_ImageEditingMain.editImage4 = selectedImage4.toString();
            Picasso.get().load(selectedImage4.toString()).resize(700,700).centerInside().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image4);
            image4.setOnTouchListener(new MultiTouchListener());
            image4.setTag(selectedImage4);
            APS_ImageEditingMain.ImageList.add(selectedImage4.toString());
        } else if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_CANCELED && null != data) {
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
        } else if (btn4 && null != data) {
            selectedImage4 = data.getData();
            APS_ImageEditingMain.ImgID = 4;
            APS_ImageEditingMain.editImage4 = selectedImage4.toString();
            image4.setTag(selectedImage4);
            Picasso.get().load(selectedImage4.toString()).resize(700,700).centerInside().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image4);
        }
    }

    /**
     * Every event returns true, which keeps the slot receiving the later events of a drag; only
     * ACTION_DROP changes anything.
     */
    public boolean onDrag(View v, DragEvent event) {
        if (event.getAction() == DragEvent.ACTION_DROP) {
            // The casts rely on this listener being set only on the four ImageViews and on the
            // local state being the PassObject from dragTouchListener.
            ImageView target = (ImageView) v;
            ImageView dropped = (ImageView) ((PassObject) event.getLocalState()).view;
            // Swaps the two drawables, keeping the dragged one aside first so it isn't
            // overwritten.
            Drawable dropped_up = dropped.getDrawable();
            dropped.setImageDrawable(target.getDrawable());
            target.setImageDrawable(dropped_up);
            // Swaps the tags too. The target's tag is passed on as its toString, so a Uri tag
            // arrives on the dragged slot as a String.
            String tag = v.getTag().toString();
            v.setTag(dropped.getTag());
            dropped.setTag(tag);
            // Arrays.asList over the array writes through, so Collections.swap reorders picked
            // itself. For example, dragging image1 onto image3 gives target index 2 and dropped
            // index 0, so selectedImage and selectedImage3 trade values and swapEditImages gets 2
            // and 0. Dropping a slot on itself swaps an index with itself and changes nothing.
            List<View> slots = Arrays.asList(image1, image2, image3, image4);
            Uri[] picked = {selectedImage, selectedImage2, selectedImage3, selectedImage4};
            Collections.swap(Arrays.asList(picked), slots.indexOf(target), slots.indexOf(dropped));
            APS_ImageEditingMain.swapEditImages(slots.indexOf(target), slots.indexOf(dropped));
            selectedImage = picked[0];
            selectedImage2 = picked[1];
            selectedImage3 = picked[2];
            selectedImage4 = picked[3];
        }
        return true;
    }

    /**
     * Opens the gallery picker with slot 1's request code.
     */
    private void openGallery() {
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), RESULT_LOAD_IMAGE);
    }

    /**
     * Long-press handler shared by the four slots.
     */
    private final class dragTouchListener implements View.OnLongClickListener {
        private dragTouchListener() {
        }

        public boolean onLongClick(View view) {
            // Starts the drag with empty clip data, a shadow of the slot and a PassObject carrying
            // the slot as local state, which onDrag reads back. Returning true consumes the long
            // press, so no click follows it.
            view.startDrag(ClipData.newPlainText("", ""), new View.DragShadowBuilder(view), new PassObject(view), 0);
            return true;
        }
    }

    /**
     * Carries the dragged view through DragEvent.getLocalState, which is seen only by views in the
     * same activity, as these slots are.
     */
    class PassObject {
        View view;

        PassObject(View view) {
            this.view = view;
        }
    }


}
