/*
 * Shows five photo slots, each filled from the gallery, and lets any two slots trade pictures by
 * drag and drop. A tap on an empty slot starts a gallery pick under a request code unique to that
 * slot. onActivityResult maps the code back to the slot, loads the picture with Picasso and
 * records its URI both in the slot's selectedImage field and in APS_ImageEditingMain's shared
 * static fields. onCreateView reads those shared fields back, so a rebuilt view shows the earlier
 * picks. Each ImageView's tag mirrors its current picture and moves with it in onDrag, together
 * with the URI fields.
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
 * Acts as the click and drag listener for all five slots, so onClick tells slots apart by view id
 * and onDrag by position in a slot list.
 */
public class Frag_5_1 extends Fragment implements View.OnClickListener, View.OnDragListener
{

    /**
     * setOuterMargin casts this container's layout params to FrameLayout.LayoutParams, so it must
     * sit directly inside a FrameLayout.
     */
    LinearLayout fl_Container_Fragment;
    ImageView image1, image2, image3,image4, image5, ivBackground;
    /**
     * Request codes for the gallery picks of slots one to five. onActivityResult tells slots apart
     * only by these values, so they must stay distinct from each other and from SELECT_URI.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    private int RESULT_LOAD_IMAGE2 = 512;
    private int RESULT_LOAD_IMAGE3 = 111;
    private int RESULT_LOAD_IMAGE4 =112;
    private int RESULT_LOAD_IMAGE5 =113;
    private int REQUEST_CHANGE;

    private View rootview;
    /**
     * A tap sets the flag for its slot when that slot already holds a picture picked in this
     * fragment. The fallback branches at the end of onActivityResult use these flags to choose
     * which slot an otherwise unmatched result goes to.
     */
    boolean btn1 = false;
    private boolean btn1click = false;
    boolean btn2 = false;
    private boolean btn2click = false;
    boolean btn3 = false;
    private boolean btn3click = false;
    boolean btn4=false;
    private boolean btn4click =false;
    boolean btn5=false;
    private boolean btn5click =false;
    /**
     * URI picked for slot one in this fragment instance, null until then. onDrag keeps it in slot
     * order with the other four, and a non-null value makes a tap set flags instead of opening the
     * gallery.
     */
    public Uri selectedImage;
    public Uri selectedImage2;
    public Uri selectedImage3;
    public Uri selectedImage4;
    public Uri selectedImage5;
    /**
     * Request code for the onActivityResult branch that replaces the picture of the slot named in
     * APS_ImageEditingMain.SelectedImg.
     */
    public static final int SELECT_URI = 20;

    @SuppressLint("NewApi")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        rootview =inflater.inflate(R.layout.fragment_5_1, container, false);

        fl_Container_Fragment = rootview.findViewById(R.id.ll_ContainerFragment);
        ivBackground = rootview.findViewById(R.id.image_bg);


        // Every slot gets the same wiring: a long press starts a drag, a tap picks or marks the
        // slot, the slot accepts drops, and its drawing is clipped to its outline.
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

        // An empty tag marks a slot with no picture. onClick and onDrag call getTag().toString(),
        // so every slot needs a non-null tag before any event arrives.
        image1.setTag("");
        image2.setTag("");
        image3.setTag("");
        image4.setTag("");
        image5.setTag("");

        // Restores pictures from the shared static fields, so a rebuilt view shows the same picks.
        // The tag gets the same string, which marks the slot as filled, so a tap won't reopen the
        // gallery.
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
        if(!APS_ImageEditingMain.editImage5.equalsIgnoreCase(""))
        {
            image5.setTag(APS_ImageEditingMain.editImage5);
            APS_ImageEditingMain.loadImage(getActivity(), APS_ImageEditingMain.editImage5, image5);
        }

        return rootview;
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    /**
     * Works only after onCreateView, because that is where ivBackground is assigned.
     */
    public void setIvBackground(int imageId) {
        ivBackground.setImageResource(imageId);
    }

