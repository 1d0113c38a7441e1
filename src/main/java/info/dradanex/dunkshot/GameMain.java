package info.dradanex.dunkshot;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import java.io.IOException;
import java.util.Locale;

/**
 * The game view. The game runs on a thread of its own and draws into lpBackBuffer (480x800
 * pixels, 240x400 in Draw's logical units), which Flip shows scaled to the whole view.
 */
public class GameMain extends SurfaceView {
	GameMainActivity activity;
	Handler handler = new Handler();
	Draw d;
	Dialogs Dia;
	InputName inputname;
	Ads_AdMob ads;
	Lib l;
	SaveData s;
	Net net = new Net();
	SoundPool soundPool;
	Sound[] lpSound = new Sound[8];
	Image lpBackBuffer;

	/** 0 the title, 1 a round, -1 quit. */
	int Gmode = 0;
	/** 0 when the device language is Japanese, else 1. */
	int LocaleFlg;
	int ViewWidth, ViewHeight;
	int GameWidth = 480, GameHeight = 800;
	/** The finger in logical units, -999 when none is down. */
	int fingerX = -999, fingerY = -999;
	int bt = 0, bt2 = 0;
	/** Set by the back key; the title and the round open the menu with it. */
	volatile int ExitBtn = 0;
	int BgmVol, SeVol;
	/** The last touch seen, in view pixels, -1 when no finger is down. */
	volatile int touchX = -1, touchY = -1;

	/** The rim's height in logical units. */
	static final int RimY = 80;

