/*
 * Splash screen that counts the visit for the interstitial pattern and picks a background themed
 * by the player's current level page. After a short wait it opens LevelsActivity and finishes. The
 * wait runs on a background thread started in onResume; onPause interrupts it and sets isFinish,
 * so a paused splash does not launch the next screen. The waited and counter fields persist across
 * resumes, so only the first resume actually waits.
 */
package com.soldavio.find;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ImageView;

import com.huawei.agconnect.apms.instrument.AppInstrumentation;
import com.huawei.agconnect.apms.instrument.TraceManager;
import com.soldavio.find.Beans.User;
import com.soldavio.find.Others.AppUtil;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SplashActivity extends Activity {
    /**
     * Wait budget in ms, compared with waited; the loop runs while waited is at most this.
     */
    protected int splashTime = 3001;
    private boolean isFinish = false;
    /**
     * Bumped on the UI thread for each pass after the first; once it reaches 4 the loop stops
     * sleeping.
     */
    private int counter = 0;
    /**
     * Never reset, so after the first run it already exceeds splashTime and a later resume goes
     * straight to LevelsActivity.
     */
    private int waited;
    private Thread splashThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        TraceManager.startActivityTrace(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        Find.countNumbersOfClicks("Splash");

        AppUtil.addScreenGA(SplashActivity.this , "SplashScreen");

        ImageView ivBackground = findViewById(R.id.iv_splash);

        User user = AppUtil.getUser(this);
        // Page index as in LevelsActivity: the current level divided by 12, or 0 with no recorded
        // levels.
        int i = user.getUserLevels() != null && user.getUserLevels().size() != 0 ? user.getCurrentLevel() / 12: 0;

        // Backgrounds cycle every six pages: i mod 6 gives buildings, christmas, factory, forest,
        // port, sea; e.g. level 100 gives page 8 and the factory. Pages above 29 match no branch
        // and set no background here.
        if(i == 0 || i == 6 || i == 12 || i == 18 || i == 24)
        {
            ivBackground.setBackgroundResource(R.drawable.background_buildings);
        }
        else if(i == 1 || i == 7 || i == 13 || i == 19 || i == 25)
        {
            ivBackground.setBackgroundResource(R.drawable.background_christmas);
        }
        else if(i == 2 || i == 8 || i == 14 || i == 20 || i == 26)
        {
            ivBackground.setBackgroundResource(R.drawable.background_factory);
        }
        else if(i == 3 || i == 9 || i == 15 || i == 21 || i == 27)
        {
            ivBackground.setBackgroundResource(R.drawable.background_forest);
        }
        else if(i == 4 || i == 10 || i == 16 || i == 22 || i == 28)
        {
            ivBackground.setBackgroundResource(R.drawable.background_port);
        }
        else if(i == 5 || i == 11 || i == 17 || i == 23 || i == 29)
        {
            ivBackground.setBackgroundResource(R.drawable.background_sea);
        }
        AppInstrumentation.onActivityCreateEnd();
    }

    @Override
    protected void onResume()
    {
        AppInstrumentation.onActivityResumeBegin(this.getClass().getName());
        // A new thread is started on every resume; onPause stops the one before it.
        isFinish = false;
        splashThread = new Thread() {
            @Override
            public void run() {
                try {
                    // waited steps 0, 600, ..., 3000, so there are six passes; each sleeps 700 ms
                    // while counter is under 4, so the total wait is at most about 4.2 seconds.
                    while (waited <= splashTime) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                if (waited != 0) {
                                    counter++;
                                }
                            }
                        });

                        if (counter < 4) {
                            sleep(700);
                        }
                        waited += 600;
                    }
                } catch (InterruptedException e) {
                    // the next screen is opened in finally
                } finally {
                    // The next screen opens from finally. It is skipped once the screen is paused
                    // (isFinish) or a later resume has started another thread.
                    if (!isFinish && splashThread == this) {
                        Intent i = new Intent(SplashActivity.this, LevelsActivity.class);
                        startActivity(i);
                        SplashActivity.this.finish();
                    }
                }
            }
        };
        splashThread.start();
        super.onResume();
        AppInstrumentation.onActivityResumeEnd();
    }

    @Override
    protected void onPause()
    {
        isFinish = true;
        splashThread.interrupt();
        super.onPause();
    }

    /**
     * Logs a Base64 SHA-1 digest of each signing certificate of the installed package; lookup and
     * digest errors are ignored.
     */
    private void getKeyHash()
    {
        try {
            PackageInfo info = getPackageManager().getPackageInfo("com.soldavio.find", PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {

        } catch (NoSuchAlgorithmException e) {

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
