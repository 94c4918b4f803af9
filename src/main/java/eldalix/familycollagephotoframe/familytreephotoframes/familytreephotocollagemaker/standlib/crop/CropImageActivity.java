/*
 * Decodes the picture named by the intent's data Uri and sets up CropImageView with the guideline
 * and multi-touch extras written by CropImage.ActivityBuilder. Done saves the crop as a quality-90
 * JPEG temp file in the cache folder and returns its file: Uri with RESULT_OK. A failed decode or
 * a failed save returns CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE with no data.
 */
package eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.standlib.crop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.R;

/**
 * The crop screen: shows the picture of the intent's Uri with a crop window; done writes the
 * window's part of the picture as a JPEG file into the cache folder and returns its file Uri.
 */
public class CropImageActivity extends AppCompatActivity {
    CropImageView cropImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crop_image_activity);
        cropImageView = findViewById(R.id.cropImageView);
        Bitmap bitmap = null;
        // try-with-resources closes the stream, and an exception from opening the Uri is caught,
        // leaving bitmap null.
        try (InputStream in = getContentResolver().openInputStream(getIntent().getData())) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Finishing before setImageBitmap keeps the view from ever holding a null picture.
        if (bitmap == null) {
            setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE);
            finish();
            return;
        }
        cropImageView.setImageBitmap(bitmap);
        // A missing extra gives null, which CropImageView draws as no guidelines, because it only
        // tests for ON.
        cropImageView.setGuidelines((CropImageView.Guidelines) getIntent().getSerializableExtra(CropImage.EXTRA_GUIDELINES));
        cropImageView.setMultiTouchEnabled(getIntent().getBooleanExtra(CropImage.EXTRA_MULTI_TOUCH, false));
        findViewById(R.id.crop_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveCroppedImage();
            }
        });
    }

    private void saveCroppedImage() {
        try {
            // createTempFile picks a unique name, so each crop writes a new file; nothing here
            // deletes the old ones.
            File file = File.createTempFile("cropped", ".jpg", getCacheDir());
            try (FileOutputStream out = new FileOutputStream(file)) {
                cropImageView.getCroppedImage().compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            // CropImage.getActivityResult reads this Uri back through getData.
            setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        } catch (Exception e) {
            e.printStackTrace();
            setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE);
        }
        // Finishes after both success and failure, so the caller always gets a result.
        finish();
    }
}
