/*
 * Draws a round gauge: a skin bitmap loaded from the tile's resource and scaled to the view, with
 * a kite-shaped needle rotated about the centre. The view is kept square in onMeasure, and
 * onSizeChanged stores the size and rebuilds the needle. onDraw reuses the tile's cached scaled
 * bitmap until the size changes. While animating, each draw moves the shown angle one degree
 * towards angle; without a skin tile a red disc is drawn instead.
 */
package app.gauge;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import app.AppContext;
import app.flight.Tile;

public abstract class GaugeView extends View
{
  public abstract Tile getSkinTile();
  /**
   * Target angle in degrees; volatile so a value written on another thread is seen by the next
   * draw.
   */
  public volatile float angle;
  
  public int center;
  public int width;
  public int height;
  public Path needle;
  public float needleLength;
  public float needleHalfWidth;
  public boolean hasShadow = false;
  public boolean animating = false;
  public boolean firstDraw = true;
  /**
   * Angle last drawn, which trails angle by at most one degree per draw while animating.
   */
  public float displayAngle = 0;
  public final Paint bitmapPaint = new Paint();
  public final Paint needlePaint = new Paint();
  public final Rect bitmapBounds = new Rect();

  public GaugeView(Context context)
  {
    super(context);
  }
  
  public void buildNeedle()
  {
    float half = width / 2.0f;
    float unit = half / 10.0f;
    // Needle sizes come from tenths of half the width, truncated: a 200-pixel view gives unit 10,
    // length 70 and half width 6, pivoting at centre 100.
    needleLength = (int)(unit * 7);
    needleHalfWidth = (int)(unit * 0.6f);
    
    center = (int)half;
    needle = new Path();
    // The path runs from the pivot straight up to the tip and is widest halfway, so rotating the
    // canvas turns it about the gauge centre.
    needle.moveTo(0,0);
    needle.lineTo(-needleHalfWidth, -needleLength / 2);
    needle.lineTo(0, -needleLength);
    needle.lineTo(needleHalfWidth, -needleLength / 2);
    needle.close();
    bitmapPaint.setARGB(180, 255, 255, 255);
  }
  
  @Override
  public final void onMeasure(int widthSpec, int heightSpec)
  {
    super.onMeasure(widthSpec, heightSpec);

    // Whichever side is fixed exactly also sets the other, keeping the gauge square; if neither
    // side is exact, the measurement from super is kept.
    if (MeasureSpec.getMode(widthSpec) == MeasureSpec.EXACTLY)
    {
      setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }
    else if (MeasureSpec.getMode(heightSpec) == MeasureSpec.EXACTLY)
    {
      setMeasuredDimension(getMeasuredHeight(), getMeasuredHeight());
    }
  }

  public float getMultiplier() { return 1; }

  @Override
  public final void onSizeChanged(int width, int height, int oldw, int oldh) {
    super.onSizeChanged(width, height, oldw, oldh);
    this.width = width;
    this.height = height;
    // The needle depends on width, so it is rebuilt on every size change.
    buildNeedle();
  }
  
  @Override
  public final void onDraw(Canvas canvas) {
    canvas.save();
    Bitmap bmp;
    Tile tile = getSkinTile();
    if (tile != null)
    {
      // if the bitmap is missing or has the wrong size, then recreate it.
      if (tile.bitmap == null || tile.scaledWidth != width || tile.scaledHeight != height)
      {
        Bitmap skinBitmap = BitmapFactory.decodeResource(AppContext.context.getResources(), tile.resourceId);
        tile.bitmap = Bitmap.createScaledBitmap(skinBitmap, width, height, true);
        // A skin that already has the view's size comes back as the same bitmap, which is kept.
        if (skinBitmap != tile.bitmap)
          skinBitmap.recycle();
        tile.scaledWidth = width;
        tile.scaledHeight = height;
      }
      bmp = tile.bitmap;
  
      if (this.width == bmp.getWidth() && this.height == bmp.getHeight())
      {
        canvas.drawBitmap(bmp, 0, 0, bitmapPaint);
      }
      else
      {
        // If the bitmap does not match the view size, scale it into the view bounds.
        bitmapBounds.set(0, 0, this.width, this.height);
        canvas.drawBitmap(bmp, null, bitmapBounds, bitmapPaint);
      }
      
      needlePaint.setARGB(255, 210, 210, 230);
  
      // The first draw, or any draw while not animating, jumps straight to the target.
      if (animating && !firstDraw)
      {
        float delta = displayAngle - angle;
        float deltaAmount = Math.abs(delta);
  
        if (deltaAmount < 1)
          displayAngle = angle;
        else
        {
          // step one degree towards the target angle
          float velocity = -1;
          // delta is shown minus target, so a negative delta means the needle must rise: shown 10
          // and target 12.5 give 11, then 12, and then the remaining gap of 0.5 snaps to 12.5.
          if (delta < 0) velocity = -velocity;
  
          displayAngle += velocity;
        }
      }
      else
      {
        displayAngle = angle;
        firstDraw = false;
      }
      
      canvas.translate(center, center);
      float needleAngle = displayAngle * getMultiplier();
     
      if (needle != null)
      {
        canvas.rotate(needleAngle);
        canvas.drawPath(needle, needlePaint);
  
        if (hasShadow)
        {
          canvas.rotate(-needleAngle);
          // The first rotation is undone, so the shadow turns to a tenth of the angle. For
          // example, a needle angle of 720 gives 36 degrees, drawn at half size.
          float shadowAngle = needleAngle / 360 * 36;
          canvas.rotate(shadowAngle);
          canvas.scale(0.5f, 0.5f);
          canvas.drawPath(needle, needlePaint);
        }
      }
    }
    else
    {
      needlePaint.setARGB(255, 255, 0, 0);
      // The radius is center, half the width, so the disc fills the square view.
      canvas.drawCircle(center, center, center, needlePaint);
    }
    canvas.restore();
  }

  public GaugeView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  public GaugeView(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
  }
  
  
  
}
