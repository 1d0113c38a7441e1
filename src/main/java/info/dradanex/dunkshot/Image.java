/*
 * Holds one Bitmap and reports its size; both getters require bmp to be set.
 */
package info.dradanex.dunkshot;

import android.graphics.Bitmap;

class Image {
	Bitmap bmp = null;

	int getHeight(){
		return bmp.getHeight();
	}

	int getWidth(){
		return bmp.getWidth();
	}

}
