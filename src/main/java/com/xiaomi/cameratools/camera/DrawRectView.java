/*
 * Transparent overlay view that outlines one region of interest in red. setRectROISize stores the
 * region and requests a redraw, and onDraw strokes the rectangle only after that has happened at
 * least once.
 */
package com.xiaomi.cameratools.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class DrawRectView extends View {
    public final int strokeColor = Color.RED;
    public Paint roiPaint;
    public Rect roiRect;
    /**
     * These coordinates are static, so every instance sees the values from the most recent
     * setRectROISize call.
     */
    public static int roiTop;
    public static int roiLeft;
    public static int roiHeight;
    public static int roiWidth;


    public DrawRectView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0, 0);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        if (roiRect!= null) {
            Log.d("DrawRectView"," start draw .....");
            if (roiPaint != null && roiRect != null) {
                roiPaint.setAntiAlias(true);             //set anti-alise
                roiPaint.setColor(strokeColor);          //set stroke color
                roiPaint.setStrokeWidth(4);
                roiPaint.setStyle(Paint.Style.STROKE);
                roiPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));   //show pic below the view
                canvas.drawRect(roiRect, roiPaint);
            }
        }
    }

    /**
     * Expects roi as [top, left, height, width]. For example, {10, 20, 100, 200} gives Rect(20,
     * 10, 220, 110).
     */
    public void  setRectROISize(final int[] roi) {
        roiTop  = roi[0];
        roiLeft = roi[1];
        roiHeight = roi[2];
        roiWidth  = roi[3];
        roiRect = new Rect(roiLeft, roiTop,roiLeft+roiWidth,roiTop+roiHeight);
        roiPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Schedules onDraw so the new rectangle appears.
        invalidate();
    }
}
