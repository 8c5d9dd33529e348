/*
 * Draws a five-row wheel centred on currentPosition and turns vertical drags into position
 * changes. onTouchEvent adds the drag to scrollOffset and steps currentPosition each time the
 * offset passes half a row, keeping the remainder. onDraw places each item at its row distance
 * from the centre plus that offset. A row is always a fifth of the view's height, and onMeasure
 * asks for five rows of 2.2 times the text size. On lift or cancel the offset returns to zero, and
 * the listener hears only if the position differs from where the touch began.
 */
package com.valvivia.zmooaudio.component.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel of items (String.valueOf each): the centre row is the selection, with the
 * indicator text (a unit) beside it. Dragging moves it row by row; the listener hears of a new
 * selection when the finger lifts.
 */
public class WheelPicker<T> extends View {
    private static final int VISIBLE_ITEMS = 5;

    public interface OnWheelChangeListener<T> {
        void onWheelSelected(T item, int position);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<T> dataList = new ArrayList<>();
    private int currentPosition;
    private String indicatorText;
    private OnWheelChangeListener<T> listener;
    private float scrollOffset;
    private float lastY;
    private int downPosition;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The text size is in scaled pixels, so it follows the user's font-size setting.
        paint.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setDataList(List<T> dataList) {
        this.dataList = dataList;
        // The selection goes back to the first item without a listener call.
        currentPosition = 0;
        invalidate();
    }

    public void setCurrentPosition(int position) {
        // Clamped into 0 to size - 1. With an empty list, size - 1 is -1 and max makes the result
        // 0.
        currentPosition = Math.max(0, Math.min(dataList.size() - 1, position));
        invalidate();
    }

    public void setIndicatorText(String indicatorText) {
        this.indicatorText = indicatorText;
        invalidate();
    }

    public void setOnWheelChangeListener(OnWheelChangeListener<T> listener) {
        this.listener = listener;
    }

    private float itemHeight() {
        // For example, a 300 px tall view gives 60 px rows.
        return getHeight() / (float) VISIBLE_ITEMS;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With 18sp text at scaledDensity 2.0 (36 px), a row is (int) 79.2 = 79 px and the wanted
        // height is 395 px. resolveSize keeps that within the parent's limit.
        int rowHeight = (int) (paint.getTextSize() * 2.2f);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(rowHeight * VISIBLE_ITEMS, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = itemHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        paint.setColor(Color.parseColor("#EEEEEE"));
        canvas.drawLine(0, centerY - h / 2, getWidth(), centerY - h / 2, paint);
        canvas.drawLine(0, centerY + h / 2, getWidth(), centerY + h / 2, paint);
        // Shift from a row's centre to the baseline that centres the glyphs. ascent is negative
        // and larger than descent, so the result is positive.
        float baseline = -(paint.descent() + paint.ascent()) / 2;
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < dataList.size(); i++) {
            // For example, with 60 px rows on a 300 px view, the item two above the selection sits
            // at 150 - 120 = 30 px plus the drag offset.
            float y = centerY + (i - currentPosition) * h + scrollOffset;
            // Only rows lying more than a whole row outside the view are skipped, so partly
            // visible rows are still drawn.
            if (y < -h || y > getHeight() + h) {
                continue;
            }
            boolean selected = i == currentPosition;
            paint.setColor(Color.parseColor(selected ? "#1A1A1A" : "#999999"));
            paint.setFakeBoldText(selected);
            canvas.drawText(String.valueOf(dataList.get(i)), centerX, y + baseline, paint);
        }
        if (indicatorText != null && !dataList.isEmpty()) {
            // The indicator starts a quarter row past the right edge of the selected text, so it
            // moves with the text's width.
            float itemWidth = paint.measureText(String.valueOf(dataList.get(currentPosition)));
            paint.setColor(Color.parseColor("#1A1A1A"));
            paint.setFakeBoldText(false);
            paint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(indicatorText, centerX + itemWidth / 2 + h / 4, centerY + baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dataList.isEmpty()) {
            // Not claiming ACTION_DOWN means the rest of the gesture is not delivered to this
            // view.
            return false;
        }
        float h = itemHeight();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                downPosition = currentPosition;
                // Stops a scrolling parent from taking the vertical drag over.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                scrollOffset += event.getY() - lastY;
                lastY = event.getY();
                // Each half row passed steps one item back, repeatedly. With 60 px rows, a 100 px
                // downward drag goes 100 → 40 → -20 and moves back two items.
                while (scrollOffset > h / 2 && currentPosition > 0) {
                    currentPosition--;
                    scrollOffset -= h;
                }
                while (scrollOffset < -h / 2 && currentPosition < dataList.size() - 1) {
                    currentPosition++;
                    scrollOffset += h;
                }
                // At the first or last item the loops stop early, so the offset is capped here at
                // half a row either way.
                scrollOffset = Math.max(-h / 2, Math.min(h / 2, scrollOffset));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The leftover offset is dropped rather than animated, so the wheel jumps straight
                // onto the row.
                scrollOffset = 0;
                invalidate();
                // Compared with the position at ACTION_DOWN, so a drag that ends on its starting
                // item reports nothing.
                if (currentPosition != downPosition && listener != null) {
                    listener.onWheelSelected(dataList.get(currentPosition), currentPosition);
                }
                return true;
            default:
                return true;
        }
    }
}
