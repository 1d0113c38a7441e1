/*
 * Wraps one text Paint that starts as opaque black serif, size 14, without anti-aliasing.
 */
package info.dradanex.dunkshot;

import android.graphics.Paint;
import android.graphics.Typeface;

class Font {

  Paint Font = null;

 Font(){
   Font = new Paint();
   Font.setARGB(0xff, 0, 0, 0);
   Font.setTypeface(Typeface.SERIF);
   Font.setTextSize(14);
   Font.setAntiAlias(false);
 }
}
