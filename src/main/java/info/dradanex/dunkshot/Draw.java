/*
 * Wraps Canvas drawing for a game that works in half-size logical units. Almost every method
 * doubles its positions and sizes, then shifts x right by the width given to the constructor, so
 * game code can draw on a fixed grid placed across a wider canvas. Shapes take their colour from
 * the shared color field, and text uses the Paint inside font; setColor and setFont both update
 * that Paint. The "OfRoll" variants skip the doubling and only add the shift. Each rotating method
 * undoes its rotations in reverse order, so the canvas matrix ends as it started.
 */
package info.dradanex.dunkshot;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.view.SurfaceView;

public class Draw extends SurfaceView{
	/**
	 * Holds the text Paint; drawString, drawStringC and drawStringR all read its size, colour and
	 * ascent from here.
	 */
	Font font = new Font();
	int color = 0;
/**
 * Horizontal offset in screen pixels, added after doubling; for example x = 10 with width = 40
 * lands at 60.
 */
int width = 0;

	public Draw(Context c,int ww){
	  super(c);
	  width = ww;
	}

   int getColorOfRGB(int red,int green,int blue){
	   return android.graphics.Color.rgb(red, green, blue);
   }

   int getColorOfARGB(int alpha,int red,int green,int blue){
	   return android.graphics.Color.argb(alpha, red, green, blue);
   }

   int getColorOfRGBA(int red,int green,int blue,int alpha){
       return android.graphics.Color.argb(alpha, red, green, blue);
   }

   /**
    * Sets the colour for later shape calls and the text colour at once; each draw call copies
    * color into a new Paint, so changing it never alters anything already drawn.
    */
   void setColor(int C){
	   color = C;
	   font.Font.setColor(C);
   }

   /**
    * Outline only, with a 1-pixel stroke; with width 0, x=5, y=3, w=10, h=4 covers 10..30 across
    * and 6..14 down.
    */
   void drawRect(Canvas g,int x,int y,int w,int h){
	   y *= 2;
	   x = x * 2 + width;
	   w *= 2;
	   h*= 2;
	   Paint fil = new Paint();
		fil.setColor(color);
		fil.setAntiAlias(false);
		fil.setStrokeWidth(1);
	    fil.setStyle(Paint.Style.STROKE);
	    g.drawRect(new Rect(x, y, x + w, y + h), fil);
   }

   void fillRect(Canvas g,int x,int y,int w,int h){
	   y *= 2;
	   x = x * 2 + width;
	   w *= 2;
	   h*= 2;
	   Paint fil = new Paint();
		fil.setColor(color);
		fil.setAntiAlias(false);
		fil.setStrokeWidth(1);
	    fil.setStyle(Paint.Style.FILL);
	    g.drawRect(new Rect(x, y, x + w, y + h), fil);
   }

   /**
    * Rotates the canvas by R degrees around (Rx, Ry), draws, then rotates back; the pivot is
    * doubled but gets no width shift, unlike x.
    */
   void fillRect(Canvas g,int x,int y,int w,int h,float R,int Rx,int Ry){
	   y *= 2;
	   Rx *= 2;
	   Ry *= 2;
	   x = x * 2 + width;
	   w *= 2;
	   h*= 2;
	   Paint fil = new Paint();
		fil.setColor(color);
		fil.setAntiAlias(false);
		fil.setStrokeWidth(1);
	    fil.setStyle(Paint.Style.FILL);
	    g.rotate(R, Rx, Ry);
	    g.drawRect(new Rect(x, y, x + w, y + h), fil);
	    g.rotate(-R, Rx, Ry);
   }

