/*
 * Shows a collage of five photo slots over a background image, so the user can fill each slot from
 * the gallery, replace slots, and rearrange photos by drag and drop. Each slot's image URI is
 * mirrored in three places: the slot's view tag, a local selectedImage field, and the static
 * editImage strings on APS_ImageEditingMain. onCreateView restores slots from those static
 * strings, and onClick starts a picker. onActivityResult writes the chosen URI back to all three
 * places, while onDrag swaps them pairwise. The tag must hold an empty string for an unfilled
 * slot, because onClick reads it to decide whether to open the picker.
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

public class Frag_5_6 extends Fragment implements View.OnDragListener,View.OnClickListener{

    /**
     * Request codes for the gallery pickers, one per slot (slot 1 uses 1, slots 2 to 5 use 512,
     * 111, 112 and 113). onActivityResult matches on these values to route a picked image to its
     * slot, so they must stay distinct from each other and from SELECT_URI.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    public static final int SELECT_URI = 20;
    private int RESULT_LOAD_IMAGE2 = 512;
    private int RESULT_LOAD_IMAGE3 = 111;
    private int RESULT_LOAD_IMAGE4 = 112;
    private int RESULT_LOAD_IMAGE5 = 113;


    /**
     * Container around the five slots; setOuterMargin changes its margins.
     */
    LinearLayout fl_Container_Fragment;
    private View rootview;
    ImageView ivBackground;

    /**
     * The five photo slots; each acts as a click target, a drag source and a drop target.
     */
    ImageView image1, image2, image3, image4, image5;

    /**
     * URI picked for each slot in this fragment instance, null until a pick or a swap fills it;
     * onClick reads these to choose between opening the picker and marking the slot.
     */
    public Uri selectedImage;
    public Uri selectedImage2, selectedImage3, selectedImage4, selectedImage5;


    /**
     * btnN marks slot N as clicked while it already held a picked image; the fallback branch of
     * onActivityResult uses these flags to choose a slot.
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

    private int REQUEST_CHANGE;
    /**
     * Inflates the layout, wires each slot, and refills slots from the static editImage strings,
     * so images reappear when the view is created again. setClipToOutline needs API 21, which the
     * NewApi suppression covers.
     */
    @SuppressLint("NewApi")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle savedInstanceState) {

        rootview = layoutInflater.inflate(R.layout.fragment_5_6, viewGroup, false);
        fl_Container_Fragment =rootview.findViewById(R.id.ll_ContainerFragment);
        ivBackground = rootview.findViewById(R.id.image_bg);

        // Long click starts a drag, click picks or marks, and the drag listener accepts drops; the
        // same setup repeats for every slot.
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

        // Empty tags mark every slot as unfilled before any restore; onClick and onDrag call
        // toString on the tag, so it must never be left null.
        image1.setTag("");
        image2.setTag("");
        image3.setTag("");
        image4.setTag("");
        image5.setTag("");

        // An empty editImage string means no image for that slot, so the slot keeps its empty tag.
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
            APS_ImageEditingMain.loadImage(getActivity(), APS_ImageEditingMain.editImage4,image4);
        }
        if(!APS_ImageEditingMain.editImage5.equalsIgnoreCase("")){
            image5.setTag(APS_ImageEditingMain.editImage5);
            APS_ImageEditingMain.loadImage(getActivity(), APS_ImageEditingMain.editImage5,image5);
        }


        return rootview;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Expects a drawable resource id and can run only after onCreateView has set ivBackground.
     */
    public  void setIvBackground(int id){
        ivBackground.setImageResource(id);
    }

    /**
     * Splits the margin evenly over the four sides using integer division, so 30 gives 15 on each
     * side and 31 gives 15 as well. The cast needs the container's parent to be a FrameLayout.
     */
    public void setOuterMargin(int frame_Margin){
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();
        params.setMargins(frame_Margin / 2, frame_Margin / 2, frame_Margin / 2, frame_Margin / 2);
        fl_Container_Fragment.setLayoutParams(params);
    }

    /**
     * Records the clicked slot number in APS_ImageEditingMain.ImgID first, for every slot, whether
     * or not a picker opens.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.image1:
            APS_ImageEditingMain.ImgID = 1;
                // If no URI has been picked here, the picker opens only when the tag is empty. A
                // slot restored in onCreateView has a tag but a null URI, so clicking it opens
                // nothing.
                if(selectedImage==null)
                {
                    if(image1.getTag().toString().equalsIgnoreCase(""))
                        openGallery();

                    btn1click = true;
                }else{
                    // Each branch clears only the flags of lower-numbered slots. The fallback in
                    // onActivityResult tests btn1 first, then btn2 and so on, so the clicked slot
                    // is still the first set flag it finds.
                    btn1 = true;
                    btn2 = false;
                }
                break;
            case R.id.image2:
                APS_ImageEditingMain.ImgID = 2;
                if(selectedImage2==null)
                {
                    if(image2.getTag().toString().equalsIgnoreCase(""))
                        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), RESULT_LOAD_IMAGE2);

                    btn2click = true;
                }else{
                    btn2 = true;
                    btn1 = false;
                }
                break;

            case R.id.image3:
                APS_ImageEditingMain.ImgID = 3;
                if(selectedImage3==null)
                {
                    if(image3.getTag().toString().equalsIgnoreCase(""))
                        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), RESULT_LOAD_IMAGE3);

                    btn3click = true;
                }else{
                    btn2 = false;
                    btn1 = false;
                    btn3 = true;
                }
                break;

            case R.id.image4:
                APS_ImageEditingMain.ImgID = 4;
                if(selectedImage4==null)
                {
                    if(image4.getTag().toString().equalsIgnoreCase(""))
                        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), RESULT_LOAD_IMAGE4);

                    btn4click = true;
                }else{
                    btn2 = false;
                    btn1 = false;
                    btn3 = false;
                    btn4 = true;
                }
                break;

        case R.id.image5:
            APS_ImageEditingMain.ImgID = 5;
            if(selectedImage5==null){
                if(image5.getTag().toString().equalsIgnoreCase(""))
                    startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), RESULT_LOAD_IMAGE5);

                btn5click=true;
            }else{
                btn2 = false;
                btn1 = false;
                btn3 = false;
                btn4 = false;
                btn5 = true;
            }
            break;
        }
    }



    /**
     * Routes a result by request code. First picks fill a slot, a cancel resets that slot's click
     * flag, SELECT_URI applies a replacement chosen elsewhere, and any other result with data goes
     * to the slot flagged by onClick. Branches are tested in order, and only the first match runs.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A first pick updates the slot's URI field, ImgID, the static editImage string, the image
        // list, the view and its tag. It also attaches the multi-touch listener so the photo can
        // be moved inside its slot. Only slot 1 also checks data for null here.
        if (requestCode == RESULT_LOAD_IMAGE  && resultCode == Activity.RESULT_OK && data != null) {
            selectedImage = data.getData();
            APS_ImageEditingMain.ImgID = 1;
            APS_ImageEditingMain.editImage = selectedImage.toString();
            APS_ImageEditingMain.ImageList.add(selectedImage.toString());
            // The image is decoded to fit 700x700 rather than at full resolution. The launcher icon
            // is shown while loading and on failure.
            Picasso.get().load(selectedImage.toString()).resize(700,700).centerInside().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image1);
            image1.setOnTouchListener( new MultiTouchListener());
            image1.setTag(selectedImage);
        }
        else if (requestCode == RESULT_LOAD_IMAGE2  && resultCode == Activity.RESULT_OK) {
            selectedImage2 = data.getData();
            APS_ImageEditingMain.ImgID = 2;
            APS_ImageEditingMain.editImage2 = selectedImage2.toString();
            Picasso.get().load(selectedImage2.toString()).resize(700,700).centerInside().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image2);
            image2.setOnTouchListener( new MultiTouchListener());
            image2.setTag(selectedImage2);
            APS_ImageEditingMain.ImageList.add(selectedImage2.toString());
        } else if (requestCode == RESULT_LOAD_IMAGE3  && resultCode == Activity.RESULT_OK) {
            selectedImage3 = data.getData();
            APS_ImageEditingMain.ImgID = 3;
            APS_ImageEditingMain.editImage3 = selectedImage3.toString();
            Picasso.get().load(selectedImage3.toString()).resize(700,700).centerInside().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image3);
            image3.setOnTouchListener( new MultiTouchListener());
            image3.setTag(selectedImage3);
            APS_ImageEditingMain.ImageList.add(selectedImage3.toString());
        }else if (requestCode == RESULT_LOAD_IMAGE4  && resultCode == Activity.RESULT_OK) {
            selectedImage4 = data.getData();
            APS_ImageEditingMain.ImgID = 4;
            APS_ImageEditingMain.editImage4 = selectedImage4.toString();
            Picasso.get().load(selectedImage4.toString()).resize(700,700).centerInside().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image4);
            image4.setOnTouchListener( new MultiTouchListener());
            image4.setTag(selectedImage4);
            APS_ImageEditingMain.ImageList.add(selectedImage4.toString());
        }
        else if (requestCode == RESULT_LOAD_IMAGE5  && resultCode == Activity.RESULT_OK) {
            selectedImage5 = data.getData();
            APS_ImageEditingMain.ImgID = 5;
            APS_ImageEditingMain.editImage5 = selectedImage5.toString();
            Picasso.get().load(selectedImage5.toString()).resize(700,700).centerInside().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image5);
            image5.setOnTouchListener( new MultiTouchListener());
            image5.setTag(selectedImage5);
            APS_ImageEditingMain.ImageList.add(selectedImage5.toString());
        } else if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_CANCELED && data != null) {
            btn1click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_CANCELED) {
            btn2click = false;
        }else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_CANCELED) {
            btn3click = false;
        }
        else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_CANCELED) {
            btn4click = false;
        }
        else if (requestCode == RESULT_LOAD_IMAGE5&& resultCode == Activity.RESULT_CANCELED) {
            btn5click = false;
        }
        else if (requestCode == SELECT_URI && resultCode == Activity.RESULT_OK ) {

            // The replacement is applied only when APS_ImageEditingMain.changed is set.
            // SelectedImg, from "img1" to "img5", chooses the slot, and clearing it prevents a
            // later result from applying to the same slot again.
            if(APS_ImageEditingMain.changed) {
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

                // Reset even when SelectedImg matched no slot, so a stale change flag cannot carry
                // over to the next SELECT_URI result.
                APS_ImageEditingMain.changed = false;
            }

    }else if (btn1 && data != null) {
            // Reached by a result with data that matched no earlier branch. It replaces the image
            // of the slot whose btn flag is set, but unlike a first pick it adds nothing to
            // ImageList and attaches no touch listener.
            selectedImage = data.getData();
            APS_ImageEditingMain.ImgID = 1;
            APS_ImageEditingMain.editImage = selectedImage.toString();
            image1.setTag(selectedImage);
            Picasso.get().load(selectedImage.toString()).resize(700,700).centerInside().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image1);
        } else if (btn2 && data != null) {
            selectedImage2 = data.getData();
            APS_ImageEditingMain.ImgID = 2;
            APS_ImageEditingMain.editImage2 = selectedImage2.toString();
            image2.setTag(selectedImage2);
            Picasso.get().load(selectedImage2.toString()).resize(700,700).centerInside().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image2);
        }else if (btn3 && data != null) {
            selectedImage3 = data.getData();
            APS_ImageEditingMain.ImgID = 3;
            APS_ImageEditingMain.editImage3 = selectedImage3.toString();
            image3.setTag(selectedImage3);
            Picasso.get().load(selectedImage3.toString()).resize(700,700).centerInside().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image3);
        }else if (btn4 && data != null) {
            selectedImage4 = data.getData();
            APS_ImageEditingMain.ImgID = 4;
            APS_ImageEditingMain.editImage4 = selectedImage4.toString();
            image4.setTag(selectedImage4);
            Picasso.get().load(selectedImage4.toString()).resize(700,700).centerInside().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image4);
        }
        else if (btn5 && data != null) {
            selectedImage5 = data.getData();
            APS_ImageEditingMain.ImgID = 5;
            APS_ImageEditingMain.editImage5 = selectedImage5.toString();
            image5.setTag(selectedImage5);
            Picasso.get().load(selectedImage5.toString()).resize(700,700).centerInside().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image5);
        }

    }

    /**
     * Returns true for every drag event, so each slot keeps receiving events for the whole drag
     * and can accept the drop. Only ACTION_DROP changes anything.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        switch (event.getAction()) {
            case DragEvent.ACTION_DROP:

                // Swap drawables and tags between the drop target and the dragged view
                ImageView targetView = (ImageView) v;
                // The local state is the PassObject built in the long-click listener, so the
                // dragged view is always one of the five slots.
                ImageView draggedImageView = (ImageView) ((PassObject) event.getLocalState()).view;
                Drawable draggedImageViewDrawable=draggedImageView.getDrawable();

                draggedImageView.setImageDrawable(targetView.getDrawable());
                targetView.setImageDrawable(draggedImageViewDrawable);

                // Tags swap with the drawables, so each URI tag stays with the picture now shown
                // in that view.
                String tag = v.getTag().toString();
                v.setTag(draggedImageView.getTag());
                draggedImageView.setTag(tag);
                // Slot positions run from 0 to 4. Arrays.asList writes through to the picked
                // array, so Collections.swap reorders the array itself. Dropping image2 onto
                // image4 swaps positions 3 and 1.
                List<View> slots = Arrays.asList(image1, image2, image3, image4, image5);
                Uri[] picked = {selectedImage, selectedImage2, selectedImage3, selectedImage4, selectedImage5};
                Collections.swap(Arrays.asList(picked), slots.indexOf(targetView), slots.indexOf(draggedImageView));
                // The static editImage strings get the same pair of positions, so a later
                // onCreateView restores the swapped order.
                APS_ImageEditingMain.swapEditImages(slots.indexOf(targetView), slots.indexOf(draggedImageView));
                // Writes the swapped array back. In the example, selectedImage4 now holds the old
                // selectedImage2 and selectedImage2 the old selectedImage4. Dropping a slot onto
                // itself swaps one position with itself and changes nothing.
                selectedImage = picked[0];
                selectedImage2 = picked[1];
                selectedImage3 = picked[2];
                selectedImage4 = picked[3];
                selectedImage5 = picked[4];
                break;
        }
        return true;
    }

    /**
     * Starts a drag on long press and consumes the event by returning true, so a long press does
     * not also trigger the click.
     */
    private final class dragTouchListener implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View view) {
            // The clip carries only an empty plain-text item; the dragged view travels in the
            // local state, which only this app's drop handler reads.
            ClipData.Item item = new ClipData.Item("");
            ClipData dragData = new ClipData("", new String[]{ClipDescription.MIMETYPE_TEXT_PLAIN}, item);
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
            // Passing the view inside a PassObject lets onDrag find the source slot; flags of 0
            // keep the drag within this window.
            view.startDrag(dragData, shadowBuilder, new PassObject(view), 0);

            return true;
        }
    }

    /**
     * Picker for slot 1, using RESULT_LOAD_IMAGE so onActivityResult routes the result to image1.
     */
    private void openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, RESULT_LOAD_IMAGE);
    }

    /**
     * Holder for the dragged view, passed as drag local state from onLongClick to onDrag.
     */
    class PassObject {
        View view;
        public PassObject(View v) {
            view = v;
        }
    }

}
