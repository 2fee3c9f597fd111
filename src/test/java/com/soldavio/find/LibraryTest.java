/*
 * Robolectric tests of helpers used by the screens: the list adapter for game pictures; the
 * dialog, toast, network, GPS and keyboard helpers; and the getters of the shared media players.
 * Each check drives the helper on a real activity and reads the result back through Robolectric's
 * shadows.
 */
package com.soldavio.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.soldavio.find.Adapter.GameAdapter;
import com.soldavio.find.Others.ApplicationDialogs;
import com.soldavio.find.Others.SingleMediaPlayer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class LibraryTest extends AppTest {

    @Test
    public void gameAdapterShowsOrHidesAndRevealsOnce() {
        startGame(3);
        draw();
        List<String> names = field(game, "gameItemsList");
        ListView list = new ListView(game);
        // With hiding off, a row shows the picture itself as a bitmap.
        View shown = new GameAdapter(game, names, false).getView(0, null, list);
        assertTrue(((ImageView) shown.findViewById(R.id.iv_item)).getDrawable() instanceof BitmapDrawable);

        int wrong = names.indexOf(wrongPicture(0));
        // With hiding on, a row starts on the base image; level 3 has 3 tries.
        GameAdapter adapter = new GameAdapter(game, names, true);
        View row = adapter.getView(wrong, null, list);
        ImageView hidden = row.findViewById(R.id.iv_item);
        assertEquals(R.drawable.base, drawableId(hidden.getDrawable()));
        // A second click on the same revealed tile counts nothing more: one false try and 2 tries
        // left.
        hidden.performClick();
        hidden.performClick();
        assertEquals("1", text(game, R.id.tv_tries_false));
        assertEquals("2", text(game, R.id.tv_tries));
        assertNotEquals(R.drawable.base, drawableId(hidden.getDrawable()));
        // Reusing the row for another position turns it face down again, and returning to the
        // revealed position shows it face up, so the revealed state follows the item, not the row.
        adapter.getView(wrong == 0 ? 1 : 0, row, list);
        assertEquals("a reused row shows its new item", R.drawable.base, drawableId(hidden.getDrawable()));
        adapter.getView(wrong, row, list);
        assertNotEquals(R.drawable.base, drawableId(hidden.getDrawable()));
    }

    @Test
    public void applicationDialogsHelpers() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With the last argument true, the positive button finishes the activity; idle(0) lets
        // posted work run first.
        ApplicationDialogs.alertDialog(activity, "message", "title", "OK", true);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertTrue(activity.isFinishing());

        ProgressDialog loading = ApplicationDialogs.showLoadingDialog(activity, "wait");
        assertTrue(loading.isShowing());
        // Dismissing a dialog works, and passing null is accepted without an exception.
        ApplicationDialogs.dismissLoadingDialog(loading);
        ApplicationDialogs.dismissLoadingDialog(null);
        assertFalse(loading.isShowing());
        // The overload with a third flag also shows its dialog.
        assertTrue(ApplicationDialogs.showLoadingDialog(activity, "wait", true).isShowing());

        ApplicationDialogs.showToast(activity, "hello");
        idle(0);
        assertEquals("hello", ShadowToast.getTextOfLatestToast());

        // Connected until the shadow's active network is removed.
        assertTrue(ApplicationDialogs.isConnectionOn(activity));
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(ApplicationDialogs.isConnectionOn(activity));

        LocationManager location = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // GPS availability follows whether the GPS provider is enabled.
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        assertTrue(ApplicationDialogs.isGPSAvailable(activity));
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        assertFalse(ApplicationDialogs.isGPSAvailable(activity));

        EditText field = new EditText(activity);
        InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The input method shadow sees the soft keyboard shown and then hidden for the field.
        ApplicationDialogs.showKeyboard(activity, field);
        assertTrue(shadowOf(keyboard).isSoftInputVisible());
        ApplicationDialogs.hideKeyboard(activity, field);
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
    }

    @Test
    public void singleMediaPlayerGetters() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MediaPlayer star = SingleMediaPlayer.getInstanceStar(activity);
        // Each call returns a new star player, and the earlier one has been released into the END
        // state.
        assertNotSame(star, SingleMediaPlayer.getInstanceStar(activity));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(star).getState());

        // Each of these getters returns the same player on every call, and the game background
        // player differs from getInstance's.
        assertSame(SingleMediaPlayer.getInstanceLevel(activity), SingleMediaPlayer.getInstanceLevel(activity));
        assertSame(SingleMediaPlayer.getInstanceGameBackground(activity), SingleMediaPlayer.getInstanceGameBackground(activity));
        assertSame(SingleMediaPlayer.getInstanceGameWin(activity), SingleMediaPlayer.getInstanceGameWin(activity));
        assertSame(SingleMediaPlayer.getInstanceWin(activity), SingleMediaPlayer.getInstanceWin(activity));
        assertSame(SingleMediaPlayer.getInstanceLose(activity), SingleMediaPlayer.getInstanceLose(activity));
        assertSame(SingleMediaPlayer.getInstanceGameLose(activity), SingleMediaPlayer.getInstanceGameLose(activity));
        assertNotSame(SingleMediaPlayer.getInstanceGameBackground(activity), SingleMediaPlayer.getInstance(activity));

        // getInstance hands back its player reset to IDLE, the same one getInstanceWithoutReset
        // returns.
        MediaPlayer reset = SingleMediaPlayer.getInstance(activity);
        assertEquals(ShadowMediaPlayer.State.IDLE, shadowOf(reset).getState());
        assertSame(reset, SingleMediaPlayer.getInstanceWithoutReset());
    }
}
