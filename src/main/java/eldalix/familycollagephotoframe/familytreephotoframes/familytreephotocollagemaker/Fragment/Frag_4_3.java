/*
 * A four-photo collage fragment drawn over a background image, where each slot is filled from the
 * system gallery and any two slots can swap contents with a long-press drag. Tapping an empty slot
 * starts an ACTION_PICK request with that slot's request code, and onActivityResult maps the code
 * back to the slot. The result is loaded with Picasso and its URI is recorded both in this
 * fragment's selectedImage fields and in static fields of APS_ImageEditingMain. onCreateView
 * reloads slots from those static fields, so chosen photos come back when the view is recreated.
 * Each slot's tag holds its current image ("" when empty), and a drop swaps drawables, tags, URIs
 * and the shared static state together.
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
 * One instance acts as click and drag listener for all four slots: onClick tells them apart by
 * view id, and onDrag by the view it receives.
 */
public class Frag_4_3 extends Fragment implements View.OnDragListener, View.OnClickListener {

    /*For Gallery*/
    private static   int RESULT_LOAD_IMAGE = 1;
    private int REQUEST_CHANGE;
    /**
     * Request codes for slots 2 to 4. They must differ from each other, from RESULT_LOAD_IMAGE (1)
     * and from SELECT_URI (20), because onActivityResult identifies the slot only by request code.
     */
    private int RESULT_LOAD_IMAGE2 = 512;
    private int RESULT_LOAD_IMAGE3 = 111;
    private int RESULT_LOAD_IMAGE4 = 112;
    /**
     * Per-slot URIs picked in this fragment instance, null until a pick succeeds. onClick treats
     * non-null as "already chosen" and then sets btn flags instead of opening the gallery.
     */
    public Uri selectedImage;
    public Uri selectedImage2;
    public Uri selectedImage3;
    public Uri selectedImage4;
    private View rootview;
    ImageView image1, image2, image3, image4, ivBackground;
    /**
     * Results with this code carry no image in the Intent; onActivityResult reads the slot name
     * and URI from static fields of APS_ImageEditingMain instead.
     */
    public static final int SELECT_URI = 20;
    /**
     * Container whose margins setOuterMargin edits; its parent must use FrameLayout.LayoutParams
     * or the cast there throws.
     */
    LinearLayout fl_Container_Fragment;

    /**
     * setClipToOutline below needs API 21, which is why the NewApi lint check is suppressed.
     */
    @SuppressLint("NewApi")
    @Nullable

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        rootview = inflater.inflate(R.layout.fragment_4_3,container,false);
        fl_Container_Fragment = rootview.findViewById(R.id.ll_ContainerFragment);
        ivBackground = rootview.findViewById(R.id.image_bg);
        image1 = rootview.findViewById(R.id.image1);
        // Every slot gets the same wiring: long press starts a drag, tap picks or selects, the
        // slot accepts drops, and its image is clipped to the view's outline.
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
        // "" is the empty-slot marker that onClick checks; restored slots overwrite it below.
        image1.setTag("");
        image2.setTag("");
        image3.setTag("");
        image4.setTag("");
        // The static editImage strings must be non-null, with "" meaning no photo. A restored slot
        // gets a non-empty tag while selectedImage stays null, so tapping it later does not reopen
        // the gallery.
        if(!APS_ImageEditingMain.editImage.equalsIgnoreCase(""))
        {
            image1.setTag(APS_ImageEditingMain.editImage);
            APS_ImageEditingMain.loadImage(getActivity(), APS_ImageEditingMain.editImage, image1);
        }
        if(!APS_ImageEditingMain.editImage2.equalsIgnoreCase(""))
        {
            APS_ImageEditingMain.loadImage(getActivity(), APS_ImageEditingMain.editImage2, image2);

            image2.setTag(APS_ImageEditingMain.editImage2);
        }

