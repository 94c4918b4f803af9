/*
 * Runs in two rounds through onActivityResult: the gallery pick comes back under request code 1
 * and is passed to CropImage's crop screen, then the crop screen comes back under
 * CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE and its file Uri, as a string, is what
 * APS_PHOTOEDITOR receives. A crop that fails ends in a long toast, and a cancelled pick ends with
 * nothing shown.
 */
package eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.R;
import eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.standlib.crop.CropImage;
import eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.standlib.crop.CropImageView;

/**
 * Start of the photo editor: picks a photo from the gallery, crops it, and opens APS_PHOTOEDITOR
 * with the cropped file's Uri as "FINAL_URI".
 */
public class APS_MainActivityAPS extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_aps);
        findViewById(R.id.btn_gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                startActivityForResult(intent, 1);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The code 1 matches the startActivityForResult call above, and the data null check keeps
        // getData from being called on a missing result, so a cancelled pick skips all three
        // branches.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            CropImage.activity(data.getData()).setGuidelines(CropImageView.Guidelines.ON).setMultiTouchEnabled(true).start(this);
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE && resultCode == RESULT_OK) {
            // The crop screen only returns RESULT_OK after its JPEG has been written, so this Uri
            // names a file in the app's cache folder.
            startActivity(new Intent(this, APS_PHOTOEDITOR.class)
                    .putExtra("FINAL_URI", CropImage.getActivityResult(data).getUri().toString()));
        } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
            // This branch tests only the result code, so any screen that returns 204 here shows
            // the toast, whatever its request code.
            Toast.makeText(this, R.string.error_went_wrong, Toast.LENGTH_LONG).show();
        }
    }
}
