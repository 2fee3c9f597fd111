/*
 * Runs one round of a find-the-picture game. A background task first builds the level table. The
 * round then deals image names from the drawable asset folder into a grid, flickers up to five
 * answer slots to choose the targets, and lets the player pick grid cells against a countdown. The
 * stored user and AppUtil's current playing level id select the entry in the levels list.
 * isTrueAnswer counts right and wrong picks and opens WinActivity or LoseActivity; on return,
 * onResume reads AppUtil's dialog status to save the score and then advance or replay the level
 * through reset.
 */
package com.soldavio.find;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.bubbleEngine.HelpPopupManager;
import com.huawei.agconnect.apms.instrument.AppInstrumentation;
import com.huawei.agconnect.apms.instrument.BitmapFactoryInstrumentation;
import com.huawei.agconnect.apms.instrument.TraceManager;
import com.soldavio.find.Adapter.GameRecyclerAdapter;
import com.soldavio.find.Adapter.LevelsPagerAdapter;
import com.soldavio.find.Beans.Level;
import com.soldavio.find.Beans.User;
import com.soldavio.find.Beans.UserLevel;
import com.soldavio.find.Others.AppUtil;
import com.soldavio.find.Others.ApplicationDialogs;
import com.soldavio.find.Others.SingleMediaPlayer;
import com.soldavio.find.Views.CountDownAnimation;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class GameActivity extends Activity implements CountDownAnimation.CountDownListener {

    /**
     * Face images for correct picks. ImageViewAnimatedChange picks an index with nextInt(7), so
     * this array and sadArr must each keep exactly seven entries.
     */
    int[] smileArr = {R.drawable.smile1, R.drawable.smile2, R.drawable.smile3, R.drawable.smile4, R.drawable.smile5, R.drawable.smile6, R.drawable.smile7};
    int[] sadArr = {R.drawable.sad1, R.drawable.sad2, R.drawable.sad3, R.drawable.sad4, R.drawable.sad5, R.drawable.sad6, R.drawable.sad7};
    /**
     * Built by fillLevels on the loading task's background thread and indexed directly by the
     * current playing level id, so id 0 is the first level added.
     */
    ArrayList<Level> levels;
    private TextView levelTextView;
    private TextView scoreTextView;
    private RecyclerView gameGrid;
    private GameRecyclerAdapter gameAdapt;
    private List<String> itemsArrayList;
    /**
     * The names dealt into the grid for this round; runnable1 draws the first target from it.
     */
    private List<String> gameItemsList;
    /**
     * Lists 2 to 5 each hold the previous list minus the name picked for the slot before, so the
     * five slots never repeat a name within one draw.
     */
    private List<String> gameItemsList2;
    private List<String> gameItemsList3;
    private List<String> gameItemsList4;
    private List<String> gameItemsList5;
    /**
     * Target names in slot order: index 0 is the first slot's pick. isTrueAnswer matches against
     * it, and setStatus uses the index to mark the slot.
     */
    private List<String> answersList;
    private TextView timerTextView;
    private ImageView imageView;
    private ImageView imageView2;
    private ImageView imageView3;
    private ImageView imageView4;
    private ImageView imageView5;
    private CountDownAnimation countDownAnimation;

    private boolean isMute = false;

    private TextView targetTextView;
    private TextView gameTriesTextView;
    private TextView gameTrueAnsTextView;
    private TextView gameFalseAnsTextView;
    private int gameTries = 0;
    private int gameReq = 0;
    private int gameTrueAns = 0;
    private int gameFalseAns = 0;

    private ImageView img1, img2, img3, img4, img5;
    private MediaPlayer backgroundMediaPlayer;
    private MediaPlayer winGameMediaPlayer;
    private MediaPlayer winMediaPlayer;

    private MediaPlayer loseGameMediaPlayer;
    private MediaPlayer loseMediaPlayer;

    private MediaPlayer selectReqMediaPlayer;
    /**
     * Set on a win as 10 minus two per wrong pick, then read and zeroed by onResume when the
     * next-level status arrives.
     */
    private int userLevelScore = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The paired AppInstrumentation and TraceManager calls bracket each lifecycle step for the
        // performance monitoring library.
        TraceManager.startActivityTrace(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The mute flag is read once here; each play method checks it and does nothing while it is
        // true.
        isMute = AppUtil.getUser(this).isMute();
        AppUtil.addEventGA(this, "GameScreen");
        levelTextView = findViewById(R.id.tv_level);
        scoreTextView = findViewById(R.id.tv_score);
        // onPostExecute runs on the UI thread only after onCreate returns, so the option
        // ImageViews found below are set before initGame and reset use them.
        new LoadLevelsTask().execute();

        imageView5 = findViewById(R.id.iv_op5);
        imageView4 = findViewById(R.id.iv_op4);
        imageView3 = findViewById(R.id.iv_op3);
        imageView2 = findViewById(R.id.iv_op2);
        imageView = findViewById(R.id.iv_op1);
        Find.countNumbersOfClicks("GameActivity");
        AppInstrumentation.onActivityCreateEnd();
    }


    /**
     * Registers nine help popups, numbered 1 to 9 in the first argument group, anchored to the
     * grid, the options row, the start button and the counters. It must run after initGame,
     * because gameGrid, timerTextView, targetTextView and the tries and answer TextViews are
     * assigned only there and in newGame.
     */
    private void Explain() {
        LinearLayout gl5 = findViewById(R.id.linear_options);
        LinearLayout relTries_f = findViewById(R.id.relative_tries_false);
        LinearLayout relTries_t = findViewById(R.id.relative_tries_true);
        ImageView im_pop = findViewById(R.id.iv_game);
        HelpPopupManager.addHelpPopupWindow(1, 1, gameGrid, getString(R.string.popup_grid));
        HelpPopupManager.addHelpPopupWindow(1, 2, gl5, getString(R.string.popup_options));
        HelpPopupManager.addHelpPopupWindow(1, 3, im_pop, getString(R.string.popup_game_play));
        HelpPopupManager.addHelpPopupWindow(1, 4, timerTextView, getString(R.string.popup_timer));
        HelpPopupManager.addHelpPopupWindow(1, 5, targetTextView, getString(R.string.popup_target));
        HelpPopupManager.addHelpPopupWindow(1, 6, gameTriesTextView, getString(R.string.popup_tries));
        HelpPopupManager.addHelpPopupWindow(1, 7, relTries_f, getString(R.string.popup_linear_tries));
        HelpPopupManager.addHelpPopupWindow(1, 8, gameTrueAnsTextView, getString(R.string.popup_game_true));
        HelpPopupManager.addHelpPopupWindow(1, 9, scoreTextView, getString(R.string.popup_score));
        HelpPopupManager.setEnabled(true);
        HelpPopupManager.startShowing();
    }

    /**
     * Sets up one round: it finds the target and status views, shows the stored user's level and
     * score, makes a fresh countdown, restarts the looping music and deals the grid. reset calls
     * it again for each later round, so every round gets a new CountDownAnimation.
     */
    private void initGame() {
        targetTextView = findViewById(R.id.tv_target);
        img1 = findViewById(R.id.iv_stat1);
        img2 = findViewById(R.id.iv_stat2);
        img3 = findViewById(R.id.iv_stat3);
        img4 = findViewById(R.id.iv_stat4);
        img5 = findViewById(R.id.iv_stat5);
        timerTextView = findViewById(R.id.tv_timer);
        levelTextView.setText(AppUtil.getUser(this).getCurrentLevel() + "");
        scoreTextView.setText(AppUtil.getUser(this).getCurrentScore() + "");
        initCountDownAnimation();
        playBackground();
        newGame();
    }


    /**
     * Clears the counters and five answer slots, hides the status marks and re-enables the start
     * button that gameButtonAction disabled, then rebuilds the round through initGame. It relies
     * on the adapter and tries TextViews that newGame has already set, so it can only follow a
     * first load.
     */
    private void reset() {
        gameTries = 0;
        gameReq = 0;
        gameTrueAns = 0;
        gameFalseAns = 0;
        imageView.setImageResource(R.drawable.base);
        imageView2.setImageResource(R.drawable.base);
        imageView3.setImageResource(R.drawable.base);
        imageView4.setImageResource(R.drawable.base);
        imageView5.setImageResource(R.drawable.base);
        img1.setVisibility(View.GONE);
        img2.setVisibility(View.GONE);
        img3.setVisibility(View.GONE);
        img4.setVisibility(View.GONE);
        img5.setVisibility(View.GONE);
        gameTriesTextView.setText("");
        gameFalseAnsTextView.setText("");
        gameTrueAnsTextView.setText("");
        gameItemsList = new ArrayList<String>();
        gameAdapt.notifyDataSetChanged();

        findViewById(R.id.iv_game).setEnabled(true);
        initGame();

    }

    @Override
    protected void onResume() {
        AppInstrumentation.onActivityResumeBegin(this.getClass().getName());
        // NEXT_LEVEL advances and RESTART restarts. The status is set back to -1 at once so that a
        // later resume does not apply the same result twice.
        if (AppUtil.getDialogStatus() == AppUtil.NEXT_LEVEL) {
            Find.countNumbersOfClicks("GameActivity Next");
            AppUtil.setDialogStatus(-1);
            User u = AppUtil.getUser(this);
            // The list is copied so the user's stored list is replaced as a whole through
            // setUserLevels rather than edited in place.
            ArrayList<UserLevel> userLevels = new ArrayList<UserLevel>();
            if (u.getUserLevels() != null) userLevels.addAll(u.getUserLevels());
            int counter = -1;
            for (int i = 0; i < userLevels.size(); i++) {
                if (AppUtil.getCurrentPlayingLevelId() == userLevels.get(i).getLevelId()) {
                    counter = i;
                    break;
                }
            }
            // A level with no record yet gets one, and the playing id and the user's current level
            // both move on by one. Its score is added to the total.
            if (counter == -1) {
                UserLevel uL = new UserLevel();
                uL.setLevelId(AppUtil.getCurrentPlayingLevelId());
                uL.setUserScore(userLevelScore);
                userLevels.add(uL);
                u.setUserLevels(userLevels);
                AppUtil.setCurrentPlayingLevelId(AppUtil.getCurrentPlayingLevelId() + 1);
                u.setCurrentLevel(AppUtil.getCurrentPlayingLevelId());
                u.setCurrentScore(u.getCurrentScore() + userLevelScore);
                userLevelScore = 0;
                AppUtil.updateUser(this, u);
            } else {
                // Replaying a recorded level swaps its old score for the new one in the total. For
                // example, a total of 50 with a stored 6 and a new 8 becomes 50 - 6 + 8 = 52. The
                // playing id is left unchanged on this branch, so reset sets up the same level
                // again.
                u.setCurrentScore(u.getCurrentScore() - userLevels.get(counter).getUserScore() + userLevelScore);
                UserLevel uL = new UserLevel();
                uL.setLevelId(AppUtil.getCurrentPlayingLevelId());
                uL.setUserScore(userLevelScore);
                userLevels.set(counter, uL);
                u.setUserLevels(userLevels);
                userLevelScore = 0;
                AppUtil.updateUser(this, u);
            }
            // At this id a message is shown and no new round is set up.
            if (AppUtil.getCurrentPlayingLevelId() == 335) {
                Toast.makeText(getApplicationContext(), R.string.congratulation_game_ended, Toast.LENGTH_LONG).show();
            } else {
                reset();
            }
        } else if (AppUtil.getDialogStatus() == AppUtil.RESTART) {
            Find.countNumbersOfClicks("GameActivity Restart");
            AppUtil.setDialogStatus(-1);
            reset();
        }
        RelativeLayout bg = findViewById(R.id.relative_back);
        // Background theme changes every 12 levels, cycling through six themes
        int q = AppUtil.getCurrentPlayingLevelId() / 12;

        // Examples: id 30 gives q = 2 (factory), and id 80 gives q = 6 (buildings again). Every id
        // from 0 through 359 falls into one of the listed cases.
        switch (q) {
            case 0:
            case 6:
            case 12:
            case 18:
            case 24:
                bg.setBackgroundResource(R.drawable.background_buildings);
                break;

            case 1:
            case 7:
            case 13:
            case 19:
            case 25:
                bg.setBackgroundResource(R.drawable.background_christmas);
                break;

            case 2:
            case 8:
            case 14:
            case 20:
            case 26:
                bg.setBackgroundResource(R.drawable.background_factory);
                break;

            case 3:
            case 9:
            case 15:
            case 21:
            case 27:
                bg.setBackgroundResource(R.drawable.background_forest);
                break;

            case 4:
            case 10:
            case 16:
            case 22:
            case 28:
                bg.setBackgroundResource(R.drawable.background_port);
                break;

            case 5:
            case 11:
            case 17:
            case 23:
            case 29:
                bg.setBackgroundResource(R.drawable.background_sea);
                break;
        }
        super.onResume();
        AppInstrumentation.onActivityResumeEnd();
    }

    private void initCountDownAnimation() {
        // The listener is this activity, so onCountDownEnd fires when the count runs out.
        countDownAnimation = new CountDownAnimation(timerTextView, getStartCount());
        countDownAnimation.setCountDownListener(this);
    }

    /**
     * Called only after the last target slot is settled. Grid clicks are enabled here, and each
     * start resets the count to getStartCount.
     */
    private void startCountDownAnimation() {
        gameAdapt.isClickable = true;
        // Shrinks the counter text from full size to nothing about its own centre.
        ScaleAnimation anim = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        countDownAnimation.setAnimation(anim);
        countDownAnimation.setStartCount(getStartCount());
        countDownAnimation.start();
    }

    /**
     * Turns grid clicks off before stopping the countdown, so no pick lands after a round has
     * ended.
     */
    private void cancelCountDownAnimation() {
        gameAdapt.isClickable = false;
        countDownAnimation.cancel();
    }

    @Override
    public void onCountDownEnd(CountDownAnimation animation) {
        cancelCountDownAnimation();
        startActivity(new Intent(this, LoseActivity.class).putExtra("level", AppUtil.getCurrentPlayingLevelId()));
        overridePendingTransition(android.R.anim.fade_in, R.anim.empty);
    }

    /**
     * The start count given to CountDownAnimation for every round, both at creation and on each
     * start.
     */
    private int getStartCount() {
        return 30;
    }

    /**
     * Lists every asset name under drawable, shuffles the list, and keeps the first numOfChoices
     * names for the grid. The grid has gridCol columns, so a level built with col 3 and row 4
     * shows 12 names in 3 columns. The folder must hold at least numOfChoices files for the copy
     * loop to finish.
     */
    private void newGame() {
        gameGrid = findViewById(R.id.gridView1);
        try {
            itemsArrayList = this.getImage(this);
            gameItemsList = new ArrayList<String>();
            Collections.shuffle(itemsArrayList);
            for (int i = 0; i < levels.get(AppUtil.getCurrentPlayingLevelId()).getNumOfChoices(); i++) {
                gameItemsList.add(itemsArrayList.get(i));
            }
            // The grid is built here with the third argument false; gameButtonAction rebuilds it
            // with true when the draw begins.
            gameAdapt = new GameRecyclerAdapter(this, gameItemsList, false);
            gameGrid.setLayoutManager(new GridLayoutManager(this, levels.get(AppUtil.getCurrentPlayingLevelId()).getGridCol()));
            gameGrid.setHasFixedSize(true);
            gameGrid.setAdapter(gameAdapt);
            gameAdapt.notifyDataSetChanged();
        } catch (IOException e) {
            // On a listing failure the grid keeps no new adapter, but the counters below are still
            // set from the level.
            e.printStackTrace();
        }

        // Tries count down on every pick. They are never fewer than the target, because addGridLevels only
        // builds levels with tries of at least numOfRequire.
        gameTries = levels.get(AppUtil.getCurrentPlayingLevelId()).getTries();
        gameTrueAns = 0;
        gameFalseAns = 0;

        gameTriesTextView = findViewById(R.id.tv_tries);
        gameTrueAnsTextView = findViewById(R.id.tv_tries_true);
        gameFalseAnsTextView = findViewById(R.id.tv_tries_false);

        gameTriesTextView.setText(gameTries + "");
        gameTrueAnsTextView.setText(gameTrueAns + "");
        gameFalseAnsTextView.setText(gameFalseAns + "");
        targetTextView.setText("" + levels.get(AppUtil.getCurrentPlayingLevelId()).getNumOfRequire());

    }

    /**
     * Arrays.asList gives a fixed-size list that Collections.shuffle can reorder in place, because
     * shuffling only swaps elements.
     */
    private List<String> getImage(Context context) throws IOException {
        return Arrays.asList(context.getAssets().list("drawable"));

    }

    /**
     * Opens a named asset, decodes it to a Bitmap through the instrumented BitmapFactory wrapper,
     * and closes the stream afterwards. Open and close failures are only printed.
     */
    private Bitmap getBitmapFromAsset(String strName) {
        AssetManager assetManager = getAssets();
        InputStream istr = null;
        try {
            istr = assetManager.open(strName);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Bitmap bitmap = BitmapFactoryInstrumentation.decodeStream(istr);
        try {
            if (istr != null) istr.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Starts the target draw. The start button is disabled until reset re-enables it. The five
     * runnables are declared from last to first because each one posts the next, which must
     * already exist. Stage k flickers answer slot k through random names at random intervals, then
     * appends its final name to answersList. If the level requires more than k targets, it posts
     * stage k+1 after 50 ms. Otherwise it stops the looping select sound and starts the countdown.
     */
    public void gameButtonAction(View v) {
        findViewById(R.id.iv_game).setEnabled(false);
        gameAdapt = new GameRecyclerAdapter(this, gameItemsList, true);
        gameGrid.setAdapter(gameAdapt);
        gameAdapt.notifyDataSetChanged();
        answersList = new ArrayList<String>();
        final Handler handler5 = new Handler();
        final Runnable runnable5 = new Runnable() {
            int i = 0;

            @Override
            public void run() {
                int runtimes = gameItemsList5.size();
                Random r1 = new Random();
                // nextInt(runtimes + 1) can return the list size, which the next check turns into
                // the last index. For example, with 4 names the values 0 to 4 map to indexes 0, 1,
                // 2, 3 and 3.
                int myRandomNumber = r1.nextInt(runtimes + 1);
                if (myRandomNumber == gameItemsList5.size())
                    myRandomNumber = myRandomNumber - 1;
                imageView5.setImageBitmap(getBitmapFromAsset("drawable/" + gameItemsList5.get(myRandomNumber)));
                i++;
                // The bound is drawn again on every tick, so the flicker stops at the first tick
                // whose count reaches a fresh value from 0 to 19. On the first tick, draws of 0 or
                // 1 end it at once.
                if (i < r1.nextInt(20)) {
                    Random r = new Random();
                    // The delay is from 50 to 400 ms: nextInt(351) gives 0 to 350, plus 50.
                    int delay = r.nextInt(401 - 50) + 50;
                    handler5.postDelayed(this, delay);
                } else {
                    // The last slot removes nothing, because no stage follows it.
                    answersList.add(gameItemsList5.get(myRandomNumber));
                    stopSelectReq();
                    startCountDownAnimation();
                }
            }
        };
        final Handler handler4 = new Handler();
        final Runnable runnable4 = new Runnable() {
            int i = 0;

            @Override
            public void run() {
                int runtimes = gameItemsList4.size();
                Random r1 = new Random();
                int myRandomNumber = r1.nextInt(runtimes + 1);
                // The copy is rebuilt on every tick, so only the final tick's removal reaches
                // runnable5's draw list.
                gameItemsList5 = new ArrayList<String>();
                gameItemsList5.addAll(gameItemsList4);
                if (myRandomNumber == gameItemsList5.size())
                    myRandomNumber = myRandomNumber - 1;
                gameItemsList5.remove(myRandomNumber);
                imageView4.setImageBitmap(getBitmapFromAsset("drawable/" + gameItemsList4.get(myRandomNumber)));
                i++;
                if (i < r1.nextInt(20)) {
                    Random r = new Random();
                    int delay = r.nextInt(401 - 50) + 50;
                    handler4.postDelayed(this, delay);
                } else {
                    answersList.add(gameItemsList4.get(myRandomNumber));
                    // Stage 4 is the fourth target, so a fifth stage runs only for levels
                    // requiring five.
                    if (levels.get(AppUtil.getCurrentPlayingLevelId()).getNumOfRequire() >= 5) {
                        handler5.postDelayed(runnable5, 50);
                    } else {
                        stopSelectReq();
                        startCountDownAnimation();
                    }
                }
            }
        };
        final Handler handler3 = new Handler();
        final Runnable runnable3 = new Runnable() {
            int i = 0;

            @Override
            public void run() {
                int runtimes = gameItemsList3.size();
                Random r1 = new Random();
                int myRandomNumber = r1.nextInt(runtimes + 1);
                // The name shown in slot 3 is removed from the copy that runnable4 will draw from.
                gameItemsList4 = new ArrayList<String>();
                gameItemsList4.addAll(gameItemsList3);
                if (myRandomNumber == gameItemsList4.size())
                    myRandomNumber = myRandomNumber - 1;
                gameItemsList4.remove(myRandomNumber);
                imageView3.setImageBitmap(getBitmapFromAsset("drawable/" + gameItemsList3.get(myRandomNumber)));
                i++;
                if (i < r1.nextInt(20)) {
                    Random r = new Random();
                    int delay = r.nextInt(401 - 50) + 50;
                    handler3.postDelayed(this, delay);
                } else {
                    answersList.add(gameItemsList3.get(myRandomNumber));
                    if (levels.get(AppUtil.getCurrentPlayingLevelId()).getNumOfRequire() >= 4) {
                        handler4.postDelayed(runnable4, 50);
                    } else {
                        stopSelectReq();
                        startCountDownAnimation();
                    }
                }
            }
        };
        final Handler handler2 = new Handler();
        final Runnable runnable2 = new Runnable() {
            int i = 0;

            @Override
            public void run() {
                int runtimes = gameItemsList2.size();
                Random r1 = new Random();
                int myRandomNumber = r1.nextInt(runtimes + 1);
                // The copy without the name shown in slot 2 becomes runnable3's draw list.
                gameItemsList3 = new ArrayList<String>();
                gameItemsList3.addAll(gameItemsList2);
                if (myRandomNumber == gameItemsList3.size())
                    myRandomNumber = myRandomNumber - 1;
                gameItemsList3.remove(myRandomNumber);
                imageView2.setImageBitmap(getBitmapFromAsset("drawable/" + gameItemsList2.get(myRandomNumber)));
                i++;
                if (i < r1.nextInt(20)) {
                    Random r = new Random();
                    int delay = r.nextInt(401 - 50) + 50;
                    handler2.postDelayed(this, delay);
                } else {
                    answersList.add(gameItemsList2.get(myRandomNumber));
                    if (levels.get(AppUtil.getCurrentPlayingLevelId()).getNumOfRequire() >= 3) {
                        handler3.postDelayed(runnable3, 50);
                    } else {
                        stopSelectReq();
                        startCountDownAnimation();

                    }

                }
            }
        };
        final Handler handler = new Handler();
        final Runnable runnable1 = new Runnable() {
            int i = 0;

            @Override
            public void run() {
                int runtimes = gameItemsList.size();
                Random r1 = new Random();
                int myRandomNumber = r1.nextInt(runtimes + 1);
                // Each tick refills gameItemsList2 from the grid list minus the name just shown.
                // After the last tick, it holds every grid name except the first target.
                gameItemsList2 = new ArrayList<String>();
                gameItemsList2.addAll(gameItemsList);
                if (myRandomNumber == gameItemsList2.size())
                    myRandomNumber = myRandomNumber - 1;
                gameItemsList2.remove(myRandomNumber);
                imageView.setImageBitmap(getBitmapFromAsset("drawable/" + gameItemsList.get(myRandomNumber)));
                i++;
                if (i < r1.nextInt(20)) {
                    Random r = new Random();
                    int delay = r.nextInt(401 - 50) + 50;
                    handler.postDelayed(this, delay);
                } else {
                    answersList.add(gameItemsList.get(myRandomNumber));
                    // A level requiring one target ends the draw here and starts the countdown.
                    if (levels.get(AppUtil.getCurrentPlayingLevelId()).getNumOfRequire() >= 2) {
                        handler2.postDelayed(runnable2, 50);
                    } else {
                        stopSelectReq();
                        startCountDownAnimation();

                    }
                }
            }
        };
        // The select sound loops until stopSelectReq runs at the end of the last needed stage.
        playSelectReq();
        handler.postDelayed(runnable1, 50);
    }

    /**
     * Judges one picked name against answersList. Every pick uses up one try. A match raises the
     * right count and marks that slot's status image; otherwise the wrong count rises. The round
     * ends in a win when right picks reach numOfRequire, or in a loss when wrong picks reach the
     * level's tries or the remaining tries reach zero. For example, with require 2 and tries 3,
     * the picks right, wrong, right win with a score of 10 - 2 = 8.
     */
    public void isTrueAnswer(String selectedImg) {
        boolean isTrueAnswer = false;
        int pos = 0;
        for (int i = 0; i < answersList.size(); i++) {
            if (selectedImg.equals(answersList.get(i))) {
                isTrueAnswer = true;
                pos = i;
                break;
            }
        }
        if (isTrueAnswer) {
            gameTrueAns++;
            gameTries--;
            gameTrueAnsTextView.setText(gameTrueAns + "");
            gameTriesTextView.setText(gameTries + "");
            setStatus(pos, true);
            if (gameTrueAns == levels.get(AppUtil.getCurrentPlayingLevelId()).getNumOfRequire()) {
                playWinGame();
                cancelCountDownAnimation();
                // The score depends only on wrong picks: two wrong picks give 10 - 4 = 6.
                userLevelScore = 10 - gameFalseAns * 2;
                Intent intent = new Intent(this, WinActivity.class);
                intent.putExtra("score", userLevelScore);
                intent.putExtra("level", AppUtil.getCurrentPlayingLevelId());
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, R.anim.empty);
                // Returning here skips the zero-tries check below, so a win on the last try is not
                // also reported as a loss.
                return;
            } else {
                playWin();
                ImageViewAnimatedChange(this, findViewById(R.id.iv_tries_true), true);
            }
        } else {
            gameFalseAns++;
            gameTries--;
            gameTriesTextView.setText(gameTries + "");
            gameFalseAnsTextView.setText(gameFalseAns + "");
            ImageViewAnimatedChange(this, findViewById(R.id.iv_tries_false), false);
            // Since every pick uses a try, wrong picks reach the level's tries only when every try
            // was wrong.
            if (gameFalseAns == levels.get(AppUtil.getCurrentPlayingLevelId()).getTries()) {
                playLoseGame();
                cancelCountDownAnimation();

                Intent intent = new Intent(this, LoseActivity.class);
                intent.putExtra("level", AppUtil.getCurrentPlayingLevelId());
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, R.anim.empty);
                return;
            } else {
                playLose();
            }

        }
        // Covers rounds where tries run out with a mix of right and wrong picks that fall short of
        // the target.
        if (gameTries == 0) {
            playLoseGame();
            cancelCountDownAnimation();
            Intent intent = new Intent(this, LoseActivity.class);
            intent.putExtra("level", AppUtil.getCurrentPlayingLevelId());
            startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in, R.anim.empty);
        }
    }

    /**
     * Fades the view out, then, once the fade-out ends, swaps in a random smile face (b true) or
     * sad face and fades back in. The swap waits for the fade-out, so the change is not visible
     * mid-fade.
     */
    public void ImageViewAnimatedChange(Context c, final ImageView v, final boolean b) {
        final Animation anim_out = AnimationUtils.loadAnimation(c, android.R.anim.fade_out);
        final Animation anim_in = AnimationUtils.loadAnimation(c, android.R.anim.fade_in);
        anim_out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Random rand = new Random();
                int n = rand.nextInt(7);
                if (b) {
                    v.setImageResource(smileArr[n]);
                } else {
                    v.setImageResource(sadArr[n]);
                }
                anim_in.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                    }
                });
                v.startAnimation(anim_in);
            }
        });
        v.startAnimation(anim_out);
    }

    /**
     * Shows the status mark for slot pos, from 0 to 4, with a right or wrong background. Any other
     * position changes nothing. isTrueAnswer calls it only with true.
     */
    private void setStatus(int pos, boolean status) {
        if (pos == 0) {
            img1.setVisibility(View.VISIBLE);
            if (status) {
                img1.setBackgroundResource(R.drawable.true_);
            } else {
                img1.setBackgroundResource(R.drawable.false_);
            }
        } else if (pos == 1) {
            img2.setVisibility(View.VISIBLE);
            if (status) {
                img2.setBackgroundResource(R.drawable.true_);
            } else {
                img2.setBackgroundResource(R.drawable.false_);
            }
        } else if (pos == 2) {
            img3.setVisibility(View.VISIBLE);
            if (status) {
                img3.setBackgroundResource(R.drawable.true_);
            } else {
                img3.setBackgroundResource(R.drawable.false_);
            }
        } else if (pos == 3) {
            img4.setVisibility(View.VISIBLE);
            if (status) {
                img4.setBackgroundResource(R.drawable.true_);
            } else {
                img4.setBackgroundResource(R.drawable.false_);
            }
        } else if (pos == 4) {
            img5.setVisibility(View.VISIBLE);
            if (status) {
                img5.setBackgroundResource(R.drawable.true_);
            } else {
                img5.setBackgroundResource(R.drawable.false_);
            }
        }
    }

    /**
     * Does nothing when muted. A playing track is stopped and released before a new one is made.
     * MediaPlayer.create returns null on failure, and the catch then drops the error, leaving no
     * music.
     */
    public void playBackground() {
        try {
            if (!isMute) {
                if (backgroundMediaPlayer != null && backgroundMediaPlayer.isPlaying()) {
                    backgroundMediaPlayer.stop();
                    backgroundMediaPlayer.release();
                }
                // MediaPlayer.create prepares the player, so start can follow directly.
                backgroundMediaPlayer = MediaPlayer.create(this, R.raw.terminal_track);
                backgroundMediaPlayer.setLooping(true);
                backgroundMediaPlayer.start();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Stops the previous win-game sound if it is still playing, then starts the player
     * SingleMediaPlayer supplies. The other short-effect methods below follow the same pattern
     * with their own player fields.
     */
    public void playWinGame() {
        if (!isMute) {
            try {
                if (winGameMediaPlayer != null && winGameMediaPlayer.isPlaying()) {
                    winGameMediaPlayer.stop();
                }
                winGameMediaPlayer = SingleMediaPlayer.getInstanceGameWin(this);
                winGameMediaPlayer.start();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Plays after a correct pick that does not yet finish the round.
     */
    public void playWin() {
        if (!isMute) {
            try {
                if (winMediaPlayer != null && winMediaPlayer.isPlaying()) {
                    winMediaPlayer.stop();
                }
                winMediaPlayer = SingleMediaPlayer.getInstanceWin(this);
                winMediaPlayer.start();
            } catch (Exception e) {
            }


        }
    }

    /**
     * Plays after a wrong pick that does not end the round.
     */
    public void playLose() {
        if (!isMute) {
            try {
                if (loseMediaPlayer != null && loseMediaPlayer.isPlaying()) {
                    loseMediaPlayer.stop();
                }
                loseMediaPlayer = SingleMediaPlayer.getInstanceLose(this);
                loseMediaPlayer.start();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Plays when the round is lost by wrong picks or by running out of tries.
     */
    public void playLoseGame() {
        if (!isMute) {
            try {
                if (loseGameMediaPlayer != null && loseGameMediaPlayer.isPlaying()) {
                    loseGameMediaPlayer.stop();
                }
                loseGameMediaPlayer = SingleMediaPlayer.getInstanceGameLose(this);
                loseGameMediaPlayer.start();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Releases any earlier select-sound player before making a new one, because stopSelectReq only
     * stops it and leaves it allocated.
     */
    public void playSelectReq() {
        if (!isMute) {
            try {
                if (selectReqMediaPlayer != null && selectReqMediaPlayer.isPlaying()) {
                    selectReqMediaPlayer.stop();
                }
                if (selectReqMediaPlayer != null) selectReqMediaPlayer.release();
                selectReqMediaPlayer = MediaPlayer.create(this, R.raw.select_req);
                selectReqMediaPlayer.setLooping(true);
                selectReqMediaPlayer.start();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Stopping alone leaves the player for playSelectReq to release on the next draw.
     */
    public void stopSelectReq() {
        try {
            if (selectReqMediaPlayer != null && selectReqMediaPlayer.isPlaying()) {
                selectReqMediaPlayer.stop();
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        try {
            if (backgroundMediaPlayer != null && backgroundMediaPlayer.isPlaying()) {
                backgroundMediaPlayer.stop();
                backgroundMediaPlayer.release();
            }

        } catch (Exception e) {
        }
        // The grid and countdown exist only once the loading task has set up the round.
        if (gameAdapt != null) cancelCountDownAnimation();
        super.onDestroy();
    }

    /**
     * Each player is stopped and released only while it is playing. Music returns only when
     * playBackground runs again through initGame.
     */
    @Override
    protected void onStop() {
        super.onStop();
        try {
            if (backgroundMediaPlayer != null && backgroundMediaPlayer.isPlaying()) {
                backgroundMediaPlayer.stop();
                backgroundMediaPlayer.release();
            }
            if (winGameMediaPlayer != null && winGameMediaPlayer.isPlaying()) {
                winGameMediaPlayer.stop();
                winGameMediaPlayer.release();
            }
            if (winMediaPlayer != null && winMediaPlayer.isPlaying()) {
                winMediaPlayer.stop();
                winMediaPlayer.release();
            }
            if (loseGameMediaPlayer != null && loseGameMediaPlayer.isPlaying()) {
                loseGameMediaPlayer.stop();
                loseGameMediaPlayer.release();
            }
            if (loseMediaPlayer != null && loseMediaPlayer.isPlaying()) {
                loseMediaPlayer.stop();
                loseMediaPlayer.release();
            }
            if (selectReqMediaPlayer != null && selectReqMediaPlayer.isPlaying()) {
                selectReqMediaPlayer.stop();
                selectReqMediaPlayer.release();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Loads the level table off the UI thread. A loading dialog shows from onPreExecute until
     * onPostExecute, which then runs initGame and Explain on the UI thread.
     */
    class LoadLevelsTask extends AsyncTask<String, Integer, String> {
        LevelsPagerAdapter levelsAdapter;
        private ProgressDialog loadingDialog;
        private Typeface faceltr;

        String xmlString = "";

        protected void onPreExecute() {
            loadingDialog = ApplicationDialogs.showLoadingDialog(GameActivity.this, getString(R.string.please_wait));
        }


        @Override
        protected String doInBackground(String... params) {
            // The levels list must be complete before initGame indexes it, and onPostExecute runs
            // only after this returns.
            fillLevels();
            return null;
        }

        protected void onPostExecute(final String xml) {
            ApplicationDialogs.dismissLoadingDialog(loadingDialog);
            initGame();
            Explain();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {

        }
    }

    /**
     * Builds the level table in fixed order, so a level id is its position in the list. The twenty
     * calls add 6 + 11 × 15 + 5 × 20 + 3 × 25 = 346 levels, giving ids 0 to 345. Ids 0 to 5 are
     * the 2 by 2 grid levels.
     */
    private void fillLevels() {
        levels = new ArrayList<>();
        addGridLevels(2, 2, 3);
        addGridLevels(3, 2, 5);
        addGridLevels(4, 2, 5);
        addGridLevels(3, 3, 5);
        addGridLevels(3, 4, 5);
        addGridLevels(3, 5, 5);
        addGridLevels(4, 4, 5);
        addGridLevels(4, 5, 5);
        addGridLevels(4, 6, 5);
        addGridLevels(5, 5, 5);
        addGridLevels(5, 6, 5);
        addGridLevels(5, 7, 5);
        addGridLevels(6, 6, 6);
        addGridLevels(6, 7, 6);
        addGridLevels(6, 8, 6);
        addGridLevels(6, 9, 6);
        addGridLevels(7, 7, 6);
        addGridLevels(7, 8, 7);
        addGridLevels(8, 8, 7);
        addGridLevels(8, 9, 7);
        Log.d("size", "numoflev=" + levels.size());
    }

    /**
     * Adds one level for each pair of required count and tries on a grid of col*row cells. The
     * required count runs from 1 to min(5, col*row-1), and tries run from rangeTries down to the
     * required count, so no level asks for more finds than it allows tries. Example: addGridLevels(2, 2,
     * 3) adds six levels: required 1 with tries 3, 2 and 1; required 2 with tries 3 and 2; and
     * required 3 with tries 3.
     */
    public void addGridLevels(int col, int row, int rangeTries) {
        // The bound col*row - 1 always leaves at least one grid cell that is not a target.
        for (int i = 0; i < col * row - 1; i++) {
            for (int j = rangeTries; j > i; j--) {
                // The cap of five targets matches the five answer slots that gameButtonAction's
                // chain can fill.
                if (i + 1 <= 5) {
                    Level level = new Level();
                    // Only the column count is stored; the row count reaches the level through
                    // numOfChoices, which is col times row.
                    level.setNumOfChoices(col * row);
                    level.setTries(j);
                    level.setNumOfRequire(i + 1);
                    level.setGridCol(col);
                    levels.add(level);
                }
            }
        }
    }

    @Override
    protected void onRestart() {
        // Only the instrumentation calls are added around the default restart and start behaviour.
        AppInstrumentation.onActivityRestartBegin(this.getClass().getName());
        super.onRestart();
        AppInstrumentation.onActivityRestartEnd();
    }

    @Override
    protected void onStart() {
        AppInstrumentation.onActivityStartBegin(this.getClass().getName());
        super.onStart();
        AppInstrumentation.onActivityStartEnd();
    }
}
