/*
 * Stand-in for the Egame pay SDK, a billing service that no registry serves: the members that the
 * game calls. Every pay is answered unpaid; init and moreGame only report that they were called.
 */
package cn.egame.terminal.paysdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;

import java.util.Map;

public class EgamePay {
    private static final String TAG = "EgamePay";

    public static void init(Activity activity) {
        Log.i(TAG, "init");
    }

    public static void pay(Activity activity, Map<String, String> params, EgamePayListener listener) {
        Log.i(TAG, "pay " + params);
        listener.payFailed(params, -1);
    }

    public static void exit(Activity activity, final EgameExitListener listener) {
        new AlertDialog.Builder(activity)
                .setMessage("Exit the game?")
                .setCancelable(false)
                .setPositiveButton("Exit", (dialog, which) -> listener.exit())
                .setNegativeButton("Cancel", (dialog, which) -> listener.cancel())
                .show();
    }

    public static void moreGame(Activity activity) {
        Log.i(TAG, "moreGame");
    }
}
