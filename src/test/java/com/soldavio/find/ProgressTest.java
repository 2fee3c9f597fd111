/*
 * Robolectric tests of stored progress and screen tracking. The first start writes a zeroed player
 * as JSON, and a stored player reads back with its level records. Opening the levels and game
 * screens logs analytics hits.
 */
package com.soldavio.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.soldavio.find.Beans.User;
import com.soldavio.find.Beans.UserLevel;
import com.soldavio.find.Others.AppUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

public class ProgressTest extends AppTest {

    @Test
    public void firstStartStoresAZeroedUserAndProgressLoadsBack() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences(User.class.getName(), Context.MODE_PRIVATE);
        // Progress lives as JSON under DATA in preferences named after the User class; nothing is
        // there before the first start.
        assertNull(prefs.getString("DATA", null));
        Activity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
        assertEquals("{\"currentLevel\":0,\"currentScore\":0,\"userLevels\":[],\"mute\":false}", prefs.getString("DATA", null));

        // Three levels at 8 each give a total of 24, and the list entries come back typed, with
        // their ids and scores.
        storeUser(3, 8, true);
        User user = AppUtil.getUser(splash);
        assertEquals(3, user.getCurrentLevel());
        assertEquals(24, user.getCurrentScore());
        assertTrue(user.isMute());
        UserLevel last = user.getUserLevels().get(2);
        assertEquals(2, last.getLevelId());
        assertEquals(8, last.getUserScore());
    }

    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    @Test
    public void screensSendAnalyticsAndSkipTheInterstitialCount() {
        Robolectric.buildActivity(LevelsActivity.class).setup();
        startGame(0);
        // Screen views and clicks appear in the logs under each analytics tag, and none appear for
        // Huawei.
        assertTrue(logs("GoogleAnalytics").stream().anyMatch(hit -> hit.contains("&cd=LevelsScreen") && hit.contains("&sc=start")));
        assertTrue(logs("GoogleAnalytics").stream().anyMatch(hit -> hit.contains("&ec=GameScreen") && hit.contains("&ea=Share")));
        assertTrue(logs("FirebaseAnalytics").contains("screen LevelsScreen"));
        assertTrue(logs("FirebaseAnalytics").stream().anyMatch(event -> event.startsWith("ButtonClick") && event.contains("GameScreen")));
        assertFalse("only a build off the Play Store sends Huawei hits", logs("HiAnalytics").size() > 0);
        // The click count stays at -1 after both screens.
        assertEquals(-1, Find.NumbersOfClicks);
    }
}
