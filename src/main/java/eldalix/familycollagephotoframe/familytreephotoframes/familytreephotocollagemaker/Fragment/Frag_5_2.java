/*
 * Shows a five-slot photo frame whose slots are filled from the device gallery and can be
 * rearranged by dragging. Each ImageView keeps its current image reference in its tag, and an
 * empty string means an empty slot. onClick reads that tag and the selectedImage fields to decide
 * whether to launch a pick, and onActivityResult sends the returned Uri to the slot that matches
 * the request code. Picked references are also written to static fields on APS_ImageEditingMain,
 * which onCreateView reads back so a rebuilt view shows the same pictures. A long click starts a
 * drag that carries the source view, and a drop on another slot swaps pictures, tags and stored
 * references.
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
 * Implements the click and drag listeners itself, so one instance serves all five slots. The
 * switch in onClick and the index lookup in onDrag tell the slots apart.
 */
public class Frag_5_2 extends Fragment implements View.OnClickListener, View.OnDragListener {

    private View rootview;

    /**
     * Declared as a LinearLayout, but setOuterMargin casts its layout params to
     * FrameLayout.LayoutParams, so its parent in the layout must be a FrameLayout.
     */
    LinearLayout fl_Container_Fragment;
    ImageView ivBackground;

    /**
     * Request codes for the five gallery picks, one per slot. onActivityResult matches on them, so
     * they must stay distinct from each other and from SELECT_URI. RESULT_LOAD_IMAGE2 is 1 << 9,
     * which is 512.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    private int RESULT_LOAD_IMAGE2 = 1 << 9;
    private int RESULT_LOAD_IMAGE3 = 111;
    private int RESULT_LOAD_IMAGE4 = 112;
    private int RESULT_LOAD_IMAGE5 = 113;

    /**
     * Request code for a result that carries a replacement picture through
     * APS_ImageEditingMain.selected_uri instead of through the Intent. No call in this class
     * starts an activity with it.
     */
    public static final int SELECT_URI=20;
    /**
     * Uris picked in this fragment instance, null until a pick succeeds. Only onActivityResult and
     * onDrag set them; onCreateView restores tags but not these fields.
     */
    public Uri selectedImage,selectedImage2,selectedImage3,selectedImage4,selectedImage5;
    private int REQUEST_CHANGE;
    ImageView image1, image2, image3, image4, image5;

    /**
     * btn1 to btn5 mark the filled slot that was clicked. The fallback branches at the end of
     * onActivityResult test them in order 1 to 5, and the first true one takes the result. The
     * btnNclick flags are raised on click and cleared when that slot's pick is cancelled.
     */
    boolean btn1=false;
    private boolean btn1click= false;

    boolean btn2=false;
    private boolean btn2click= false;
    boolean btn3=false;
    private boolean btn3click= false;
    boolean btn4=false;
    private boolean btn4click= false;
    boolean btn5=false;
    private boolean btn5click= false;


    /**
     * setClipToOutline needs API 21, which the NewApi lint check would otherwise flag for lower
     * minimum levels.
     */
    @SuppressLint("NewApi")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        rootview = inflater.inflate(R.layout.fragment_5_2, container, false);

        fl_Container_Fragment = rootview.findViewById(R.id.ll_ContainerFragment);

        ivBackground = rootview.findViewById(R.id.image_bg);

        // Every slot gets the same wiring: a long click starts a drag, a click goes to onClick,
        // this fragment receives drops, and the picture is clipped to the view's outline.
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

        image5 = rootview.findViewById(R.id.image5);
        image5.setOnLongClickListener(new dragTouchListener());
        image5.setOnClickListener(this);
        image5.setOnDragListener(this);
        image5.setClipToOutline(true);

        // Tags start as empty strings, so the getTag().toString() calls in onClick never meet null
        // and read the slot as empty.
        image1.setTag("");
        image2.setTag("");
        image3.setTag("");
        image4.setTag("");
        image5.setTag("");


