/*
 * Plain stand-in for the SDK's game entry (not rebuilt here): GameInit only records the start.
 */
package com.elvano.gamexy;

import android.app.Activity;
import android.util.Log;

public class Game {
    public static void GameInit(Activity activity) {
        Log.i("Game", "GameInit " + activity.getPackageName());
    }
}
