/*
 * A fragment that shows a five-slot photo collage over a background image. Each slot can be filled
 * from the device gallery, swapped with another slot by a long-press drag, or replaced by an
 * edited image that comes back with SELECT_URI. onCreateView wires the listeners and restores
 * earlier choices from static fields on APS_ImageEditingMain. onClick starts a picker with a
 * request code for each slot, and onActivityResult loads the returned URI with Picasso and writes
 * it back to that shared state and to the slot's view tag. setIvBackground and setOuterMargin use
 * views found in onCreateView, so they must run after it.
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

public class Frag_5_5 extends Fragment implements View.OnDragListener, View.OnClickListener {

    private View rootview;
    // ImageView variables
    ImageView ivBackground, image1, image2, image3, image4, image5;

    LinearLayout fl_Container_Fragment;

    /**
     * Request codes passed to startActivityForResult; onActivityResult tells the slots apart only
     * by these values, so they must stay distinct from each other and from SELECT_URI.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    private int RESULT_LOAD_IMAGE2 = 512;
    private int RESULT_LOAD_IMAGE3 = 111;
    private int RESULT_LOAD_IMAGE4 = 112;
    private int RESULT_LOAD_IMAGE5 = 113;
    /**
     * A result with this code is applied only when APS_ImageEditingMain.changed is set and
     * SelectedImg names a slot as "img1" to "img5".
     */
    public final static int SELECT_URI = 20;
    private int REQUEST_CHANGE;
    /**
     * URIs picked through the gallery in this fragment, one per slot; each stays null until a pick
     * succeeds, and onClick uses null to decide whether a tap may open the picker.
     */
    public Uri selectedImage, selectedImage2, selectedImage3, selectedImage4, selectedImage5;
    /**
     * Set in onClick when a slot already has a picked URI; the last branch of onActivityResult
     * checks btn1 to btn5 in that order and the first true flag chooses the slot that receives the
     * result.
     */
    boolean btn1 = false;
    /**
     * Set true when a slot without a picked URI is tapped, and reset to false only by that slot's
     * cancel branch in onActivityResult.
     */
    private boolean btn1click = false;
    boolean btn2 = false;
    private boolean btn2click = false;

    boolean btn3 = false;
    private boolean btn3click = false;

    boolean btn4 = false;
    private boolean btn4click = false;
    boolean btn5 = false;
    private boolean btn5click = false;

    /**
     * NewApi is suppressed for setClipToOutline, which requires API 21.
     */
    @SuppressLint("NewApi")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the returned view is added to the container by the
        // fragment framework, not here.
        rootview = inflater.inflate(R.layout.fragment_5_5, container, false);

        // Finding ImageViews Id
        fl_Container_Fragment = rootview.findViewById(R.id.ll_ContainerFragment);
        ivBackground = rootview.findViewById(R.id.image_bg);
        image1 = rootview.findViewById(R.id.image1);

        // Every slot gets the same three listeners: long press starts a drag, tap picks an image,
        // and the drag listener makes the slot a drop target; clipping keeps the image inside the
        // view's outline.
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

        // An empty tag marks an unfilled slot. onClick opens the picker only while the tag string
        // is empty, and onDrag calls toString on the tag, so every slot needs a non-null tag
        // before any drag.
        image1.setTag("");
        image2.setTag("");
        image3.setTag("");
        image4.setTag("");
        image5.setTag("");


        // Restores slots from the shared static strings so images chosen earlier reappear when the
        // view is rebuilt; an empty string means the slot stays unfilled. A restored slot has a
        // non-empty tag but a null URI field.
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

        if (!APS_ImageEditingMain.editImage5.equalsIgnoreCase("")) {
            image5.setTag(APS_ImageEditingMain.editImage5);
            APS_ImageEditingMain.loadImage(getActivity(), APS_ImageEditingMain.editImage5, image5);

        }

        return rootview;

    }

    /**
     * Does nothing beyond the superclass call.
     */
    @Override
    public void onResume() {
        super.onResume();

    }

    // setting the ImageView behind the Grids
    public void setIvBackground(int drawable) {
        // drawable is a resource id, not a Drawable object.
        ivBackground.setImageResource(drawable);
    }

    // Sets the outer margin of the container (half on each side)
    public void setOuterMargin(int outerMargin) {

        // The cast holds only while the container's parent is a FrameLayout; any other parent
        // yields different LayoutParams and a ClassCastException.
        FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) fl_Container_Fragment
                .getLayoutParams();

        // Integer division drops the remainder: an outerMargin of 15 gives 7 on every side.
        int half = outerMargin / 2;

        param.setMargins(half, half, half, half);
        // Setting the params again requests a new layout; changing the margins in place alone
        // would not.
        fl_Container_Fragment.setLayoutParams(param);
    }

    /**
     * Starts a drag from a slot on long press, carrying the slot itself as the drag's local state.
     */
    private final class dragTouchListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View view) {
            // The ClipData is empty because the payload travels as local state, which onDrag reads
            // with getLocalState.
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
            view.startDrag(data, shadowBuilder, new PassObject(view), 0);
            // Returning true consumes the long press, so the normal click is not also delivered to
            // onClick.
            return true;
        }
    }

    /**
     * Returns true for every event, including ACTION_DRAG_STARTED, which keeps each slot receiving
     * the later events of the drag; only ACTION_DROP changes anything.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {

        switch (event.getAction()) {

            case DragEvent.ACTION_DROP:

                // Getting the ImageView from current Position
                ImageView currentImage = (ImageView) v;

                // Getting the dragged ImageView
                ImageView implant = (ImageView) ((PassObject) (event.getLocalState())).view;

                // Getting the Drawable of the dragged ImageView
                Drawable tempImage = implant.getDrawable();

                // Setting the Drawable of Current Drawable
                implant.setImageDrawable(currentImage.getDrawable());

                // Setting the Drawable to current Drawable
                currentImage.setImageDrawable(tempImage);

                //Here Getting ImageTag Of Current Imageview
                String currentTag = v.getTag().toString();

                // Here Setting the Image tag and Replacing TAG from current position to changed position
                v.setTag(implant.getTag());

                // Here Setting the Image tag and Replacing TAG from changed position to current position
                implant.setTag(currentTag);
                // indexOf gives zero-based positions in the order image1 to image5.
                List<View> slots = Arrays.asList(image1, image2, image3, image4, image5);
                Uri[] picked = {selectedImage, selectedImage2, selectedImage3, selectedImage4, selectedImage5};
                // Arrays.asList writes through to the picked array, so swapping in the list swaps
                // the array entries. Example: dropping image2 onto image4 swaps indices 1 and 3,
                // so selectedImage2 later takes what selectedImage4 held.
                Collections.swap(Arrays.asList(picked), slots.indexOf(currentImage), slots.indexOf(implant));
                // Passes the same zero-based indices to the shared state so its per-slot entries
                // can follow the swap.
                APS_ImageEditingMain.swapEditImages(slots.indexOf(currentImage), slots.indexOf(implant));
                // Copies the swapped array back, because the array held copies of the field values
                // and swapping it did not touch the fields.
                selectedImage = picked[0];
                selectedImage2 = picked[1];
                selectedImage3 = picked[2];
                selectedImage4 = picked[3];
                selectedImage5 = picked[4];
                break;
        }

        // Returning True to Indicate that it's Completed
        return true;

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // Case labels compare against the view ids of the five slots; a tap on any other view
            // falls through the switch and does nothing.
            case R.id.image1:
                // ImgID takes the one-based slot number before anything else, so the shared state
                // records the last tapped slot even if no picker opens.
                APS_ImageEditingMain.ImgID = 1;
                // The picker opens only when this fragment has no URI for the slot and its tag is
                // empty; a slot restored in onCreateView has a non-empty tag, so tapping it only
                // sets btn1click.
                if (selectedImage == null) {

                    if (image1.getTag().toString().equalsIgnoreCase("")) {
                        openGallery();
                    }

                    btn1click = true;
                } else {
                    // With a picked image already present no activity starts; the flag only steers
                    // a later result that reaches the last branch of onActivityResult.
                    btn1 = true;
                    btn2 = false;
                }
                break;
            case R.id.image2:

                APS_ImageEditingMain.ImgID = 2;
                if (selectedImage2 == null) {

                    if (image2.getTag().toString().equalsIgnoreCase("")) {

                        // The same gallery pick as openGallery, sent with this slot's own request
                        // code.
                        Intent i = new Intent(
                                Intent.ACTION_PICK,
                                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                        startActivityForResult(i, RESULT_LOAD_IMAGE2);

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
                        Intent j = new Intent(
                                Intent.ACTION_PICK,
                                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                        startActivityForResult(j, RESULT_LOAD_IMAGE3);
                    }
                    btn3click = true;

                } else {
                    // Later slots clear every lower-numbered flag before setting their own.
                    btn2 = false;
                    btn1 = false;
                    btn3 = true;
                }
                break;
            case R.id.image4:
                APS_ImageEditingMain.ImgID = 4;
                if (selectedImage4 == null) {
                    if (image4.getTag().toString().equalsIgnoreCase("")) {
                        Intent j = new Intent(
                                Intent.ACTION_PICK,
                                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                        startActivityForResult(j, RESULT_LOAD_IMAGE4);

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

                APS_ImageEditingMain.ImgID = 5;
                if (selectedImage5 == null) {

                    if (image5.getTag().toString().equalsIgnoreCase("")) {
                        Intent j = new Intent(
                                Intent.ACTION_PICK,
                                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(j, RESULT_LOAD_IMAGE5);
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
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Branches are tried in order: successful picks by request code, then cancels, then
        // SELECT_URI, then a fallback keyed on the btn flags.
        super.onActivityResult(requestCode, resultCode, data);

        // The slot 1 branch also requires non-null data.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK
                && null != data) {

            selectedImage = data.getData();

            APS_ImageEditingMain.ImgID = 1;
            // Writing the URI string to the shared static fields is what lets onCreateView restore
            // this slot later; ImageList receives each successful pick.
            APS_ImageEditingMain.editImage = selectedImage.toString();
            APS_ImageEditingMain.ImageList.add(selectedImage.toString());

            // resize with centerInside scales the image to fit within 700 by 700 and keeps its
            // aspect ratio, so a 1400 by 1050 photo loads as 700 by 525; the launcher icon shows
            // while loading and if loading fails.
            Picasso.get()
                    .load(selectedImage.toString())
                    .resize(700,700).centerInside()
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(image1);
            // The MultiTouchListener is attached only after a slot receives a gallery pick here.
            image1.setOnTouchListener(new MultiTouchListener());
            // The tag holds the Uri object here but a String elsewhere; onClick and onDrag both
            // use toString, so either form works, and any non-empty tag stops the picker from
            // reopening.
            image1.setTag(selectedImage);
        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_OK) {

            selectedImage2 = data.getData();

            APS_ImageEditingMain.ImgID = 2;
            APS_ImageEditingMain.editImage2 = selectedImage2.toString();
            Picasso.get()
                    .load(selectedImage2.toString())
                    .resize(700,700).centerInside()
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(image2);
            image2.setOnTouchListener(new MultiTouchListener());
            image2.setTag(selectedImage2);
            APS_ImageEditingMain.ImageList.add(selectedImage2.toString());

        } else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_OK) {

            selectedImage3 = data.getData();

            APS_ImageEditingMain.ImgID = 3;
            APS_ImageEditingMain.editImage3 = selectedImage3.toString();

            Picasso.get()
                    .load(selectedImage3.toString())
                    .resize(700,700).centerInside()
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(image3);
            image3.setOnTouchListener(new MultiTouchListener());
            image3.setTag(selectedImage3);
            APS_ImageEditingMain.ImageList.add(selectedImage3.toString());

        } else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_OK) {

            selectedImage4 = data.getData();


            APS_ImageEditingMain.ImgID = 4;
            APS_ImageEditingMain.editImage4 = selectedImage4.toString();

            Picasso.get()
                    .load(selectedImage4.toString())
                    .resize(700,700).centerInside()
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(image4);
            image4.setOnTouchListener(new MultiTouchListener());
            image4.setTag(selectedImage4);
            APS_ImageEditingMain.ImageList.add(selectedImage4.toString());

        } else if (requestCode == RESULT_LOAD_IMAGE5 && resultCode == Activity.RESULT_OK) {

            selectedImage5 = data.getData();

            APS_ImageEditingMain.ImgID = 5;
            APS_ImageEditingMain.editImage5 = selectedImage5.toString();

            Picasso.get()
                    .load(selectedImage5.toString())
                    .resize(700,700).centerInside()
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(image5);
            image5.setOnTouchListener(new MultiTouchListener());
            image5.setTag(selectedImage5);
            APS_ImageEditingMain.ImageList.add(selectedImage5.toString());

        } else if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_CANCELED && null != data) {
            btn1click = false;

        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_CANCELED) {
            btn2click = false;

        } else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_CANCELED) {
            btn3click = false;

        } else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_CANCELED) {
            btn4click = false;

        } else if (requestCode == RESULT_LOAD_IMAGE5 && resultCode == Activity.RESULT_CANCELED) {
            btn5click = false;

        } else if (requestCode == SELECT_URI && resultCode == Activity.RESULT_OK) {

            // SelectedImg names the slot to replace and selected_uri the new image. Both
            // SelectedImg and changed are cleared afterwards so the same edit is not applied to a
            // later result; an unmatched name loads nothing but still clears changed.
            if (APS_ImageEditingMain.changed) {
                if (APS_ImageEditingMain.SelectedImg.equals("img1")) {
                    APS_ImageEditingMain.loadImage(getActivity(), APS_ImageEditingMain.selected_uri, image1);
                    image1.setTag(APS_ImageEditingMain.selected_uri);
                    APS_ImageEditingMain.SelectedImg = "";
                    // editImage follows the edited URI so a rebuilt view shows the edit, while
                    // selectedImage keeps its earlier value.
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
                APS_ImageEditingMain.changed = false;
            }
        } else {

            // Reached by any other code and result pair, for example a cancelled slot 1 pick with
            // null data, where the null checks leave every slot as it was. Unlike the request-code
            // branches, this path neither adds to ImageList nor attaches a MultiTouchListener.
            if (btn1) {
                if (null != data) {
                    selectedImage = data.getData();
                    APS_ImageEditingMain.ImgID = 1;
                    APS_ImageEditingMain.editImage = selectedImage.toString();
                    image1.setTag(selectedImage);
                    Picasso.get()
                            .load(selectedImage.toString())
                            .resize(700,700).centerInside()
                            .placeholder(R.mipmap.ic_launcher)
                            .error(R.mipmap.ic_launcher)
                            .into(image1);
                }
            } else if (btn2) {
                if (null != data) {
                    selectedImage2 = data.getData();
                    APS_ImageEditingMain.ImgID = 2;
                    APS_ImageEditingMain.editImage2 = selectedImage2.toString();
                    image2.setTag(selectedImage2);
                    Picasso.get()
                            .load(selectedImage2.toString())
                            .resize(700,700).centerInside()
                            .placeholder(R.mipmap.ic_launcher)
                            .error(R.mipmap.ic_launcher)
                            .into(image2);
                }
            }
            else if (btn3) {
                if (null != data) {
                    selectedImage3 = data.getData();
                    APS_ImageEditingMain.ImgID = 3;
                    APS_ImageEditingMain.editImage3 = selectedImage3.toString();
                    image3.setTag(selectedImage3);
                    Picasso.get()
                            .load(selectedImage3.toString())
                            .resize(700,700).centerInside()
                            .placeholder(R.mipmap.ic_launcher)
                            .error(R.mipmap.ic_launcher)
                            .into(image3);
                }

            } else if (btn4) {
                if (null != data) {
                    selectedImage4 = data.getData();
                    APS_ImageEditingMain.ImgID = 4;
                    APS_ImageEditingMain.editImage4 = selectedImage4.toString();
                    image4.setTag(selectedImage4);
                    Picasso.get()
                            .load(selectedImage4.toString())
                            .resize(700,700).centerInside()
                            .placeholder(R.mipmap.ic_launcher)
                            .error(R.mipmap.ic_launcher)
                            .into(image4);
                }

            } else if (btn5) {
                if (null != data) {
                    selectedImage5 = data.getData();
                    APS_ImageEditingMain.ImgID = 5;
                    APS_ImageEditingMain.editImage5 = selectedImage5.toString();
                    image5.setTag(selectedImage5);
                    Picasso.get()
                            .load(selectedImage5.toString())
                            .resize(700,700).centerInside()
                            .placeholder(R.mipmap.ic_launcher)
                            .error(R.mipmap.ic_launcher)
                            .into(image5);
                }
            }
        }

    }

    /**
     * Wraps the dragged view as the drag's local state; onDrag reads its view field to find the
     * slot the drag started from.
     */
    class PassObject {
        View view;

        PassObject(View v) {
            view = v;
        }
    }

    /**
     * ACTION_PICK on the external images content URI lets the user choose a stored photo; the
     * result returns with RESULT_LOAD_IMAGE and fills slot 1.
     */
    private void openGallery() {
        Intent i = new Intent(
                Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, RESULT_LOAD_IMAGE);
    }

}
