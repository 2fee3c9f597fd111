/*
 * Caches one static MediaPlayer per sound so screens reuse players instead of creating new ones.
 * Most getters create their player on the first call from the given activity and return the same
 * object afterwards. The star getter instead releases and rebuilds its player every time. Each
 * getter installs an empty completion listener, replacing any listener a caller set earlier.
 */
package com.soldavio.find.Others;

import android.app.Activity;
import android.media.MediaPlayer;

import com.soldavio.find.R;

public class SingleMediaPlayer {

    /**
     * Shared by getInstance and getInstanceWithoutReset; whichever runs first decides whether it
     * starts from terminal_track or empty.
     */
    private static MediaPlayer instance;
    private static MediaPlayer instanceStar;
    private static MediaPlayer instanceLevel;
    private static MediaPlayer instanceBackground;
    private static MediaPlayer instanceGameWin;
    private static MediaPlayer instanceLose;
    private static MediaPlayer instanceWin;
    private static MediaPlayer instanceGameLose;

    public static MediaPlayer getInstance(Activity activity) {
        if (instance == null) {
            instance = MediaPlayer.create(activity, R.raw.terminal_track);
        }
        instance.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
            }
        });
        // create() returns a prepared player, but reset() puts it back in the idle state and drops
        // the loaded track, so callers must set a data source and prepare before starting
        // playback.
        instance.reset();
        return instance;
    }


    public static MediaPlayer getInstanceStar(Activity activity) {
        // Releasing first frees the old native player; any reference a caller kept from an earlier
        // call is then unusable.
        if(instanceStar!=null) { instanceStar.release(); }

        instanceStar = MediaPlayer.create(activity, R.raw.star);
        instanceStar.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
            }
        });
        return instanceStar;
    }


    public static MediaPlayer getInstanceLevel(Activity activity) {
        if (instanceLevel == null) {
            // Created from the first activity passed in; later calls ignore their activity
            // argument for this player.
            instanceLevel = MediaPlayer.create(activity, R.raw.bubbly);
        }
        instanceLevel.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
            }
        });
        return instanceLevel;
    }

    public static MediaPlayer getInstanceGameBackground(Activity activity) {
        if (instanceBackground == null) {
            // Uses the same track as getInstance but a separate player, so resetting one does not
            // stop the other.
            instanceBackground = MediaPlayer.create(activity, R.raw.terminal_track);
        }
        instanceBackground.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
            }
        });
        return instanceBackground;
    }

    public static MediaPlayer getInstanceGameWin(Activity activity) {
        if (instanceGameWin == null) {
            instanceGameWin = MediaPlayer.create(activity, R.raw.win_game);
        }
        instanceGameWin.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
            }
        });
        return instanceGameWin;
    }

    public static MediaPlayer getInstanceWin(Activity activity) {
        if (instanceWin == null) {
            instanceWin = MediaPlayer.create(activity, R.raw.win);
        }
        instanceWin.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
            }
        });
        return instanceWin;
    }


    public static MediaPlayer getInstanceLose(Activity activity) {
        if (instanceLose == null) {
            instanceLose = MediaPlayer.create(activity, R.raw.lose);
        }
        instanceLose.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
            }
        });
        return instanceLose;
    }

    public static MediaPlayer getInstanceGameLose(Activity activity) {
        if (instanceGameLose == null) {
            instanceGameLose = MediaPlayer.create(activity, R.raw.lose_game);
        }
        instanceGameLose.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
            }
        });
        return instanceGameLose;
    }

    public static MediaPlayer getInstanceWithoutReset() {

        if (instance == null) {
            // A bare MediaPlayer has no data source, so callers must set one and prepare it before
            // playing.
            instance = new MediaPlayer();
        }
        instance.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {

            }
        });
        // No reset happens here, so a player already holding state keeps it.
        return instance;
    }
}
