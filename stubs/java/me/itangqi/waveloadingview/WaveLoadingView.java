// Stand-in for WaveLoadingView (me.itangqi.waveloadingview.WaveLoadingView): a circle filled from
// the bottom up to its progress value, with a title in the centre.
package me.itangqi.waveloadingview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class WaveLoadingView extends View {

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path circle = new Path();
    private int progress;
    private String centerTitle;

    public WaveLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        int color = Color.parseColor("#3FBFBF");
        fillPaint.setColor(color);
        borderPaint.setColor(color);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * density);
        titlePaint.setColor(Color.parseColor("#333333"));
        titlePaint.setTextAlign(Paint.Align.CENTER);
        // Colours, border width and title size are fixed here; the library reads them from the
        // view's XML attributes, which this stub passes to View and never reads.
        titlePaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, getResources().getDisplayMetrics()));
    }

    /** Fill level, 0 to 100. */
    public void setProgressValue(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void setCenterTitle(String title) {
        centerTitle = title;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) - borderPaint.getStrokeWidth();
        if (radius <= 0) {
            return;
        }
        circle.reset();
        circle.addCircle(cx, cy, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(circle);
        // The fill's top edge is a still, flat line at the progress height, unlike the library,
        // which draws an animated wave there.
        float top = cy + radius - 2 * radius * progress / 100f;
        canvas.drawRect(cx - radius, top, cx + radius, cy + radius, fillPaint);
        canvas.restore();
        canvas.drawCircle(cx, cy, radius, borderPaint);
        if (centerTitle != null) {
            canvas.drawText(centerTitle, cx, cy - (titlePaint.descent() + titlePaint.ascent()) / 2, titlePaint);
        }
    }
}