    /**
     * Splits the margin in half on every side. For example, margin 20 gives 10 on each edge, so
     * the container is 20 narrower and 20 shorter than its parent's space. Like setIvBackground,
     * it needs onCreateView to have run.
     */
    public void setOuterMargin(int margin) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();
        params.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        fl_Container_Fragment.setLayoutParams(params);
    }

    @Override
    public void onClick(View v) {

        // ImgID is set to the tapped slot's number first, even when no gallery opens.
        switch (v.getId()) {
            case R.id.image1:
                APS_ImageEditingMain.ImgID = 1;
                // With no pick yet in this instance, the gallery opens only if the tag is empty. A
                // slot restored from shared state has a non-empty tag and stays as it is.
                if (selectedImage == null) {
                    if (image1.getTag().toString().equalsIgnoreCase("")) {
                        openGallery();
                    }
                    btn1click = true;


                } else {
                    // The else branches clear only the flags of lower-numbered slots, so several
                    // flags can be true at once. Tapping slot five and then slot one leaves both
                    // btn5 and btn1 true. onActivityResult tests btn1 first, so the lowest flagged
                    // slot wins.
                    btn1 = true;
                    btn2 = false;


                }

                break;

            case R.id.image2:

                APS_ImageEditingMain.ImgID = 2;
                if (selectedImage2 == null) {
                    if (image2.getTag().toString().equalsIgnoreCase("")) {
                        // Same gallery pick as openGallery, but under this slot's own request
                        // code.
                        Intent galleryIntent = new Intent(
                                Intent.ACTION_PICK,
                                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        // Start the Intent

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
                        Intent galleryIntent = new Intent(
                                Intent.ACTION_PICK,
                                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        // Start the Intent

                        startActivityForResult(galleryIntent, RESULT_LOAD_IMAGE3);
                    }

                    btn3click = true;

                } else {
                    btn3 = true;
                    btn2 = false;
                    btn1 = false;
                }
                break;

            case R.id.image4:

                APS_ImageEditingMain.ImgID = 4;
                if (selectedImage4 == null) {
                    if (image4.getTag().toString().equalsIgnoreCase("")) {
                        Intent galleryIntent = new Intent(
                                Intent.ACTION_PICK,
                                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                        startActivityForResult(galleryIntent, RESULT_LOAD_IMAGE4);
                    }
                    btn4click = true;

                } else {
                    btn4 = true;
                    btn3 = false;
                    btn2 = false;
                    btn1 = false;
                }
                break;


            case R.id.image5:

                APS_ImageEditingMain.ImgID = 5;
                if (selectedImage5 == null) {
                    if (image5.getTag().toString().equalsIgnoreCase("")) {
                        Intent galleryIntent = new Intent(
                                Intent.ACTION_PICK,
                                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                        startActivityForResult(galleryIntent, RESULT_LOAD_IMAGE5);
                    }

                    btn5click = true;

                } else {
                    btn5 = true;
                    btn4 = false;
                    btn3 = false;
                    btn2 = false;
                    btn1 = false;
                }
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode,int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A first pick stores the URI in three places: the slot field, the shared editImage field
        // and the shared ImageList. It then loads the picture downscaled, enables multi-touch on
        // the slot and stores the Uri object as the tag.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode  == Activity.RESULT_OK && null != data) {

            selectedImage = data.getData();
            APS_ImageEditingMain.ImgID = 1;
            APS_ImageEditingMain.editImage = selectedImage.toString();
            APS_ImageEditingMain.ImageList.add(selectedImage.toString());
            // resize bounds the decoded bitmap within 700×700 pixels. The launcher icon is shown
            // while loading and if loading fails.
            Picasso.get().load(selectedImage.toString()).resize(700, 700).centerInside().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image1);
            image1.setOnTouchListener(new MultiTouchListener());
            image1.setTag(selectedImage);
        }
        else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode  == Activity.RESULT_OK) {

            // Slots two to five follow the same steps as slot one, each with its own fields.
            selectedImage2 = data.getData();
            APS_ImageEditingMain.ImgID = 2;
            APS_ImageEditingMain.editImage2 = selectedImage2.toString();
            Picasso.get().load(selectedImage2.toString()).resize(700, 700).centerInside().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image2);
            image2.setOnTouchListener(new MultiTouchListener());
            image2.setTag(selectedImage2);

            APS_ImageEditingMain.ImageList.add(selectedImage2.toString());

        } else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_OK) {
            selectedImage3 = data.getData();
            APS_ImageEditingMain.ImgID = 3;
            APS_ImageEditingMain.editImage3 = selectedImage3.toString();
            Picasso.get().load(selectedImage3.toString()).resize(700, 700).centerInside().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image3);
            image3.setOnTouchListener(new MultiTouchListener());
            image3.setTag(selectedImage3);
            APS_ImageEditingMain.ImageList.add(selectedImage3.toString());

        } else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_OK) {

            selectedImage4 = data.getData();
            APS_ImageEditingMain.ImgID = 4;
            APS_ImageEditingMain.editImage4 = selectedImage4.toString();
            Picasso.get().load(selectedImage4.toString()).resize(700, 700).centerInside().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image4);
            image4.setOnTouchListener(new MultiTouchListener());
            image4.setTag(selectedImage4);
            APS_ImageEditingMain.ImageList.add(selectedImage4.toString());

        } else if (requestCode == RESULT_LOAD_IMAGE5 && resultCode == Activity.RESULT_OK) {

            selectedImage5 = data.getData();
            APS_ImageEditingMain.ImgID = 5;
            APS_ImageEditingMain.editImage5 = selectedImage5.toString();
            Picasso.get().load(selectedImage5.toString()).resize(700, 700).centerInside().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image5);
            image5.setOnTouchListener(new MultiTouchListener());
            image5.setTag(selectedImage5);
            APS_ImageEditingMain.ImageList.add(selectedImage5.toString());


        } else if ((requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_CANCELED) && null != data) {

            // A cancelled pick only clears the slot's click flag; the picture, tag and shared
            // fields keep their values.
            btn1click = false;

        }
        else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_CANCELED) {
            btn2click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_CANCELED) {
            btn3click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_CANCELED) {
            btn4click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE5 && resultCode == Activity.RESULT_CANCELED) {
            btn5click = false;
        }
        else if (requestCode == SELECT_URI && resultCode == Activity.RESULT_OK)
        {
            // Nothing happens unless APS_ImageEditingMain.changed is set. It is reset afterwards,
            // so a repeated SELECT_URI result doesn't apply the same URI again.
            if (APS_ImageEditingMain.changed)
            {
                // SelectedImg names the target slot as img1 to img5 and is cleared after use.
                // selected_uri becomes that slot's picture, tag and shared editImage value. Any
                // other name leaves every slot unchanged but still resets changed.
                if (APS_ImageEditingMain.SelectedImg.equals("img1")) {
                    APS_ImageEditingMain.loadImage(getActivity(),APS_ImageEditingMain.selected_uri, image1);
                    image1.setTag(APS_ImageEditingMain.selected_uri);
                    APS_ImageEditingMain.SelectedImg = "";
                    APS_ImageEditingMain.editImage = APS_ImageEditingMain.selected_uri;
                } else if (APS_ImageEditingMain.SelectedImg.equals("img2")) {
                    APS_ImageEditingMain.loadImage(getActivity(),APS_ImageEditingMain.selected_uri, image2);
                    image2.setTag(APS_ImageEditingMain.selected_uri);
                    APS_ImageEditingMain.editImage2 = APS_ImageEditingMain.selected_uri;
                    APS_ImageEditingMain.SelectedImg = "";
                } else if (APS_ImageEditingMain.SelectedImg.equals("img3")) {
                    APS_ImageEditingMain.loadImage(getActivity(),APS_ImageEditingMain.selected_uri, image3);
                    image3.setTag(APS_ImageEditingMain.selected_uri);
                    APS_ImageEditingMain.SelectedImg = "";
                    APS_ImageEditingMain.editImage3 = APS_ImageEditingMain.selected_uri;
                } else if (APS_ImageEditingMain.SelectedImg.equals("img4")) {
                    APS_ImageEditingMain.loadImage(getActivity(),APS_ImageEditingMain.selected_uri, image4);
                    image4.setTag(APS_ImageEditingMain.selected_uri);
                    APS_ImageEditingMain.SelectedImg = "";
                    APS_ImageEditingMain.editImage4 = APS_ImageEditingMain.selected_uri;

                } else if (APS_ImageEditingMain.SelectedImg.equals("img5")) {
                    APS_ImageEditingMain.loadImage(getActivity(),APS_ImageEditingMain.selected_uri, image5);
                    image5.setTag(APS_ImageEditingMain.selected_uri);
                    APS_ImageEditingMain.SelectedImg = "";
                    APS_ImageEditingMain.editImage5 = APS_ImageEditingMain.selected_uri;

                }
                APS_ImageEditingMain.changed = false;
            }
        }
        else if (btn1 && null != data)
        {
            // Reached only when no branch above matched and data is non-null. Unlike a first pick,
            // it neither adds to ImageList nor sets a touch listener; it only replaces the slot's
            // URI, shared value, tag and picture.
            selectedImage = data.getData();
            APS_ImageEditingMain.ImgID = 1;
            APS_ImageEditingMain.editImage = selectedImage.toString();
            image1.setTag(selectedImage);
            Picasso.get().load(selectedImage.toString()).resize(700, 700).centerInside().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image1);

        }
        else if (btn2 && null != data)
        {

            selectedImage2 = data.getData();
            APS_ImageEditingMain.ImgID = 2;
            APS_ImageEditingMain.editImage2 = selectedImage2.toString();
            image2.setTag(selectedImage2);
            Picasso.get().load(selectedImage2.toString()).resize(700, 700).centerInside().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image2);

        }
        else if (btn3 && null != data)
        {
            selectedImage3 = data.getData();
            APS_ImageEditingMain.ImgID = 3;
            APS_ImageEditingMain.editImage3 = selectedImage3.toString();
            image3.setTag(selectedImage3);

            Picasso.get().load(selectedImage3.toString()).resize(700, 700).centerInside().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image3);

        }
        else if (btn4 && null != data)
        {
            selectedImage4 = data.getData();
            APS_ImageEditingMain.ImgID = 4;
            APS_ImageEditingMain.editImage4 = selectedImage4.toString();
            image4.setTag(selectedImage4);
            Picasso.get().load(selectedImage4.toString()).resize(700, 700).centerInside().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image4);
        }
        else if (btn5 && null != data)
        {
            selectedImage5 = data.getData();
            APS_ImageEditingMain.ImgID = 5;
            APS_ImageEditingMain.editImage5 = selectedImage5.toString();
            image5.setTag(selectedImage5);
            Picasso.get().load(selectedImage5.toString()).resize(700, 700).centerInside().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image5);

        }

    }




    @Override
    public boolean onDrag(View receivingView, DragEvent event) {

        // Only the drop is handled. Returning true for every event, including the drag start,
        // keeps each slot receiving the rest of the drag.
        if(event.getAction() == DragEvent.ACTION_DROP){

            ImageView target = (ImageView) receivingView;
            // The dragged view comes from the PassObject that startDrag received as local state.
            ImageView source = (ImageView) ((PassObject) event.getLocalState()).view;

            // The pictures are swapped by drawable, so neither slot reloads its image.
            Drawable sourceDrawable = source.getDrawable();
            source.setImageDrawable(target.getDrawable());
            target.setImageDrawable(sourceDrawable);

            // Swapping the tags as well keeps each tag following its picture.
            String tag = receivingView.getTag().toString();
            receivingView.setTag(source.getTag());
            source.setTag(tag);
            // The URI fields are swapped by slot position. Arrays.asList writes through to the
            // picked array, which is then copied back into the fields. Dropping slot four onto
            // slot two swaps indices 1 and 3, so selectedImage2 and selectedImage4 trade values,
            // and swapEditImages gets the same index pair. A drop onto the dragged slot itself
            // gives equal indices and changes nothing.
            List<View> slots = Arrays.asList(image1, image2, image3, image4, image5);
            Uri[] picked = {selectedImage, selectedImage2, selectedImage3, selectedImage4, selectedImage5};
            Collections.swap(Arrays.asList(picked), slots.indexOf(target), slots.indexOf(source));
            APS_ImageEditingMain.swapEditImages(slots.indexOf(target), slots.indexOf(source));
            selectedImage = picked[0];
            selectedImage2 = picked[1];
            selectedImage3 = picked[2];
            selectedImage4 = picked[3];
            selectedImage5 = picked[4];
        }

        return true;
    }

    /**
     * Gallery pick for slot one; the result comes back to onActivityResult under
     * RESULT_LOAD_IMAGE.
     */
    private void  openGallery(){
        Intent galleryIntent = new Intent(
                Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        startActivityForResult(galleryIntent, RESULT_LOAD_IMAGE);
    }


    /**
     * Wraps the view being dragged, so onDrag can find the source slot.
     */
    class PassObject{
        View view;
        PassObject(View view) {
            this.view = view;
        }
    }

    /**
     * Long-press handler shared by all five slots.
     */
    private final class dragTouchListener implements View.OnLongClickListener{

        @Override
        public boolean onLongClick(View receivingView) {
            View.DragShadowBuilder dragShadowBuilder = new View.DragShadowBuilder(receivingView);
            // The clip data is an empty placeholder, because the drop reads only the local state.
            // With flags 0 the drag is not global.
            receivingView.startDrag(ClipData.newPlainText("","")
                    ,dragShadowBuilder
                    ,new PassObject(receivingView)
                    ,0);
            // Returning true consumes the long press, so no click follows it.
            return true;
        }
    }

}
