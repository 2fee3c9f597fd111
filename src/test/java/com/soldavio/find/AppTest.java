package com.soldavio.find;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soldavio.find.Adapter.GameRecyclerAdapter;
import com.soldavio.find.Beans.User;
import com.soldavio.find.Beans.UserLevel;
import com.soldavio.find.Others.AppUtil;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The host's part for the tests: sounds known to the media shadow, the loading task run at once,
 * and the screens driven through their own views.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    ActivityController<GameActivity> gameController;
    GameActivity game;

    @Before
    public void host() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        AppUtil.setDialogStatus(-1);
    }

    /** Stores a user who finished levels 0 to finished - 1 with the given score each. */
    void storeUser(int finished, int score, boolean mute) {
        ArrayList<UserLevel> levels = new ArrayList<>();
        for (int i = 0; i < finished; i++) {
            UserLevel level = new UserLevel();
            level.setLevelId(i);
            level.setUserScore(score);
            levels.add(level);
        }
        User user = new User(finished, finished * score, levels, mute);
        AppUtil.updateUser(Robolectric.buildActivity(Activity.class).get(), user);
    }

    <T extends Activity> T open(Intent intent, Class<T> type) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    GameActivity startGame(int levelId) {
        if (gameController != null)
            gameController.pause().stop().destroy();
        AppUtil.setCurrentPlayingLevelId(levelId);
        gameController = Robolectric.buildActivity(GameActivity.class).setup();
        game = gameController.get();
        idle(0);
        return game;
    }

    /** Taps play and waits until the draw has settled and the grid takes taps. */
    void draw() {
        game.findViewById(R.id.iv_game).performClick();
        for (int i = 0; i < 400 && !this.<GameRecyclerAdapter>field(game, "gameAdapt").isClickable; i++)
            idle(100);
    }

    void tap(String picture) {
        RecyclerView grid = game.findViewById(R.id.gridView1);
        int position = this.<List<String>>field(game, "gameItemsList").indexOf(picture);
        grid.scrollToPosition(position);
        grid.measure(android.view.View.MeasureSpec.makeMeasureSpec(grid.getWidth(), android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(grid.getHeight(), android.view.View.MeasureSpec.EXACTLY));
        grid.layout(grid.getLeft(), grid.getTop(), grid.getRight(), grid.getBottom());
        grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.iv_item).performClick();
    }

    /** The k-th picture of the grid that is not one of the answers. */
    String wrongPicture(int k) {
        List<String> grid = new ArrayList<>(this.<List<String>>field(game, "gameItemsList"));
        grid.removeAll(field(game, "answersList"));
        return grid.get(k);
    }

    /** Plays the round to a win and returns the win screen's intent. */
    Intent win() {
        draw();
        for (String answer : new ArrayList<String>(field(game, "answersList")))
            tap(answer);
        return shadowOf(game).getNextStartedActivity();
    }

    /** Hands a result screen's choice back to the game below it, as Android resumes it. */
    void back(Activity screen) {
        assertTrue(screen.isFinishing());
        gameController.pause().resume();
        idle(0);
    }

    static int drawableId(android.graphics.drawable.Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @SuppressWarnings("unchecked")
    <T> T field(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
