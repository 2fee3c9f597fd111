/*
 * Robolectric tests of the game screen, started through the host's startGame and played with draw
 * and tap. They check the loading dialog and help bubbles, the limits of the level table, the draw
 * of distinct answers and its countdown, and how right, wrong and repeated picks end a round in a
 * win or a loss, including running out of time.
 */
package com.soldavio.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soldavio.find.Beans.Level;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class GameTest extends AppTest {

    private List<Level> levels() {
        return field(game, "levels");
    }

    @Test
    public void roundIsDealtWithHelpBubblesInTurn() {
        startGame(20);
        // The host runs the loading task inline, so by now the please-wait dialog has been shown
        // and closed again.
        ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertFalse(loading.isShowing());
        assertEquals(game.getString(R.string.please_wait), shadowOf(loading).getMessage().toString());
        Level level = levels().get(20);
        List<String> grid = field(game, "gameItemsList");
        assertEquals(level.getNumOfChoices(), grid.size());
        // A set of the same size proves no picture appears twice in the grid.
        assertEquals(grid.size(), new HashSet<>(grid).size());
        assertEquals(level.getTries() + "", text(game, R.id.tv_tries));
        assertEquals(level.getNumOfRequire() + "", text(game, R.id.tv_target));
        assertEquals("0", text(game, R.id.tv_score));

        // Bubbles come one at a time: tapping the grid bubble closes it, and only then does the
        // options bubble open.
        PopupWindow first = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals(game.getString(R.string.popup_grid), ((TextView) first.getContentView()).getText().toString());
        first.getContentView().performClick();
        PopupWindow second = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertFalse(first.isShowing());
        assertEquals(game.getString(R.string.popup_options), ((TextView) second.getContentView()).getText().toString());

        // With an executor that drops every task the level never loads; the test fails if
        // destroying such a screen throws.
        ShadowPausedAsyncTask.overrideExecutor(task -> { });
        Robolectric.buildActivity(GameActivity.class).setup().destroy(); // left before the level loaded
    }

    @Test
    public void levelTableFromFillLevels() {
        startGame(0);
        assertEquals(346, levels().size());
        // addGridLevels(2, 2, 3): required 1 with tries 3, 2, 1; required 2 with 3, 2; required 3 with 3.
        int[][] first = {{1, 3}, {1, 2}, {1, 1}, {2, 3}, {2, 2}, {3, 3}};
        for (int i = 0; i < first.length; i++) {
            assertEquals(first[i][0], levels().get(i).getNumOfRequire());
            assertEquals(first[i][1], levels().get(i).getTries());
            assertEquals(4, levels().get(i).getNumOfChoices());
        }
        // Limits every level keeps: at most 5 to find, no more to find than tries, fewer to find
        // than pictures, and at most 72 pictures.
        for (Level level : levels()) {
            assertTrue(level.getNumOfRequire() <= 5 && level.getNumOfRequire() <= level.getTries());
            assertTrue(level.getNumOfRequire() < level.getNumOfChoices() && level.getNumOfChoices() <= 72);
        }
        // The largest grid, 72 pictures in 8 columns, makes 9 rows.
        assertEquals(72, levels().get(345).getNumOfChoices());
        assertEquals(8, levels().get(345).getGridCol());
    }

    @Test
    public void drawSettlesDistinctAnswersThenCountsDown() {
        startGame(40);
        // A tap before play is pressed changes nothing, so tries still show the level's full
        // count.
        View tile = ((androidx.recyclerview.widget.RecyclerView) game.findViewById(R.id.gridView1)).getChildAt(0);
        tile.findViewById(R.id.iv_item).performClick();
        assertEquals(levels().get(40).getTries() + "", text(game, R.id.tv_tries));

        draw();
        List<String> answers = field(game, "answersList");
        // After the draw the answers are as many as the level requires, all distinct and all in
        // the grid.
        assertEquals(levels().get(40).getNumOfRequire(), answers.size());
        assertEquals(answers.size(), new HashSet<>(answers).size());
        assertTrue(this.<List<String>>field(game, "gameItemsList").containsAll(answers));
        // Play stays disabled while the round runs, and the first option slot shows a picture
        // instead of the base image.
        assertFalse(game.findViewById(R.id.iv_game).isEnabled());
        assertNotEquals(R.drawable.base, drawableId(((ImageView) game.findViewById(R.id.iv_op1)).getDrawable()));
        // One second after the draw settles, the timer has dropped to 29.
        idle(1000);
        assertEquals("29", text(game, R.id.tv_timer));
    }

    @Test
    public void rightAndWrongPicksUntilEveryAnswerIsFound() {
        startGame(3); // 2 to find, 3 tries
        draw();
        List<String> answers = new ArrayList<>(field(game, "answersList"));
        // A wrong pick counts one false try and takes the tries left from 3 to 2.
        tap(wrongPicture(0));
        assertEquals("1", text(game, R.id.tv_tries_false));
        assertEquals("2", text(game, R.id.tv_tries));
        // Answers may be found in any order; after one of the two, nothing has started yet.
        tap(answers.get(1));
        assertEquals("1", text(game, R.id.tv_tries_true));
        assertEquals(View.VISIBLE, game.findViewById(R.id.iv_stat2).getVisibility());
        assertNull(shadowOf(game).getNextStartedActivity());
        tap(answers.get(0));
        Intent win = shadowOf(game).getNextStartedActivity();
        assertEquals(WinActivity.class.getName(), win.getComponent().getClassName());
        // Winning level 3 with one wrong and two right picks scores 8, and the win screen gets the
        // level id.
        assertEquals(8, win.getIntExtra("score", 0));
        assertEquals(3, win.getIntExtra("level", -1));
    }

    @Test
    public void roundIsLostByWrongPicksUsedTriesOrTime() {
        startGame(1); // 1 to find, 2 tries
        draw();
        String wrong = wrongPicture(0);
        // The same wrong tile tapped twice counts once, so the one try left keeps the round open.
        tap(wrong);
        tap(wrong);
        assertNull("a tile counts once", shadowOf(game).getNextStartedActivity());
        RecyclerView grid = game.findViewById(R.id.gridView1);
        int position = this.<List<String>>field(game, "gameItemsList").indexOf(wrong);
        RecyclerView.ViewHolder holder = grid.findViewHolderForAdapterPosition(position);
        // Binding the holder again keeps the tile face up.
        grid.getAdapter().onBindViewHolder(holder, position);
        assertNotEquals("a revealed tile stays revealed when bound again", R.drawable.base,
                drawableId(((ImageView) holder.itemView.findViewById(R.id.iv_item)).getDrawable()));

        startGame(4); // 2 to find, 2 tries: one right and one wrong use them up
        draw();
        tap(this.<List<String>>field(game, "answersList").get(0));
        tap(wrongPicture(0));
        // Two tries spent with one answer still unfound end in the lose screen.
        assertEquals(LoseActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());

        startGame(2); // 1 to find, 1 try
        draw();
        tap(wrongPicture(0));
        assertEquals(LoseActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());

        startGame(0);
        draw();
        // The round times out between 27 and 32 seconds after the draw settles.
        idle(27000);
        assertNull(shadowOf(game).getNextStartedActivity());
        idle(5000);
        Intent lose = shadowOf(game).getNextStartedActivity();
        assertNotNull(lose);
        LoseActivity screen = open(lose, LoseActivity.class);
        // The lose screen numbers levels from 1, so level id 0 shows as Level 1.
        assertEquals(game.getString(R.string.level) + " 1", text(screen, R.id.textView1));
    }
}
