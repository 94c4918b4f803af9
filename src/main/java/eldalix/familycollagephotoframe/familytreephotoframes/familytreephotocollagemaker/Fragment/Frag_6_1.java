/*
 * Shows a six-slot photo collage over a background image, where tapping an empty slot opens the
 * system gallery and the chosen picture is loaded into that slot with Picasso. Each pick is
 * mirrored as a URI string into static editImage fields of APS_ImageEditingMain, which
 * onCreateView reads to restore pictures when the page is rebuilt. A slot's view tag holds its
 * current image, or an empty string when it has none, and onClick checks that tag together with
 * the selectedImage fields before opening the picker. Long-pressing a slot starts a drag that
 * carries the slot in a PassObject, and dropping it on another slot swaps the two pictures in
 * onDrag. onActivityResult sorts results by request code into gallery picks per slot, cancels, and
 * SELECT_URI results, where APS_ImageEditingMain.SelectedImg names the slot and selected_uri gives
 * the new image.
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

public class Frag_6_1 extends Fragment implements View.OnClickListener, View.OnDragListener {
    /**
     * Request code for slot one's gallery pick, sent by openGallery; slots two to six use the
     * instance codes below. Every code must differ from the others so onActivityResult can tell
     * which slot a returned picture belongs to.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    /**
     * When a result with this code comes back OK, onActivityResult reads
     * APS_ImageEditingMain.SelectedImg and selected_uri instead of the returned Intent; nothing in
     * this class starts an activity with it.
     */
    public static final int SELECT_URI = 20;

    private int REQUEST_CHANGE;
    ImageView image1, image2, image3, image4, image5, image6, ivBackground;
    LinearLayout fl_Container_Fragment;
    private View rootview;
    /**
     * Gallery URIs for slots one to six, null until a pick; onClick opens the picker only while
     * the matching field is null and the slot's tag is empty.
     */
    public Uri selectedImage, selectedImage2, selectedImage3, selectedImage4, selectedImage5, selectedImage6;
    private int RESULT_LOAD_IMAGE2 = 512;
    private int RESULT_LOAD_IMAGE3 = 111;
    private int RESULT_LOAD_IMAGE4 = 112;
    private int RESULT_LOAD_IMAGE5 = 113;
    private int RESULT_LOAD_IMAGE6 = 114;

    /**
     * Tapping a slot that already holds a picked URI sets its btnN flag and clears the flags of
     * lower-numbered slots (slot one clears btn2); the final branches of onActivityResult test
     * these flags in order one to six. A btnNclick flag is set when a slot without a picked URI is
     * tapped and is cleared when its picker is cancelled.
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
     * Inflates the layout, gives every slot the same click, long-click and drag handlers, and then
     * restores each slot that has a non-empty editImage string; the lint suppression covers
     * setClipToOutline, which needs API 21.
     */
    @SuppressLint("NewApi")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the framework attaches the returned view itself.
        rootview = inflater.inflate(R.layout.fragment_6_1, container, false);
        fl_Container_Fragment = rootview.findViewById(R.id.ll_ContainerFragment);
        ivBackground = rootview.findViewById(R.id.image_bg);

        image1 = rootview.findViewById(R.id.image1);
        // A long press starts a drag of this slot, and setClipToOutline clips the picture to the
        // view's outline, which by default comes from its background.
        image1.setOnLongClickListener(new Frag_6_1.dragTouchListener());
        image1.setOnClickListener(this);

        image1.setOnDragListener(this);
        image1.setClipToOutline(true);
        image2 = rootview.findViewById(R.id.image2);
        image2.setOnLongClickListener(new Frag_6_1.dragTouchListener());
        image2.setOnClickListener(this);
        image2.setOnDragListener(this);
        image2.setClipToOutline(true);
        image3 = rootview.findViewById(R.id.image3);
        image3.setOnLongClickListener(new Frag_6_1.dragTouchListener());
        image3.setOnClickListener(this);
        image3.setOnDragListener(this);
        image3.setClipToOutline(true);
        image4 = rootview.findViewById(R.id.image4);
        image4.setOnLongClickListener(new Frag_6_1.dragTouchListener());
        image4.setOnClickListener(this);
        image4.setOnDragListener(this);
        image4.setClipToOutline(true);
        image5 = rootview.findViewById(R.id.image5);
        image5.setOnLongClickListener(new Frag_6_1.dragTouchListener());
        image5.setOnClickListener(this);
        image5.setOnDragListener(this);
        image5.setClipToOutline(true);
        image6 = rootview.findViewById(R.id.image6);
        image6.setOnLongClickListener(new Frag_6_1.dragTouchListener());
        image6.setOnClickListener(this);
        image6.setOnDragListener(this);
        image6.setClipToOutline(true);
        // An empty tag marks a slot as empty, and onClick calls getTag().toString(), so every slot
        // needs a non-null tag before the restore below and before any click.
        image1.setTag("");
        image2.setTag("");
        image3.setTag("");
        image4.setTag("");
        image5.setTag("");
        image6.setTag("");



        // A restored slot gets its string as its tag, so onClick sees it as filled and does not
        // reopen the gallery; selectedImage stays null, so tapping a restored slot only sets its
        // btnNclick flag.
        if (!APS_ImageEditingMain.editImage.equalsIgnoreCase("")) {
            image1.setTag(APS_ImageEditingMain.editImage);
            APS_ImageEditingMain.loadImage(getActivity(),
                    APS_ImageEditingMain.editImage, image1);
        }

        if (!APS_ImageEditingMain.editImage2.equalsIgnoreCase("")) {
            APS_ImageEditingMain.loadImage(getActivity(),
                    APS_ImageEditingMain.editImage2, image2);
            image2.setTag(APS_ImageEditingMain.editImage2);
        }

        if (!APS_ImageEditingMain.editImage3.equalsIgnoreCase("")) {
            APS_ImageEditingMain.loadImage(getActivity(),
                    APS_ImageEditingMain.editImage3, image3);
            image3.setTag(APS_ImageEditingMain.editImage3);
        }

        if (!APS_ImageEditingMain.editImage4.equalsIgnoreCase("")) {
            image4.setTag(APS_ImageEditingMain.editImage4);
            APS_ImageEditingMain.loadImage(getActivity(),
                    APS_ImageEditingMain.editImage4, image4);
        }

        if (!APS_ImageEditingMain.editImage5.equalsIgnoreCase("")) {
            image5.setTag(APS_ImageEditingMain.editImage5);
            APS_ImageEditingMain.loadImage(getActivity(),
                    APS_ImageEditingMain.editImage5, image5);
        }

        if (!APS_ImageEditingMain.editImage6.equalsIgnoreCase("")) {
            image6.setTag(APS_ImageEditingMain.editImage6);
            APS_ImageEditingMain.loadImage(getActivity(),
                    APS_ImageEditingMain.editImage6, image6);
        }

        return rootview;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Takes a drawable resource id and shows it behind the slots.
     */
    public void setIvBackground(int drawable) {
        ivBackground.setImageResource(drawable);
    }

    /**
     * Halves the given margin and applies the result to all four sides of the slot container, so
     * margin 40 gives 20 px on each side. It needs onCreateView to have run first, and the
     * container's layout params must be FrameLayout.LayoutParams for the cast to succeed.
     */
    public void setOuterMargin(int margin) {
        FrameLayout.LayoutParams text_view_params = (FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();
        margin /= 2;
        text_view_params.setMargins(margin, margin, margin, margin);
        fl_Container_Fragment.setLayoutParams(text_view_params);
    }

    /**
     * Every tap first records the slot number in APS_ImageEditingMain.ImgID, even when no picker
     * opens.
     */
    @Override
    public void onClick(View view) {
        Intent iPick;
        switch (view.getId()) {
            case R.id.image1:
                APS_ImageEditingMain.ImgID=1;

                // For example, the first tap on an empty slot one sees a null selectedImage and an
                // empty tag, so the gallery opens and btn1click is set. After a pick,
                // selectedImage is set, so the next tap takes the else branch: it sets btn1,
                // clears btn2, and opens nothing.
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
                APS_ImageEditingMain.ImgID=2;

                if (selectedImage2 == null) {
                    if (image2.getTag().toString().equalsIgnoreCase("")) {
                        // Slots two to six build their pick Intent inline, each with its own
                        // request code, because openGallery always sends slot one's code.
                        iPick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(iPick, RESULT_LOAD_IMAGE2);
                    }
                    btn2click = true;
                } else {
                    btn2 = true;
                    btn1 = false;
                }
                break;

            case R.id.image3:
                APS_ImageEditingMain.ImgID=3;

                if (selectedImage3 == null) {
                    if (image3.getTag().toString().equalsIgnoreCase("")) {
                        iPick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(iPick, RESULT_LOAD_IMAGE3);
                    }
                    btn3click = true;
                } else {
                    btn2 = false;
                    btn1 = false;
                    btn3 = true;
                }
                break;

            case R.id.image4:
                APS_ImageEditingMain.ImgID=4;

                if (selectedImage4 == null) {
                    if (image4.getTag().toString().equalsIgnoreCase("")) {
                        iPick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(iPick, RESULT_LOAD_IMAGE4);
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
                APS_ImageEditingMain.ImgID=5;

                if (selectedImage5 == null) {
                    if (image5.getTag().toString().equalsIgnoreCase("")) {
                        iPick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(iPick, RESULT_LOAD_IMAGE5);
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
            case R.id.image6:
                APS_ImageEditingMain.ImgID=6;

                if (selectedImage6 == null) {
                    if (image6.getTag().toString().equalsIgnoreCase("")) {
                        iPick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(iPick, RESULT_LOAD_IMAGE6);
                    }
                    btn6click = true;
                } else {
                    btn2 = false;
                    btn1 = false;
                    btn3 = false;
                    btn4 = false;
                    btn5 = false;
                    btn6 = true;
                }
                break;
        }
    }

    /**
     * The if-else chain takes only the first branch that matches, checked in this order: OK picks
     * per slot, cancels per slot, SELECT_URI, and then the btnN flags for anything left over.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK
                && null != data) {
            // The returned content URI is kept in three places: selectedImage for onClick,
            // editImage as a string for restoring in onCreateView, and ImageList as a new entry.
            selectedImage = data.getData();
            APS_ImageEditingMain.ImgID=1;

            APS_ImageEditingMain.editImage=selectedImage.toString();
            APS_ImageEditingMain.ImageList.add(selectedImage.toString());
            // Decoding to fit 700x700 bounds the bitmap size. The launcher icon shows while loading
            // and if loading fails.
            Picasso.get().load(selectedImage.toString()).resize(700,
                    700).centerInside().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image1);
            // A slot gets a MultiTouchListener only here, after a gallery pick; slots restored in
            // onCreateView or changed through SELECT_URI do not get one.
            image1.setOnTouchListener(new MultiTouchListener());
            // The tag is the Uri object itself, so its toString() is non-empty and a later tap
            // will not reopen the picker; onDrag moves these tag objects between slots unchanged.
            image1.setTag(selectedImage);
        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_OK) {
            selectedImage2 = data.getData();
            APS_ImageEditingMain.ImgID=2;
            APS_ImageEditingMain.editImage2=selectedImage2.toString();
            Picasso.get().load(selectedImage2.toString()).resize(700,
                    700).centerInside().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image2);
            image2.setOnTouchListener(new MultiTouchListener());
            image2.setTag(selectedImage2);
            APS_ImageEditingMain.ImageList.add(selectedImage2.toString());
        } else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_OK) {
            selectedImage3 = data.getData();
            APS_ImageEditingMain.ImgID = 3;
          APS_ImageEditingMain.editImage3 = selectedImage3.toString();
            Picasso.get().load(selectedImage3.toString()).resize(700,
                    700).centerInside().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image3);
            image3.setOnTouchListener(new MultiTouchListener());
            image3.setTag(selectedImage3);

            APS_ImageEditingMain.ImageList.add(selectedImage3.toString());
        } else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_OK) {
            selectedImage4= data.getData();
            APS_ImageEditingMain.ImgID=4;
            APS_ImageEditingMain.editImage4=selectedImage4.toString();
            Picasso.get().load(selectedImage4.toString()).resize(700,
                    700).centerInside().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image4);
            image4.setOnTouchListener(new MultiTouchListener());
            image4.setTag(selectedImage4);
            APS_ImageEditingMain.ImageList.add(selectedImage4.toString());
        } else if (requestCode == RESULT_LOAD_IMAGE5 && resultCode == Activity.RESULT_OK) {
            selectedImage5= data.getData();
            APS_ImageEditingMain.ImgID=5;
            APS_ImageEditingMain.editImage5=selectedImage5.toString();
            Picasso.get().load(selectedImage5.toString()).resize(700,
                    700).centerInside().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image5);
            image5.setOnTouchListener(new MultiTouchListener());
            image5.setTag(selectedImage5);
            APS_ImageEditingMain.ImageList.add(selectedImage5.toString());
        } else if (requestCode == RESULT_LOAD_IMAGE6 && resultCode == Activity.RESULT_OK) {
            selectedImage6 = data.getData();
            APS_ImageEditingMain.ImgID=6;
            APS_ImageEditingMain.editImage6=selectedImage6.toString();
            Picasso.get().load(selectedImage6.toString()).resize(700,
                    700).centerInside().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image6);
            image6.setOnTouchListener(new MultiTouchListener());
            image6.setTag(selectedImage6);
            APS_ImageEditingMain.ImageList.add(selectedImage6.toString());
        }


        // picker cancelled
        else if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_CANCELED
                && null != data) {
            // Each cancel branch resets the btnNclick flag that onClick set for that slot.
            btn1click = false;

        }else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_CANCELED) {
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
            // Nothing happens unless APS_ImageEditingMain.changed is set. SelectedImg picks the
            // slot: for example, "img3" loads selected_uri into image3, stores it as image3's tag,
            // and copies it into editImage3. SelectedImg is cleared after use, and changed is
            // reset even when no name matches, so a repeated result does nothing. The tag here is
            // a String and selectedImageN is left as it was.
            if (APS_ImageEditingMain.changed) {

                if (APS_ImageEditingMain.SelectedImg.equals("img1")) {

                    APS_ImageEditingMain.loadImage(getActivity(),
                            APS_ImageEditingMain.selected_uri, image1);
                    image1.setTag(APS_ImageEditingMain.selected_uri);
                    APS_ImageEditingMain.SelectedImg = "";
                    APS_ImageEditingMain.editImage=APS_ImageEditingMain.selected_uri;
                } else if (APS_ImageEditingMain.SelectedImg.equals("img2")) {
                    APS_ImageEditingMain.loadImage(getActivity(),
                            APS_ImageEditingMain.selected_uri, image2);
                    image2.setTag(APS_ImageEditingMain.selected_uri);
                    APS_ImageEditingMain.editImage2=APS_ImageEditingMain.selected_uri;
                    APS_ImageEditingMain.SelectedImg = "";
                } else if (APS_ImageEditingMain.SelectedImg.equals("img3")) {
                    APS_ImageEditingMain.loadImage(getActivity(),
                            APS_ImageEditingMain.selected_uri, image3);
                    image3.setTag(APS_ImageEditingMain.selected_uri);

                    APS_ImageEditingMain.SelectedImg = "";
                    APS_ImageEditingMain.editImage3=APS_ImageEditingMain.selected_uri;
                } else if (APS_ImageEditingMain.SelectedImg.equals("img4")) {
                    APS_ImageEditingMain.loadImage(getActivity(),
                            APS_ImageEditingMain.selected_uri, image4);
                    image4.setTag(APS_ImageEditingMain.selected_uri);
                    APS_ImageEditingMain.SelectedImg = "";
                    APS_ImageEditingMain.editImage4=APS_ImageEditingMain.selected_uri;

                } else if (APS_ImageEditingMain.SelectedImg.equals("img5")) {
                    APS_ImageEditingMain.loadImage(getActivity(),
                            APS_ImageEditingMain.selected_uri, image5);
                    image5.setTag(APS_ImageEditingMain.selected_uri);
                    APS_ImageEditingMain.SelectedImg = "";
                    APS_ImageEditingMain.editImage5=APS_ImageEditingMain.selected_uri;
                } else if (APS_ImageEditingMain.SelectedImg.equals("img6")) {
                    APS_ImageEditingMain.loadImage(getActivity(),
                            APS_ImageEditingMain.selected_uri, image6);
                    image6.setTag(APS_ImageEditingMain.selected_uri);
                    APS_ImageEditingMain.SelectedImg = "";
                    APS_ImageEditingMain.editImage6=APS_ImageEditingMain.selected_uri;
                }

                APS_ImageEditingMain.changed = false;

            }

        } else if (btn1 && null != data) {
            selectedImage = data.getData();
            APS_ImageEditingMain.ImgID = 1;

          APS_ImageEditingMain.editImage=selectedImage.toString();
            image1.setTag(selectedImage);
            Picasso.get().load(selectedImage.toString()).resize(700,
                    700).centerInside().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image1);
        } else if (btn2 && null != data) {
            selectedImage2 = data.getData();
            APS_ImageEditingMain.ImgID = 2;
            APS_ImageEditingMain.editImage2=selectedImage2.toString();
            image2.setTag(selectedImage2);
            Picasso.get().load(selectedImage2.toString()).resize(700,
                    700).centerInside().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image2);
        } else if (btn3 && null != data) {
            selectedImage3 = data.getData();
            APS_ImageEditingMain.ImgID = 3;
            APS_ImageEditingMain.editImage3=selectedImage3.toString();
            image3.setTag(selectedImage3);
            Picasso.get().load(selectedImage3.toString()).resize(700,
                    700).centerInside().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image3);


        } else if (btn4 && null != data) {
            selectedImage4 = data.getData();
            APS_ImageEditingMain.ImgID = 4;
            APS_ImageEditingMain.editImage4=selectedImage4.toString();
            image4.setTag(selectedImage4);
            Picasso.get().load(selectedImage4.toString()).resize(700,
                    700).centerInside().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image4);


        } else if (btn5 && null != data) {
            selectedImage5 = data.getData();
            APS_ImageEditingMain.ImgID = 5;
            APS_ImageEditingMain.editImage5=selectedImage5.toString();
            image5.setTag(selectedImage5);
            Picasso.get().load(selectedImage5.toString()).resize(700,
                    700).centerInside().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image5);


        }else if (btn6 && null != data) {
            selectedImage6 = data.getData();
            APS_ImageEditingMain.ImgID = 6;
            APS_ImageEditingMain.editImage6=selectedImage6.toString();
            image6.setTag(selectedImage6);
            Picasso.get().load(selectedImage6.toString()).resize(700,
                    700).centerInside().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image6);


        }

    }

    // Swaps the drawables and tags of the dragged view and the drop target
    @Override
    public boolean onDrag(View view, DragEvent dragEvent) {
        // Returning true for every event, including ACTION_DRAG_STARTED, tells the framework that
        // this slot wants the rest of the drag's events, which lets it receive ACTION_DROP; a drop
        // is the only action handled.
        int action = dragEvent.getAction();
        switch (action) {
            case DragEvent.ACTION_DROP:
                ImageView v = (ImageView) view;
                // The local state is the PassObject built in onLongClick, so obj.view is the slot
                // where the drag began; dropping a slot on itself swaps it with itself and changes
                // nothing.
                PassObject obj = (PassObject) dragEvent.getLocalState();
                ImageView view1 = (ImageView) obj.view;
                Drawable drawable = view1.getDrawable();
                view1.setImageDrawable(v.getDrawable());
                v.setImageDrawable(drawable);
                // The target's tag is read before it is overwritten so it can be handed to the
                // dragged view.
                String tag = view.getTag().toString();

                // The two views' drawables and tags change places, and the selectedImage fields
                // and the APS_ImageEditingMain.editImage values move with their pictures, so an
                // emptied slot opens the gallery again and a rebuilt page keeps the swap.
                view.setTag(view1.getTag());
                view1.setTag(tag);
                // indexOf turns each view into its position 0 to 5 in this list.
                // Arrays.asList(picked) is backed by the array, so the swap writes into picked
                // itself. For example, dragging image2 onto image5 gives indexes 4 and 1, so
                // picked[1] and picked[4] trade places and selectedImage2 then holds slot five's
                // former URI.
                List<View> slots = Arrays.asList(image1, image2, image3, image4, image5, image6);
                Uri[] picked = {selectedImage, selectedImage2, selectedImage3, selectedImage4, selectedImage5, selectedImage6};
                Collections.swap(Arrays.asList(picked), slots.indexOf(v), slots.indexOf(view1));
                APS_ImageEditingMain.swapEditImages(slots.indexOf(v), slots.indexOf(view1));
                // The swapped array is copied back, because swapping the array alone does not
                // change the fields.
                selectedImage = picked[0];
                selectedImage2 = picked[1];
                selectedImage3 = picked[2];
                selectedImage4 = picked[3];
                selectedImage5 = picked[4];
                selectedImage6 = picked[5];
                break;
        }
        return true;
    }

    /**
     * Starts a platform drag on long press. The ClipData is empty plain text, since the slot
     * travels as local state in a PassObject; returning true consumes the long press so no click
     * follows it.
     */
    private final class dragTouchListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View view) {
            String dragData = "";
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
            ClipData data = ClipData.newPlainText("", dragData);
            Frag_6_1.PassObject passObject = new Frag_6_1.PassObject(view);

            // Flag 0 makes this an ordinary drag inside this window, with no cross-window drag
            // options.
            view.startDrag(data, shadowBuilder, passObject, 0);
            return true;
        }
    }

    /**
     * Carries the dragged view from onLongClick to onDrag through DragEvent.getLocalState().
     */
    class PassObject {
        View view;

        PassObject(View dragView) {
            this.view = dragView;

        }
    }

    /**
     * Opens the system image picker over external storage media using slot one's request code, so
     * its result lands in slot one's branches of onActivityResult.
     */
    private void openGallery() {

        Intent i = new Intent(
                Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        startActivityForResult(i, RESULT_LOAD_IMAGE);
    }

}
