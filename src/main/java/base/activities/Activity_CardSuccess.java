package base.activities;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.eurosofttech.car_tub.R;

/**
 * Shown after a card is registered: the operator's RegisterCardMessage setting and an OK that
 * closes it.
 */
public class Activity_CardSuccess extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_success);
        ((TextView) findViewById(R.id.messageTv)).setText(
                PreferenceManager.getDefaultSharedPreferences(this).getString("RegisterCardMessage", ""));
        findViewById(R.id.okBtn).setOnClickListener(v -> finish());
    }
}