   /**
    * Applies two rotations in order, then undoes them in reverse order (R2 first) so the canvas
    * returns to its starting matrix; undoing R first would leave a leftover rotation when the
    * pivots differ.
    */
   void fillRect(Canvas g,int x,int y,int w,int h,float R,int Rx,int Ry,float R2,int Rx2,int Ry2){
	   y *= 2;
	   w *= 2;
	   h*= 2;
	   Rx *= 2;
	   Ry *= 2;
	   Rx2 *= 2;
	   Ry2 *= 2;
	   x = x * 2 + width;
	   Paint fil = new Paint();
		fil.setColor(color);
		fil.setAntiAlias(false);
		fil.setStrokeWidth(1);
	    fil.setStyle(Paint.Style.FILL);
	    g.rotate(R, Rx, Ry);
	    g.rotate(R2, Rx2, Ry2);
	    g.drawRect(new Rect(x, y, x + w, y + h), fil);
	    g.rotate(-R2, Rx2, Ry2);
	    g.rotate(-R, Rx, Ry);
   }

   /**
    * Doubles the caller's arrays in place to build the path, then halves them back; each doubled
    * value is even, so the halving restores the original numbers. xx[0] and yy[0] are read even
    * when num is 0.
    */
   void fillPolygon(Canvas g,int[] xx,int[] yy,int num){
	  int i;
	  for(i = 0; i < num; i ++){
		  xx[i] *= 2;
		  yy[i] *= 2;
	  }
	  Paint fil = new Paint();
		fil.setColor(color);
		fil.setAntiAlias(false);
		fil.setStrokeWidth(1);
	    fil.setStyle(Paint.Style.FILL);
	    int sx = xx[0];
	    int sy = yy[0];
		Path path1 = new Path();
		path1.moveTo(sx + width, sy);
		for(i = 1; i < num; i ++){
			sx = xx[i];
		    sy = yy[i];
		    path1.lineTo(sx + width, sy);
		}
		g.drawPath(path1, fil);
		for(i = 0; i < num; i ++){
			  xx[i] /= 2;
			  yy[i] /= 2;
		  }
   }

   /**
    * Same path fill without any doubling: points are used as given, and only the width shift is
    * added to x.
    */
   void fillPolygon2(Canvas g,int[] xx,int[] yy,int num){
		  Paint fil = new Paint();
			fil.setColor(color);
			fil.setAntiAlias(false);
			fil.setStrokeWidth(0);
		    fil.setStyle(Paint.Style.FILL);
		    int sx = xx[0];
		    int sy = yy[0];
			Path path1 = new Path();
			path1.moveTo(sx + width, sy);
		    int i;
			for(i = 1; i < num; i ++){
				sx = xx[i];
			    sy = yy[i];
				path1.lineTo(sx + width, sy);
			}
			g.drawPath(path1, fil);
	   }

   /**
    * The radius r is not doubled, and the centre sits r/2 from the doubled corner; with width 0,
    * x=10, y=5, r=8 gives centre (24, 14) and radius 8.
    */
   void drawCircle(Canvas g,int x,int y,int r){
	   y *= 2;
	   x = x * 2 + width;
	   Paint fil = new Paint();
		fil.setColor(color);
		fil.setAntiAlias(false);
		fil.setStrokeWidth(1);
	    fil.setStyle(Paint.Style.STROKE);
	    g.drawCircle(r / 2 + x, r / 2 + y, r, fil);
   }

   void fillCircle(Canvas g,int x,int y,int r){
	   y *= 2;
	   x = x * 2 + width;
	   Paint fil = new Paint();
		fil.setColor(color);
		fil.setAntiAlias(false);
		fil.setStrokeWidth(1);
	    fil.setStyle(Paint.Style.FILL);
	    g.drawCircle(r / 2 + x, r / 2 + y, r, fil);
   }

   /**
    * a is the start angle and b the sweep, both in degrees as Canvas.drawArc takes them; the
    * outline is not joined to the centre.
    */
   void drawArc(Canvas g,int x,int y,int w,int h,int a,int b){
	   y *= 2;
	   x = x * 2 + width;
	   w *= 2;
	   h*= 2;
	   Paint fil = new Paint();
		fil.setColor(color);
		fil.setAntiAlias(false);
		fil.setStrokeWidth(1);
	    fil.setStyle(Paint.Style.STROKE);
	    g.drawArc(new RectF(x, y, x + w, y + h), a, b, false, fil);
   }

