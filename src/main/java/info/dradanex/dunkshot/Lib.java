package info.dradanex.dunkshot;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import java.io.IOException;
import java.io.InputStream;

/**
 * Images and timing for the game thread. Image sizes are in Draw's logical units, so each image
 * has twice as many pixels each way.
 */
class Lib {
	Context context;

	Lib(Context cc){
		context = cc;
	}

	void sleep(int ms){
		try{
			Thread.sleep(ms);
		}catch(InterruptedException e){
		}
	}

	Image CreateImage(int w, int h){
		Image img = new Image();
		img.bmp = Bitmap.createBitmap(w * 2, h * 2, Bitmap.Config.ARGB_8888);
		return img;
	}

	void ReleaseImage(Image img){
		if(img != null && img.bmp != null){
			img.bmp.recycle();
			img.bmp = null;
		}
	}

	/**
	 * Loads a picture from the assets, or returns null when it can't be read.
	 */
	Image LoadImage(String name){
		try{
			InputStream in = context.getAssets().open(name);
			Image img = new Image();
			img.bmp = BitmapFactory.decodeStream(in);
			in.close();
			return img;
		}catch(IOException e){
			return null;
		}
	}
}
