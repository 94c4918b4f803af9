/*
 * Lays out four photo slots over a background image and lets the user fill, refill and rearrange
 * them. Tapping an empty slot opens the gallery picker, and onActivityResult loads the returned
 * image into the matching slot with Picasso. It also records the image in the shared static fields
 * of APS_ImageEditingMain (editImage to editImage4, ImgID), which onCreateView reads back to
 * refill the slots. Each slot's tag holds its current image source, with "" meaning empty.
 * Long-pressing a slot starts a drag, and dropping it on another slot swaps the two images, tags,
 * picked URIs and shared entries.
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

import java.io.File;

/**
 * Acts as click and drop handler for all four slots itself, so each callback tells slots apart by
 * view id or by position in a slot list.
 */
public class Frag_4_1 extends Fragment implements View.OnDragListener, View.OnClickListener {
    /**
     * Request code whose OK result applies the file at APS_ImageEditingMain.selected_uri to the
     * slot named by SelectedImg, and only when the changed flag is set.
     */
    public static final int SELECT_URI = 20;
    private int REQUEST_CHANGE;
    ImageView image1;
    ImageView image2;
    ImageView image3;
    ImageView image4;
    LinearLayout fl_Container_Fragment;
    ImageView ivBackground;
    private View rootview;
    /**
     * URI picked for each slot during this fragment's life; null tells onClick the slot was not
     * picked here yet, and onDrag swaps these in step with the images.
     */
    public Uri selectedImage, selectedImage2, selectedImage3, selectedImage4;
    /**
     * Gallery request codes for slots 1 to 4 (1, 512, 111, 112); onActivityResult maps each back
     * to its slot, so they must stay distinct from each other and from SELECT_URI (20).
     */
    private static int RESULT_LOAD_IMAGE = 1;
    private int RESULT_LOAD_IMAGE2 = 512;
    private int RESULT_LOAD_IMAGE3 = 111;
    private int RESULT_LOAD_IMAGE4 = 112;

    /**
     * Marks the slot last tapped after it already had a picked image; the fallback branch of
     * onActivityResult sends unmatched results to the first true flag in order 1 to 4, and onClick
     * clears only lower-numbered flags, so after tapping slot 4 then slot 1 both are true and slot
     * 1 wins.
     */
    boolean btn1 = false, btn2 = false, btn3 = false, btn4 = false;
    /**
     * Set when a slot without a picked URI is tapped and reset when that slot's pick is cancelled.
     */
    private boolean btn1click= false, btn2click= false, btn3click= false, btn4click = false;


    @SuppressLint("NewApi")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootview = inflater.inflate(R.layout.fragment_4_1, container, false);
        // Container whose margins setOuterMargin changes; its parent must use FrameLayout params
        // for that cast to work.
        fl_Container_Fragment = rootview.findViewById(R.id.ll_ContainerFragment);
        ivBackground = rootview.findViewById(R.id.image_bg);


        // Each slot gets the same wiring: long press starts a drag, tap picks an image, and the
        // slot accepts drops; clipping to the outline trims the picture to the view's outline
        // shape.
        image1 = rootview.findViewById(R.id.image1);
        image1.setOnLongClickListener(new dragTouchListener());
        image1.setOnClickListener(Frag_4_1.this);
        image1.setOnDragListener(Frag_4_1.this);
        image1.setClipToOutline(true);

        image2 = rootview.findViewById(R.id.image2);
        image2.setOnLongClickListener(new dragTouchListener());
        image2.setOnClickListener(Frag_4_1.this);
        image2.setOnDragListener(Frag_4_1.this);
        image2.setClipToOutline(true);

        image3 = rootview.findViewById(R.id.image3);
        image3.setOnLongClickListener(new dragTouchListener());
        image3.setOnClickListener(Frag_4_1.this);
        image3.setOnDragListener(Frag_4_1.this);
        image3.setClipToOutline(true);

        image4 = rootview.findViewById(R.id.image4);
        image4.setOnLongClickListener(new dragTouchListener());
        image4.setOnClickListener(Frag_4_1.this);
        image4.setOnDragListener(Frag_4_1.this);
        image4.setClipToOutline(true);

        // Every tag starts as "" so the getTag().toString() calls in onClick and onDrag never see
        // a null tag, and "" keeps meaning an empty slot.
        image1.setTag("");
        image2.setTag("");
        image3.setTag("");
        image4.setTag("");
        // A non-empty shared string means the slot held an image earlier, so it is reloaded and
        // stored as the tag; this refills the slots when the view is rebuilt.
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
     * Replaces the background picture behind the slots with the given drawable resource.
     */
    public void setIvBackground(int resId) {
        ivBackground.setImageResource(resId);
    }