   /**
    * Passing true for useCenter fills a pie wedge rather than only the chord region.
    */
   void fillArc(Canvas g,int x,int y,int w,int h,int a,int b){
	   y *= 2;
	   x = x * 2 + width;
	   w *= 2;
	   h*= 2;
	   Paint fil = new Paint();
		fil.setColor(color);
		fil.setAntiAlias(false);
		fil.setStrokeWidth(1);
	    fil.setStyle(Paint.Style.FILL);
	    g.drawArc(new RectF(x, y, x + w, y + h), a, b, true, fil);
   }

   /**
    * Draws the bitmap at its own pixel size; only the corner position is doubled and shifted.
    */
   void drawImage(Canvas g,Image Img,int x,int y){
	   x = x * 2 + width;
	   y *= 2;
	   g.drawBitmap(Img.bmp, x, y, null);
   }

   /**
    * Position is used in screen pixels, with only the width shift added to x.
    */
   void drawImageOfRoll(Canvas g,Image Img,int x,int y){
	   x = x + width;
	   g.drawBitmap(Img.bmp, x, y, null);
   }

   /**
    * The paint's alpha a (0..255) fades the whole bitmap; the white RGB part of the colour does
    * not tint an ordinary bitmap.
    */
   void drawImageAlpha(Canvas g,Image Img,int x,int y,int a){
	   x = x * 2 + width;
	   y *= 2;
	   Paint fil = new Paint();
	   fil.setAntiAlias(false);
	   fil.setStrokeWidth(1);
       fil.setStyle(Paint.Style.FILL);
       fil.setColor(android.graphics.Color.argb(a, 255, 255, 255));
	   g.drawBitmap(Img.bmp, x, y, fil);
   }

   /**
    * Draws the bitmap one pixel column at a time, fading from alpha a1 at the left edge towards a2
    * at the right.
    */
   void drawImageAlphaToAlpha(Canvas g,Image Img,int x,int y,int a1,int a2){
	   y *= 2;
	   x = x * 2 + width;
	   int w,h;
	   Paint fil = new Paint();
	   fil.setAntiAlias(false);
	   fil.setStrokeWidth(1);
       fil.setStyle(Paint.Style.FILL);
       w = Img.getWidth();
       h = Img.getHeight();
       int i;
       int a;
       for(i = 0; i < w; i ++){
    	   // Linear interpolation by column: with a1 = 255, a2 = 0 and w = 100, column 0 gets 255
    	   // and column 50 gets 127; values above 255 are clamped, and columns at 0 or below are
    	   // skipped.
    	   a = (a1 - a2) * (w - i) / w + a2;
    	   if(a >= 255) a = 255;
    	   if(a <= 0) continue;
    	   fil.setColor(android.graphics.Color.argb(a, 255, 255, 255));
    	   // Source column i is copied one-to-one to x + i, so the bitmap is not scaled even
    	   // though its position is doubled.
    	   g.drawBitmap(Img.bmp, new Rect(i, 0, i + 1, h), new Rect(x + i, y, x + i + 1, y + h), fil);
       }

   }

   /**
    * Copies a w-by-h region starting at (rx, ry) in the bitmap, all doubled, to the doubled
    * destination; nothing is drawn when Img or its bitmap is null.
    */
   void drawImage(Canvas g,Image Img,int x,int y,int rx,int ry,int w,int h){
	   y *= 2;
	   w *= 2;
	   h*= 2;
	   rx *= 2;
	   ry *= 2;
	   x = x * 2 + width;
	   Rect r1 = new Rect(rx, ry, w + rx, h + ry);
	   Rect r2 = new Rect(x, y, w + x, h + y);
	   if(Img != null && Img.bmp != null) g.drawBitmap(Img.bmp, r1, r2, null);
   }

