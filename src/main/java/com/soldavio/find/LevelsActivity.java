/*
 * Level-selection screen showing a pager of 28 pages with twelve level tiles each. It opens on the
 * page holding the player's current level and plays looping background music with a mute toggle
 * saved on the stored User. Each onResume rebuilds the adapter and restarts the music, and onPause
 * stops it, so the music follows the screen's visibility. onCreate also counts the visit for the
 * interstitial pattern in Find and shows a share button only when Find.isPlay_Store is false.
 */
package com.soldavio.find;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.huawei.agconnect.apms.instrument.AppInstrumentation;
import com.huawei.agconnect.apms.instrument.TraceManager;
import com.soldavio.find.Adapter.LevelsPagerAdapter;
import com.soldavio.find.Adapter.PagerLevels;
import com.soldavio.find.Beans.LevItem;
import com.soldavio.find.Beans.User;
import com.soldavio.find.Others.AppUtil;

import java.util.ArrayList;

public class LevelsActivity extends Activity {
    /**
     * Loaded from the stored User in onCreate and flipped by the music button; playBubbly reads it
     * to decide whether to play.
     */
    private boolean isMute = false;
    private MediaPlayer bubblyMediaPlayer;
    User user;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        TraceManager.startActivityTrace(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // Keeps the display awake while this screen is showing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_test);

        user = AppUtil.getUser(LevelsActivity.this);
        isMute = user.isMute();

        AppUtil.addScreenGA(LevelsActivity.this , "LevelsScreen");

        Find.countNumbersOfClicks("Levels");

        ImageView iv_share = findViewById(R.id.iv_share);
        if (!Find.isPlay_Store()){
            iv_share.setVisibility(View.VISIBLE);
            iv_share.setOnClickListener(view -> {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                String shareMessage= "https://share.example/app";
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                startActivity(Intent.createChooser(shareIntent, getString(R.string.app_name)));
            });
        }

        ImageView iv_music = findViewById(R.id.iv_music);
        if(isMute)
            iv_music.setImageResource(R.drawable.ic_music_off);
        else
            iv_music.setImageResource(R.drawable.ic_music_on);

        iv_music.setOnClickListener(view -> {
            // Reloads the stored user before changing it, so the save writes back its latest state
            // with only the mute flag changed.
            user = AppUtil.getUser(LevelsActivity.this);
            isMute = !isMute;
            user.setMute(isMute);
            AppUtil.updateUser(LevelsActivity.this, user);

            if(isMute) {
                iv_music.setImageResource(R.drawable.ic_music_off);
                stopBubbly();
            }
            else
            {
                iv_music.setImageResource(R.drawable.ic_music_on);
                playBubbly();
            }
        });
        AppInstrumentation.onActivityCreateEnd();
    }

    @Override
    protected void onResume()
    {
        AppInstrumentation.onActivityResumeBegin(this.getClass().getName());
        playBubbly();
        ArrayList<PagerLevels> levList = new ArrayList<>();
        LevelsPagerAdapter levPagerAdapter = new LevelsPagerAdapter(LevelsActivity.this, fillLevels(levList));
        ViewPager pager = findViewById(R.id.pager);
        // Keeps two pages on each side of the current one built, so neighbouring pages swipe in
        // without being rebuilt.
        pager.setOffscreenPageLimit(2);
        pager.setAdapter(levPagerAdapter);

        // Page index is the current level divided by 12 with integer division, e.g. level 30 gives
        // page 2; with no recorded levels it stays on page 0.
        int x = user.getUserLevels() != null && user.getUserLevels().size() != 0 ? user.getCurrentLevel() / 12: 0;
        pager.setCurrentItem(x);
        super.onResume();
        AppInstrumentation.onActivityResumeEnd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopBubbly();
    }

    /**
     * Builds 28 pages of 12 ids each, 336 in all; page i holds i*12+1 to i*12+12, e.g. page 1
     * holds 13 to 24. Both branches give the same id on page 0, since 0*12+j equals j. A fresh
     * page object and list are made after each add, so pages share no list.
     */
    private ArrayList<PagerLevels> fillLevels(ArrayList<PagerLevels> levList1) {
        ArrayList<PagerLevels> levs = new ArrayList<PagerLevels>();
        PagerLevels levs1 = new PagerLevels();
        LevItem lvItem;
        ArrayList<LevItem> levItems = new ArrayList<>();
        for (int i = 0; i < 28; i++) {
            levs1.setPagerId(i);
            for (int j = 1; j <= 12; j++) {
                lvItem = new LevItem();
                if(i > 0)
                {
                    lvItem.setLevId(i * 12 + j);
                }
                else
                {
                    lvItem.setLevId(j);
                }
                levItems.add(lvItem);
            }
            levs1.setLev(levItems);
            levs.add(levs1);
            levs1 = new PagerLevels();
            levItems = new ArrayList<>();
        }

        return levs;
    }

    /**
     * Creates a new player on every unmuted call; onResume and unmuting call it, while onPause and
     * muting stop the player.
     */
    public void playBubbly() {
        if(!isMute) {
            bubblyMediaPlayer = MediaPlayer.create(this, R.raw.bubbly);
            bubblyMediaPlayer.setLooping(true);
            bubblyMediaPlayer.start();
        }
    }

    public void stopBubbly() {
        try
        {
            // Only a player that is still playing is stopped and released; any exception while
            // stopping is swallowed and does not reach onPause.
            if(bubblyMediaPlayer != null)
            {
                if (bubblyMediaPlayer.isPlaying()) {
                    bubblyMediaPlayer.stop();
                    bubblyMediaPlayer.release();
                }
            }
        }
        catch (Exception e)
        {

        }
    }

    @Override
    protected void onRestart()
    {
        AppInstrumentation.onActivityRestartBegin(this.getClass().getName());
        super.onRestart();
        AppInstrumentation.onActivityRestartEnd();
    }

    @Override
    protected void onStart()
    {
        AppInstrumentation.onActivityStartBegin(this.getClass().getName());
        super.onStart();
        AppInstrumentation.onActivityStartEnd();
    }
}