        if(!APS_ImageEditingMain.editImage3.equalsIgnoreCase(""))
        {
            APS_ImageEditingMain.loadImage(getActivity(), APS_ImageEditingMain.editImage3, image3);

            image3.setTag(APS_ImageEditingMain.editImage3);
        }
        if(!APS_ImageEditingMain.editImage4.equalsIgnoreCase(""))
        {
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
     * ivBackground is assigned only in onCreateView, so this must not be called before the view
     * exists.
     */
    public  void setIvBackground(int resource){
        ivBackground.setImageResource(resource);
    }


    /**
     * Half the value goes on each side, so opposite edges together are inset by about outMargin;
     * for example 30 gives 15 per side, and 25 gives 12 per side by integer division.
     */
    public void setOuterMargin(int outMargin) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();
        int half = outMargin/2;
        lp.setMargins(half,half,half,half);
        fl_Container_Fragment.setLayoutParams(lp);
    }

    @Override
    public void onClick(View v) {


        // ImgID is set first in every case, so the tapped slot is recorded even when no picker
        // opens.
        switch (v.getId())
        {
            case R.id.image1:
                APS_ImageEditingMain.ImgID =1;
                // Three outcomes. A fresh slot (no URI, tag "") opens the gallery and sets
                // btn1click. A restored slot (no URI, non-empty tag) only sets btn1click. A slot
                // already picked here sets the btn flags.
                if(selectedImage==null)
                {
                    if(image1.getTag().toString().equalsIgnoreCase("")){
                        openGallery();
                    }

                    btn1click = true;
                }

                else {
                    // The btn flags choose which slot the fallback branches at the end of
                    // onActivityResult write. Those branches test btn1 first, so if several flags
                    // are true, the lowest slot wins.
                    btn1 = true;
                    btn2 = false;
                }

                break;

            case R.id.image2:
                APS_ImageEditingMain.ImgID =2;
                if(selectedImage2 == null)
                {
                    if(image2.getTag().toString().equalsIgnoreCase("")){
                        Intent i = new Intent(
                                Intent.ACTION_PICK,
                                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE2);
                    }
                    btn2click = true;
                }

                else {
                    btn2 = true;
                    btn1 = false;
                }


                break;

            case R.id.image3:
                APS_ImageEditingMain.ImgID =3;
                if(selectedImage3 == null)
                {
                    if(image3.getTag().toString().equalsIgnoreCase("")){
                        Intent i = new Intent(
                                Intent.ACTION_PICK,
                                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE3);
                    }
                    btn3click = true;
                }

                else {
                    btn2 = false;
                    btn1 = false;
                    btn3 = true;
                }

                break;

            case R.id.image4:
                APS_ImageEditingMain.ImgID =4;
                if(selectedImage4 == null)
                {
                    if(image4.getTag().toString().equalsIgnoreCase("")){
                        Intent i = new Intent(
                                Intent.ACTION_PICK,
                                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE4);
                    }
                    btn4click = true;
                }

                else {
                    btn2 = false;
                    btn1 = false;
                    btn3 = false;
                    btn4 = true;
                }

                break;

        }
    }

    /**
     * Set when a tap goes down the no-URI path, and reset to false by the matching canceled
     * result.
     */
    private boolean btn1click = false,btn2click = false,btn3click = false,btn4click = false;


    boolean btn1 = false, btn2 = false, btn3 = false, btn4 = false;

