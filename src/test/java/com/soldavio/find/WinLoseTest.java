/*
 * Tests the end-of-level screens: the win screen's stars and score, and the effect of its next,
 * restart, invite and share buttons. It also tests the lose screen reached by using up a level's
 * tries. Each test reaches these screens through the game, or opens them with the extras the game
 * sends. It then reads the stored user and the current level back through AppUtil to check what a
 * button saved. Back is ignored on both the win and lose screens.
 */
package com.soldavio.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.soldavio.find.Beans.User;
import com.soldavio.find.Others.AppUtil;
import com.soldavio.find.Views.ColoredRatingBar;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class WinLoseTest extends AppTest {

    /**
     * Levels in the extras count from 0, so level 4 is shown as "Level 5".
     */
    private WinActivity winScreen(int score, int level) {
        return open(new Intent().putExtra("score", score).putExtra("level", level), WinActivity.class);
    }

    @Test
    public void winScreenFillsStarsAndCountsTheScore() throws InterruptedException {
        WinActivity win = winScreen(7, 4);
        assertEquals(win.getString(R.string.level) + " 5", text(win, R.id.textView1));
        // The score is hidden until the win screen's reveal has run.
        assertEquals(View.INVISIBLE, win.findViewById(R.id.tv_score).getVisibility());
        // Runs 80 rounds, each sleeping 100 ms of real time and then idling, so delayed work gets
        // about 8 s to finish.
        for (int i = 0; i < 80; i++) {
            Thread.sleep(100);
            idle(100);
        }
        // A score of 7 gives 3 stars, compared with zero tolerance.
        assertEquals(3f, ((ColoredRatingBar) win.findViewById(R.id.coloredRatingBar1)).getRating(), 0f);
        assertEquals("+7", text(win, R.id.tv_score));
        win.onBackPressed();
        // Back does not close the win screen.
        assertFalse(win.isFinishing());
    }

    @Test
    public void nextStoresTheLevelAndDealsTheNextOne() {
        storeUser(2, 6, false);
        startGame(2);
        Intent result = win();
        // Winning this level is worth 10.
        assertEquals(10, result.getIntExtra("score", 0));
        WinActivity win = open(result, WinActivity.class);
        win.findViewById(R.id.relative_next).performClick();
        back(win);
        User user = AppUtil.getUser(game);
        // The stored scores give 6 for level 0 and 6 for level 1, so adding this win gives three
        // levels.
        assertEquals(3, user.getUserLevels().size());
        assertEquals(10, user.getUserLevels().get(2).getUserScore());
        assertEquals(3, user.getCurrentLevel());
        // The total is 6 + 6 + 10 = 22.
        assertEquals(22, user.getCurrentScore());
        // The level now dealt is the next one, 3.
        assertEquals(3, AppUtil.getCurrentPlayingLevelId());
        assertEquals("22", text(game, R.id.tv_score));
        // The picture is enabled again, so the new level takes taps.
        assertTrue(game.findViewById(R.id.iv_game).isEnabled());

        // A replayed level's new score replaces its old one in the total.
        startGame(0);
        result = win();
        win = open(result, WinActivity.class);
        win.findViewById(R.id.relative_next).performClick();
        back(win);
        user = AppUtil.getUser(game);
        assertEquals(3, user.getUserLevels().size());
        assertEquals(10, user.getUserLevels().get(0).getUserScore());
        // The old 6 is swapped for 10, so 22 - 6 + 10 = 26.
        assertEquals(26, user.getCurrentScore());
        // Replaying an earlier level does not move progress back.
        assertEquals(3, user.getCurrentLevel());
    }

    @Test
    public void nextAfterTheLastLevelShowsTheClosingMessage() {
        storeUser(334, 10, false);
        startGame(334);
        WinActivity win = open(win(), WinActivity.class);
        win.findViewById(R.id.relative_next).performClick();
        back(win);
        // Index 334 is the level this test treats as the last one, so next shows the closing toast
        // instead of another level.
        assertEquals(game.getString(R.string.congratulation_game_ended), ShadowToast.getTextOfLatestToast());
        // Progress still moves on to 335.
        assertEquals(335, AppUtil.getUser(game).getCurrentLevel());
    }

    @Test
    public void restartFromWinOrLoseDealsTheSameLevel() {
        startGame(1); // 1 to find, 2 tries
        draw();
        // Two wrong taps use up both tries, and this starts the lose screen.
        tap(wrongPicture(0));
        tap(wrongPicture(1));
        Intent result = shadowOf(game).getNextStartedActivity();
        LoseActivity lose = open(result, LoseActivity.class);
        // Level index 1 is shown as "Level 2".
        assertEquals(lose.getString(R.string.level) + " 2", text(lose, R.id.textView1));
        lose.onBackPressed();
        assertFalse(lose.isFinishing());
        lose.findViewById(R.id.relative_restart).performClick();
        back(lose);
        assertEquals(1, AppUtil.getCurrentPlayingLevelId());
        // Restarting gives back both tries and clears the wrong count.
        assertEquals("2", text(game, R.id.tv_tries));
        assertEquals("0", text(game, R.id.tv_tries_false));
        assertTrue(game.findViewById(R.id.iv_game).isEnabled());

        WinActivity win = open(win(), WinActivity.class);
        win.findViewById(R.id.relative_restart).performClick();
        back(win);
        assertEquals(1, AppUtil.getCurrentPlayingLevelId());
        // Restarting from the win screen stores nothing, so no level is saved.
        assertEquals(0, AppUtil.getUser(game).getUserLevels().size());
        assertEquals("2", text(game, R.id.tv_tries));
    }

    @Test
    public void inviteAndShareReachFacebook() {
        WinActivity win = winScreen(10, 0);
        // In this setup the invite dialog cannot show; the screen stays open and the dialog status
        // reads NEXT_LEVEL.
        win.findViewById(R.id.btn_invite).performClick();
        assertEquals(AppUtil.NEXT_LEVEL, AppUtil.getDialogStatus());
        assertFalse(win.isFinishing());
        // The share dialog here calls the registered callback's onError.
        win.findViewById(R.id.btn_share).performClick();
        // The callback manager here claims no result, so this result passes through it untouched.
        win.onActivityResult(1, 0, null);
        // ShadowLog keeps the logs, so the share error must appear as "error" under the tag "find
        // post".
        assertTrue(ShadowLog.getLogsForTag("find post").stream().anyMatch(log -> "error".equals(log.msg)));
    }
}
