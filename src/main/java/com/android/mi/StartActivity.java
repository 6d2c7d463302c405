/*
 * Gates the launcher behind privacy consent. On a first start it shows a dialog that cannot be
 * cancelled; agreeing stores a flag in the "privacy" preferences and starts GameActivity, while
 * refusing finishes without starting the game. Later starts read the stored flag first and skip
 * the dialog.
 */
package com.android.mi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.game.BallBlast.GameActivity;
import com.game.BallBlast.R;

import java.util.function.BooleanSupplier;

public class StartActivity extends Activity {
    private static final String KEY_AGREED = "privacy_agreed";
    /**
     * Both hooks are public statics that are set from outside this class. The agreed callback runs
     * only when onlineStartTimeCallback is present and returns true.
     */
    public static Runnable sUserAgreedPrivacyCallback;
    public static BooleanSupplier onlineStartTimeCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences prefs = getSharedPreferences("privacy", MODE_PRIVATE);
        if (prefs.getBoolean(KEY_AGREED, false)) {
            startGame();
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.privacy_title)
                .setMessage(R.string.privacy_message)
                .setCancelable(false)
                .setPositiveButton(R.string.privacy_agree, (dialog, which) -> {
                    // apply writes to disk asynchronously, but SharedPreferences updates its
                    // in-memory value at once, so startGame does not wait for the write.
                    prefs.edit().putBoolean(KEY_AGREED, true).apply();
                    startGame();
                })
                .setNegativeButton(R.string.privacy_refuse, (dialog, which) -> finish())
                .show();
    }

    private void startGame() {
        if (onlineStartTimeCallback != null && onlineStartTimeCallback.getAsBoolean()
                && sUserAgreedPrivacyCallback != null) {
            sUserAgreedPrivacyCallback.run();
        }
        startActivity(new Intent(this, GameActivity.class));
        finish();
    }
}
