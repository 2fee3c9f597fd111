package com.example.bubbleEngine;

import android.graphics.Color;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.TreeMap;

/**
 * Help bubbles shown one at a time, in the order of their group and number, each beside its
 * anchor view. A tap on a bubble closes it and shows the next one.
 */
public class HelpPopupManager {

    private static final TreeMap<Long, Object[]> popups = new TreeMap<>();
    private static boolean enabled = true;

    /**
     * A bubble registered again under the same group and number replaces the earlier one.
     */
    public static void addHelpPopupWindow(int group, int number, View anchor, String text) {
        popups.put(((long) group << 32) + number, new Object[]{anchor, text});
    }

    public static void setEnabled(boolean isEnabled) {
        enabled = isEnabled;
    }

    public static void startShowing() {
        showNext(Long.MIN_VALUE);
    }

    private static void showNext(long after) {
        Long key = popups.higherKey(after);
        if (!enabled || key == null)
            return;
        View anchor = (View) popups.get(key)[0];
        TextView bubble = new TextView(anchor.getContext());
        bubble.setText((String) popups.get(key)[1]);
        bubble.setTextColor(Color.BLACK);
        bubble.setBackgroundColor(Color.rgb(255, 249, 196));
        bubble.setPadding(24, 16, 24, 16);
        PopupWindow window = new PopupWindow(bubble, -2, -2);
        bubble.setOnClickListener(v -> {
            window.dismiss();
            showNext(key);
        });
        window.showAsDropDown(anchor);
    }
}
