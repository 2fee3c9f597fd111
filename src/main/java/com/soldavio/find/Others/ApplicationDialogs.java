/*
 * Gathers static UI helpers that act on a caller's Activity: a one-button alert that can close the
 * activity, network and GPS checks, soft-keyboard control, toasts posted to the UI thread, and
 * blocking progress dialogs. The show helpers return the ProgressDialog so the caller can later
 * pass it to dismissLoadingDialog.
 */
package com.soldavio.find.Others;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

public class ApplicationDialogs {

    public static final String NO_CONNECTION = "NO_CONNECTION";

    public static void alertDialog(final Activity activity, String msg, String title, String msgButton, final boolean finish) {
        AlertDialog ad = new AlertDialog.Builder(activity).create();
        ad.setTitle(title);
        ad.setMessage(msg);
        // The single button dismisses the dialog and, only when finish is true, also finishes the
        // activity.
        ad.setButton(msgButton, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (finish) {
                    activity.finish();
                }
            }
        });
        ad.show();
    }

    public static boolean isConnectionOn(Activity activity) {
        ConnectivityManager cm =
                (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // Only the presence of an active network is checked, not whether it is currently
        // connected.
        return activeNetwork != null;
    }

    public static void hideKeyboard(Activity activity, EditText et) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the EditText's window token, so the field must be attached to a window for the
        // keyboard to hide.
        imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
    }

    public static void showKeyboard(Activity activity, EditText et) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(et, 0);
    }

    public static void showToast(final Activity activity, final String text) {
        try {
            // Posting through runOnUiThread lets this be called from background threads; on the UI
            // thread it runs immediately.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static ProgressDialog showLoadingDialog(final Activity activity, String message) {
        ProgressDialog dialog = new ProgressDialog(activity) {
            @Override
            protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                findViewById(android.R.id.message);
            }
        };
        // Not cancelable, so back presses leave it open; it stays until dismissLoadingDialog or
        // dismiss is called.
        dialog.setCancelable(false);
        dialog.setMessage(message);

        if (!dialog.isShowing()) {
            dialog.show();
        }

        return dialog;
    }


    public static ProgressDialog showLoadingDialog(Activity activity, String message, boolean showprogress) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setCancelable(false);
        dialog.setMessage(message);
        if (showprogress) {
            dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        }
        if (!dialog.isShowing()) {
            try {
                // A failure to show is swallowed, so the returned dialog may not be visible.
                dialog.show();
            } catch (Exception ex) {

            }
        }
        return dialog;
    }

    public static void dismissLoadingDialog(ProgressDialog loadingDialog) {
        // Null and already-dismissed dialogs are both ignored, so this can be called more than
        // once.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public static boolean isGPSAvailable(final Activity activity) {
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // Reports whether the GPS provider is enabled in settings, not whether a location fix
        // exists.
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return true;
        } else {
            return false;
        }
    }
}
