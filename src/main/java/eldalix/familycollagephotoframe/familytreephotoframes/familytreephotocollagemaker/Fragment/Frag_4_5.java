/*
 * Lays out four photo slots over a background image and lets the user fill, refill and rearrange
 * them. Tapping an empty slot launches the system image picker with a request code unique to that
 * slot. onActivityResult maps the code back to the slot, loads the picked image with Picasso and
 * records its URI in the matching selectedImage field, the view's tag and static fields on
 * APS_ImageEditingMain. onCreateView reads those static fields back, so a recreated fragment shows
 * the earlier picks. Long-pressing a slot starts a drag, and dropping it on another slot swaps
 * images, tags, URIs and the shared edit entries.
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
import android.provider.MediaStore.Images.Media;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.DragShadowBuilder;
import android.view.View.OnClickListener;
import android.view.View.OnDragListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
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

public class Frag_4_5 extends Fragment implements OnClickListener, OnDragListener {
    /**
     * Request code for slot 1, sent through openGallery; onActivityResult tells the slots apart
     * only by comparing this and the other codes below.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    /**
     * Request code whose result is handled by reading APS_ImageEditingMain.SelectedImg and
     * selected_uri rather than the returned Intent.
     */
    public static final int SELECT_URI = 20;
    LinearLayout fl_Container_Fragment;
    ImageView image1;
    ImageView image2;
    ImageView image3;
    ImageView image4;
    ImageView ivBackground;
    /**
     * URIs picked in this fragment for slots 1 to 4, null until a pick succeeds; onClick treats a
     * null here as a slot that may still need picking, and onDrag swaps them along with the
     * images.
     */
    public Uri selectedImage;
    public Uri selectedImage2;
    public Uri selectedImage3;
    public Uri selectedImage4;
    private View rootview;
    /**
     * Request codes for slots 2 to 4; they must stay distinct from each other, from
     * RESULT_LOAD_IMAGE and from SELECT_URI, or onActivityResult would route a result to the wrong
     * slot.
     */
    private int RESULT_LOAD_IMAGE2 = 512;
    private int RESULT_LOAD_IMAGE3 = 111;
    private int RESULT_LOAD_IMAGE4 = 112;
    /**
     * The btn flags are set when a slot that already has a picked URI is tapped; onActivityResult
     * falls back to them for results whose request code matches none of its other branches. The
     * btnclick flags are set after tapping a slot without a URI and cleared when that picker is
     * cancelled.
     */
    boolean btn1 = false;
    private boolean btn1click = false;

    boolean btn2 = false;
    private boolean btn2click = false;

    boolean btn3 = false;
    private boolean btn3click = false;

    boolean btn4 = false;
    private boolean btn4click = false;
    private int REQUEST_CHANGE;



    /**
     * Carries the dragged view as the drag's local state, so onDrag can find the source slot
     * without relying on ClipData.
     */
    class PassObject {
        View view;

        PassObject(View view2) {
            this.view = view2;
        }
    }


    @SuppressLint({"NewApi"})
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view and the framework attaches
        // it to the container.
        View inflate = inflater.inflate(R.layout.fragment_4_5, container, false);
        this.rootview = inflate;

        fl_Container_Fragment = rootview.findViewById(R.id.ll_ContainerFragment);
        this.ivBackground = this.rootview.findViewById(R.id.image_bg);

        this.image1 = this.rootview.findViewById(R.id.image1);
        // Each slot is both a drag source (long press), a click target and a drop target, which is
        // how any slot can be swapped with any other.
        this.image1.setOnLongClickListener(new dragTouchListener());
        ImageView imageView = this.image1;
        imageView.setOnClickListener(this);
        imageView = this.image1;
        imageView.setOnDragListener(this);
        imageView = this.image1;
        // Clips the drawn image to the view's outline, so pictures follow the shape of the slot's
        // background.
        imageView.setClipToOutline(true);

        this.image2 = this.rootview.findViewById(R.id.image2);
        this.image2.setOnLongClickListener(new dragTouchListener());
        ImageView imageView1 = this.image2;
        imageView1.setOnClickListener(this);
        imageView1 = this.image2;
        imageView1.setOnDragListener(this);
        imageView1 = this.image2;
        imageView1.setClipToOutline(true);

        this.image3 = this.rootview.findViewById(R.id.image3);
        this.image3.setOnLongClickListener(new dragTouchListener());
        ImageView imageView2 = this.image3;
        imageView2.setOnClickListener(this);
        imageView2 = this.image3;
        imageView2.setOnDragListener(this);
        imageView2 = this.image3;
        imageView2.setClipToOutline(true);

        this.image4 = this.rootview.findViewById(R.id.image4);
        this.image4.setOnLongClickListener(new dragTouchListener());
        ImageView imageView3 = this.image4;
        imageView3.setOnClickListener(this);
        imageView3 = this.image4;
        imageView3.setOnDragListener(this);
        imageView3 = this.image4;
        imageView3.setClipToOutline(true);

        // Empty-string tags mark empty slots for onClick, and give onDrag a non-null tag to call
        // toString on.
        image1.setTag("");
        image2.setTag("");
        image3.setTag("");
        image4.setTag("");

        // A non-empty static entry means the slot was filled earlier, so the image is reloaded and
        // its tag set, which also stops onClick from reopening the picker for it.
        if(!APS_ImageEditingMain.editImage.equalsIgnoreCase("")){
            image1.setTag(APS_ImageEditingMain.editImage);

            APS_ImageEditingMain.loadImage(getActivity(),APS_ImageEditingMain.editImage, image1);
        }
        if(!APS_ImageEditingMain.editImage2.equalsIgnoreCase("")){

            APS_ImageEditingMain.loadImage(getActivity(),APS_ImageEditingMain.editImage2, image2);

            image2.setTag(APS_ImageEditingMain.editImage2);
        }

        if(!APS_ImageEditingMain.editImage3.equalsIgnoreCase("")){

            APS_ImageEditingMain.loadImage(getActivity(),APS_ImageEditingMain.editImage3, image3);

            image3.setTag(APS_ImageEditingMain.editImage3);
        }

        if(!APS_ImageEditingMain.editImage4.equalsIgnoreCase("")){

            image4.setTag(APS_ImageEditingMain.editImage4);
            APS_ImageEditingMain.loadImage(getActivity(),APS_ImageEditingMain.editImage4, image4);

        }
        return this.rootview;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void setIvBackground(int drawableID) {
        this.ivBackground.setImageResource(drawableID);
    }

    /**
     * The value is halved per side: outerMargin 20 gives a margin of 10 on each edge, so the
     * container shrinks by 20 across in total. Needs onCreateView to have run, and the cast needs
     * the container's parent to supply FrameLayout layout params.
     */
    public void setOuterMargin(int outerMargin) {
        android.widget.FrameLayout.LayoutParams params = (android.widget.FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();
        params.setMargins(outerMargin / 2, outerMargin / 2, outerMargin / 2, outerMargin / 2);
        fl_Container_Fragment.setLayoutParams(params);
    }

    /**
     * Every tap records the slot number 1 to 4 in ImgID first. With no picked URI, the picker
     * opens only if the tag is still empty, so a slot restored in onCreateView just sets its
     * btnclick flag. With a picked URI, the slot's btn flag is raised for the fallback branches of
     * onActivityResult.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image1:
                APS_ImageEditingMain.ImgID = 1;
                if (this.selectedImage == null) {
                    if (image1.getTag().toString().equalsIgnoreCase("")) {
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
                    if (image2.getTag().toString().equalsIgnoreCase("")) {
                        startActivityForResult(new Intent(Intent.ACTION_PICK, Media.EXTERNAL_CONTENT_URI), this.RESULT_LOAD_IMAGE2);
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
                    if (image3.getTag().toString().equalsIgnoreCase("")) {
                        startActivityForResult(new Intent(Intent.ACTION_PICK, Media.EXTERNAL_CONTENT_URI), this.RESULT_LOAD_IMAGE3);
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
                    if (image4.getTag().toString().equalsIgnoreCase("")) {
                        startActivityForResult(new Intent(Intent.ACTION_PICK, Media.EXTERNAL_CONTENT_URI), this.RESULT_LOAD_IMAGE4);
                    }
                    this.btn4click = true;
                    return;
                }
                this.btn2 = false;
                this.btn1 = false;
                this.btn3 = false;
                this.btn4 = true;
                return;
            default:
                return;
        }
    }

    /**
     * Branches are tested in order, so a request code handled by a picker or SELECT_URI branch
     * never reaches the btn fallbacks at the end. A successful pick stores the URI in four places:
     * the selectedImage field, the static editImage entry, ImageList and the view's tag.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK && data != null) {

                Uri data2 = data.getData();
            selectedImage = data2;
            APS_ImageEditingMain.ImgID = 1;
            APS_ImageEditingMain.editImage = selectedImage.toString();

            APS_ImageEditingMain.ImageList.add(selectedImage.toString());

            // Decodes to fit 700x700 and shows the launcher icon while loading and on failure.
            Picasso.get().load(selectedImage.toString()).resize(700,700).centerInside().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image1);

            // The multi-touch listener is attached only after a pick made here; slots restored in
            // onCreateView don't get it.
            this.image1.setOnTouchListener(new MultiTouchListener());
            // The tag becomes the Uri object itself; onClick compares its toString form with the
            // empty string, so any URI counts as filled.
            this.image1.setTag(selectedImage);
        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_OK) {

            Uri data2 = data.getData();
            selectedImage2 = data2;
            APS_ImageEditingMain.ImgID = 2;
            APS_ImageEditingMain.editImage2 = selectedImage2.toString();

            // Same 700 by 700 centerInside load as slot 1, keeping aspect ratio inside that box.
            Picasso.get().load(selectedImage2.toString()).resize(700,700).centerInside().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image2);

            this.image2.setOnTouchListener(new MultiTouchListener());
            this.image2.setTag(selectedImage2);


            APS_ImageEditingMain.ImageList.add(selectedImage2.toString());
        } else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_OK) {

                Uri data2 = data.getData();
            selectedImage3 = data2;
            APS_ImageEditingMain.ImgID = 3;
            APS_ImageEditingMain.editImage3 = selectedImage3.toString();

            Picasso.get().load(selectedImage3.toString()).resize(700,700).centerInside().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image3);
            this.image3.setOnTouchListener(new MultiTouchListener());
            this.image3.setTag(selectedImage3);

            APS_ImageEditingMain.ImageList.add(selectedImage3.toString());
        } else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_OK) {

                Uri data2 = data.getData();
            selectedImage4 = data2;
            APS_ImageEditingMain.ImgID = 4;
            APS_ImageEditingMain.editImage4 = selectedImage4.toString();

            Picasso.get().load(selectedImage4.toString()).resize(700,700).centerInside().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image4);
            this.image4.setOnTouchListener(new MultiTouchListener());
            this.image4.setTag(selectedImage4);

            APS_ImageEditingMain.ImageList.add(selectedImage4.toString());
        } else if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_CANCELED && data != null) {
            this.btn1click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_CANCELED) {
            this.btn2click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_CANCELED) {
            this.btn3click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_CANCELED) {
            this.btn4click = false;
        }
        else if (requestCode == SELECT_URI &&
                resultCode == Activity.RESULT_OK ){

            // changed gates the update and is reset afterwards, so a repeated SELECT_URI result
            // does not apply the same selected_uri twice. SelectedImg "img1" to "img4" names the
            // slot and is cleared once used; any other value changes no slot.
            if (APS_ImageEditingMain.changed){

                if (APS_ImageEditingMain.SelectedImg.equals("img1")){
                    APS_ImageEditingMain.loadImage(getActivity(),APS_ImageEditingMain.selected_uri, image1);

                    image1.setTag(APS_ImageEditingMain.selected_uri);
                    APS_ImageEditingMain.SelectedImg = "";

                    APS_ImageEditingMain.editImage = APS_ImageEditingMain.selected_uri;
                }
                else if (APS_ImageEditingMain.SelectedImg.equals("img2")){
                    APS_ImageEditingMain.loadImage(getActivity(),APS_ImageEditingMain.selected_uri, image2);

                    image2.setTag(APS_ImageEditingMain.selected_uri);

                    APS_ImageEditingMain.editImage2 = APS_ImageEditingMain.selected_uri;
                    APS_ImageEditingMain.SelectedImg = "";
                }
                else if (APS_ImageEditingMain.SelectedImg.equals("img3")){
                    APS_ImageEditingMain.loadImage(getActivity(),APS_ImageEditingMain.selected_uri, image3);

                    image3.setTag(APS_ImageEditingMain.selected_uri);
                    APS_ImageEditingMain.SelectedImg = "";
                    APS_ImageEditingMain.editImage3 = APS_ImageEditingMain.selected_uri;
                }

                else if (APS_ImageEditingMain.SelectedImg.equals("img4")){
                    APS_ImageEditingMain.loadImage(getActivity(),APS_ImageEditingMain.selected_uri, image4);

                    image4.setTag(APS_ImageEditingMain.selected_uri);
                    APS_ImageEditingMain.SelectedImg = "";
                    APS_ImageEditingMain.editImage4 = APS_ImageEditingMain.selected_uri;
                }

                APS_ImageEditingMain.changed = false;
            }


        }
        else if (this.btn1 && data != null) {

                Uri data2 = data.getData();
            this.selectedImage = data2;
            APS_ImageEditingMain.ImgID = 1;
            APS_ImageEditingMain.editImage = this.selectedImage.toString();

            this.image1.setTag(selectedImage);


            Picasso.get().load(selectedImage.toString()).resize(700,700).centerInside().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image1);

        } else if (this.btn2 && data != null) {

                Uri data2 = data.getData();
            this.selectedImage2 = data2;

            APS_ImageEditingMain.ImgID = 2;
            APS_ImageEditingMain.editImage2 = this.selectedImage2.toString();

            this.image2.setTag(selectedImage2);

            Picasso.get().load(selectedImage2.toString()).resize(700,700).centerInside().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image2);

        } else if (this.btn3 && data != null) {
                Uri data2 = data.getData();
            this.selectedImage3 = data2;
            APS_ImageEditingMain.ImgID = 3;
            APS_ImageEditingMain.editImage3 = this.selectedImage3.toString();

            this.image3.setTag(selectedImage3);

            Picasso.get().load(selectedImage3.toString()).resize(700,700).centerInside().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image3);

        } else if (this.btn4 && data != null) {
                Uri data2 = data.getData();
            this.selectedImage4 = data2;
            APS_ImageEditingMain.ImgID = 4;
            APS_ImageEditingMain.editImage4 = this.selectedImage4.toString();
            this.image4.setTag(selectedImage4);

            Picasso.get().load(selectedImage4.toString()).resize(700,700).centerInside().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image4);

        }
    }

    /**
     * Returning true for every non-drop event keeps each slot registered for the drag, which
     * Android requires at drag start for the drop to be delivered.
     */
    public boolean onDrag(View v, DragEvent event) {
        if (event.getAction() != DragEvent.ACTION_DROP) {
            return true;
        }
        // v is the slot dropped on and the local state is the slot long-pressed; both are
        // ImageViews because only the four slots start drags and listen for them.
        ImageView dragTarget = (ImageView) v;
        ImageView dragSource = (ImageView) ((PassObject) event.getLocalState()).view;
        Drawable dragSourceDrawable = dragSource.getDrawable();
        dragSource.setImageDrawable(dragTarget.getDrawable());
        dragTarget.setImageDrawable(dragSourceDrawable);

        //Also swap tags to ensure that drag and swap can be performed many times
        String tag = v.getTag().toString();
        v.setTag(dragSource.getTag());
        dragSource.setTag(tag);
        // List position 0 to 3 stands for slot 1 to 4. Example: dragging slot 1 onto slot 3 gives
        // target index 2 and source index 0, so picked[0] and picked[2] exchange and
        // swapEditImages gets (2, 0). Dropping a slot on itself swaps an index with itself and
        // changes nothing.
        List<View> slots = Arrays.asList(image1, image2, image3, image4);
        Uri[] picked = {selectedImage, selectedImage2, selectedImage3, selectedImage4};
        // Arrays.asList is backed by the array, so the swap writes straight into picked, which is
        // then copied back into the four fields.
        Collections.swap(Arrays.asList(picked), slots.indexOf(dragTarget), slots.indexOf(dragSource));
        APS_ImageEditingMain.swapEditImages(slots.indexOf(dragTarget), slots.indexOf(dragSource));
        selectedImage = picked[0];
        selectedImage2 = picked[1];
        selectedImage3 = picked[2];
        selectedImage4 = picked[3];
        return true;
    }


    /**
     * Slot 1's picker: ACTION_PICK over external image media, answered in onActivityResult under
     * RESULT_LOAD_IMAGE.
     */
    private void openGallery() {
        startActivityForResult(new Intent(Intent.ACTION_PICK, Media.EXTERNAL_CONTENT_URI), RESULT_LOAD_IMAGE);
    }

    private final class dragTouchListener implements OnLongClickListener {
        private dragTouchListener() {
        }

        public boolean onLongClick(View v) {
            // The ClipData is an empty placeholder; the drop reads only the PassObject local
            // state. Returning true consumes the long press, so the slot's click handler does not
            // also fire and open the picker.
            v.startDrag(ClipData.newPlainText("", ""), new DragShadowBuilder(v), new PassObject(v), 0);
            return true;
        }
    }
}
