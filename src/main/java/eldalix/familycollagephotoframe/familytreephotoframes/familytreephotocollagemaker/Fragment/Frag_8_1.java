/*
 * Shows one collage layout with eight photo slots over a background image. Tapping an empty slot
 * opens the system image picker, and the picked URI comes back through onActivityResult to be
 * drawn into that slot; long-pressing a slot starts a drag that swaps its picture with the slot it
 * is dropped on. State is shared with APS_ImageEditingMain through static fields: editImage to
 * editImage8 keep each slot's picture as a string so onCreateView can redraw the slots when the
 * view is rebuilt, and ImgID, ImageList, SelectedImg, selected_uri and changed are also read or
 * written here. Each slot's view tag mirrors its picture and is non-null once onCreateView has
 * run, which onClick and onDrag depend on. setIvBackground and setOuterMargin use views found in
 * onCreateView, so they must not be called before it.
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
import android.util.Log;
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
 * The fragment is itself the click and drag listener, so one onClick and one onDrag serve all
 * eight slots; onClick tells them apart by view id and onDrag by position in the slot list.
 */
public class Frag_8_1 extends Fragment implements View.OnClickListener, View.OnDragListener {

    LinearLayout fl_Container_Fragment;
    private View rootview;
    /**
     * image_1 to image_8 are the slots in order, and onDrag depends on that order, because a
     * slot's position in it (0 to 7) selects the matching select_ImgN field and the index passed
     * to swapEditImages.
     */
    ImageView image_1 ,image_2,image_3,image_4,image_5,image_6,image_7,image_8,img_background;
    /**
     * Picker request codes, one per slot and all distinct so onActivityResult can tell which slot
     * a result is for: slot 1 uses 1, slot 2 uses 512, slots 3 to 8 use 111 to 116.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    private int RESULT_LOAD_IMAGE2 = 512;
    private int RESULT_LOAD_IMAGE3 = 111;
    private int RESULT_LOAD_IMAGE4 = 112;
    private int RESULT_LOAD_IMAGE5 = 113;
    private int RESULT_LOAD_IMAGE6 = 114;
    private int RESULT_LOAD_IMAGE7 = 115;
    private int RESULT_LOAD_IMAGE8 = 116;
    /**
     * URI picked for slot 1 in this fragment instance; select_Img2 to select_Img8 do the same for
     * their slots. Null means the slot has no picker result here, and onClick uses that to choose
     * between opening the picker and marking the slot as the one to replace.
     */
    public Uri select_Img;
    private boolean btn1click = false;
    private boolean btn2click = false;
    private boolean btn3click = false;
    private boolean btn4click = false;
    private boolean btn5click = false;
    private boolean btn6click = false;
    private boolean btn7click = false;
    private boolean btn8click = false;
    public Uri select_Img2;
    public Uri select_Img3;
    public Uri select_Img4;
    public Uri select_Img5;
    public Uri select_Img6;
    public Uri select_Img7;
    public Uri select_Img8;
    private int REQUEST_CHANGE;
    /**
     * Request code matched in the fallback part of onActivityResult, where a RESULT_OK result with
     * it places APS_ImageEditingMain.selected_uri into the slot named by SelectedImg.
     */
    public static final int SELECT_URI = 20;

    /**
     * Mark which filled slot was tapped last; the fallback part of onActivityResult gives an
     * unmatched result to the first slot, checked in order 1 to 8, whose flag is set.
     */
    boolean btn_1 = false , btn_2=false,btn_3=false,btn_4=false,btn_5=false,btn_6=false,btn_7=false,btn_8=false;

    /**
     * The lint suppression covers setClipToOutline, which needs API 21.
     */
    @SuppressLint("NewApi")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself.
        rootview = inflater.inflate(R.layout.fragment_8_1, container, false);

        fl_Container_Fragment = rootview.findViewById(R.id.ll_ContainerFragment);
        img_background = rootview.findViewById(R.id.image_bg);

