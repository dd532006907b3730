/*
 * Grid view that paints one bitmap strip across its vertical middle; each draw pass sets the row
 * spacing to the strip's height first.
 */
package com.renbezo.b2b.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.WindowManager;

import com.renbezo.core.views.MyGridView;
import com.sydero.b2b.R;

/**
 * 自定义的Grid View，使网格有横向间隔
 *
 */
public class DividerGridView extends MyGridView {
    private Bitmap line;
    private WindowManager windowManager;

    public DividerGridView(Context context, AttributeSet attrs){
        super(context, attrs);
        line = BitmapFactory.decodeResource(getResources(), R.mipmap.bg_class_floor);
    }

    @Override
    protected void dispatchDraw(android.graphics.Canvas canvas){
        int lineHeight = line.getHeight();
        setVerticalSpacing(lineHeight);
        int height = this.getHeight();

        // Drawn before super.dispatchDraw so the cells paint over it; with a 400px-tall view and a
        // 20px strip, the top edge sits at 200 − 10 = 190, centring the strip.
        canvas.drawBitmap(line, 0, height / 2 - getVerticalSpacing() / 2, null);
        super.dispatchDraw(canvas);
    }


}