    /**
     * Splits the margin evenly, giving half to every side, so setOuterMargin(40) leaves 20 pixels
     * on each edge.
     */
    public void setOuterMargin(int margin) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();
        layoutParams.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        fl_Container_Fragment.setLayoutParams(layoutParams);
    }

    @Override
    public void onClick(View view) {
        // ImgID is set to the tapped slot (1 to 4) before anything else. A slot with no URI picked
        // here opens the picker only when its tag is empty, so slots restored in onCreateView do
        // not reopen the gallery. A slot already picked here is marked as the target for the
        // fallback result branch instead.
        switch (view.getId()) {
            case R.id.image1:
                APS_ImageEditingMain.ImgID = 1;
                if (null == selectedImage) {
                    if (image1.getTag().toString().equalsIgnoreCase("")) {
                        // Slot 1 goes through openGallery with RESULT_LOAD_IMAGE; the other slots
                        // build the same pick intent inline with their own codes.
                        openGallery();
                    }
                    btn1click = true;
                }else {
                    btn1=true;
                    btn2=false;
                }
                break;


            case R.id.image2:
                APS_ImageEditingMain.ImgID = 2;
                if (null == selectedImage2) {
                    if (image2.getTag().toString().equalsIgnoreCase(""))
                        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), RESULT_LOAD_IMAGE2);
                    btn2click = true;
                }else {
                    btn2=true;
                    btn1=false;
                }

                break;

            case R.id.image3:
                APS_ImageEditingMain.ImgID = 3;
                if (null == selectedImage3) {
                    if (image3.getTag().toString().equalsIgnoreCase(""))
                        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), RESULT_LOAD_IMAGE3);
                    btn3click = true;

                }else {
                    btn2=false;
                    btn1=false;
                    btn3=true;
                }
                break;

            case R.id.image4:
                APS_ImageEditingMain.ImgID = 4;
                if (null == selectedImage4) {
                    if (image4.getTag().toString().equalsIgnoreCase(""))
                        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), RESULT_LOAD_IMAGE4);
                    btn4click = true;
                }else {
                    btn2=false;
                    btn1=false;
                    btn3=false;
                    btn4=true;
                }
                break;
        }
    }

    /**
     * Branches are tried in order and only the first match runs: picks for the four slots, their
     * cancellations, an edited image for SELECT_URI, then a fallback driven by the btn flags.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // On a successful pick the URI is kept locally and written to the shared state, and the
        // image is loaded into the slot. The slot then gets a MultiTouchListener, and its tag
        // holds the Uri object, whose toString() gives the same string stored in editImage.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK && null != data) {
            selectedImage = data.getData();
            APS_ImageEditingMain.ImgID = 1;
            APS_ImageEditingMain.editImage = selectedImage.toString();
            // Each pick is decoded to fit 700x700 pixels, and the launcher icon shows while loading
            // or on failure.
            Picasso.get().load(selectedImage.toString())
                    .resize(700, 700).centerInside()
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(image1);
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

        } else if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_CANCELED && null != data) {
            btn1click = false;

        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_CANCELED) {
            btn2click = false;

        } else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_CANCELED) {
            btn3click = false;

        } else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_CANCELED) {
            btn4click = false;
        }

        else if (requestCode == SELECT_URI && resultCode == Activity.RESULT_OK) {
            if (APS_ImageEditingMain.changed) {

                if (APS_ImageEditingMain.SelectedImg.equals("img1")) {
                    Picasso.get().load(new File(APS_ImageEditingMain.selected_uri)).into(image1);
                    image1.setTag(APS_ImageEditingMain.selected_uri);
                    APS_ImageEditingMain.SelectedImg = "";
                    APS_ImageEditingMain.editImage = APS_ImageEditingMain.selected_uri;
                } else if (APS_ImageEditingMain.SelectedImg.equals("img2")) {
                    Picasso.get().load(new File(APS_ImageEditingMain.selected_uri)).into(image2);
                    image2.setTag(APS_ImageEditingMain.selected_uri);
                    APS_ImageEditingMain.editImage2 = APS_ImageEditingMain.selected_uri;
                    APS_ImageEditingMain.SelectedImg = "";
                } else if (APS_ImageEditingMain.SelectedImg.equals("img3")) {
                    Picasso.get().load(new File(APS_ImageEditingMain.selected_uri)).into(image3);
                    image3.setTag(APS_ImageEditingMain.selected_uri);
                    APS_ImageEditingMain.SelectedImg = "";
                    APS_ImageEditingMain.editImage3 = APS_ImageEditingMain.selected_uri;
                } else if (APS_ImageEditingMain.SelectedImg.equals("img4")) {
                    Picasso.get().load(new File(APS_ImageEditingMain.selected_uri)).into(image4);
                    image4.setTag(APS_ImageEditingMain.selected_uri);
                    APS_ImageEditingMain.SelectedImg = "";
                    APS_ImageEditingMain.editImage4 = APS_ImageEditingMain.selected_uri;
                }
                APS_ImageEditingMain.changed = false;
            }
        } else {
            if (btn1 && null != data) {
                selectedImage = data.getData();
                APS_ImageEditingMain.ImgID = 1;
                APS_ImageEditingMain.editImage = selectedImage.toString();
                image1.setTag(selectedImage);
                Picasso.get().load(selectedImage.toString())
                        .resize(700, 700).centerInside()
                        .placeholder(R.mipmap.ic_launcher)
                        .error(R.mipmap.ic_launcher)
                        .into(image1);

            } else if (btn2 && null != data) {
                selectedImage2 = data.getData();
                APS_ImageEditingMain.ImgID = 2;
                APS_ImageEditingMain.editImage2 = selectedImage2.toString();
                image2.setTag(selectedImage2);
                Picasso.get().load(selectedImage2.toString())
                        .resize(700, 700).centerInside()
                        .placeholder(R.mipmap.ic_launcher)
                        .error(R.mipmap.ic_launcher)
                        .into(image2);

            } else if (btn3 && null != data) {
                selectedImage3 = data.getData();
                APS_ImageEditingMain.ImgID = 3;
                APS_ImageEditingMain.editImage3 = selectedImage3.toString();
                image3.setTag(selectedImage3);
                Picasso.get().load(selectedImage3.toString())
                        .resize(700, 700).centerInside()
                        .placeholder(R.mipmap.ic_launcher)
                        .error(R.mipmap.ic_launcher)
                        .into(image3);

            } else if (btn4 && null != data) {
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
    }

    /**
     * Returns true for every drag event, including the start, which Android needs before it
     * delivers the drop to this view; only ACTION_DROP changes anything.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        if (event.getAction() == DragEvent.ACTION_DROP) {
            ImageView target = (ImageView) v;
            // The local state is the PassObject built in dragTouchListener, so the cast holds only
            // for drags started by that listener.
            ImageView dragOrigin = (ImageView) ((PassObject) event.getLocalState()).view;

            // The two slots trade their current drawables directly, so nothing is reloaded from
            // disk.
            Drawable droppedDrawable = dragOrigin.getDrawable();
            dragOrigin.setImageDrawable(target.getDrawable());
            target.setImageDrawable(droppedDrawable);

            // v is the drop target, so its tag and the origin's tag are exchanged to keep each tag
            // matching the picture now shown.
            String tag1 = v.getTag().toString();
            v.setTag(dragOrigin.getTag());
            dragOrigin.setTag(tag1);
            // Arrays.asList writes through to the picked array, so Collections.swap reorders the
            // array itself before the values are copied back. Dropping slot 4 on slot 1 swaps
            // indices 0 and 3, and selectedImage takes slot 4's URI. The same index pair goes to
            // swapEditImages, and dropping a slot on itself swaps nothing.
            List<View> slots = Arrays.asList(image1, image2, image3, image4);
            Uri[] picked = {selectedImage, selectedImage2, selectedImage3, selectedImage4};
            Collections.swap(Arrays.asList(picked), slots.indexOf(target), slots.indexOf(dragOrigin));
            APS_ImageEditingMain.swapEditImages(slots.indexOf(target), slots.indexOf(dragOrigin));
            selectedImage = picked[0];
            selectedImage2 = picked[1];
            selectedImage3 = picked[2];
            selectedImage4 = picked[3];
        }

        return true;
    }

    /**
     * Long-press handler that starts a drag with an empty plain-text clip and a shadow of the
     * pressed view. The view itself travels as local state, and returning true consumes the long
     * press.
     */
    private final class dragTouchListener implements View.OnLongClickListener {
        dragTouchListener() {
        }

        @Override
        public boolean onLongClick(View target) {
            target.startDrag(ClipData.newPlainText("", ""),
                    new View.DragShadowBuilder(target), new PassObject(target), 0);
            return true;
        }
    }

    /**
     * Carries the dragged slot view as the drag's local state so onDrag can find where the drop
     * came from.
     */
    class PassObject {
        View view;

        PassObject(View v) {
            view = v;
        }
    }

    /**
     * Asks for any image from the external media store; the result comes back to onActivityResult
     * under RESULT_LOAD_IMAGE for slot 1.
     */
    private void openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, RESULT_LOAD_IMAGE);
    }
}