        image_1 = rootview.findViewById(R.id.image1);
        // Long press starts a drag, a tap goes to onClick, and the same view is also a drop
        // target; clipping to the outline keeps the picture inside the view's outline shape. The
        // other seven slots are wired the same way.
        image_1.setOnLongClickListener(new dragTouchListener());
        image_1.setOnClickListener(this);
        image_1.setOnDragListener(this);
        image_1.setClipToOutline(true);

        image_2 = rootview.findViewById(R.id.image2);
        image_2.setOnLongClickListener(new dragTouchListener());
        image_2.setOnClickListener(this);
        image_2.setOnDragListener(this);
        image_2.setClipToOutline(true);

        image_3 = rootview.findViewById(R.id.image3);
        image_3.setOnLongClickListener(new dragTouchListener());
        image_3.setOnClickListener(this);
        image_3.setOnDragListener(this);
        image_3.setClipToOutline(true);

        image_4 = rootview.findViewById(R.id.image4);
        image_4.setOnLongClickListener(new dragTouchListener());
        image_4.setOnClickListener(this);
        image_4.setOnDragListener(this);
        image_4.setClipToOutline(true);

        image_5 = rootview.findViewById(R.id.image5);
        image_5.setOnLongClickListener(new dragTouchListener());
        image_5.setOnClickListener(this);
        image_5.setOnDragListener(this);
        image_5.setClipToOutline(true);

        image_6 = rootview.findViewById(R.id.image6);
        image_6.setOnLongClickListener(new dragTouchListener());
        image_6.setOnClickListener(this);
        image_6.setOnDragListener(this);
        image_6.setClipToOutline(true);

        image_7 = rootview.findViewById(R.id.image7);
        image_7.setOnLongClickListener(new dragTouchListener());
        image_7.setOnClickListener(this);
        image_7.setOnDragListener(this);
        image_7.setClipToOutline(true);

        image_8 = rootview.findViewById(R.id.image8);
        image_8.setOnLongClickListener(new dragTouchListener());
        image_8.setOnClickListener(this);
        image_8.setOnDragListener(this);
        image_8.setClipToOutline(true);

        // Every tag is set to an empty string first so no slot is left with a null tag; onClick
        // and onDrag call getTag().toString() without a null check.
        image_1.setTag("");
        image_2.setTag("");
        image_3.setTag("");
        image_4.setTag("");
        image_5.setTag("");
        image_6.setTag("");
        image_7.setTag("");
        image_8.setTag("");

        // Restores pictures kept in APS_ImageEditingMain from an earlier view; an empty editImageN
        // leaves the slot empty. These static strings must be non-null here. The tag becomes the
        // stored string, whereas the picker path stores a Uri; both compare the same way through
        // toString().
        if(!APS_ImageEditingMain.editImage.equalsIgnoreCase(""))
        {
            image_1.setTag(APS_ImageEditingMain.editImage);
            APS_ImageEditingMain.loadImage(getActivity(),APS_ImageEditingMain.editImage,image_1);
        }

        if(!APS_ImageEditingMain.editImage2.equalsIgnoreCase(""))
        {
            APS_ImageEditingMain.loadImage(getActivity(),APS_ImageEditingMain.editImage2,image_2);
            image_2.setTag(APS_ImageEditingMain.editImage2);
        }

        if(!APS_ImageEditingMain.editImage3.equalsIgnoreCase(""))
        {
            APS_ImageEditingMain.loadImage(getActivity(),APS_ImageEditingMain.editImage3,image_3);
            image_3.setTag(APS_ImageEditingMain.editImage3);
        }

        if(!APS_ImageEditingMain.editImage4.equalsIgnoreCase(""))
        {
            image_4.setTag(APS_ImageEditingMain.editImage4);
            APS_ImageEditingMain.loadImage(getActivity(),APS_ImageEditingMain.editImage4,image_4);
        }