   /**
    * Same region copy in raw pixels, with only the width shift applied to the destination x.
    */
   void drawImageOfRoll(Canvas g,Image Img,int x,int y,int rx,int ry,int w,int h){
	   x = x + width;
	   Rect r1 = new Rect(rx, ry, w + rx, h + ry);
	   Rect r2 = new Rect(x, y, w + x, h + y);
	   if(Img != null && Img.bmp != null) g.drawBitmap(Img.bmp, r1, r2, null);
   }

   /**
    * Maps the source region (rx, ry, rw, rh) onto the destination (x, y, w, h), both doubled, so
    * differing sizes scale the bitmap; Img and its bitmap must be non-null here.
    */
   void drawScaledImage(Canvas g,Image Img,int x,int y,int w,int h,int rx,int ry,int rw,int rh){
	   x = x * 2 + width;
	   y *= 2;
	   w *= 2;
	   h *= 2;
	   rx *= 2;
	   ry *= 2;
	   rw *= 2;
	   rh *= 2;

	   Rect r1 = new Rect(rx, ry, rw + rx, rh + ry);
	   Rect r2 = new Rect(x, y, w + x, h + y);
	   g.drawBitmap(Img.bmp, r1, r2, null);
   }

   void drawScaledImageOfRoll(Canvas g,Image Img,int x,int y,int w,int h,int rx,int ry,int rw,int rh){
	   x = x + width;

	   Rect r1 = new Rect(rx, ry, rw + rx, rh + ry);
	   Rect r2 = new Rect(x, y, w + x, h + y);
	   g.drawBitmap(Img.bmp, r1, r2, null);
   }

   /**
    * rot is in degrees, and the pivot is the centre of the doubled destination rectangle, so the
    * image spins in place.
    */
   void drawScaledImage(Canvas g,Image Img,int x,int y,int w,int h,int rx,int ry,int rw,int rh,int rot){
	   y *= 2;
	   w *= 2;
	   h *= 2;
	   rx *= 2;
	   ry *= 2;
	   rw *= 2;
	   rh *= 2;
	   x = x * 2 + width;

	   g.rotate(rot, w / 2 + x, h / 2 + y);
	   Rect r1 = new Rect(rx, ry, rw + rx, rh + ry);
	   Rect r2 = new Rect(x, y, w + x, h + y);
	   g.drawBitmap(Img.bmp, r1, r2, null);
	   g.rotate(-rot, w / 2 + x, h / 2 + y);
   }

   void drawScaledImageOfRoll(Canvas g,Image Img,int x,int y,int w,int h,int rx,int ry,int rw,int rh,int rot){
	   x = x + width;

	   g.rotate(rot, w / 2 + x, h / 2 + y);
	   Rect r1 = new Rect(rx, ry, rw + rx, rh + ry);
	   Rect r2 = new Rect(x, y, w + x, h + y);
	   g.drawBitmap(Img.bmp, r1, r2, null);
	   g.rotate(-rot, w / 2 + x, h / 2 + y);
   }

   /**
    * The pivot (Rx, Ry) is measured from the destination's top-left corner after doubling; Rx = 0,
    * Ry = 0 rotates about that corner.
    */
   void drawScaledImage(Canvas g,Image Img,int x,int y,int w,int h,int rx,int ry,int rw,int rh,int rot,int Rx,int Ry){
	   y *= 2;
	   w *= 2;
	   h *= 2;
	   rx *= 2;
	   ry *= 2;
	   rw *= 2;
	   rh *= 2;
	   Rx *= 2;
	   Ry *= 2;
	   x = x * 2 + width;

	   g.rotate(rot, x + Rx, y + Ry);
	   Rect r1 = new Rect(rx, ry, rw + rx, rh + ry);
	   Rect r2 = new Rect(x, y, w + x, h + y);
	   g.drawBitmap(Img.bmp, r1, r2, null);
	   g.rotate(-rot, x + Rx, y + Ry);
   }

