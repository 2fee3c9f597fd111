/*
 * Draws five stars side by side, each in a square cell, and paints the rated share in gold over a
 * grey star. setRating clamps the value and asks for a redraw. onDraw builds one star outline,
 * then for each cell draws it grey and again in gold, clipped to that star's share.
 */
package com.soldavio.find.Views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Five stars showing a rating from 0 to 5: the filled part in gold, the rest in grey. Parts of a
 * star, such as quarters, are filled from the left.
 */
public class ColoredRatingBar extends View {
    private static final int STARS = 5;
    private final Paint filledPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private float rating;

    public ColoredRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        filledPaint.setColor(Color.rgb(255, 193, 7));
        emptyPaint.setColor(Color.rgb(170, 170, 170));
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        // Clamps to 0..5, so 7 becomes 5 and -1 becomes 0.
        this.rating = Math.max(0, Math.min(STARS, rating));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Cell side: a 500 by 80 view gives min(100, 80) = 80.
        float size = Math.min(getWidth() / (float) STARS, getHeight());
        star.reset();
        for (int i = 0; i < 10; i++) {
            double angle = Math.PI * i / 5 - Math.PI / 2;
            // Ten points 36 degrees apart, starting at the top and alternating between outer
            // radius size/2 and inner radius 0.2 * size.
            float radius = (i % 2 == 0 ? size : size * 0.4f) / 2;
            float x = size / 2 + (float) Math.cos(angle) * radius;
            float y = size / 2 + (float) Math.sin(angle) * radius;
            if (i == 0) star.moveTo(x, y); else star.lineTo(x, y);
        }
        star.close();
        for (int i = 0; i < STARS; i++) {
            canvas.save();
            canvas.translate(i * size, 0);
            canvas.drawPath(star, emptyPaint);
            // A rating of 2.25 clips the third star (i = 2) to 0.25 of its width.
            canvas.clipRect(0, 0, size * Math.min(1, rating - i), size);
            if (rating > i) canvas.drawPath(star, filledPaint);
            canvas.restore();
        }
    }
}
