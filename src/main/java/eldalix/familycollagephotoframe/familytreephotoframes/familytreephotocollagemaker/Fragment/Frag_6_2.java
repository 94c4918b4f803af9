/*
 * Lays out six photo slots for a collage page and lets the user fill, edit and rearrange them.
 * Tapping an empty slot opens the system gallery picker under a request code for that slot.
 * onActivityResult then loads the returned image into the matching slot and records its URI string
 * in static fields of APS_ImageEditingMain, which onCreateView reads back to refill the slots when
 * the view is rebuilt. Each ImageView's tag holds the slot's current image as a Uri or String, or
 * "" when empty, and both click and drop handling rely on it. Long-pressing a slot starts a drag,
 * and dropping it on another slot swaps their drawables, tags, picked URIs and the shared
 * edit-image entries, while the hosting screen can change the background and outer margin through
 * two setters.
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

public class Frag_6_2 extends Fragment implements View.OnClickListener, View.OnDragListener {
    private int REQUEST_CHANGE;
    /**
     * Holds the six slots, and setOuterMargin changes its margins; its layout params must be
     * FrameLayout params, or the cast there fails.
     */
    LinearLayout fl_Container_Fragment;
    ImageView image1;
    ImageView image2;
    ImageView image3;
    ImageView image4;
    ImageView image5;
    ImageView image6;
    /**
     * Backdrop image drawn behind the slots, replaced through setIvBackground.
     */
    ImageView ivBackground;
    private View rootview;
    /**
     * URIs picked in the gallery for slots 1 to 6 by this fragment instance. Each stays null until
     * a pick returns, and onClick treats null as no picked image for that slot. onDrag reorders
     * them so each field keeps matching the slot whose image it names.
     */
    public Uri selectedImage;
    public Uri selectedImage2;
    public Uri selectedImage3;
    public Uri selectedImage4;
    public Uri selectedImage5;
    public Uri selectedImage6;
    /**
     * Request codes for gallery picks, one per slot, so onActivityResult can tell which slot a
     * returned image belongs to. They must stay distinct from each other and from SELECT_URI,
     * which is 20.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    private int RESULT_LOAD_IMAGE2 = 512;
    private int RESULT_LOAD_IMAGE3 = 111;
    private int RESULT_LOAD_IMAGE4 = 112;
    private int RESULT_LOAD_IMAGE5 = 113;
    private int RESULT_LOAD_IMAGE6 = 114;
    /**
     * Request code for an edited image coming back; onActivityResult places it by
     * APS_ImageEditingMain.SelectedImg.
     */
    public static final int SELECT_URI = 20;
    /**
     * btnN marks slot N as active after a tap on a slot that already has a picked image, and the
     * fallback branches at the end of onActivityResult use the first true flag. btnNclick is set
     * when a slot without a picked image is tapped and cleared when its gallery pick is cancelled.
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
    boolean btn6 = false;
    private boolean btn6click = false;

    /**
     * NewApi is suppressed because setClipToOutline needs API level 21. The view is inflated with
     * attachToRoot false because the framework adds the returned view to the container itself.
     */
    @Override
    @SuppressLint({"NewApi"})
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.rootview = inflater.inflate(R.layout.fragment_6_2, container, false);
        this.fl_Container_Fragment = this.rootview.findViewById(R.id.ll_ContainerFragment);
        this.ivBackground = this.rootview.findViewById(R.id.image_bg);
        this.image1 = this.rootview.findViewById(R.id.image1);
        // A long press starts a drag, a tap picks or selects, and this fragment handles drops;
        // clipping to the outline keeps the photo inside the slot's outline shape. The same four
        // calls repeat for every slot.
        this.image1.setOnLongClickListener(new dragTouchListener());
        this.image1.setOnClickListener(this);
        this.image1.setOnDragListener(this);
        this.image1.setClipToOutline(true);
        this.image2 = this.rootview.findViewById(R.id.image2);
        this.image2.setOnLongClickListener(new dragTouchListener());
        this.image2.setOnClickListener(this);
        this.image2.setOnDragListener(this);
        this.image2.setClipToOutline(true);
        this.image3 = this.rootview.findViewById(R.id.image3);
        this.image3.setOnLongClickListener(new dragTouchListener());
        this.image3.setOnClickListener(this);
        this.image3.setOnDragListener(this);
        this.image3.setClipToOutline(true);
        this.image4 = this.rootview.findViewById(R.id.image4);
        this.image4.setOnLongClickListener(new dragTouchListener());
        this.image4.setOnClickListener(this);
        this.image4.setOnDragListener(this);
        this.image4.setClipToOutline(true);
        this.image5 = this.rootview.findViewById(R.id.image5);
        this.image5.setOnLongClickListener(new dragTouchListener());
        this.image5.setOnClickListener(this);
        this.image5.setOnDragListener(this);
        this.image5.setClipToOutline(true);
        this.image6 = this.rootview.findViewById(R.id.image6);
        this.image6.setOnLongClickListener(new dragTouchListener());
        this.image6.setOnClickListener(this);
        this.image6.setOnDragListener(this);
        this.image6.setClipToOutline(true);
        // Every tag starts as "" because onClick and onDrag call toString on it, and onClick opens
        // the picker only while it is still empty.
        this.image1.setTag("");
        this.image2.setTag("");
        this.image3.setTag("");
        this.image4.setTag("");
        this.image5.setTag("");
        this.image6.setTag("");
        // Refills slots from the URI strings kept in APS_ImageEditingMain so a rebuilt view shows
        // the earlier choices. A restored slot gets a non-empty tag while its selectedImage field
        // stays null, so tapping it later neither opens the picker nor marks it active; it only
        // sets its click flag.
        if (!APS_ImageEditingMain.editImage.equalsIgnoreCase("")) {
            this.image1.setTag(APS_ImageEditingMain.editImage);
            APS_ImageEditingMain.loadImage(getActivity(), APS_ImageEditingMain.editImage, this.image1);
        }
        if (!APS_ImageEditingMain.editImage2.equalsIgnoreCase("")) {
            APS_ImageEditingMain.loadImage(getActivity(), APS_ImageEditingMain.editImage2, this.image2);
            this.image2.setTag(APS_ImageEditingMain.editImage2);
        }
        if (!APS_ImageEditingMain.editImage3.equalsIgnoreCase("")) {
            APS_ImageEditingMain.loadImage(getActivity(), APS_ImageEditingMain.editImage3, this.image3);
            this.image3.setTag(APS_ImageEditingMain.editImage3);
        }
        if (!APS_ImageEditingMain.editImage4.equalsIgnoreCase("")) {
            this.image4.setTag(APS_ImageEditingMain.editImage4);
            APS_ImageEditingMain.loadImage(getActivity(), APS_ImageEditingMain.editImage4, this.image4);
        }
        if (!APS_ImageEditingMain.editImage5.equalsIgnoreCase("")) {
            this.image5.setTag(APS_ImageEditingMain.editImage5);
            APS_ImageEditingMain.loadImage(getActivity(), APS_ImageEditingMain.editImage5, this.image5);
        }
        if (!APS_ImageEditingMain.editImage6.equalsIgnoreCase("")) {
            this.image6.setTag(APS_ImageEditingMain.editImage6);
            APS_ImageEditingMain.loadImage(getActivity(), APS_ImageEditingMain.editImage6, this.image6);
        }
        return this.rootview;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Takes a drawable resource id and shows it behind the slots.
     */
    public void setIvBackground(int drawable) {
        this.ivBackground.setImageResource(drawable);
    }

    /**
     * Splits the value across opposite sides: an outer_margin of 40 gives 20 on each edge, so left
     * plus right totals 40. Integer division drops an odd remainder, so 41 also gives 20 per edge.
     */
    public void setOuterMargin(int outer_margin) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.fl_Container_Fragment.getLayoutParams();
        params.setMargins(outer_margin / 2, outer_margin / 2, outer_margin / 2, outer_margin / 2);
        this.fl_Container_Fragment.setLayoutParams(params);
    }

    /**
     * Stores the tapped slot number in APS_ImageEditingMain.ImgID before any other check, so it
     * reflects the last tap even when nothing else happens. A slot with neither a picked image nor
     * a tag opens the gallery, and one with a tag but no picked image only sets its click flag. A
     * slot with a picked image sets its own btn flag and clears only some others, so after tapping
     * picked slots 3 then 1, both btn1 and btn3 are true.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image1:
                APS_ImageEditingMain.ImgID = 1;
                if (this.selectedImage == null) {
                    if (this.image1.getTag().toString().equalsIgnoreCase("")) {
                        // Slot 1 goes through openGallery with the static request code 1; the
                        // other slots build the same pick intent inline with their own codes.
                        openGallery();
                    }
                    this.btn1click = true;
                    return;
                }
                this.btn1 = true;
                this.btn2 = false;
                return;
            case R.id.image2:
                APS_ImageEditingMain.ImgID = 2;
                if (this.selectedImage2 == null) {
                    if (this.image2.getTag().toString().equalsIgnoreCase("")) {
                            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), this.RESULT_LOAD_IMAGE2);
                    }
                    this.btn2click = true;
                    return;
                }
                this.btn2 = true;
                this.btn1 = false;
                return;
            case R.id.image3:
                APS_ImageEditingMain.ImgID = 3;
                if (this.selectedImage3 == null) {
                    if (this.image3.getTag().toString().equalsIgnoreCase("")) {
                            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), this.RESULT_LOAD_IMAGE3);
                    }
                    this.btn3click = true;
                    return;
                }
                this.btn2 = false;
                this.btn1 = false;
                this.btn3 = true;
                return;
            case R.id.image4:
                APS_ImageEditingMain.ImgID = 4;
                if (this.selectedImage4 == null) {
                    if (this.image4.getTag().toString().equalsIgnoreCase("")) {
                            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), this.RESULT_LOAD_IMAGE4);
                    }
                    this.btn4click = true;
                    return;
                }
                this.btn2 = false;
                this.btn1 = false;
                this.btn3 = false;
                this.btn4 = true;
                return;
            case R.id.image5:
                APS_ImageEditingMain.ImgID = 5;
                if (this.selectedImage5 == null) {
                    if (this.image5.getTag().toString().equalsIgnoreCase("")) {
                            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), this.RESULT_LOAD_IMAGE5);
                    }
                    this.btn5click = true;
                    return;
                }
                this.btn2 = false;
                this.btn1 = false;
                this.btn3 = false;
                this.btn4 = false;
                this.btn5 = true;
                return;
            case R.id.image6:
                APS_ImageEditingMain.ImgID = 6;
                if (this.selectedImage6 == null) {
                    if (this.image6.getTag().toString().equalsIgnoreCase("")) {
                            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), this.RESULT_LOAD_IMAGE6);
                    }
                    this.btn6click = true;
                    return;
                }
                this.btn2 = false;
                this.btn1 = false;
                this.btn3 = false;
                this.btn4 = false;
                this.btn5 = false;
                this.btn6 = true;
                return;
            default:
                return;
        }
    }

    /**
     * Branches are tested in order and only the first match runs: successful gallery picks, then
     * cancelled picks, then an edited image returning under SELECT_URI, and last the btn flag
     * fallbacks. A fresh pick stores the Uri in its selectedImage field and the string in the
     * matching editImage field and in ImageList. It shows the image, enables MultiTouchListener
     * gestures on that slot, and sets the tag to the Uri, which makes the tag non-empty for later
     * taps.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK && data != null) {
            this.selectedImage = data.getData();
            APS_ImageEditingMain.ImgID = 1;
            // The string form is what onCreateView reads back to refill slot 1 when the view is
            // rebuilt.
            APS_ImageEditingMain.editImage = this.selectedImage.toString();
            APS_ImageEditingMain.ImageList.add(this.selectedImage.toString());
            // Decodes to fit 700x700 to limit memory. The launcher icon shows while the image loads
            // and if loading fails.
            Picasso.get().load(this.selectedImage.toString()).resize(700, 700).centerInside().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(this.image1);
            this.image1.setOnTouchListener(new MultiTouchListener());
            this.image1.setTag(this.selectedImage);
        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_OK) {
            this.selectedImage2 = data.getData();
            APS_ImageEditingMain.ImgID = 2;
            APS_ImageEditingMain.editImage2 = this.selectedImage2.toString();
            Picasso.get().load(this.selectedImage2.toString()).resize(700, 700).centerInside().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(this.image2);
            this.image2.setOnTouchListener(new MultiTouchListener());
            this.image2.setTag(this.selectedImage2);
            APS_ImageEditingMain.ImageList.add(this.selectedImage2.toString());
        } else if (requestCode == this.RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_OK) {
            this.selectedImage3 = data.getData();
            APS_ImageEditingMain.ImgID = 3;
            APS_ImageEditingMain.editImage3 = this.selectedImage3.toString();
            Picasso.get().load(this.selectedImage3.toString()).resize(700, 700).centerInside().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(this.image3);
            this.image3.setOnTouchListener(new MultiTouchListener());
            this.image3.setTag(this.selectedImage3);
            APS_ImageEditingMain.ImageList.add(this.selectedImage3.toString());
        } else if (requestCode == this.RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_OK) {
            this.selectedImage4 = data.getData();
            APS_ImageEditingMain.ImgID = 4;
            APS_ImageEditingMain.editImage4 = this.selectedImage4.toString();
            Picasso.get().load(this.selectedImage4.toString()).resize(700, 700).centerInside().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(this.image4);
            this.image4.setOnTouchListener(new MultiTouchListener());
            this.image4.setTag(this.selectedImage4);
            APS_ImageEditingMain.ImageList.add(this.selectedImage4.toString());
        } else if (requestCode == this.RESULT_LOAD_IMAGE5 && resultCode == Activity.RESULT_OK) {
            this.selectedImage5 = data.getData();
            APS_ImageEditingMain.ImgID = 5;
            APS_ImageEditingMain.editImage5 = this.selectedImage5.toString();
            Picasso.get().load(this.selectedImage5.toString()).resize(700, 700).centerInside().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(this.image5);
            this.image5.setOnTouchListener(new MultiTouchListener());
            this.image5.setTag(this.selectedImage5);
            APS_ImageEditingMain.ImageList.add(this.selectedImage5.toString());
        } else if (requestCode == this.RESULT_LOAD_IMAGE6 && resultCode == Activity.RESULT_OK) {
            this.selectedImage6 = data.getData();
            APS_ImageEditingMain.ImgID = 6;
            APS_ImageEditingMain.editImage6 = this.selectedImage6.toString();
            Picasso.get().load(this.selectedImage6.toString()).resize(700, 700).centerInside().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(this.image6);
            this.image6.setOnTouchListener(new MultiTouchListener());
            this.image6.setTag(this.selectedImage6);
            APS_ImageEditingMain.ImageList.add(this.selectedImage6.toString());
        } else if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_CANCELED && data != null) {
            this.btn1click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_CANCELED) {
            this.btn2click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_CANCELED) {
            this.btn3click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_CANCELED) {
            this.btn4click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE5 && resultCode == Activity.RESULT_CANCELED) {
            this.btn5click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE6 && resultCode == Activity.RESULT_CANCELED) {
            this.btn6click = false;
        } else if (requestCode == SELECT_URI && resultCode == Activity.RESULT_OK) {
            if (APS_ImageEditingMain.changed) {
                if (APS_ImageEditingMain.SelectedImg.equals("img1")) {
                    APS_ImageEditingMain.loadImage(getActivity(), APS_ImageEditingMain.selected_uri, this.image1);
                    this.image1.setTag(APS_ImageEditingMain.selected_uri);
                    // SelectedImg and changed are reset so that a later SELECT_URI result does
                    // not reapply the same edit to a slot.
                    APS_ImageEditingMain.SelectedImg = "";
                    APS_ImageEditingMain.editImage = APS_ImageEditingMain.selected_uri;
                } else if (APS_ImageEditingMain.SelectedImg.equals("img2")) {
                    APS_ImageEditingMain.loadImage(getActivity(), APS_ImageEditingMain.selected_uri, this.image2);
                    this.image2.setTag(APS_ImageEditingMain.selected_uri);
                    APS_ImageEditingMain.editImage2 = APS_ImageEditingMain.selected_uri;
                    APS_ImageEditingMain.SelectedImg = "";
                } else if (APS_ImageEditingMain.SelectedImg.equals("img3")) {
                    APS_ImageEditingMain.loadImage(getActivity(), APS_ImageEditingMain.selected_uri, this.image3);
                    this.image3.setTag(APS_ImageEditingMain.selected_uri);
                    APS_ImageEditingMain.SelectedImg = "";
                    APS_ImageEditingMain.editImage3 = APS_ImageEditingMain.selected_uri;
                } else if (APS_ImageEditingMain.SelectedImg.equals("img4")) {
                    APS_ImageEditingMain.loadImage(getActivity(), APS_ImageEditingMain.selected_uri, this.image4);
                    this.image4.setTag(APS_ImageEditingMain.selected_uri);
                    APS_ImageEditingMain.SelectedImg = "";
                    APS_ImageEditingMain.editImage4 = APS_ImageEditingMain.selected_uri;
                } else if (APS_ImageEditingMain.SelectedImg.equals("img5")) {
                    APS_ImageEditingMain.loadImage(getActivity(), APS_ImageEditingMain.selected_uri, this.image5);
                    this.image5.setTag(APS_ImageEditingMain.selected_uri);
                    APS_ImageEditingMain.SelectedImg = "";
                    APS_ImageEditingMain.editImage5 = APS_ImageEditingMain.selected_uri;
                } else if (APS_ImageEditingMain.SelectedImg.equals("img6")) {
                    APS_ImageEditingMain.loadImage(getActivity(), APS_ImageEditingMain.selected_uri, this.image6);
                    this.image6.setTag(APS_ImageEditingMain.selected_uri);
                    APS_ImageEditingMain.SelectedImg = "";
                    APS_ImageEditingMain.editImage6 = APS_ImageEditingMain.selected_uri;
                }
                APS_ImageEditingMain.changed = false;
            }
        } else if (this.btn1 && data != null) {
            this.selectedImage = data.getData();
            APS_ImageEditingMain.ImgID = 1;
            APS_ImageEditingMain.editImage = this.selectedImage.toString();
            this.image1.setTag(this.selectedImage);
            Picasso.get().load(this.selectedImage.toString()).resize(700, 700).centerInside().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(this.image1);
        } else if (this.btn2 && data != null) {
            this.selectedImage2 = data.getData();
            APS_ImageEditingMain.ImgID = 2;
            APS_ImageEditingMain.editImage2 = this.selectedImage2.toString();
            this.image2.setTag(this.selectedImage2);
            Picasso.get().load(this.selectedImage2.toString()).resize(700, 700).centerInside().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(this.image2);
        } else if (this.btn3 && data != null) {
            this.selectedImage3 = data.getData();
            APS_ImageEditingMain.ImgID = 3;
            APS_ImageEditingMain.editImage3 = this.selectedImage3.toString();
            this.image3.setTag(this.selectedImage3);
            Picasso.get().load(this.selectedImage3.toString()).resize(700, 700).centerInside().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(this.image3);
        } else if (this.btn4 && data != null) {
            this.selectedImage4 = data.getData();
            APS_ImageEditingMain.ImgID = 4;
            APS_ImageEditingMain.editImage4 = this.selectedImage4.toString();
            this.image4.setTag(this.selectedImage4);
            Picasso.get().load(this.selectedImage4.toString()).resize(700, 700).centerInside().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(this.image4);
        } else if (this.btn5 && data != null) {
            this.selectedImage5 = data.getData();
            APS_ImageEditingMain.ImgID = 5;
            APS_ImageEditingMain.editImage5 = this.selectedImage5.toString();
            this.image5.setTag(this.selectedImage5);
            Picasso.get().load(this.selectedImage5.toString()).resize(700, 700).centerInside().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(this.image5);
        } else if (this.btn6 && data != null) {
            this.selectedImage6 = data.getData();
            APS_ImageEditingMain.ImgID = 6;
            APS_ImageEditingMain.editImage6 = this.selectedImage6.toString();
            this.image6.setTag(this.selectedImage6);
            Picasso.get().load(this.selectedImage6.toString()).resize(700, 700).centerInside().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(this.image6);
        }
    }

    /**
     * Returns true for every event, because a listener that returns false for ACTION_DRAG_STARTED
     * receives no later events of that drag, the drop included.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        // On drop, swap the images and tags of the target and the dragged view
        if (event.getAction() == DragEvent.ACTION_DROP) {
            // v is the drop target and v1 the dragged slot, recovered from the PassObject passed
            // to startDrag. Drawables and tags are exchanged, and the dragged slot's new tag
            // becomes the string form of the target's old tag.
            ImageView v2 = (ImageView) v;
            ImageView v1 = (ImageView) ((PassObject) event.getLocalState()).view;
            Drawable d1 = v1.getDrawable();
            v1.setImageDrawable(v2.getDrawable());
            v2.setImageDrawable(d1);
            String v2Tag = v.getTag().toString();
            v.setTag(v1.getTag());
            v1.setTag(v2Tag);
            // Arrays.asList wraps picked without copying, so Collections.swap reorders picked
            // itself before the values are written back to the six fields. Example: dragging slot
            // 2 onto slot 5 gives v2 index 4 and v1 index 1, so selectedImage2 and selectedImage5
            // exchange values and swapEditImages receives (4, 1). Dropping a slot on itself swaps
            // an index with itself and changes nothing but the tag's type.
            List<View> slots = Arrays.asList(this.image1, this.image2, this.image3, this.image4, this.image5, this.image6);
            Uri[] picked = {this.selectedImage, this.selectedImage2, this.selectedImage3, this.selectedImage4, this.selectedImage5, this.selectedImage6};
            Collections.swap(Arrays.asList(picked), slots.indexOf(v2), slots.indexOf(v1));
            APS_ImageEditingMain.swapEditImages(slots.indexOf(v2), slots.indexOf(v1));
            this.selectedImage = picked[0];
            this.selectedImage2 = picked[1];
            this.selectedImage3 = picked[2];
            this.selectedImage4 = picked[3];
            this.selectedImage5 = picked[4];
            this.selectedImage6 = picked[5];
        }
        return true;
    }

    /**
     * Carries the dragged view as the drag's local state so onDrag can find the source slot when
     * the drop arrives.
     */
    class PassObject {
        View view;

        PassObject(View v) {
            this.view = v;
        }
    }

    /**
     * Starts a drag with an empty text clip and a shadow drawn from the slot; onDrag reads only
     * the local state. Returning true consumes the long press, so the slot's click listener does
     * not also fire when the finger lifts.
     */
    private final class dragTouchListener implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View v) {
            v.startDrag(ClipData.newPlainText("", ""), new View.DragShadowBuilder(v), new PassObject(v), 0);
            return true;
        }
    }

    /**
     * Opens the gallery picker for slot 1 under request code 1, which the first branch of
     * onActivityResult handles.
     */
    private void openGallery() {
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), RESULT_LOAD_IMAGE);
    }
}