   /**
    * Raw-pixel form: the pivot (Rx, Ry) is relative to the shifted top-left corner.
    */
   void drawScaledImageOfRoll(Canvas g,Image Img,int x,int y,int w,int h,int rx,int ry,int rw,int rh,int rot,int Rx,int Ry){
	   x = x + width;

	   g.rotate(rot, x + Rx, y + Ry);

	   Rect r1 = new Rect(rx, ry, rw + rx, rh + ry);
	   Rect r2 = new Rect(x, y, w + x, h + y);
	   g.drawBitmap(Img.bmp, r1, r2, null);
	   g.rotate(-rot, x + Rx, y + Ry);

   }

   /**
    * Here the pivot is an absolute point, doubled but not shifted, so the image swings around a
    * spot that does not move with x and y.
    */
   void drawScaledImage2(Canvas g,Image Img,int x,int y,int w,int h,int rx,int ry,int rw,int rh,float rot,int Rx,int Ry){
	   y *= 2;
	   w *= 2;
	   h *= 2;
	   rx *= 2;
	   ry *= 2;
	   rw *= 2;
	   rh *= 2;
	   Rx *= 2;
	   Ry *= 2;
	   x = x * 2 + width;

	   g.rotate(rot, Rx, Ry);
	   Rect r1 = new Rect(rx, ry, rw + rx, rh + ry);
	   Rect r2 = new Rect(x, y, w + x, h + y);
	   g.drawBitmap(Img.bmp, r1, r2, null);
	   g.rotate(-rot, Rx, Ry);
   }

   void drawScaledImageOfRoll2(Canvas g,Image Img,int x,int y,int w,int h,int rx,int ry,int rw,int rh,float rot,int Rx,int Ry){

	   x = x + width;

	   g.rotate(rot, Rx, Ry);
	   Rect r1 = new Rect(rx, ry, rw + rx, rh + ry);
	   Rect r2 = new Rect(x, y, w + x, h + y);
	   g.drawBitmap(Img.bmp, r1, r2, null);
	   g.rotate(-rot, Rx, Ry);
   }

   /**
    * The two rotations compose with the first applied outermost; undoing them in reverse order
    * restores the canvas matrix.
    */
   void drawScaledImage3(Canvas g,Image Img,int x,int y,int w,int h,int rx,int ry,int rw,int rh,float rot,int Rx,int Ry,float rot2,int Rx2,int Ry2){
	   y *= 2;
	   w *= 2;
	   h *= 2;
	   rx *= 2;
	   ry *= 2;
	   rw *= 2;
	   rh *= 2;
	   Rx *= 2;
	   Ry *= 2;
	   Rx2 *= 2;
	   Ry2 *= 2;
	   x = x * 2 + width;

	   g.rotate(rot,Rx, Ry);
	   g.rotate(rot2, Rx2, Ry2);
	   Rect r1 = new Rect(rx, ry, rw + rx, rh + ry);
	   Rect r2 = new Rect(x, y, w + x, h + y);
	   g.drawBitmap(Img.bmp, r1, r2, null);
	   g.rotate(-rot2, Rx2, Ry2);
	   g.rotate(-rot, Rx, Ry);
   }

   void drawScaledImageOfRoll3(Canvas g,Image Img,int x,int y,int w,int h,int rx,int ry,int rw,int rh,float rot,int Rx,int Ry,float rot2,int Rx2,int Ry2){
	   x = x + width;

	   g.rotate(rot,Rx, Ry);
	   g.rotate(rot2, Rx2, Ry2);
	   Rect r1 = new Rect(rx, ry, rw + rx, rh + ry);
	   Rect r2 = new Rect(x, y, w + x, h + y);
	   g.drawBitmap(Img.bmp, r1, r2, null);
	   g.rotate(-rot2, Rx2, Ry2);
	   g.rotate(-rot, Rx, Ry);
   }

   /**
    * Subtracting the negative ascent moves the baseline down, so y gives the top of the text
    * rather than its baseline.
    */
   void drawString(Canvas fg,String st,int x,int y){
	   x = x * 2 + width;
	   y *= 2;
	   fg.drawText(st, x, y - font.Font.ascent(), font.Font);
   }

