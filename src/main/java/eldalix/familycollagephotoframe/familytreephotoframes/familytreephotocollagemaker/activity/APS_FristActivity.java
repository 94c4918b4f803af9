/*
 * Shows activity_first and starts APS_SecondActivity when the start view is tapped. This screen
 * does not finish, so it stays on the back stack below the home screen.
 */
package eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.R;

/**
 * The launcher screen: its start button opens the home screen.
 */
public class APS_FristActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first);
        findViewById(R.id.start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No launch flags are set, so each tap starts another APS_SecondActivity.
                startActivity(new Intent(getApplicationContext(), APS_SecondActivity.class));
            }
        });
    }
}
