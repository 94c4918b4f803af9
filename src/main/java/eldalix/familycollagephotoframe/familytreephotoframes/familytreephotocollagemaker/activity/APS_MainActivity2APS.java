package eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.activity;

/**
 * Start of the collage: the same photo pick and crop as APS_MainActivityAPS, opening the photo
 * editor.
 */
public class APS_MainActivity2APS extends APS_MainActivityAPS {
}