        if(!APS_ImageEditingMain.editImage5.equalsIgnoreCase(""))
        {
            image_5.setTag(APS_ImageEditingMain.editImage5);
            APS_ImageEditingMain.loadImage(getActivity(),APS_ImageEditingMain.editImage5,image_5);
        }

        if(!APS_ImageEditingMain.editImage6.equalsIgnoreCase(""))
        {
            image_6.setTag(APS_ImageEditingMain.editImage6);
            APS_ImageEditingMain.loadImage(getActivity(),APS_ImageEditingMain.editImage6,image_6);
        }

        if(!APS_ImageEditingMain.editImage7.equalsIgnoreCase(""))
        {
            image_7.setTag(APS_ImageEditingMain.editImage7);
            APS_ImageEditingMain.loadImage(getActivity(),APS_ImageEditingMain.editImage7,image_7);
        }

        if(!APS_ImageEditingMain.editImage8.equalsIgnoreCase(""))
        {
            image_8.setTag(APS_ImageEditingMain.editImage8);
            APS_ImageEditingMain.loadImage(getActivity(),APS_ImageEditingMain.editImage8,image_8);
        }


        return rootview;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * ivBackground is a drawable resource id, drawn into the background view behind the slots.
     */
    public void setIvBackground(final int ivBackground) {
        img_background.setImageResource(ivBackground);
    }

