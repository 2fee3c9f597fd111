package com.soldavio.find.Views;

import android.os.Handler;
import android.view.animation.Animation;
import android.widget.TextView;

/**
 * Counts down in a TextView one number a second, playing the animation on each number, and tells
 * the listener once after the last one.
 */
public class CountDownAnimation {

    public interface CountDownListener {
        void onCountDownEnd(CountDownAnimation animation);
    }

    private final TextView textView;
    private final Handler handler = new Handler();
    private int startCount;
    private int currentCount;
    private Animation animation;
    private CountDownListener listener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            currentCount--;
            if (currentCount > 0) {
                show();
            } else {
                textView.setText("0");
                if (listener != null)
                    listener.onCountDownEnd(CountDownAnimation.this);
            }
        }
    };

    public CountDownAnimation(TextView textView, int startCount) {
        this.textView = textView;
        this.startCount = startCount;
    }

    public void start() {
        handler.removeCallbacks(tick);
        currentCount = startCount;
        show();
    }

    /**
     * Stops the count without telling the listener; harmless when it isn't running.
     */
    public void cancel() {
        handler.removeCallbacks(tick);
    }

    private void show() {
        textView.setText(currentCount + "");
        if (animation != null)
            textView.startAnimation(animation);
        handler.postDelayed(tick, 1000);
    }

    public void setStartCount(int startCount) {
        this.startCount = startCount;
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    public void setCountDownListener(CountDownListener listener) {
        this.listener = listener;
    }
}