   /**
    * Centres the text on the whole canvas width, with x as an offset from that centre; the width
    * shift is not added here.
    */
   void drawStringC(Canvas fg,String st,int x,int y){
	   x = x * 2;
	   y *= 2;
	   int w = fg.getWidth();
	   fg.drawText(st, (w / 2 + x) - font.Font.measureText(st) / 2, y - font.Font.ascent(), font.Font);
   }

   /**
    * Right-aligns the text: it ends at the doubled, shifted x.
    */
   void drawStringR(Canvas fg,String st,int x,int y){
	   x = x * 2 + width;
	   y = y * 2;
	   fg.drawText(st, x - font.Font.measureText(st), y - font.Font.ascent(), font.Font);
   }

   /**
    * Maps ft to a text size in pixels: -1 gives 16, 0 gives 22, 1 gives 30, 2 gives 38, and any
    * other value keeps the default 23. Anti-aliasing, dithering and linear text are switched on at
    * each call, and the shared font is returned.
    */
   Font setFont(int ft){
	   int wd = 23;
	   if(ft == -1) wd = 8 * 2;
	   else if(ft == 0) wd = 22;
	   else if(ft == 1) wd = 15 * 2;
	   else if(ft == 2) wd = 19 * 2;
	   else if(ft >= 2) wd = 23;

	   font.Font.setTextSize(wd);
	   font.Font.setAntiAlias(true);

	   font.Font.setDither(true);
	   font.Font.setLinearText(true);
	   return font;
   }

   /**
    * Outline with a 3-pixel stroke and 6-pixel corner radii; the radii are not doubled.
    */
   void drawRoundRect(Canvas g,int x,int y,int w,int h){
	   y *= 2;
	   x = x * 2 + width;
	   w *= 2;
	   h*= 2;
	   RectF r1 = new RectF(x, y, x + w, y + h);
	   Paint fil = new Paint();
		fil.setColor(color);
		fil.setAntiAlias(false);
		fil.setStrokeWidth(3);
	    fil.setStyle(Paint.Style.STROKE);
	    g.drawRoundRect(r1, 6.0f, 6.0f, fil);
   }

   void fillRoundRect(Canvas g,int x,int y,int w,int h){
	   y *= 2;
	   x = x * 2 + width;
	   w *= 2;
	   h*= 2;
	   RectF r1 = new RectF(x, y, x + w, y + h);
	   Paint fil = new Paint();
		fil.setColor(color);
		fil.setAntiAlias(false);
		fil.setStrokeWidth(0);
	    fil.setStyle(Paint.Style.FILL);
	    g.drawRoundRect(r1, 6.0f, 6.0f, fil);
   }

   /**
    * Both endpoints are doubled, and the x values are also shifted; the stroke is fixed at 3
    * pixels.
    */
   void drawLine(Canvas g,int x,int y,int x2,int y2){
	   x *= 2;
	   x2*= 2;
	   x = x + width;
	   x2 = x2 + width;
	   Paint fil = new Paint();
		fil.setColor(color);
		fil.setAntiAlias(false);
		fil.setStrokeWidth(3);
	    fil.setStyle(Paint.Style.STROKE);
	    g.drawLine(x, y * 2, x2, y2 * 2, fil);
   }

   /**
    * The stroke width w is doubled like the coordinates.
    */
   void drawLine(Canvas g,int x,int y,int x2,int y2,int w){
	   x *= 2;
	   x2*= 2;
	   x = x + width;
	   x2 = x2 + width;
	   Paint fil = new Paint();
		fil.setColor(color);
		fil.setAntiAlias(false);
		fil.setStrokeWidth(w * 2);
	    fil.setStyle(Paint.Style.STROKE);
	    g.drawLine(x, y * 2, x2, y2 * 2, fil);
   }

   void setClip(Canvas g,int x,int y,int w,int h){
	   y *= 2;
	   x = x * 2 + width;
	   w *= 2;
	   h*= 2;
	   // REPLACE discards any earlier clip instead of intersecting with it, so each call sets a
	   // fresh clip rectangle.
	   g.clipRect(new Rect(x, y, x + w, y + h), Region.Op.REPLACE);
   }
}