    /**
     * An else-if chain, so at most one branch runs per result. The btn fallback branches only see
     * results whose request and result codes matched none of the earlier pairs.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The URI is stored in the static editImage fields so onCreateView can restore it. Fitting
        // within 700x700 limits the bitmap size. The tag holds the Uri itself.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK && null != data) {
            selectedImage = data.getData();
            APS_ImageEditingMain.ImgID = 1;
            APS_ImageEditingMain.editImage = selectedImage.toString();
            APS_ImageEditingMain.ImageList.add(selectedImage.toString());
            Picasso.get().load(selectedImage.toString()).resize(700, 700).centerInside().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image1);
            // A fresh MultiTouchListener replaces any earlier touch listener. Only slots filled
            // through a gallery pick get one; slots restored in onCreateView do not.
            MultiTouchListener multiTouchListener = new MultiTouchListener();
            image1.setOnTouchListener(multiTouchListener);
            image1.setTag(selectedImage);
        }

        else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_OK) {
            selectedImage2 = data.getData();
            APS_ImageEditingMain.ImgID =2;
            APS_ImageEditingMain.editImage2 = selectedImage2.toString();
            Picasso.get().load(selectedImage2.toString()).resize(700, 700).centerInside().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image2);
            MultiTouchListener multiTouchListener = new MultiTouchListener();
            image2.setOnTouchListener(multiTouchListener);
            image2.setTag(selectedImage2);
            APS_ImageEditingMain.ImageList.add(selectedImage2.toString());

        }

        else if (requestCode == RESULT_LOAD_IMAGE3
                && resultCode == Activity.RESULT_OK) {
            selectedImage3 = data.getData();
            APS_ImageEditingMain.ImgID = 3;
            APS_ImageEditingMain.editImage3 = selectedImage3.toString();
            Picasso.get().load(selectedImage3.toString()).resize(700, 700).centerInside().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image3);
            MultiTouchListener multiTouchListener = new MultiTouchListener();
            image3.setOnTouchListener(multiTouchListener);
            image3.setTag(selectedImage3);
            APS_ImageEditingMain.ImageList.add(selectedImage3.toString());

        }

        else if (requestCode == RESULT_LOAD_IMAGE4
                && resultCode == Activity.RESULT_OK) {
            selectedImage4 = data.getData();
            APS_ImageEditingMain.ImgID = 4;
            APS_ImageEditingMain.editImage4 = selectedImage4.toString();
            Picasso.get().load(selectedImage4.toString()).resize(700, 700).centerInside().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image4);
            MultiTouchListener multiTouchListener = new MultiTouchListener();
            image4.setOnTouchListener(multiTouchListener);
            image4.setTag(selectedImage4);
            APS_ImageEditingMain.ImageList.add(selectedImage4.toString());

        }


        else if ((requestCode == RESULT_LOAD_IMAGE) && (resultCode == Activity.RESULT_CANCELED) && (null != data)) {
            btn1click = false;
        }

        else if ((requestCode == RESULT_LOAD_IMAGE2) && (resultCode == Activity.RESULT_CANCELED)) {
            btn2click = false;
        }

        else if ((requestCode == RESULT_LOAD_IMAGE3) && (resultCode == Activity.RESULT_CANCELED)) {
            btn3click = false;

        }

        else if ((requestCode == RESULT_LOAD_IMAGE4) && (resultCode == Activity.RESULT_CANCELED)) {
            btn4click = false;

        }

        else if ((requestCode == SELECT_URI) && (resultCode == Activity.RESULT_OK)) {

            // The changed flag must be set for the result to apply. Afterwards SelectedImg is
            // cleared and changed is reset, so a repeated SELECT_URI result with no new selection
            // does nothing. selectedImage fields are not touched here; only tags and the static
            // editImage fields change.
            if (APS_ImageEditingMain.changed) {
                if (APS_ImageEditingMain.SelectedImg.equals("img1")) {
                    APS_ImageEditingMain.loadImage(getActivity(), APS_ImageEditingMain.selected_uri, image1);
                    image1.setTag(APS_ImageEditingMain.selected_uri);
                    APS_ImageEditingMain.SelectedImg ="";
                    APS_ImageEditingMain.editImage = APS_ImageEditingMain.selected_uri;
                } else if (APS_ImageEditingMain.SelectedImg.equals("img2")) {
                    APS_ImageEditingMain.loadImage(getActivity(), APS_ImageEditingMain.selected_uri, image2);
                    image2.setTag(APS_ImageEditingMain.selected_uri);
                    APS_ImageEditingMain.editImage2 = APS_ImageEditingMain.selected_uri;
                    APS_ImageEditingMain.SelectedImg ="";
                } else if (APS_ImageEditingMain.SelectedImg.equals("img3")) {
                    APS_ImageEditingMain.loadImage(getActivity(), APS_ImageEditingMain.selected_uri, image3);
                    image3.setTag(APS_ImageEditingMain.selected_uri);
                    APS_ImageEditingMain.SelectedImg ="";
                    APS_ImageEditingMain.editImage3 = APS_ImageEditingMain.selected_uri;
                } else if (APS_ImageEditingMain.SelectedImg.equals("img4")) {
                    APS_ImageEditingMain.loadImage(getActivity(), APS_ImageEditingMain.selected_uri, image4);
                    image4.setTag(APS_ImageEditingMain.selected_uri);
                    APS_ImageEditingMain.SelectedImg ="";
                    APS_ImageEditingMain.editImage4 = APS_ImageEditingMain.selected_uri;
                }
                APS_ImageEditingMain.changed = false;
            }

        }

        else if (btn1 && null != data) {
            selectedImage = data.getData();
            APS_ImageEditingMain.ImgID = 1;
            APS_ImageEditingMain.editImage = selectedImage.toString();
            image1.setTag(selectedImage);
            Picasso.get().load(selectedImage.toString()).resize(700, 700).centerInside().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image1);
        }

        else if (btn2 && null != data) {
            selectedImage2 = data.getData();
            APS_ImageEditingMain.ImgID = 2;
            APS_ImageEditingMain.editImage2 = selectedImage2.toString();

            image2.setTag(selectedImage2);
            Picasso.get().load(selectedImage2.toString()).resize(700, 700).centerInside().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image2);
        }

        else if (btn3 && null != data) {
            selectedImage3 = data.getData();
            APS_ImageEditingMain.ImgID = 3;
            APS_ImageEditingMain.editImage3 = selectedImage3.toString();
            image3.setTag(selectedImage3);
            Picasso.get().load(selectedImage3.toString()).resize(700, 700).centerInside().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image3);
        }

        else if (btn4 && null != data) {
            selectedImage4 = data.getData();
            APS_ImageEditingMain.ImgID = 4;
            APS_ImageEditingMain.editImage4 = selectedImage4.toString();
            image4.setTag(selectedImage4);
            Picasso.get().load(selectedImage4.toString()).resize(700, 700).centerInside().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image4);
        }
    }


    /**
     * Returns true for every action, including the drag-start event, so each slot stays registered
     * to receive the drop.
     */
    @Override
    public boolean onDrag(View view, DragEvent event) {
        // Only ACTION_DROP does any work; all other drag events fall through to the return.
        switch (event.getAction()) {
            case DragEvent.ACTION_DROP:
                ImageView v1 = (ImageView) view;
                // The local state is the PassObject built in dragTouchListener, holding the slot
                // where the drag began.
                ImageView v2 = (ImageView) (((PassObject) event.getLocalState()).view);
                Drawable temp = v2.getDrawable();
                v2.setImageDrawable(v1.getDrawable());
                v1.setImageDrawable(temp);

                // Tags are swapped as well so the empty-slot check in onClick follows the photo.
                // toString turns a Uri tag into a String, so after a swap the source slot's tag is
                // a String.
                String temp_tag = view.getTag().toString();
                view.setTag(v2.getTag());
                v2.setTag(temp_tag);
                // Example: dragging from image4 onto image1 gives v1 = image1 at index 0 and v2 =
                // image4 at index 3, so picked[0] and picked[3] trade places and selectedImage
                // receives the old selectedImage4. Dropping a slot on itself gives equal indices,
                // which makes the swap a no-op.
                List<View> slots = Arrays.asList(image1, image2, image3, image4);
                Uri[] picked = {selectedImage, selectedImage2, selectedImage3, selectedImage4};
                // Arrays.asList is backed by the picked array, so the swap writes straight into
                // picked and the assignments below copy the new order back.
                Collections.swap(Arrays.asList(picked), slots.indexOf(v1), slots.indexOf(v2));
                // The same two slot indices go to the static side so its per-slot data stays
                // aligned with this fragment's.
                APS_ImageEditingMain.swapEditImages(slots.indexOf(v1), slots.indexOf(v2));
                selectedImage = picked[0];
                selectedImage2 = picked[1];
                selectedImage3 = picked[2];
                selectedImage4 = picked[3];
                break;

        }
        return true;
    }

    /**
     * Carries the source view as drag local state, letting onDrag find which slot the drag started
     * from.
     */
    class PassObject {
        View view;

        PassObject(View view) {
            this.view = view;
        }
    }
    private final class dragTouchListener implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View v) {
            // The ClipData is empty because the drop handler only uses the local state. Returning
            // true consumes the long press, so onClick does not also fire.
            v.startDrag(ClipData.newPlainText("", ""), new View.DragShadowBuilder(v), new PassObject(v), 0);
            return true;
        }
    }

    /**
     * Used only by slot 1; slots 2 to 4 build the same Intent inline with their own request codes.
     */
    private void openGallery() {
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), RESULT_LOAD_IMAGE);
    }

}
