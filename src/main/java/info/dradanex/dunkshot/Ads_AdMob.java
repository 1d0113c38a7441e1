/*
 * Puts a banner ad at the bottom of the screen and a full-screen black overlay used for fades,
 * both added on top of the activity's content. The constructor queues the banner layout's creation
 * on handler. Show, Hide and Release then send it message codes 1, 0 and -1. A fade needs three
 * calls in order: FadeOutOrInStart queues the overlay on handler2, FadeOutOrIn steps its alpha by
 * message while the calling thread sleeps and flips frames, and FadeOutOrInEnd removes it. All
 * changes to layout and layout2 happen inside the handlers or their posted runnables, so they run
 * on the looper thread the handlers were created on.
 */
package info.dradanex.dunkshot;

import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBarActivity;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class Ads_AdMob   extends ActionBarActivity {
	Handler handler = new Handler();
	int	inputflg=0;
	LinearLayout layout = null; 
	AdView adsview = null;
	Handler handler2 = new Handler();
	LinearLayout layout2 = null; 
	int plm2=0;
	Runnable layoutRunnable;
	Runnable fadeRunnable;
	
	String	str;
	GameMain c=null;
	Ads_AdMob(GameMain cc){
		c=cc;
		
		// Create the banner AdView.
	    adsview 	= new AdView(c.activity);
	    adsview.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
	    adsview.setAdSize(AdSize.BANNER); 
		
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Code -1 tears the banner layout down and sets layout to null, so later 0 or 1
				// messages do nothing.
				if(msg.what==-1){
					if(layout!=null){
						layout.setEnabled(false);
						layout.removeAllViews();
						layout.removeCallbacks(layoutRunnable);
						layout.setVisibility(LinearLayout.INVISIBLE);
						layout.destroyDrawingCache();
					}
					layout=null;
					System.gc();
				}
				if(msg.what==0){
					if(layout!=null){
						layout.setEnabled(false);
						layout.setGravity(Gravity.CENTER_HORIZONTAL);
						layout.setVisibility(LinearLayout.INVISIBLE);
					}
				}
				if(msg.what==1){
					if(layout!=null){
						layout.setEnabled(true);
						layout.setGravity(Gravity.CENTER_HORIZONTAL);
						layout.setVisibility(LinearLayout.VISIBLE);
					}
				}

				super.handleMessage(msg);
			}
		};
		handler2 = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if(msg.what==-1){
					if(layout2!=null){
						layout2.setEnabled(false);
						layout2.setVisibility(LinearLayout.INVISIBLE);
						layout2.destroyDrawingCache();
					}
					layout2=null;
					System.gc();
				}else{
					if(layout2!=null){
						// Any code other than -1 is taken as the overlay's alpha over black;
						// FadeOutOrIn sends these codes in steps of 51.
						int alpha=msg.what;
						if(alpha<0)	alpha=0;
						if(alpha>255)	alpha=0;
						layout2.setBackgroundColor(
							Color.argb(alpha,0,0,0));
					}
				}
				super.handleMessage(msg);
			}
		};
		
		handler.postDelayed(layoutRunnable=new Runnable(){
			public void run() {
				//	リニアレイアウト
					int w=c.ViewWidth;
					// The banner keeps a 6.4:1 width-to-height ratio; for a 480-pixel-wide view
					// this gives a height of 75.
					int h=(int) (w /6.4f);
					//-------------------------------------------
					layout = new LinearLayout(c.activity);
					layout.setBackgroundColor(Color.argb(0,0,0,0));//透明色
					layout.setOrientation(LinearLayout.VERTICAL);
					layout.setGravity(Gravity.CENTER_HORIZONTAL);
					LayoutParams vw = new LayoutParams(
						c.ViewWidth, c.ViewHeight);
					c.activity.addContentView(layout, vw);
					//-------------------------------------------
					TextView text1=new TextView(c.activity);
					text1.setText(" ");
					text1.setTextSize(10.0f);
					// The blank text view fills the height above the banner, so in the vertical
					// layout the ad sits at the bottom edge; for example, a view height of 800
					// with h of 75 gives a 725-pixel spacer.
					text1.setHeight(c.ViewHeight-h);
					text1.setTextColor(Color.rgb(255,255,255));
					text1.setLayoutParams(new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
					layout.addView(text1);
					//-------------------------------------------
					if(adsview!=null){
						//背景色
						adsview.setBackgroundColor(Color.argb(0,0,0,0));//透明色
						adsview.setLayoutParams(new LinearLayout.LayoutParams(w, h));
						layout.addView(adsview);
						
						// Create an ad request.
					    AdRequest adrq = new AdRequest.Builder()
					        .build();
					    adsview.loadAd(adrq);
					}
					// The banner starts hidden and disabled and appears only once Show sends code
					// 1.
					layout.setEnabled(false);
					layout.setVisibility(LinearLayout.INVISIBLE);
			}
		},0);

	}
	//------------------------------------------------------
	void Release(){
		// The teardown message is queued before the pending build is cancelled; if the build has
		// not run yet it never will, and layout stays null.
		handler.sendEmptyMessage(-1);
		handler.removeCallbacks(layoutRunnable);
		layoutRunnable=null;
	}
	//実行
	void Show(){
		handler.sendEmptyMessage(1);
	}
	//終了
	void Hide(){
		handler.sendEmptyMessage(0);
	}
	//------------------------------------------------------
	//	fadeout
	//------------------------------------------------------
	void FadeOutOrInStart(int plm){
		// FadeOutOrInStart must come before FadeOutOrIn. Alpha messages that arrive before layout2
		// exists are dropped by the null check.
		plm2=plm;
		handler2.postDelayed(fadeRunnable=new Runnable(){
			public void run() {
				//リニアレイアウト
				layout2 = new LinearLayout(c.activity);
				// A nonzero plm means fade out, so the overlay starts fully transparent; zero
				// means fade in, so it starts as opaque black.
				if(plm2!=0){
					layout2.setBackgroundColor(Color.argb(0, 0, 0, 0));//透明色
				}else{
					layout2.setBackgroundColor(Color.argb(255, 0, 0, 0));
				}
				LayoutParams vw = new LayoutParams(
					c.ViewWidth, c.ViewHeight);
				c.activity.addContentView(layout2, vw);
			}
		},0);
	}
	//------------------------------------------------------
	//	fadeout
	//------------------------------------------------------
	void FadeOutOrIn(){
		if(plm2!=0){
			// Fade out sends alpha 0, 51, 102, 153 and 204, sleeping 20 ms and flipping after
			// each, then paints the back buffer black and flips once more.
			for(int j=0; j<255; j+=51){
				handler2.sendEmptyMessage(j);
				c.l.sleep(20);
                c.Flip();
			}
		
			//画面クリア
			Canvas canvas=new Canvas(c.lpBackBuffer.bmp);
			c.d.setColor(c.d.getColorOfRGB(0, 0, 0));
			c.d.fillRect(canvas, -c.d.width, 0, 240, 400);
            c.Flip();
		}else{
			c.l.sleep(2);
			// The alpha steps run 255, 204, 153, 102, 51 and never reach 0. The overlay disappears
			// only when FadeOutOrInEnd sends -1.
			for(int j=255; j>0; j-=51){
				handler2.sendEmptyMessage(j); 
				c.l.sleep(20);
				// The first, fully opaque step is not flipped; flips start at alpha 204.
				if(255!=j){
					c.Flip();
				}
			}
		}
		c.l.sleep(5);
	}
	void FadeOutOrInEnd(){
		// Removes the overlay and cancels its creation if that is still pending, so nothing is
		// left on screen even when End follows Start at once.
		handler2.sendEmptyMessage(-1);
		handler2.removeCallbacks(fadeRunnable);
		fadeRunnable=null;
		c.l.sleep(5);
	}
	
}
