/*
 * Holds the filter strip's thumbnail drawables; this array must keep the same length and order as
 * EffectFragment's filters, so that thumbnail i matches filter i.
 */
package eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.lyrebirdstudio.lyrebirdlibrary;

import eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.R;

public class LibUtility {
    /**
     * One thumbnail per filter of EffectFragment, in its order.
     */
    public static int[] filterResThumb = {R.drawable.filter_thumb0, R.drawable.filter_thumb1, R.drawable.filter_thumb2,
            R.drawable.filter_thumb3, R.drawable.filter_thumb4, R.drawable.filter_thumb5};
}
