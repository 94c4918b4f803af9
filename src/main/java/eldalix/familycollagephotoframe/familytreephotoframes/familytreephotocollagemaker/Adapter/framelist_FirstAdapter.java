package eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.Adapter;

import android.content.Context;

import eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.Tree_Activity.APS_AdapterFrame;

import java.util.ArrayList;

/**
 * The tree editor's frame strip: APS_AdapterFrame's thumbnails, one per drawable id in list order,
 * so a tapped position is the FrameId.
 */
public class framelist_FirstAdapter extends APS_AdapterFrame {
    public framelist_FirstAdapter(Context context, ArrayList<Integer> frames) {
        super(context, frames);
    }
}
