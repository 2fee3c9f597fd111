/*
 * Robolectric tests of the level picker: which levels show as finished, next or locked, and with
 * what stars and theme; which cells open the game; the saved music switch; and the theme the
 * splash and game screens take from the player's progress. Cells are found by level number,
 * counted from 1 with twelve to a page, through the pager's attached pages.
 */
package com.soldavio.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.soldavio.find.Beans.LevItem;
import com.soldavio.find.Beans.User;
import com.soldavio.find.Others.AppUtil;
import com.soldavio.find.Views.ColoredRatingBar;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LevelsTest extends AppTest {

    /** The pager's page that holds level id (1 to 336). */
    private View page(LevelsActivity levels, int id) {
        // Searches only the pages the pager has attached as children; each page holds 12 levels,
        // counted from the number of its first item.
        ViewPager pager = levels.findViewById(R.id.pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            GridView grid = pager.getChildAt(i).findViewById(R.id.levels_listView);
            int first = ((LevItem) grid.getAdapter().getItem(0)).getLevId();
            if (id >= first && id < first + 12)
                return pager.getChildAt(i);
        }
        throw new AssertionError("level " + id + " is on no page that is shown");
    }

    private View cell(LevelsActivity levels, int id) {
        GridView grid = page(levels, id).findViewById(R.id.levels_listView);
        // Builds a fresh cell at the level's place on its page: level 14 is position (14 - 1) % 12
        // = 1 on the page starting at 13.
        return grid.getAdapter().getView((id - 1) % 12, null, grid);
    }

    private static int image(View cell) {
        return drawableId(((ImageView) cell.findViewById(R.id.articleImage)).getDrawable());
    }

    private static float stars(View cell) {
        return ((ColoredRatingBar) cell.findViewById(R.id.coloredRatingBar4)).getRating();
    }

    @Test
    public void pagesShowFinishedNextAndLockedLevels() {
        // Levels 1 to 14 are finished with a score of 7 each, so 15 is the next one.
        storeUser(14, 7, false);
        LevelsActivity levels = Robolectric.buildActivity(LevelsActivity.class).setup().get();
        ViewPager pager = levels.findViewById(R.id.pager);
        // 28 pages of 12 make 336 levels, and the pager opens on page 1, the one holding levels 13
        // to 24.
        assertEquals(28, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.GONE, levels.findViewById(R.id.iv_share).getVisibility());

        assertEquals(R.drawable.ic_game_street_unlocked, image(cell(levels, 1)));
        // A score of 7 shows as three stars.
        assertEquals(3f, stars(cell(levels, 1)), 0f);
        assertEquals(R.drawable.ic_game_christmas_unlocked, image(cell(levels, 14)));
        assertEquals(3f, stars(cell(levels, 14)), 0f);
        // The next level is open but has no stars; the one after it is locked.
        assertEquals(R.drawable.ic_game_christmas_unlocked, image(cell(levels, 15)));
        assertEquals(0f, stars(cell(levels, 15)), 0f);
        assertEquals(R.drawable.ic_game_christmas_locked, image(cell(levels, 16)));
        // Themes change by page: street for 1 to 12, christmas for 13 to 24, factory for 25.
        assertEquals(R.drawable.ic_game_factory_locked, image(cell(levels, 25)));
        assertEquals(R.drawable.background_christmas,
                drawableId(page(levels, 13).findViewById(R.id.relative_back).getBackground()));
        pager.setCurrentItem(20, false);
        pager.setCurrentItem(1, false);
        // Jumping far away and back leaves four pages attached.
        assertEquals("pages out of reach are removed", 4, pager.getChildCount());
    }

    @Test
    public void onlyFinishedOrNextLevelsOpenTheGame() {
        LevelsActivity levels = Robolectric.buildActivity(LevelsActivity.class).setup().get();
        // A fresh player is at level 0, so level 2 is locked and tapping it starts nothing.
        assertEquals(0, AppUtil.getUser(levels).getCurrentLevel());
        assertEquals(R.drawable.ic_game_street_locked, image(cell(levels, 2)));
        cell(levels, 2).performClick();
        assertNull(shadowOf(levels).getNextStartedActivity());

        // Opening level 1 sets the playing level id to 0, replacing the 7 set just before.
        AppUtil.setCurrentPlayingLevelId(7);
        cell(levels, 1).performClick();
        Intent game = shadowOf(levels).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
        assertEquals(0, AppUtil.getCurrentPlayingLevelId());

        // A stored player with no level list still gets a picker and a game, and after a win the
        // record list holds the one level.
        AppUtil.updateUser(levels, new User(0, 0, null, false)); // stored with no level list
        levels = Robolectric.buildActivity(LevelsActivity.class).setup().get();
        cell(levels, 1).performClick();
        assertNotNull(shadowOf(levels).getNextStartedActivity());
        startGame(0);
        win();
        AppUtil.setDialogStatus(2);
        gameController.pause().resume();
        assertEquals(1, AppUtil.getUser(levels).getUserLevels().size());
    }

    @Test
    public void musicToggleIsSavedAndHonoured() {
        LevelsActivity levels = Robolectric.buildActivity(LevelsActivity.class).setup().get();
        ImageView music = levels.findViewById(R.id.iv_music);
        // Music plays unless muted; the toggle saves mute in the stored player, swaps the icon,
        // and decides whether the next game creates its background player.
        assertTrue(this.<android.media.MediaPlayer>field(levels, "bubblyMediaPlayer").isPlaying());
        music.performClick();
        assertTrue(AppUtil.getUser(levels).isMute());
        assertEquals(R.drawable.ic_music_off, drawableId(music.getDrawable()));
        assertFalse(this.<android.media.MediaPlayer>field(levels, "bubblyMediaPlayer").isPlaying());
        assertNull(field(startGame(0), "backgroundMediaPlayer"));

        music.performClick();
        assertEquals(R.drawable.ic_music_on, drawableId(music.getDrawable()));
        assertTrue(this.<android.media.MediaPlayer>field(levels, "bubblyMediaPlayer").isPlaying());
        assertNotNull(field(startGame(0), "backgroundMediaPlayer"));
    }

    @Test
    public void splashAndGameThemeFollowTheLevelsPage() {
        // With 30 levels done the next is 31, on the factory page, and the splash uses that theme;
        // level id 20 (Level 21) is on the christmas page.
        storeUser(30, 4, false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
        assertEquals(R.drawable.background_factory, drawableId(splash.findViewById(R.id.iv_splash).getBackground()));
        startGame(20);
        assertEquals(R.drawable.background_christmas, drawableId(game.findViewById(R.id.relative_back).getBackground()));
    }
}
