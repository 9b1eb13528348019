package base.utils;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.View;
import android.view.Window;

/**
 * Helpers shared by the screens.
 */
public class CommonMethods {
    private static CommonMethods instance;

    public static CommonMethods getInstance() {
        if (instance == null) {
            instance = new CommonMethods();
        }
        return instance;
    }

    /**
     * Colours the status bar to match the day or night theme: black with light icons at night,
     * white with dark icons by day.
     */
    public void setDarkAndNightColorBlackWhite(Activity activity) {
        Window window = activity.getWindow();
        boolean night = (activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
        window.setStatusBarColor(night ? Color.BLACK : Color.WHITE);
        window.getDecorView().setSystemUiVisibility(night ? 0 : View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
