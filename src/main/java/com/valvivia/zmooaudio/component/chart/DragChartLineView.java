/*
 * Touch-editable chart that draws a grid, dB labels on the left, frequency labels underneath, a
 * smoothed curve through the points and a circle on each point; dragging a point up or down
 * changes its dB value. Data enters through setYValues or setData into slideYLines, and
 * resetYDatas builds a default line from yValues when that list is empty. On every draw,
 * resetYDatas also recomputes the chart area from the measured size, and onDraw then paints the
 * grid, labels, curves and circles in that order. toScreenPoint maps values to pixels using the
 * bounds that calSlidePointValue widens. A gesture selects a point on down, moves it on move, and
 * on up shows a value popup, dismisses it after one second and notifies the listener.
 */
package com.valvivia.zmooaudio.component.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valvivia.zmooaudio.util.LogUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class DragChartLineView extends View {

    private static final LogUtil.Logger logger = LogUtil.Logger.getLogger(DragChartLineView.class);
    private static String TAG = DragChartLineView.class.getSimpleName();
    /**
     * 单位格子的宽度
     */
    private float unitWidth;
    /**
     * Lines of points in data units, with x as index times two and y in dB. Drawing and hit
     * testing walk every line, but the listener only receives the first.
     */
    private List<SlideYLine> slideYLines = new ArrayList<>();
    /**
     * chart表格的y轴纵向间距
     */
    private float yStep = -1;
    /**
     * chart表格的x轴横向间距
     */
    private float xStep = -1;
    /**
     * slide区域的宽度
     */
    private float slideWidth, slideHeight;
    /**
     * chart表格左边界的x坐标
     */
    private float chartLeft;
    /**
     * chart表格第一条线的y轴坐标
     */
    private float mTableY;
    /**
     * 移动的Y轴距离
     */
    private float moveY;

    /**
     * X bounds mapped onto slideWidth by toScreenPoint; calSlidePointValue moves them outward from
     * the points' x values.
     */
    private float minXValue = Float.MAX_VALUE;
    private float maxXValue = Float.MIN_VALUE;
    /**
     * dB bounds mapped onto slideHeight. calSlidePointValue only moves them outward, and dragging
     * clamps values to the same -6 to +6.
     */
    private float minDbValue = -6f;
    private float maxDbValue = 6f;
    /**
     * Rows of the grid and number of dB labels; with the range -6 to 6 the labels step by 12 / 4 =
     * 3, reading +6, +3, 0, -3, -6.
     */
    private int yCount = 5;
    private String[] xLabels = {"100", "200", "400", "800", "1K", "3k", "6k", "10k", "16K", "25K"};
    /**
     * Taken from the current labels. The grid and the label loops use this count.
     */
    private int xCount = xLabels.length;

    /**
     * Share of the neighbouring points' offset used for the Bezier control points in
     * drawSmoothCurve; at 0 every segment is a straight line.
     */
    private float curveTension = 0.2f;
    private int mChartBackgroundColor = Color.WHITE;
    private int mLineColor = Color.WHITE;
    private float mLineWidth = 3;
    private int mOutCircleRadius = 22;
    private int mOutCircleColor = Color.RED;
    private int mInnerCircleRadius = 20;
    private int mConnectLineWidth = 2;
    private int mConnectLineColor = Color.WHITE;
    private int mXLabelSize = 20;
    private int mXLabelColor = Color.WHITE;
    private int mYLabelSize = 20;
    private int mYLabelColor = Color.WHITE;
    private Path curvePath;
    /**
     * Dash pattern of 5 px drawn and 5 px skipped, used for the top and bottom grid lines.
     */
    private float[] dashIntervals = {5f, 5f};
    /**
     * One dB value per x label, turned into points by resetYDatas when no line exists yet.
     */
    private float[] yValues = {0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f};
    private OnTouchChangeListener onTouchChangeListener;
    /**
     * Cleared by setEmptyPoint to hide curves and circles while the grid and labels still draw;
     * setYValues sets it again.
     */
    private boolean dataValid = true;
    private Context context;
    /**
     * Point picked on ACTION_DOWN. It is the same object held in slideYLines, so moving it edits
     * the data directly; ACTION_UP clears it.
     */
    private SlideYChartPoint slideYChartPoint;
    private PopupWindow mShowWindow;
    /**
     * Handler bound to the thread that builds the view, used to post the delayed popup dismissal.
     */
    private Handler mHandler = new Handler();
    private Runnable timeOutRunnable = new TimeOutRunnable();

    public DragChartLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * X maps linearly onto chartLeft to chartLeft + slideWidth, and y is inverted so maxDbValue
     * lands at mTableY and minDbValue at the bottom. Example with -6..6, mTableY 120 and
     * slideHeight 600: 0 dB gives 120 + 600 - 6/12 * 600 = 420. An empty range puts the point at
     * half the width or height instead of dividing by zero.
     */
    private SlideYChartPoint toScreenPoint(SlideYChartPoint dynamicPoint) {
        //根据XY轴最值，将点值转化为像素坐标
        return new SlideYChartPoint(
            maxXValue - minXValue == 0 ? slideWidth * 0.5f : chartLeft + (dynamicPoint.getCenterX() - minXValue)
                / (maxXValue
                - minXValue) * slideWidth,
            maxDbValue - minDbValue == 0 ? slideHeight * 0.5f : mTableY + slideHeight - (dynamicPoint.getCenterY()
                - minDbValue) / (maxDbValue - minDbValue) * slideHeight
        );
    }

    /**
     * Same vertical scale as toScreenPoint: 12 dB over 600 px is 0.02 dB per pixel, so a 50 px
     * drag is 1 dB.
     */
    private float pixelToDb(float distance) {
        return distance * ((maxDbValue - minDbValue) / slideHeight);
    }

    private void drawLabel(Canvas canvas) {
        // yStep and xStep are set by drawConnectLine earlier in the same onDraw; until then both
        // are -1 and no labels are drawn.
        if (yStep == -1 || xStep == -1) {
            Log.d(TAG, "drawLabel: 出错了, 没有算出间距？");
            return;
        }
        Paint paint = new Paint();
        paint.setColor(mXLabelColor);
        paint.setTextSize(mXLabelSize);
        Rect textBound = new Rect();
        float lineSpace = (maxXValue - minXValue) / (xCount - 1);

        float initialY = maxDbValue - minDbValue;
        //纵向真实刻度差值
        float diffValueY = initialY / (yCount - 1);
        // An empty x range is replaced by -5..5, which also changes later toScreenPoint results.
        if (lineSpace == 0) {
            maxXValue = 5;
            minXValue = -5;
        }
        // An empty dB range is replaced by -5..5, with the step recomputed as 10 / (yCount - 1),
        // which is 2.5 for five rows.
        if (diffValueY == 0) {
            maxDbValue = 5;
            minDbValue = -5;
            diffValueY = 10f / (yCount - 1);
        }
        //绘制纵向刻度文字
        for (int i = 0; i < yCount; i++) {
            // Labels run from maxDbValue downward, one per grid row. Each is right-aligned 60 px
            // left of chartLeft and centred vertically on its row.
            String data = formatDbLabel(maxDbValue - i * diffValueY);
            paint.getTextBounds(data, 0, data.length(), textBound);
            canvas.drawText(
                data,
                chartLeft - textBound.width() - 60,
                mTableY + textBound.height() / 2 + i * yStep,
                paint
            );
        }
        //绘制单位"dB"
        paint.getTextBounds("dB", 0, 2, textBound);
        // The unit sits one text height plus 5 px above the top label.
        canvas.drawText(
            "dB",
            chartLeft - textBound.width() - 60,
            mTableY + textBound.height() / 2 - textBound.height() - 5,
            paint
        );

        //绘制横向轴x刻度文字
        for (int i = 0; i < xCount + 1; i++) {
            // The loop runs one step past the labels so the last pass draws "HZ" 35 px right of
            // the last column. Each other pass centres a label on its grid column, 128 px below
            // the table.
            if (i != xCount) {
                String data = xLabels[i];
                paint.getTextBounds(data, 0, data.length(), textBound);
                canvas.drawText(
                    data,
                    chartLeft - textBound.width() / 2 + i * xStep,
                    mTableY + slideHeight + textBound.height() + 128,
                    paint
                );
            } else {
                String data = "HZ";
                paint.getTextBounds(data, 0, 2, textBound);
                canvas.drawText(
                    data,
                    chartLeft + xStep * (i - 1) + 35,
                    mTableY + slideHeight + textBound.height() + 128,
                    paint
                );
            }
        }
    }

    private void drawSlideLines(Canvas canvas) {
        if (!dataValid) {
            return;
        }
        Paint paint = new Paint();
        paint.setStrokeWidth(mConnectLineWidth);
        // Each line becomes one smoothed stroke, with a drop shadow offset 15 px right and 15 px
        // down.
        for (int i = 0; i < slideYLines.size(); i++) {
            paint.setColor(mConnectLineColor);
            paint.setStyle(Paint.Style.STROKE);
            paint.setShadowLayer(5, 15, 15, Color.parseColor("#1a000000"));
            //画折线
            drawSmoothCurve(slideYLines.get(i).getPoints(), canvas, paint);
        }
    }

    private void drawCircle(Canvas canvas) {
        if (!dataValid) {
            return;
        }
        Paint paint = new Paint();
        paint.setStrokeCap(Paint.Cap.ROUND);
        // Each point gets an outer circle with a shadow and a smaller inner circle on top. They
        // are drawn after the curves, so they cover them.
        for (int i = 0; i < slideYLines.size(); i++) {
            List<SlideYChartPoint> points = slideYLines.get(i).getPoints();
            for (int i1 = 0; i1 < points.size(); i1++) {
                paint.setColor(mOutCircleColor);
                SlideYChartPoint slideYChartPoint = toScreenPoint(points.get(i1));
                paint.setShadowLayer(20, 0, 0, Color.parseColor("#26000000"));
                canvas.drawCircle(
                    slideYChartPoint.getCenterX(),
                    slideYChartPoint.getCenterY(),
                    mOutCircleRadius,
                    paint
                );
                paint.setColor(Color.parseColor("#feb72c"));
                canvas.drawCircle(
                    slideYChartPoint.getCenterX(),
                    slideYChartPoint.getCenterY(),
                    mInnerCircleRadius,
                    paint
                );
            }
        }
    }

    /**
     * 绘制表格(横纵线)
     *
     * @param canvas
     */
    private void drawConnectLine(Canvas canvas) {
        //每条线的y轴间距为总长度除以去掉底部一根线的根数
        yStep = slideHeight / (yCount - 1);
        // Solid paint for the vertical lines; paint2 is the dashed one for the horizontal edges.
        Paint paint = new Paint();
        paint.setColor(mLineColor);
        paint.setStrokeWidth(mLineWidth);

        Paint paint2 = new Paint();
        paint2.setAntiAlias(true);
        paint2.setStyle(Paint.Style.STROKE);//设置空心
        paint2.setColor(mLineColor);
        paint2.setStrokeWidth(2);//设置画笔的粗细大小
        paint2.setPathEffect(new DashPathEffect(dashIntervals, 0));

        //画横向的Y轴线
        for (int i = 0; i < yCount; i++) {
            if (i == 0 || i == yCount - 1) {//只画首尾两条虚线
                canvas.drawLine(
                    chartLeft,
                    mTableY + i * yStep,
                    chartLeft + slideWidth,
                    mTableY + i * yStep,
                    paint2
                );
            }
        }

        //画竖向的X轴线
        xStep = slideWidth / (xCount - 1);
        // Vertical lines extend 100 px above and below the table. With ten labels there are nine
        // gaps, so the lines run from chartLeft to chartLeft + slideWidth.
        for (int i = 0; i < xCount; i++) {
            canvas.drawLine(
                chartLeft + i * xStep,
                mTableY - 100,
                chartLeft + i * xStep,
                mTableY + slideHeight + 100,
                paint
            );
        }
    }

    /**
     * Returns the live list itself, so it already holds any values changed by dragging.
     */
    public List<SlideYLine> getData() {
        //调用方获取编辑后的值
        return slideYLines;
    }

    private String formatDbLabel(float db) {
        // The "#" pattern rounds to a whole number with DecimalFormat's default half-even mode, so
        // 2.6 shows 3 and 2.5 shows 2.
        String dbLabel = new DecimalFormat("#").format(db);
        if (dbLabel.startsWith(".")) {
            dbLabel = "0" + dbLabel;
        }
        // Positive values get a "+" prefix, for example 3.4 shows "+3". If parsing fails, the
        // error is logged and the label is returned unchanged.
        try {
            float dbLabelF = Float.valueOf(dbLabel);
            if (dbLabelF > 0) {
                return "+" + dbLabel;
            }
            return dbLabel;
        } catch (Exception e) {
            LogUtil.d(e);
        }
        return dbLabel;
    }

    /**
     * 如果点位y值变化，都需要进行重新布局
     */
    public void callYValuesChanged() {
        // Rebuilds the data and geometry, then asks for layout and a redraw. postInvalidate also
        // works when called off the UI thread.
        this.resetYDatas();
        requestLayout();
        postInvalidate();
    }

    private void resetYDatas() {
        // A default line is built only when none exists, so edited lines or lines from setData
        // keep their values.
        if (slideYLines.size() == 0) {
            SlideYLine slideYLine = new SlideYLine();
            slideYLine.setColor("#999999");
            // Point x is index times two, so ten values span x from 0 to 18.
            for (int i = 0; i < yValues.length; i++) {
                //点数据，用于确认小圆积分点y值；-6 到6
                slideYLine.addPoint(new SlideYChartPoint(i * 2, yValues[i]));
            }
            slideYLines.add(slideYLine);
            //计算出x,y轴最值
            calSlidePointValue();
        }
        // Recomputed on every call from the measured size. The chart takes 75% of the width,
        // centred, and 60% of the height; for example, width 1000 gives slideWidth 750 and
        // chartLeft 125.
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        slideWidth = width * 0.75f;
        slideHeight = height * 0.6f;
        //留一个边的距离
        chartLeft = (width - slideWidth) / 2;
        // Assigned on every call, replacing whatever setTableY stored.
        mTableY = 120;
        unitWidth = (float) ((width / 7.5) / 5);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(mChartBackgroundColor);
        // Runs before drawing so the geometry follows the current size and later steps use fresh
        // values.
        resetYDatas();
        //绘制表格(横纵线)
        drawConnectLine(canvas);
        //绘制标签
        drawLabel(canvas);
        //绘制折线
        drawSlideLines(canvas);
        //绘制圆圈
        drawCircle(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float touchX = event.getX();
        float touchY = event.getY();
        boolean isHit = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Raw screen Y is kept as the drag origin for the move deltas.
                moveY = event.getRawY();
                // A point counts as hit within a fifth of the content size divided by 7.5 on each
                // axis; for example, width 1080 gives 144 and a 28.8 px horizontal tolerance.
                float unitWidth = (getMeasuredWidth() - getPaddingLeft() - getPaddingRight()) / 7.5f;
                float unitHeight = (getMeasuredHeight() - getPaddingTop() - getPaddingBottom()) / 7.5f;
                //操作的只有一根折线points.get(0)
                List<SlideYChartPoint> highLightPoints = new ArrayList<>();
                for (SlideYLine path : this.slideYLines) {
                    for (SlideYChartPoint point : path.getPoints()) {
                        SlideYChartPoint screenPoint = toScreenPoint(point);
                        float pointX = screenPoint.getCenterX();
                        float pointY = screenPoint.getCenterY();
                        if (Math.abs((touchX - pointX)) < (unitWidth / 5) && Math.abs(touchY - pointY) <
                            (unitHeight / 5)) {
                            //此块仅仅确定被选中的点为哪一个？ 具体点的y值是固定维持返回-6-6范围！
                            logger.d("add point:", point);
                            highLightPoints.add(point);
                            isHit = true;
                        }
                    }
                }
                // A single hit is selected directly; with several hits, later matches in the loop
                // replace earlier ones.
                if (highLightPoints.size() > 0) {
                    if (highLightPoints.size() == 1) {
                        slideYChartPoint = highLightPoints.get(0);
                    } else {
                        for (int i = 0; i < highLightPoints.size(); i++) {
                            SlideYChartPoint point = highLightPoints.get(i);
                            if (0f < Math.abs(touchX - point.getCenterX()) + Math.abs(touchY - point.getCenterY())) {
                                slideYChartPoint = point;
                            }
                        }
                    }
                }
                logger.d("add point size:", highLightPoints.size());
                if (highLightPoints.size() > 0) {
                    isHit = true;
                }
                // Returning false on ACTION_DOWN means Android sends no further events of that
                // gesture to this view.
                return isHit;
            }
            case MotionEvent.ACTION_MOVE: {
                // Moves with nothing selected are ignored.
                if (this.slideYChartPoint == null) {
                    logger.d("slideYChartPoint null touch not enable");
                    return false;
                }
                // Dragging up gives a negative delta, and subtracting its dB equivalent raises the
                // value. At 0.02 dB/px, 50 px up adds 1 dB.
                float touchMoveY = event.getRawY() - moveY;
                //算出改动的db值
                this.slideYChartPoint.setCenterY(slideYChartPoint.getCenterY() - pixelToDb(touchMoveY));
                // Values are clamped to the range -6 to +6.
                if (slideYChartPoint.getCenterY() >= 6f) {
                    slideYChartPoint.setCenterY(6f);
                }
                if (slideYChartPoint.getCenterY() <= -6f) {
                    slideYChartPoint.setCenterY(-6f);
                }
                // Passes the same list back so the bounds are recomputed, then redraws.
                setData(slideYLines);
                //进行调整更新
                callYValuesChanged();
                // The origin resets on each move, so every event applies only the distance since
                // the previous event.
                moveY = (int) event.getRawY();
                logger.d("drawing ...", slideYLines);
            }
            break;
            case MotionEvent.ACTION_UP: {
                // On release: show the value popup, schedule its dismissal one second later,
                // report the first line and drop the selection.
                LogUtil.d(TAG, "onTouchEvent: up");
                showPopupWindow();
                mHandler.postDelayed(timeOutRunnable, 1000);
                onTouchChangeListener.onSlideYLineChanged(slideYLines.get(0));
                slideYChartPoint = null;
            }
            break;
        }

        // MOVE and UP end here; DOWN has already returned above.
        return super.onTouchEvent(event);
    }

    /**
     * 绘制平滑曲线
     *
     * @param points
     * @param canvas
     * @param paint
     */
    private void drawSmoothCurve(List<SlideYChartPoint> points, Canvas canvas, Paint paint) {
        // x1..x4 hold the current, previous, second-previous and next screen points. Where a
        // neighbour does not exist, the nearest point stands in, so the curve leaves the first
        // point and reaches the last one without overshoot.
        float x1 = Float.NaN;//当前点x
        float y1 = Float.NaN;//当前点y
        float x2 = Float.NaN;//前面1个点x
        float y2 = Float.NaN;//前面1个点y
        float x3 = Float.NaN;//前面2个点x
        float y3 = Float.NaN;//前面2个点y
        float x4 = Float.NaN;//后面1个点x
        float y4 = Float.NaN;//后面1个点y
        this.curvePath = new Path();
        int size = points.size();
        for (int i = 0; i < size; ++i) {
            if (Float.isNaN(x1)) {//当前点
                SlideYChartPoint point1 = this.toScreenPoint(points.get(i));
                x1 = point1.getCenterX();
                y1 = point1.getCenterY();
            }
            if (Float.isNaN(x2)) {//前面1个点
                if (i > 0) {
                    SlideYChartPoint point2 = this.toScreenPoint(points.get(i - 1));
                    x2 = point2.getCenterX();
                    y2 = point2.getCenterY();
                } else {
                    x2 = x1;
                    y2 = y1;
                }
            }

            if (Float.isNaN(x3)) {
                if (i > 1) {//前2个点
                    SlideYChartPoint point3 = this.toScreenPoint(points.get(i - 2));
                    x3 = point3.getCenterX();
                    y3 = point3.getCenterY();
                } else {
                    x3 = x2;
                    y3 = y2;
                }
            }
            if (i < size - 1) {//后一个点
                SlideYChartPoint point4 = this.toScreenPoint(points.get(i + 1));
                x4 = point4.getCenterX();
                y4 = point4.getCenterY();
            } else {
                x4 = x1;
                y4 = y1;
            }
            if (i == 0) {
                this.curvePath.moveTo(x1, y1);
            } else {
                // Example with tension 0.2, previous (100,400), current (200,300), second-previous
                // (0,400) and next (300,300): the control points are (100+40, 400-20) = (140,380)
                // and (200-40, 300+20) = (160,320).
                this.curvePath.cubicTo(x2 + (x1 - x3) * this.curveTension, y2 + (y1 - y3) * this.curveTension, x1 - (x4 - x2) *
                    this.curveTension, y1 - (y4 - y2) * this.curveTension, x1, y1);
            }
            // Shifting the values lets the next pass reuse these coordinates, so the NaN checks
            // only trigger on the first pass.
            x3 = x2;
            y3 = y2;
            x2 = x1;
            y2 = y1;
            x1 = x4;
            y1 = y4;
        }
        canvas.drawPath(this.curvePath, paint);//画曲线
    }

    /**
     * 根据点位值更新x,y轴最值
     */
    private void calSlidePointValue() {
        // Bounds are only pushed outward, never reset, so they cover the extremes seen since the
        // view was made.
        for (int i = 0; i < slideYLines.size(); i++) {
            SlideYLine line = slideYLines.get(i);
            for (int i1 = 0; i1 < line.getPoints().size(); i1++) {
                SlideYChartPoint point = line.getPoints().get(i1);
                if (point.getCenterX() > maxXValue) {
                    maxXValue = point.getCenterX();
                } else if (point.getCenterX() < minXValue) {
                    minXValue = point.getCenterX();
                }
                if (point.getCenterY() > maxDbValue) {
                    maxDbValue = point.getCenterY();
                } else if (point.getCenterY() < minDbValue) {
                    minDbValue = point.getCenterY();
                }
            }
        }
    }

    private void showPopupWindow() {
        // Any earlier popup is dismissed, so at most one is shown at a time.
        if (mShowWindow != null) {
            mShowWindow.dismiss();
        }
        TextView textView = new TextView(getContext());
        textView.setTextColor(Color.parseColor("#ce1dff"));
        textView.setTextSize(12);
        textView.setPadding(5, 0, 4, 0);
        textView.setGravity(Gravity.CENTER);
        String label = formatDbLabel(slideYChartPoint.getCenterY());
        textView.setText(label);
        mShowWindow = new PopupWindow(textView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams
            .WRAP_CONTENT);
        // Transparent background. Non-focusable, so the chart keeps receiving touches.
        mShowWindow.setBackgroundDrawable(new ColorDrawable(0));
        mShowWindow.setFocusable(false);
        SlideYChartPoint screenPoint = toScreenPoint(slideYChartPoint);
        int xOff = (int) (screenPoint.getCenterX() - mOutCircleRadius);
        // showAsDropDown offsets from the view's bottom-left corner. Moving up by getHeight minus
        // the point's y reaches the point, and a further content height / 10 minus 10 px places
        // the label above the circle.
        int yOff = -(int) (getHeight() - screenPoint.getCenterY() + (getMeasuredHeight() - getPaddingTop() -
            getPaddingBottom()) / 7.5f * 0.75f - 10);
        mShowWindow.showAsDropDown(this, xOff, yOff);
        mShowWindow.update();
    }

    public void setData(List<SlideYLine> slideYLines) {
        // Keeps the caller's list itself and widens the bounds from it; it does not redraw.
        this.slideYLines = slideYLines;
        //计算出x,y轴最值
        calSlidePointValue();
    }

    public void setOnTouchChangeListener(OnTouchChangeListener listener) {
        this.onTouchChangeListener = listener;
    }

    public void setChartBackgroundColor(int color) {
        this.mChartBackgroundColor = color;
    }

    public void setLineColor(int color) {
        this.mLineColor = color;
    }

    public void setLineWidth(float width) {
        this.mLineWidth = width;
    }

    public void setOutCircleRadius(int radius) {
        this.mOutCircleRadius = radius;
    }

    public void setOutCircleColor(int color) {

        this.mOutCircleColor = color;
    }

    public void setInnerCircleRadius(int radius) {

        this.mInnerCircleRadius = radius;
    }

    public void setConnectLineWidth(int width) {
        this.mConnectLineWidth = width;
    }

    public void setConnectLineColor(int color) {

        this.mConnectLineColor = color;
    }

    public void setXLabelSize(int textSize) {

        this.mXLabelSize = textSize;
    }

    public void setXLabelColor(int color) {
        this.mXLabelColor = color;
    }

    public void setYLabelSize(int textSize) {
        this.mYLabelSize = textSize;
    }

    public void setYLabelColor(int color) {

        this.mYLabelColor = color;
    }

    public void setEmptyPoint() {
        // The grid and labels still draw; only the curves and circles are skipped.
        dataValid = false;
        callYValuesChanged();
    }

    public void setTableY(int mTableY) {
        this.mTableY = mTableY;
    }

    public void setXLabels(String[] xLabels) {
        // Resizes yValues to one zero per label and redraws. An existing line is kept, so the
        // zeros are used only when no line exists.
        this.xLabels = xLabels;
        this.xCount = xLabels.length;
        this.yValues = new float[xLabels.length];
        for (int i = 0; i < xLabels.length; i++) {
            this.yValues[i] = 0;
        }
        invalidate();
    }

    public void setYValues(float[] yValues) {
        this.yValues = yValues;
        // Clearing the lines makes the next resetYDatas rebuild one from these values.
        this.slideYLines = new ArrayList<>();
        dataValid = true;
        callYValuesChanged();
    }

    public void getYValues() {
    }

    public interface OnTouchChangeListener {

        /**
         * Called on ACTION_UP with the first line after a drag.
         */
        void onSlideYLineChanged(SlideYLine slideYLine);
    }

    class TimeOutRunnable implements Runnable {
        @Override
        public void run() {
            // Dismisses the current popup, if any, one second after release.
            if (isWindowShowing(DragChartLineView.this) != null) {
                isWindowShowing(DragChartLineView.this).dismiss();
            }
        }
    }

    static PopupWindow isWindowShowing(DragChartLineView dragChartLineView) {
        // Returns the current popup or null, without checking whether it is showing.
        return dragChartLineView.mShowWindow;
    }
}