        // Each slot is refilled from the references saved on APS_ImageEditingMain by earlier
        // picks. The tag then holds a String rather than a Uri. onClick only checks that the tag
        // is non-empty, so a restored slot with a null selectedImage opens no gallery.
        if (!APS_ImageEditingMain.editImage.equalsIgnoreCase("")) {
            image1.setTag(APS_ImageEditingMain.editImage);
            APS_ImageEditingMain.loadImage(getActivity(),APS_ImageEditingMain.editImage,image1);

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
        if (!APS_ImageEditingMain.editImage5.equalsIgnoreCase("")) {
            image5.setTag(APS_ImageEditingMain.editImage5);
            APS_ImageEditingMain.loadImage(getActivity(),APS_ImageEditingMain.editImage5,image5);
        }

        return rootview;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    //---------------------------Background------------------------------------/////

    public void setIvBackground(int id) {
        ivBackground.setImageResource(id);
    }

    public void setOuterMargin(int outerMargin) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();
        // Half the value goes on each of the four sides, using integer division: 40 gives 20 on
        // every side, and 5 gives 2.
        outerMargin = outerMargin / 2;
        params.setMargins(outerMargin, outerMargin, outerMargin, outerMargin);
        // Setting the params again triggers a new layout, so the changed margins take effect.
        fl_Container_Fragment.setLayoutParams(params);
    }


