/*
 * Fullscreen activity that hides the action bar, fills its window with a GameMain view, keeps the
 * screen on and then calls run() on the view.
 */
package info.dradanex.dunkshot;

import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.WindowManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class GameMainActivity extends ActionBarActivity{

	AdRequest adrq = new AdRequest.Builder().build();
	AdView adsview = null;
	GameMain base = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Asks for a 32-bit RGBA window surface.
		getWindow().setFormat(PixelFormat.RGBA_8888);
		ActionBar actionBar = getSupportActionBar();
		// getSupportActionBar() must be non-null here, or hiding it throws.
		actionBar.hide();

		base = new GameMain(this);
		setContentView(base);
		base.setKeepScreenOn(true);
		base.run();
	}

	public void exit(){
		finish();
	}

	@Override
	public void finish(){
		super.finish();
	}
}
