/*
 * A View that draws two white lines from corner to corner of its padded content area over a
 * translucent black fill, so the padding sets the size of the cross.
 */
package com.wc.ads;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

// A plain "×" drawn inside the padding.
public class CloseButtonView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CloseButtonView(Context context) {
        super(context);
        paint.setColor(Color.WHITE);
        // The stroke is 1.5 dp converted to pixels, e.g. 4.5 px at density 3.
        paint.setStrokeWidth(1.5f * context.getResources().getDisplayMetrics().density);
        setBackgroundColor(Color.argb(80, 0, 0, 0));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The bounds are read on every draw, so size or padding changes show on the next
        // invalidate.
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        canvas.drawLine(left, top, right, bottom, paint);
        canvas.drawLine(right, top, left, bottom, paint);
    }
}