    /**
     * Splits the margin evenly over the four sides using integer division: 10 gives 5 on each
     * side, 7 gives 3. The cast needs the container's parent to be a FrameLayout, or it throws
     * ClassCastException.
     */
    public void setOuterMargin(int margin) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();
        params.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        fl_Container_Fragment.setLayoutParams(params);
    }


    @Override
    public void onClick(View v) {
        // Each case first records the slot number in APS_ImageEditingMain.ImgID, even when the tap
        // opens nothing.
        switch (v.getId()) {
            case R.id.image1:

                APS_ImageEditingMain.ImgID = 1;
                // A slot restored in onCreateView, or holding such a slot's picture after a drop,
                // has a non-empty tag but a null select_ImgN. Tapping it opens nothing and only
                // sets the btnNclick flag.
                if( select_Img == null){
                    if( image_1.getTag().toString().equalsIgnoreCase("") ){
                        openGallery();
                    }
                    btn1click = true;

                }else{

                    // Clearing every lower-numbered flag makes this slot the first set flag in the
                    // ordered fallback chain of onActivityResult, so flags of higher slots left
                    // set do not win. For example, tapping filled slot 3 after slot 5 sets btn_3
                    // and clears btn_1 and btn_2, and slot 3 is checked before slot 5.
                    btn_1 = true;
                    btn_2 = false;
                    Log.e("onClick Btn",""+btn_1);
                }

            break;
            case R.id.image2:
                APS_ImageEditingMain.ImgID = 2;
                if( select_Img2 == null){
                    if( image_2.getTag().toString().equalsIgnoreCase("") ){
                        // Same picker intent as openGallery, but with this slot's own request code
                        // so the result returns to the slot 2 branch.
                        Intent galleryin = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(galleryin, RESULT_LOAD_IMAGE2);
                    }
                    btn2click = true;
                }else{
                    btn_2 = true;
                    btn_1 = false;
                }
                break;
            case R.id.image3:
                APS_ImageEditingMain.ImgID = 3;
                if( select_Img3 == null){
                    if( image_3.getTag().toString().equalsIgnoreCase("") ){
                        Intent galleryin = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(galleryin, RESULT_LOAD_IMAGE3);
                    }
                    btn3click = true;
                }else{
                    btn_2 = false;
                    btn_1 = false;
                    btn_3 = true;
                }
                break;
            case R.id.image4:
                APS_ImageEditingMain.ImgID = 4;
                if( select_Img4 == null){
                    if( image_4.getTag().toString().equalsIgnoreCase("") ){
                        Intent galleryin = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(galleryin, RESULT_LOAD_IMAGE4);
                    }
                    btn4click = true;
                }else{
                    btn_2 = false;
                    btn_1 = false;
                    btn_3 = false;
                    btn_4 = true;
                }
                break;
            case R.id.image5:
                APS_ImageEditingMain.ImgID = 5;
                if( select_Img5 == null){
                    if( image_5.getTag().toString().equalsIgnoreCase("") ){
                        Intent galleryin = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(galleryin, RESULT_LOAD_IMAGE5);
                    }
                    btn5click = true;
                }else{
                    btn_2 = false;
                    btn_1 = false;
                    btn_3 = false;
                    btn_4 = false;
                    btn_5 = true;
                }
                break;
            case R.id.image6:
                APS_ImageEditingMain.ImgID = 6;
                if( select_Img6 == null){
                    if( image_6.getTag().toString().equalsIgnoreCase("") ){
                        Intent galleryin = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(galleryin, RESULT_LOAD_IMAGE6);
                    }
                    btn6click = true;
                }else{
                    btn_2 = false;
                    btn_1 = false;
                    btn_3 = false;
                    btn_4 = false;
                    btn_5 = false;
                    btn_6 = true;
                }
                break;
            case R.id.image7:
                APS_ImageEditingMain.ImgID = 7;
                if( select_Img7 == null){
                    if( image_7.getTag().toString().equalsIgnoreCase("") ){
                        Intent galleryin = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(galleryin, RESULT_LOAD_IMAGE7);
                    }
                    btn7click = true;
                }else{
                    btn_2 = false;
                    btn_1 = false;
                    btn_3 = false;
                    btn_4 = false;
                    btn_5 = false;
                    btn_6 = false;
                    btn_7 = true;
                }
                break;
            case R.id.image8:
                APS_ImageEditingMain.ImgID = 8;
                if( select_Img8 == null){
                    if( image_8.getTag().toString().equalsIgnoreCase("") ){
                        Intent galleryin = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(galleryin, RESULT_LOAD_IMAGE8);
                    }
                    btn8click = true;
                }else{
                    btn_2 = false;
                    btn_1 = false;
                    btn_3 = false;
                    btn_4 = false;
                    btn_5 = false;
                    btn_6 = false;
                    btn_7 = false;
                    btn_8 = true;
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes are logged before matching; the branches below are tried in order and at most
        // one runs.
        Log.e("Request Code",""+requestCode);
        Log.e("Result Code",""+resultCode);

        // Slot 1 is accepted only with a non-null result intent. Each successful pick stores the
        // URI, sets ImgID, keeps the string in editImageN so onCreateView can restore it, adds one
        // entry to ImageList, draws the picture, attaches a MultiTouchListener and tags the view
        // with the Uri.
        if(requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK && data != null)
        {
            select_Img = data.getData();
            APS_ImageEditingMain.ImgID = 1;
            APS_ImageEditingMain.editImage = select_Img.toString();
            APS_ImageEditingMain.ImageList.add(select_Img.toString());
            // Picks are decoded to fit 700x700, and the launcher icon is shown while loading and on
            // error. MultiTouchListener is attached only on this path, not on the fallback or edit
            // paths.
            Picasso.get().load(select_Img.toString()).resize(700,700).centerInside().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image_1);
            image_1.setOnTouchListener(new MultiTouchListener());
            image_1.setTag(select_Img);
        }
        else if(requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_OK)
        {
            select_Img2 = data.getData();
            APS_ImageEditingMain.ImgID = 2;
            APS_ImageEditingMain.editImage2 = select_Img2.toString();
            Picasso.get().load(select_Img2.toString()).resize(700,700).centerInside().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image_2);
            image_2.setOnTouchListener(new MultiTouchListener());
            image_2.setTag(select_Img2);
            APS_ImageEditingMain.ImageList.add(select_Img2.toString());
        }
        else if(requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_OK)
        {
            select_Img3 = data.getData();
            APS_ImageEditingMain.ImgID = 3;
            APS_ImageEditingMain.editImage3 = select_Img3.toString();
            Picasso.get().load(select_Img3.toString()).resize(700,700).centerInside().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image_3);
            image_3.setOnTouchListener(new MultiTouchListener());
            image_3.setTag(select_Img3);
            APS_ImageEditingMain.ImageList.add(select_Img3.toString());
        }
        else if(requestCode == RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_OK)
        {
            select_Img4 = data.getData();
            APS_ImageEditingMain.ImgID = 4;
            APS_ImageEditingMain.editImage4 = select_Img4.toString();
            Picasso.get().load(select_Img4.toString()).resize(700,700).centerInside().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image_4);
            image_4.setOnTouchListener(new MultiTouchListener());
            image_4.setTag(select_Img4);
            APS_ImageEditingMain.ImageList.add(select_Img4.toString());
        }
        else if(requestCode == RESULT_LOAD_IMAGE5 && resultCode == Activity.RESULT_OK)
        {
            select_Img5 = data.getData();
            APS_ImageEditingMain.ImgID = 5;
            APS_ImageEditingMain.editImage5 = select_Img5.toString();
            Picasso.get().load(select_Img5.toString()).resize(700,700).centerInside().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image_5);
            image_5.setOnTouchListener(new MultiTouchListener());
            image_5.setTag(select_Img5);
            APS_ImageEditingMain.ImageList.add(select_Img5.toString());
        }
        else if(requestCode == RESULT_LOAD_IMAGE6 && resultCode == Activity.RESULT_OK)
        {
            select_Img6 = data.getData();
            APS_ImageEditingMain.ImgID = 6;
            APS_ImageEditingMain.editImage6 = select_Img6.toString();
            Picasso.get().load(select_Img6.toString()).resize(700,700).centerInside().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image_6);
            image_6.setOnTouchListener(new MultiTouchListener());
            image_6.setTag(select_Img6);
            APS_ImageEditingMain.ImageList.add(select_Img6.toString());
        }
        else if(requestCode == RESULT_LOAD_IMAGE7 && resultCode == Activity.RESULT_OK)
        {
            select_Img7 = data.getData();
            APS_ImageEditingMain.ImgID = 7;
            APS_ImageEditingMain.editImage7 = select_Img7.toString();
            Picasso.get().load(select_Img7.toString()).resize(700,700).centerInside().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image_7);
            image_7.setOnTouchListener(new MultiTouchListener());
            image_7.setTag(select_Img7);
            APS_ImageEditingMain.ImageList.add(select_Img7.toString());
        }
        else if(requestCode == RESULT_LOAD_IMAGE8 && resultCode == Activity.RESULT_OK)
        {
            select_Img8 = data.getData();
            APS_ImageEditingMain.ImgID = 8;
            APS_ImageEditingMain.editImage8 = select_Img8.toString();
            Picasso.get().load(select_Img8.toString()).resize(700,700).centerInside().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image_8);
            image_8.setOnTouchListener(new MultiTouchListener());
            image_8.setTag(select_Img8);
            APS_ImageEditingMain.ImageList.add(select_Img8.toString());
        }
        else if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_CANCELED && data != null)
        {
            btn1click = false;
        }
        else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_CANCELED)
        {
            btn2click = false;
        }
        else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_CANCELED)
        {
            btn3click = false;
        }
        else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_CANCELED)
        {
            btn4click = false;
        }
        else if (requestCode == RESULT_LOAD_IMAGE5 && resultCode == Activity.RESULT_CANCELED)
        {
            btn5click = false;
        }
        else if (requestCode == RESULT_LOAD_IMAGE6 && resultCode == Activity.RESULT_CANCELED)
        {
            btn6click = false;
        }
        else if (requestCode == RESULT_LOAD_IMAGE7 && resultCode == Activity.RESULT_CANCELED)
        {
            btn7click = false;
        }
        else if (requestCode == RESULT_LOAD_IMAGE8 && resultCode == Activity.RESULT_CANCELED)
        {
            btn8click = false;
        }
        else{
            // Reached by any result the branches above did not match: another request code, a
            // picker code with a result other than RESULT_OK or RESULT_CANCELED, or a slot 1
            // RESULT_OK with a null intent.
            Log.e("Button 1 Value",""+btn_1);

            // An edited image came back; put it into the slot named by SelectedImg
            if(requestCode == SELECT_URI && resultCode == Activity.RESULT_OK ){
                // Nothing is placed unless changed is set. This path leaves select_ImgN as it was,
                // so the slot still behaves the same in onClick.
                if(APS_ImageEditingMain.changed){
                    if (APS_ImageEditingMain.SelectedImg.equals("img1")){
                        APS_ImageEditingMain.loadImage(getActivity(), APS_ImageEditingMain.selected_uri, image_1);
                        image_1.setTag(APS_ImageEditingMain.selected_uri);
                        // SelectedImg is emptied once used, so a later SELECT_URI result needs it
                        // set again before it lands in any slot.
                        APS_ImageEditingMain.SelectedImg = "";
                        APS_ImageEditingMain.editImage = APS_ImageEditingMain.selected_uri;
                    }
                    else  if (APS_ImageEditingMain.SelectedImg.equals("img2")){
                        APS_ImageEditingMain.loadImage(getActivity(), APS_ImageEditingMain.selected_uri, image_2);
                        image_2.setTag(APS_ImageEditingMain.selected_uri);
                        APS_ImageEditingMain.SelectedImg = "";
                        APS_ImageEditingMain.editImage2 = APS_ImageEditingMain.selected_uri;
                    }
                    else  if (APS_ImageEditingMain.SelectedImg.equals("img3")){
                        APS_ImageEditingMain.loadImage(getActivity(), APS_ImageEditingMain.selected_uri, image_3);
                        image_3.setTag(APS_ImageEditingMain.selected_uri);
                        APS_ImageEditingMain.SelectedImg = "";
                        APS_ImageEditingMain.editImage3 = APS_ImageEditingMain.selected_uri;
                    }
                    else  if (APS_ImageEditingMain.SelectedImg.equals("img4")){
                        APS_ImageEditingMain.loadImage(getActivity(), APS_ImageEditingMain.selected_uri, image_4);
                        image_4.setTag(APS_ImageEditingMain.selected_uri);
                        APS_ImageEditingMain.SelectedImg = "";
                        APS_ImageEditingMain.editImage4 = APS_ImageEditingMain.selected_uri;
                    }
                    else  if (APS_ImageEditingMain.SelectedImg.equals("img5")){
                        APS_ImageEditingMain.loadImage(getActivity(), APS_ImageEditingMain.selected_uri, image_5);
                        image_5.setTag(APS_ImageEditingMain.selected_uri);
                        APS_ImageEditingMain.SelectedImg = "";
                        APS_ImageEditingMain.editImage5 = APS_ImageEditingMain.selected_uri;
                    }
                    else  if (APS_ImageEditingMain.SelectedImg.equals("img6")){
                        APS_ImageEditingMain.loadImage(getActivity(), APS_ImageEditingMain.selected_uri, image_6);
                        image_6.setTag(APS_ImageEditingMain.selected_uri);
                        APS_ImageEditingMain.SelectedImg = "";
                        APS_ImageEditingMain.editImage6 = APS_ImageEditingMain.selected_uri;
                    }
                    else  if (APS_ImageEditingMain.SelectedImg.equals("img7")){
                        APS_ImageEditingMain.loadImage(getActivity(), APS_ImageEditingMain.selected_uri, image_7);
                        image_7.setTag(APS_ImageEditingMain.selected_uri);
                        APS_ImageEditingMain.SelectedImg = "";
                        APS_ImageEditingMain.editImage7 = APS_ImageEditingMain.selected_uri;
                    }
                    else  if (APS_ImageEditingMain.SelectedImg.equals("img8")){
                        APS_ImageEditingMain.loadImage(getActivity(), APS_ImageEditingMain.selected_uri, image_8);
                        image_8.setTag(APS_ImageEditingMain.selected_uri);
                        APS_ImageEditingMain.SelectedImg = "";
                        APS_ImageEditingMain.editImage8 = APS_ImageEditingMain.selected_uri;
                    }

                    // Reset even when SelectedImg matched none of img1 to img8, in which case no
                    // slot changes.
                    APS_ImageEditingMain.changed = false;
                }
            }else  if(btn_1 && data != null){

                // Fallback: runs when the result is not SELECT_URI with RESULT_OK and has an
                // intent. Its URI replaces the picture in the first flagged slot; unlike the
                // picker path, no MultiTouchListener is attached and nothing is added to
                // ImageList. For example, after tapping filled slot 2, any such result goes to
                // slot 2 because btn_1 was cleared.
                select_Img = data.getData();
                APS_ImageEditingMain.ImgID = 1;
                APS_ImageEditingMain.editImage = select_Img.toString();
                image_1.setTag(select_Img);
                Picasso.get().load(select_Img.toString()).resize(700,700).centerInside().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image_1);

            }else  if(btn_2 && data != null){

                select_Img2 = data.getData();
                APS_ImageEditingMain.ImgID = 2;
                APS_ImageEditingMain.editImage2 = select_Img2.toString();
                image_2.setTag(select_Img2);
                Picasso.get().load(select_Img2.toString()).resize(700,700).centerInside().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image_2);

            }else if(btn_3 && data != null){

                select_Img3 = data.getData();
                APS_ImageEditingMain.ImgID = 3;
                APS_ImageEditingMain.editImage3 = select_Img3.toString();
                image_3.setTag(select_Img3);
                Picasso.get().load(select_Img3.toString()).resize(700,700).centerInside().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image_3);
            }else if(btn_4 && data != null){

                select_Img4 = data.getData();
                APS_ImageEditingMain.ImgID = 4;
                APS_ImageEditingMain.editImage4 = select_Img4.toString();
                image_4.setTag(select_Img4);
                Picasso.get().load(select_Img4.toString()).resize(700,700).centerInside().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image_4);
            }else if(btn_5 && data != null){

                select_Img5 = data.getData();
                APS_ImageEditingMain.ImgID = 5;
                APS_ImageEditingMain.editImage5 = select_Img5.toString();
                image_5.setTag(select_Img5);
                Picasso.get().load(select_Img5.toString()).resize(700,700).centerInside().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image_5);
            }else if(btn_6 && data != null){

                select_Img6 = data.getData();
                APS_ImageEditingMain.ImgID = 6;
                APS_ImageEditingMain.editImage6 = select_Img6.toString();
                image_6.setTag(select_Img6);
                Picasso.get().load(select_Img6.toString()).resize(700,700).centerInside().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image_6);

            }else if(btn_7 && data != null){

                select_Img7 = data.getData();
                APS_ImageEditingMain.ImgID = 7;
                APS_ImageEditingMain.editImage7 = select_Img7.toString();
                image_7.setTag(select_Img7);
                Picasso.get().load(select_Img7.toString()).resize(700,700).centerInside().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image_7);
            }else if(btn_8 && data != null){

                // Slot 8 is reached only when btn_1 to btn_7 are all false.
                select_Img8 = data.getData();
                APS_ImageEditingMain.ImgID = 8;
                APS_ImageEditingMain.editImage8 = select_Img8.toString();
                image_8.setTag(select_Img8);
                Picasso.get().load(select_Img8.toString()).resize(700,700).centerInside().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image_8);
            }
        }

    }



    // On drop, swap image and tag between the dragged view and the target view
    @Override
    public boolean onDrag(View view, DragEvent dragEvent) {
        if (dragEvent.getAction() == DragEvent.ACTION_DROP) {
            ImageView newImageView = (ImageView)view;
            // The drag's local state is the PassObject built in onLongClick, so oldImageView is
            // the dragged slot and newImageView the slot it was dropped on. A drop whose local
            // state is not a PassObject would throw ClassCastException here.
            ImageView oldImageView = (ImageView) ((PassObject)dragEvent.getLocalState()).view;

            Drawable tempDrawable = oldImageView.getDrawable();
            oldImageView.setImageDrawable(newImageView.getDrawable());
            newImageView.setImageDrawable(tempDrawable);

            // The target's tag is moved as a String, while the source's tag moves unchanged and
            // may stay a Uri; the toString() checks in onClick give the same result for either
            // form.
            String tempTag = view.getTag().toString();
            // The select_ImgN fields and APS_ImageEditingMain.editImage fields move with their
            // pictures too, so an emptied slot opens the gallery again and onCreateView restores
            // the swapped layout.
            view.setTag(oldImageView.getTag());
            oldImageView.setTag(tempTag);
            // Positions 0 to 7 here are slots 1 to 8, and picked uses the same order, so an index
            // into slots also indexes the matching URI.
            List<View> slots = Arrays.asList(image_1, image_2, image_3, image_4, image_5, image_6, image_7, image_8);
            Uri[] picked = {select_Img, select_Img2, select_Img3, select_Img4, select_Img5, select_Img6, select_Img7, select_Img8};
            // Arrays.asList is a view backed by picked, so this swap writes into the array.
            // Dragging slot 2 onto slot 5 swaps picked[1] and picked[4]; dropping a slot onto
            // itself gives equal indices and changes nothing.
            Collections.swap(Arrays.asList(picked), slots.indexOf(newImageView), slots.indexOf(oldImageView));
            // APS_ImageEditingMain gets the same two 0-based positions, target first, so it can
            // swap the stored editImage strings for these slots.
            APS_ImageEditingMain.swapEditImages(slots.indexOf(newImageView), slots.indexOf(oldImageView));
            // The array holds copies of the field references, so swapping it alone leaves the
            // fields unchanged; these writes put the swapped URIs back into the fields.
            select_Img = picked[0];
            select_Img2 = picked[1];
            select_Img3 = picked[2];
            select_Img4 = picked[3];
            select_Img5 = picked[4];
            select_Img6 = picked[5];
            select_Img7 = picked[6];
            select_Img8 = picked[7];
        }
        // True is returned for every drag action, including ACTION_DRAG_STARTED, which under
        // Android's drag contract is what keeps this view receiving the later ACTION_DROP.
        return true;
    }

    /**
     * Carries the dragged view as the drag's local state, so onDrag can find the source slot
     * without encoding anything into the ClipData.
     */
    class PassObject {
        View view;
        PassObject(View view) {
            this.view = view;
        }
    }

    /**
     * Used only by slot 1; the other slots build the same intent inline with their own request
     * codes.
     */
    private void openGallery() {
        Intent galleryin = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(galleryin, RESULT_LOAD_IMAGE);
    }


    /**
     * Long-press handler shared by all eight slots; each slot gets its own instance, but the
     * instances hold no state.
     */
    private final class dragTouchListener implements View.OnLongClickListener {


        private dragTouchListener() {
        }

        @Override
        public boolean onLongClick(View view) {
            // The clip carries nothing, because onDrag reads only the local state.
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
            PassObject passObject = new PassObject(view);
            // With flags 0 the drag is not a global one, so it is not sent to other apps' windows;
            // inside this fragment the eight slots receive it through onDrag.
            view.startDrag(data, shadowBuilder, passObject, 0);
            // Returning true consumes the long press, so releasing the finger afterwards does not
            // also trigger onClick on the slot.
            return true;
        }
    }
}