    @Override
    public void onClick(View v) {
        // For each slot, if neither its selectedImage field nor its tag holds a picture, the
        // gallery opens with that slot's request code. A slot restored from a tag opens nothing.
        // Once this instance has picked for the slot, a click only raises that slot's btn flag and
        // lowers some others, which steers the fallback branches of onActivityResult.
        switch (v.getId()) {
            case R.id.image1:
                // Every case writes ImgID first, even when no gallery opens, so ImgID names the
                // last clicked slot.
                APS_ImageEditingMain.ImgID=1;
                if (selectedImage == null) {
                    if (image1.getTag().toString().equalsIgnoreCase("")) {
                        openGallery();
                    }
                    btn1click = true;

                } else {
                    // Only btn2 is cleared here and btn3 to btn5 keep their values. btn1 is tested
                    // first in the fallback chain, so it still wins.
                    btn1 = true;
                    btn2 = false;

                }
                break;
            case R.id.image2:
                APS_ImageEditingMain.ImgID=2;
                if (selectedImage2 == null) {
                    if (image2.getTag().toString().equalsIgnoreCase("")) {
                        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(galleryIntent, RESULT_LOAD_IMAGE2);
                    }
                    btn2click= true;

                } else {
                    // btn1 is cleared because the fallback chain tests btn1 before btn2. btn3 to
                    // btn5 are left as they were.
                    btn2 = true;
                    btn1 = false;
                }
                break;
            case R.id.image3:
                APS_ImageEditingMain.ImgID=3;
                if (selectedImage3 == null) {
                    if (image3.getTag().toString().equalsIgnoreCase("")) {
                        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(galleryIntent, RESULT_LOAD_IMAGE3);

                    }
                    btn3click= true;
                } else {
                    // The flags tested before btn3 are cleared, so btn3 is the first true flag in
                    // the fallback chain.
                    btn2 = false;
                    btn1 = false;
                    btn3 = true;
                }
                break;
            case R.id.image4:
                APS_ImageEditingMain.ImgID=4;
                if (selectedImage4 == null) {
                    if (image4.getTag().toString().equalsIgnoreCase("")) {
                        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(galleryIntent, RESULT_LOAD_IMAGE4);
                    }

                    btn4click= true;

                } else {
                    // Same pattern: every lower-numbered flag is cleared, so btn4 is the first
                    // true flag.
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
                        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(galleryIntent, RESULT_LOAD_IMAGE5);
                    }

                    btn5click= true;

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
        // The branches form one else-if chain, so at most one runs. The order is: a successful
        // pick for a slot's request code, then a cancelled one, then SELECT_URI, and last the
        // btn-flag fallbacks.
        super.onActivityResult(requestCode, resultCode, data);
        // Only this branch checks data for null. A cancelled pick arrives with RESULT_CANCELED and
        // falls through to the branches below.
        if (requestCode==RESULT_LOAD_IMAGE && resultCode==Activity.RESULT_OK && null!=data) {
            // A successful pick stores the Uri in the slot's field and on APS_ImageEditingMain,
            // appends it to ImageList, loads it and replaces the tag with the Uri. Later clicks on
            // the slot then take the btn branch instead of reopening the gallery.
            selectedImage= data.getData();
            APS_ImageEditingMain.ImgID=1;
            APS_ImageEditingMain.editImage=selectedImage.toString();
            APS_ImageEditingMain.ImageList.add(selectedImage.toString());
            // resize(700, 700).centerInside() limits the decoded bitmap size. The launcher icon is
            // shown while loading and on failure.
            Picasso.get().load(selectedImage.toString())
                    .resize(700, 700).centerInside()
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(image1);
            // MultiTouchListener is attached only after a fresh pick. Slots refilled in
            // onCreateView, through SELECT_URI or by the fallback branches get none from this
            // class.
            image1.setOnTouchListener(new MultiTouchListener());
            image1.setTag(selectedImage);

        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_OK) {

            // Same steps as slot 1, under request code 512. Here ImageList gets the Uri after the
            // load is started.
            selectedImage2= data.getData();
            APS_ImageEditingMain.ImgID=2;
            APS_ImageEditingMain.editImage2=selectedImage2.toString();
            Picasso.get().load(selectedImage2.toString())
                    .resize(700, 700).centerInside()
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(image2);
            image2.setOnTouchListener(new MultiTouchListener());
            image2.setTag(selectedImage2);
            APS_ImageEditingMain.ImageList.add(selectedImage2.toString());
        }
        else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_OK) {
            selectedImage3= data.getData();
            APS_ImageEditingMain.ImgID=3;
            APS_ImageEditingMain.editImage3=selectedImage3.toString();
            Picasso.get().load(selectedImage3.toString())
                    .resize(700, 700).centerInside()
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(image3);
            image3.setOnTouchListener(new MultiTouchListener());
            image3.setTag(selectedImage3);
            APS_ImageEditingMain.ImageList.add(selectedImage3.toString());
        }
        else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_OK) {
            selectedImage4= data.getData();
            APS_ImageEditingMain.ImgID=4;
            APS_ImageEditingMain.editImage4=selectedImage4.toString();
            Picasso.get().load(selectedImage4.toString())
                    .resize(700, 700).centerInside()
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(image4);
            image4.setOnTouchListener(new MultiTouchListener());
            image4.setTag(selectedImage4);
            APS_ImageEditingMain.ImageList.add(selectedImage4.toString());
        }
        else if (requestCode == RESULT_LOAD_IMAGE5 && resultCode == Activity.RESULT_OK) {
            selectedImage5= data.getData();
            APS_ImageEditingMain.ImgID=5;
            APS_ImageEditingMain.editImage5=selectedImage5.toString();
            Picasso.get().load(selectedImage5.toString())
                    .resize(700, 700).centerInside()
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(image5);
            image5.setOnTouchListener(new MultiTouchListener());
            image5.setTag(selectedImage5);
            APS_ImageEditingMain.ImageList.add(selectedImage5.toString());
        }
        else if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_CANCELED && null != data) {
            // A cancelled pick clears that slot's click flag. The tag stays empty, so the next
            // click opens the gallery again.
            btn1click = false;
        }
        else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_CANCELED) {
            btn2click = false;
        }
        else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_CANCELED) {
            btn3click = false;
        }
        else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_CANCELED) {
            btn4click = false;
        }
        else if (requestCode == RESULT_LOAD_IMAGE5 && resultCode == Activity.RESULT_CANCELED) {
            btn5click = false;
        }
        else if (requestCode == SELECT_URI && resultCode == Activity.RESULT_OK) {
            // The new picture arrives through APS_ImageEditingMain.selected_uri and SelectedImg,
            // not through data, and nothing happens unless changed is set. SelectedImg values img1
            // to img5 map to slots 1 to 5 and are cleared after use. changed is reset even when no
            // slot name matched.
            if(APS_ImageEditingMain.changed) {
                if (APS_ImageEditingMain.SelectedImg.equals("img1")) {
                    APS_ImageEditingMain.loadImage(getActivity(),APS_ImageEditingMain.selected_uri,image1);
                    image1.setTag(APS_ImageEditingMain.selected_uri);
                    APS_ImageEditingMain.SelectedImg="";
                    APS_ImageEditingMain.editImage=APS_ImageEditingMain.selected_uri;
                }
                else if (APS_ImageEditingMain.SelectedImg.equals("img2")) {
                    APS_ImageEditingMain.loadImage(getActivity(),APS_ImageEditingMain.selected_uri,image2);
                     image2.setTag(APS_ImageEditingMain.selected_uri);
                    APS_ImageEditingMain.editImage2=APS_ImageEditingMain.selected_uri;
                    APS_ImageEditingMain.SelectedImg="";
                }
                else if (APS_ImageEditingMain.SelectedImg.equals("img3")) {
                    APS_ImageEditingMain.loadImage(getActivity(),APS_ImageEditingMain.selected_uri,image3);
                    image3.setTag(APS_ImageEditingMain.selected_uri);
                    APS_ImageEditingMain.SelectedImg="";
                    APS_ImageEditingMain.editImage3=APS_ImageEditingMain.selected_uri;
                }
                else if (APS_ImageEditingMain.SelectedImg.equals("img4")) {
                    APS_ImageEditingMain.loadImage(getActivity(),APS_ImageEditingMain.selected_uri,image4);
                     image4.setTag(APS_ImageEditingMain.selected_uri);
                    APS_ImageEditingMain.SelectedImg="";
                    APS_ImageEditingMain.editImage4=APS_ImageEditingMain.selected_uri;
                }
                else if (APS_ImageEditingMain.SelectedImg.equals("img5")) {
                    APS_ImageEditingMain.loadImage(getActivity(),APS_ImageEditingMain.selected_uri,image5);
                     image5.setTag(APS_ImageEditingMain.selected_uri);
                    APS_ImageEditingMain.SelectedImg="";
                    APS_ImageEditingMain.editImage5=APS_ImageEditingMain.selected_uri;
                }
                APS_ImageEditingMain.changed = false;
            }
        }

        else if (btn1 && null != data) {
            // The fallbacks run only when no branch above matched the request and result codes,
            // for example a result that arrives with some other request code. The first true btn
            // flag picks the slot. Unlike a normal pick, no MultiTouchListener is attached and
            // ImageList gets nothing.
            selectedImage=data.getData();
            APS_ImageEditingMain.ImgID=1;
            APS_ImageEditingMain.editImage=selectedImage.toString();
            image1.setTag(selectedImage);
            Picasso.get().load(selectedImage.toString())
                    .resize(700, 700).centerInside()
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(image1);
        } else if (btn2&&null!=data) {
            selectedImage2=data.getData();
            APS_ImageEditingMain.ImgID=2;
            APS_ImageEditingMain.editImage2=selectedImage2.toString();
            image2.setTag(selectedImage2);
            Picasso.get().load(selectedImage2.toString())
                    .resize(700, 700).centerInside()
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(image2);
        } else if (btn3 && null != data) {
            selectedImage3=data.getData();
            APS_ImageEditingMain.ImgID=3;
            APS_ImageEditingMain.editImage3=selectedImage3.toString();
            image3.setTag(selectedImage3);
            Picasso.get().load(selectedImage3.toString())
                    .resize(700, 700).centerInside()
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(image3);

        } else if (btn4 && null != data) {
            selectedImage4=data.getData();
            APS_ImageEditingMain.ImgID=4;
            APS_ImageEditingMain.editImage4=selectedImage4.toString();
            image4.setTag(selectedImage4);
            Picasso.get().load(selectedImage4.toString())
                    .resize(700, 700).centerInside()
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(image4);

        } else if (btn5 && null != data) {
            selectedImage5=data.getData();
            APS_ImageEditingMain.ImgID=5;
            APS_ImageEditingMain.editImage5=selectedImage5.toString();
            image5.setTag(selectedImage5);
            Picasso.get().load(selectedImage5.toString())
                    .resize(700, 700).centerInside()
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(image5);

        }
    }


    /**
     * Uses RESULT_LOAD_IMAGE, so the result lands in the slot-1 branch. The other slots build
     * their own Intent inline with their own codes.
     */
    private void openGallery() {
        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(galleryIntent, RESULT_LOAD_IMAGE);
    }

    /**
     * Drag local state that carries the view a drag started from. onDrag reads it back through
     * getLocalState to find the source slot.
     */
    class PassObject {
        View view;

        PassObject(View view) {
            this.view = view;
        }
    }

    private final class dragTouchListener implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View view) {
            // The clip is an empty plain-text item; drops use the local state, not the clip.
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
            view.startDrag(data, shadowBuilder, new PassObject(view), 0);
            // Returning true consumes the long press, so onClick does not also fire for it.
            return true;
        }
    }


    @Override
    public boolean onDrag(View view, DragEvent dragEvent) {
        // Every slot receives every drag event, but only ACTION_DROP does any work. Returning true
        // for every event, including ACTION_DRAG_STARTED, keeps each slot registered as a drop
        // target for the whole drag.
        int action = dragEvent.getAction();
        if (action == DragEvent.ACTION_DROP) {
            // swap images and tags between the dragged view and the drop target
            ImageView dropImage = (ImageView) view;
            // The cast assumes the drag was started by dragTouchListener, whose local state is a
            // PassObject.
            View v = ((PassObject) dragEvent.getLocalState()).view;

            ImageView dragImage = (ImageView) v;
            // Drawables are swapped directly, so nothing is reloaded. A drop on the source slot
            // puts its own drawable back.
            Drawable tempImage = dragImage.getDrawable();
            dragImage.setImageDrawable(dropImage.getDrawable());
            dropImage.setImageDrawable(tempImage);

            // Tags swap along with the images, so the empty-slot check follows the picture. A Uri
            // tag may end up stored as a String. The selectedImage fields and the editImage fields
            // on APS_ImageEditingMain move with their pictures too, so an emptied slot opens the
            // gallery again and a rebuilt page keeps the swap.
            String strImage = view.getTag().toString();
            view.setTag(dragImage.getTag());
            dragImage.setTag(strImage);
            // Arrays.asList is backed by picked, so Collections.swap writes straight into the
            // array. Example: dragging image2 onto image4 gives drop index 3 and drag index 1, so
            // picked[1] and picked[3] trade places, and the same zero-based pair goes to
            // swapEditImages. A drop onto the source slot gives equal indices and leaves the
            // references unchanged.
            List<View> slots = Arrays.asList(image1, image2, image3, image4, image5);
            Uri[] picked = {selectedImage, selectedImage2, selectedImage3, selectedImage4, selectedImage5};
            Collections.swap(Arrays.asList(picked), slots.indexOf(dropImage), slots.indexOf(dragImage));
            APS_ImageEditingMain.swapEditImages(slots.indexOf(dropImage), slots.indexOf(dragImage));
            // The swapped array is written back to the five fields, because picked only held
            // copies of the references.
            selectedImage = picked[0];
            selectedImage2 = picked[1];
            selectedImage3 = picked[2];
            selectedImage4 = picked[3];
            selectedImage5 = picked[4];
        }
        return true;
    }
}
