/*
 * Stand-in for the FBToast library (com.tfb.fbtoast), which no registry serves: each kind of
 * toast is a plain Android toast with its kind as a prefix.
 */
package com.tfb.fbtoast;

import android.content.Context;
import android.widget.Toast;

public class FBToast {
    public static void successToast(Context context, String message, int duration) {
        show(context, "Success: ", message, duration);
    }

    public static void warningToast(Context context, String message, int duration) {
        show(context, "Warning: ", message, duration);
    }

    public static void errorToast(Context context, String message, int duration) {
        show(context, "Error: ", message, duration);
    }

    public static void infoToast(Context context, String message, int duration) {
        show(context, "", message, duration);
    }

    private static void show(Context context, String kind, String message, int duration) {
        Toast.makeText(context, kind + message, duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
