/*
 * Full-screen loss dialog that shows which level was lost and slides its text, image and restart
 * button into place. Its only way out is the restart button, which records AppUtil.RESTART as the
 * dialog status and finishes. The back key, back press and touches outside the window are all
 * ignored, so the player cannot dismiss it another way.
 */
package com.soldavio.find;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.huawei.agconnect.apms.instrument.AppInstrumentation;
import com.huawei.agconnect.apms.instrument.TraceManager;
import com.soldavio.find.Others.AppUtil;

public class LoseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        TraceManager.startActivityTrace(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which is why this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_lose_dialog);
        setFinishOnTouchOutside(false);

        AppUtil.addScreenGA(LoseActivity.this , "LoseScreen");

        Bundle b1 = getIntent().getExtras();
        // The launching intent must carry extras; "level" is zero-based, so level 4 shows as Level
        // 5, and a missing key reads as 0 and shows Level 1.
        int pos = b1.getInt("level") + 1;

        TextView tv = findViewById(R.id.textView1);
        tv.setText(getString(R.string.level) + " " + pos);

        // Arguments are fromX, toX, fromY, toY: the text starts 400 px up and to the left and
        // slides to its laid-out spot in one second; fill-after holds the end position.
        TranslateAnimation anim = new TranslateAnimation(-400f, 0f, -400f,0f);
        anim.setDuration(1000);
        anim.setFillAfter(true);
        findViewById(R.id.textView3).startAnimation(anim);

        TranslateAnimation anim3 = new TranslateAnimation(-400f, 0f, -400f,0f);
        anim3.setDuration(1000);
        anim3.setFillAfter(true);
        findViewById(R.id.textView1).startAnimation(anim3);

        // These start 1000 px below and rise over two seconds, so they arrive after the text.
        TranslateAnimation anim1 = new TranslateAnimation(0f, 0f, 1000f,0f);
        anim1.setDuration(2000);
        anim1.setFillAfter(true);
        findViewById(R.id.imageView1).startAnimation(anim1);

        TranslateAnimation anim2 = new TranslateAnimation(0f, 0f, 1000f,0f);
        anim2.setDuration(2000);
        anim2.setFillAfter(true);
        findViewById(R.id.relative_restart).startAnimation(anim2);

        findViewById(R.id.relative_restart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtil.setDialogStatus(AppUtil.RESTART);
                LoseActivity.this.finish();
            }
        });
        AppInstrumentation.onActivityCreateEnd();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key before onBackPressed would run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() { }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    protected void onRestart()
    {
        AppInstrumentation.onActivityRestartBegin(this.getClass().getName());
        super.onRestart();
        AppInstrumentation.onActivityRestartEnd();
    }

    @Override
    protected void onResume()
    {
        AppInstrumentation.onActivityResumeBegin(this.getClass().getName());
        super.onResume();
        AppInstrumentation.onActivityResumeEnd();
    }

    @Override
    protected void onStart()
    {
        AppInstrumentation.onActivityStartBegin(this.getClass().getName());
        super.onStart();
        AppInstrumentation.onActivityStartEnd();
    }
}
