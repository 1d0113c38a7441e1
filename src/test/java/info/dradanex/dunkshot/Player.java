package info.dradanex.dunkshot;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.Callable;
import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Starts the game as the launcher does and plays it as a person would: touches in Draw's logical
 * units, the back key and the dialogs' buttons, letting the main thread run while the game thread
 * goes on.
 */
abstract class Player {
	GameMainActivity activity;
	GameMain game;

	GameMain start() throws Exception {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
		launch.setClassName(info.activityInfo.packageName, info.activityInfo.name);
		activity = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(GameMainActivity.class), launch).setup().get();
		game = activity.base;
		return game;
	}

	/** Quits the game loop, so that its thread does not run on into the next test. */
	@After
	public void end() throws Exception {
		if(game != null && !activity.isFinishing()){
			game.Gmode = -1;
			waitFor(() -> activity.isFinishing());
		}
	}

	void waitFor(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while(!done.call()){
			assertTrue("timed out", System.currentTimeMillis() < end);
			idle();
			Thread.sleep(10);
		}
	}

	/** Runs what is due on the main thread, with the clock moved on as the real one would be. */
	void idle(){
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
	}

	/** Holds a finger at (x, y) for a few frames, then lifts it. */
	void tap(int x, int y) throws Exception {
		touch(MotionEvent.ACTION_DOWN, x, y);
		pause(120);
		touch(MotionEvent.ACTION_UP, x, y);
		pause(120);
	}

	void touch(int action, int x, int y){
		long now = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(now, now, action,
				(x * 2 + 1) * game.ViewWidth / game.GameWidth, (y * 2 + 1) * game.ViewHeight / game.GameHeight, 0);
		activity.dispatchTouchEvent(e);
		e.recycle();
	}

	void pause(int ms) throws Exception {
		long end = System.currentTimeMillis() + ms;
		while(System.currentTimeMillis() < end){
			idle();
			Thread.sleep(10);
		}
	}

	void pressBack(){
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	/** Waits for a dialog to show and presses its button, which closes it. */
	void answer(int button) throws Exception {
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		idle();
	}

	/** Waits for the title screen: its white start button over the court. */
	void title() throws Exception {
		waitFor(() -> pixel(25, 235) == Color.WHITE && pixel(2, 2) == RoundTest.COURT && game.Gmode == 0);
	}

	/** Waits for the score screen and for its banner to fade in. */
	void scoreScreen() throws Exception {
		waitFor(() -> pixel(2, 2) == RoundTest.RANKBG);
		pause(300);
	}

	/** The back buffer's pixel at (x, y) in logical units. */
	int pixel(int x, int y){
		return game.lpBackBuffer.bmp.getPixel(x * 2, y * 2);
	}

	/** Writes the screen to target/NAME.png, for a person to look at. */
	void save(String name) throws Exception {
		FileOutputStream out = new FileOutputStream("target/" + name + ".png");
		game.lpBackBuffer.bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
}
