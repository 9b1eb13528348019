/*
 * Reads the saved settings model once in onCreate and fills the name, e-mail and mobile fields
 * from it; nothing refreshes while the screen stays open.
 */
package base.activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import base.models.SettingsModel;
import base.utils.SharedPrefrenceHelper;

import com.eurosofttech.car_tub.R;

/**
 * The signed-in customer's name, e-mail and mobile, as saved at login or sign-up.
 */
public class Activity_Profile extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        // A fresh helper reads the stored values each time the screen is created, so reopening it
        // shows the latest saved profile.
        SettingsModel model = new SharedPrefrenceHelper(this).getSettingModel();
        ((TextView) findViewById(R.id.nameTv)).setText(model.getName());
        ((TextView) findViewById(R.id.emailTv)).setText(model.getEmail());
        ((TextView) findViewById(R.id.phoneTv)).setText(model.getMobile());
    }
}
