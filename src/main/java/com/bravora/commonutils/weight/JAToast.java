package com.bravora.commonutils.weight;

import android.content.Context;
import android.widget.Toast;

/** The app's short toast, from a text or from a string resource (SrcStringManager.SRC_*). */
public class JAToast {
    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, int srcId) {
        Toast.makeText(context, srcId, Toast.LENGTH_SHORT).show();
    }
}
