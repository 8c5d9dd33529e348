// Stand-in for the yzq zxing library's viewfinder (com.yzq.zxinglibrary), a library that is not
// served here: dims the view but for a centred square (3/5 of the shorter side), drawn with the
// config's frame, corner and scan-line colours.
package com.yzq.zxinglibrary.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.yzq.zxinglibrary.bean.ZxingConfig;

public class ViewfinderView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int frameColor, cornerColor, lineColor;

    public ViewfinderView(Context context, ZxingConfig config) {
        super(context);
        frameColor = ContextCompat.getColor(context, config.getFrameLineColor());
        cornerColor = ContextCompat.getColor(context, config.getReactColor());
        lineColor = ContextCompat.getColor(context, config.getScanLineColor());
    }

    public void drawViewfinder() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth(), height = getHeight(), side = Math.min(width, height) * 3 / 5;
        int l = (width - side) / 2, t = (height - side) / 2, r = l + side, b = t + side, c = side / 8;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x60000000);
        canvas.drawRect(0, 0, width, t, paint);
        canvas.drawRect(0, b, width, height, paint);
        canvas.drawRect(0, t, l, b, paint);
        canvas.drawRect(r, t, width, b, paint);
        paint.setColor(lineColor);
        // The scan line is drawn still across the middle of the frame in this stub, while the
        // library's viewfinder animates it across the frame.
        canvas.drawRect(l + c, (t + b) / 2f - 2, r - c, (t + b) / 2f + 2, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        paint.setColor(frameColor);
        canvas.drawRect(l, t, r, b, paint);
        paint.setStrokeWidth(8);
        paint.setColor(cornerColor);
        canvas.drawLines(new float[]{l, t, l + c, t, l, t, l, t + c, r, t, r - c, t, r, t, r, t + c,
                l, b, l + c, b, l, b, l, b - c, r, b, r - c, b, r, b, r, b - c}, paint);
    }
}
