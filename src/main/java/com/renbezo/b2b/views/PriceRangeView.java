/*
 * Draws tiered prices as a horizontal bar: each ComPrice gets an equal, coloured segment with a
 * grey dot at its start, its quantity threshold below and its price above. Setting the list
 * triggers a redraw, and onDraw builds fresh Paint objects through the paint helpers on every
 * pass.
 */
package com.renbezo.b2b.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.renbezo.b2b.bean.ComPrice;
import com.renbezo.b2b.utils.PriceFormatUtil;

import java.util.List;

/**
 * 价格Range 自定义组件
 */
public class PriceRangeView extends View {

    private List<ComPrice> comPriceList;
    /**
     * Picked by tier index in onDraw, so tiers map to these five colours in order.
     */
    private String[] lineColors = new String[]{"#FF0000","#FFA50A","#FFBBC7","#BBCDFF","#96D7F2"};

    public PriceRangeView(Context context) {
        super(context,null);
    }

    public PriceRangeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private Paint getCircularPaint() {
        Paint paint = null;
        if (paint == null) {
            paint = new Paint();
            paint.setColor(Color.parseColor("#888888"));
        }
        return paint;
    }

    private Paint getLinePaint(int i) {
        Paint paint = null;
        if (paint == null) {
            paint = new Paint();
            paint.setStrokeWidth(3); // 线宽
            paint.setColor(Color.parseColor(lineColors[i]));
        }
        return paint;
    }

    private Paint getTextPaint() {
        Paint paint = null;
        if (paint == null) {
            paint = new Paint();
            paint.setTextSize(25);       // 文字尺寸
            paint.setTextAlign(Paint.Align.CENTER); // 文字居中显示
            paint.setColor(Color.parseColor("#3C3C3C"));
        }
        return paint;
    }

    /**
     * Left-aligned because the first label sits at x = 25; centred there, it could run past the
     * view's left edge.
     */
    private Paint getFirstTextPaint() {
        Paint paint = null;
        if (paint == null) {
            paint = new Paint();
            paint.setTextSize(25);       // 文字尺寸
            paint.setTextAlign(Paint.Align.LEFT); // 文字左对齐显示
            paint.setColor(Color.parseColor("#3C3C3C"));
        }
        return paint;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (comPriceList != null && comPriceList.size() > 0) {
            // Leaves a 25px margin on each side, and each tier gets width / size pixels,
            // integer-divided. E.g. 650px wide with 3 tiers: width 600, segment 200, so tier 1
            // spans 225 to 425, its dot is centred at 230 and its price at 325.
            int width = this.getWidth()-50;
            int height = this.getHeight();
            for (int i = 0; i<comPriceList.size();i++) {
                canvas.drawLine(width / comPriceList.size() * i + 25,height / 2,
                        width / comPriceList.size() * (i + 1) + 25, height / 2, getLinePaint(i));
                canvas.drawCircle((width / comPriceList.size() * i +  25) + 5, height / 2,
                        5, getCircularPaint());
                if(i==0) {
                    canvas.drawText(comPriceList.get(i).getThreshold() + "件起批",
                            width / comPriceList.size() * i + 25, height / 2 + 30, getFirstTextPaint());
                }else{
                    canvas.drawText(comPriceList.get(i).getThreshold() + "件",
                            (width / comPriceList.size() * i +  25) + 5, height / 2 + 30, getTextPaint());
                }
                // The price is centred over the segment's midpoint, 12px above the line, while the
                // quantity labels sit 30px below it.
                canvas.drawText("￥"+PriceFormatUtil.keepTwoDecimal(comPriceList.get(i).getRetailPrice()).toString(),
                        ((width / comPriceList.size()) * i + (width/comPriceList.size())/2 + 25),
                        height / 2 - 12, getTextPaint());
            }
        }
    }

    public List<ComPrice> getComPriceList() {
        return comPriceList;
    }

    /**
     * Keeps the caller's list by reference; a null or empty list draws nothing, and later edits to
     * the list show only after another redraw.
     */
    public void setComPriceList(List<ComPrice> comPriceList) {
        this.comPriceList = comPriceList;
        invalidate(); //刷新视图，调用onDraw方法
    }
}