	GameMain(GameMainActivity a){
		super(a);
		activity = a;
		LocaleFlg = Locale.getDefault().getLanguage().equals("ja") ? 0 : 1;
		DisplayMetrics dm = a.getResources().getDisplayMetrics();
		ViewWidth = dm.widthPixels;
		ViewHeight = dm.heightPixels;
		setFocusable(true);
		setFocusableInTouchMode(true);

		d = new Draw(a, 0);
		Dia = new Dialogs(this);
		inputname = new InputName(this);
		ads = new Ads_AdMob(this);
		l = new Lib(a);
		s = new SaveData(a);
		BgmVol = 5 - (s.text5.charAt(0) - '0');
		SeVol = 5 - (s.text5.charAt(1) - '0');
		lpBackBuffer = l.CreateImage(GameWidth / 2, GameHeight / 2);

		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener(){
			public void onLoadComplete(SoundPool pool, int id, int status){
				// The music starts once its sample is ready.
				if(lpSound[0] != null && id == lpSound[0].id){
					lpSound[0].replay();
				}
			}
		});
		try{
			lpSound[0] = new Sound(soundPool, a, "bgm.wav", -1);
			lpSound[0].SetSoundVolume(BgmVol * 20);
			lpSound[3] = new Sound(soundPool, a, "button.wav", 0);
			lpSound[3].SetSoundVolume(SeVol * 20);
		}catch(IOException e){
		}
	}

	/**
	 * Takes the keys, then starts the game loop on a thread of its own and returns at once, so
	 * that the main thread stays free to show the dialogs and views that the game thread waits on.
	 */
	void run(){
		requestFocus();
		new Thread(new Runnable(){
			public void run(){
				MainLoop();
			}
		}).start();
	}

	void MainLoop(){
		while(Gmode >= 0){
			if(Gmode == 0){
				Title();
			}else{
				Round();
			}
		}
		ads.Release();
		soundPool.release();
		handler.post(new Runnable(){
			public void run(){
				activity.exit();
			}
		});
	}

	/**
	 * The back key's menu; it sets the volumes, and may set Gmode to 0 or -1.
	 */
	void OpenMenu(){
		ExitBtn = 0;
		Dia.Menu();
		if(lpSound[3] != null){
			lpSound[3].SetSoundVolume(SeVol * 20);
		}
	}

	/**
	 * Three buttons, drawn and chosen on release as in the menu: start, score and net ranking.
	 */
	void Title(){
		Canvas g = new Canvas(lpBackBuffer.bmp);
		String[] Moji;
		if(LocaleFlg == 0){
			Moji = new String[]{"スタート", "スコア", "ネットランキング"};
		}else{
			Moji = new String[]{"start", "score", "net ranking"};
		}
		int sel2 = -1;
		while(Gmode == 0){
			GetKeyData();
			if(ExitBtn != 0){
				OpenMenu();
				continue;
			}
			int sel = (fingerX < 0 && fingerY < 0) ? sel2 : -1;
			sel2 = -1;
			for(int i = 0; i < 3; i++){
				if(20 <= fingerX && fingerX <= 220 && i * 50 + 230 <= fingerY && fingerY <= i * 50 + 260){
					sel2 = i;
				}
			}
			if(sel == 0){
				Gmode = 1;
				break;
			}else if(sel == 1){
				new roll(this).ScrMode(0, 0, 0);
			}else if(sel == 2){
				new roll(this).ScrMode(0, 0, 1);
			}

			DrawCourt(g, 120, 120, 160);
			d.setFont(0);
			for(int i = 0; i < 3; i++){
				d.setColor((sel2 == i) ? d.getColorOfRGB(0, 255, 255) : d.getColorOfRGB(255, 255, 255));
				d.fillRoundRect(g, 20, i * 50 + 230, 199, 29);
				d.setColor(d.getColorOfRGB(0, 0, 0));
				d.drawStringC(g, Moji[i], 0, i * 50 + 240);
			}
			Flip();
			l.sleep(20);
		}
	}

	/**
	 * One round: the hoop slides from side to side, each tap throws the ball straight up from the
	 * finger, a ball through the rim scores a basket and a ball that misses ends the round.
	 */
	void Round(){
		Canvas g = new Canvas(lpBackBuffer.bmp);
		int score = 0;
		int hoopX = 120, hoopV = 2;
		int ballX = 0, ballY = -1;
		while(Gmode == 1){
			GetKeyData();
			if(ExitBtn != 0){
				OpenMenu();
				continue;
			}
			bt = (fingerX >= 0) ? 1 : 0;
			if(bt == 1 && bt2 == 0 && ballY < 0){
				ballX = fingerX;
				ballY = fingerY;
			}
			hoopX += hoopV;
			if(hoopX < 40 || hoopX > 200){
				hoopV = -hoopV;
			}
			if(ballY >= 0){
				int y = ballY - 12;
				if(ballY > RimY && y <= RimY && Math.abs(ballX - hoopX) <= 16){
					score++;
					y = -1;
				}else if(y < 0){
					if(new roll(this).ScrMode(1, score, 0) != 1 && Gmode == 1){
						Gmode = 0;
					}
					return;
				}
				ballY = y;
			}

			DrawCourt(g, hoopX, ballX, ballY);
			d.setFont(1);
			d.setColor(d.getColorOfRGB(255, 255, 255));
			d.drawString(g, "" + score, 10, 10);
			Flip();
			l.sleep(20);
		}
	}

	/**
	 * The court, the hoop centred at hoopX and, when ballY is not negative, the ball.
	 */
	void DrawCourt(Canvas g, int hoopX, int ballX, int ballY){
		d.setColor(d.getColorOfRGB(0, 0, 64));
		d.fillRect(g, 0, 0, GameWidth / 2, GameHeight / 2);
		d.setColor(d.getColorOfRGB(255, 255, 255));
		d.drawRect(g, hoopX - 30, RimY - 40, 60, 40);
		d.setColor(d.getColorOfRGB(255, 96, 0));
		d.fillRect(g, hoopX - 24, RimY, 48, 3);
		if(ballY >= 0){
			d.fillCircle(g, ballX - 4, ballY - 4, 16);
		}
	}

	/**
	 * Shows lpBackBuffer scaled to the whole view; does nothing while the surface has no canvas.
	 */
	void Flip(){
		SurfaceHolder holder = getHolder();
		Canvas canvas = holder.lockCanvas();
		if(canvas == null){
			return;
		}
		canvas.drawBitmap(lpBackBuffer.bmp, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), null);
		holder.unlockCanvasAndPost(canvas);
	}

	/**
	 * Copies bt into bt2, then takes the last touch, scaled from view pixels to logical units.
	 */
	void GetKeyData(){
		bt2 = bt;
		int x = touchX;
		int y = touchY;
		if(x < 0){
			fingerX = -999;
			fingerY = -999;
		}else{
			fingerX = x * GameWidth / 2 / ViewWidth;
			fingerY = y * GameHeight / 2 / ViewHeight;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent e){
		int a = e.getActionMasked();
		if(a == MotionEvent.ACTION_UP || a == MotionEvent.ACTION_CANCEL){
			touchX = -1;
			touchY = -1;
		}else{
			touchY = (int)e.getY();
			touchX = (int)e.getX();
		}
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		if(keyCode == KeyEvent.KEYCODE_BACK){
			ExitBtn = 1;
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
