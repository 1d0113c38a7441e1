/*
 * Shows yes/no and OK-only alert dialogs, and runs a full-screen pause menu drawn into the game's
 * back buffer. Show and Show3 build the dialog, post its display to handler and return at once;
 * the button listeners later write 0 or 1 into the volatile ret. Show2 and Show4 wrap them for the
 * game thread, polling ret every 5 ms until a button is pressed or Gmode changes. Menu runs its
 * own touch loop, uses Show2 for confirmations and saves volume settings through c.s.
 */
package info.dradanex.dunkshot;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.os.Handler;

public class Dialogs {
	GameMain c;
	
	AlertDialog.Builder ad;
	String	title,message;
	Handler handler = new Handler();
	/**
	 * Holds the answer to the latest dialog: -1 while pending, 0 for yes or OK, 1 for no. It is
	 * volatile because click listeners write it on the UI thread while Show2 and Show4 poll it
	 * from another thread.
	 */
	volatile int ret=-1;
	
	Dialogs(GameMain cc){
		c=cc;
	}
	
	int Show(final Activity activity, String title1, String message1){
		ret=-1;
		title=title1;
		message=message1;
		ad = new AlertDialog.Builder(activity);
		ad.setTitle(title);
		ad.setMessage(message);
	
		String[] Moji;
		// A LocaleFlg of 0 picks Japanese button labels; any other value picks English.
		if(c.LocaleFlg==0){
			Moji=new String[]{"はい","いいえ"};
		}else{
			Moji=new String[]{"YES","NO"};
		}
		
		// OKボタン決定
		ad.setPositiveButton(Moji[0], new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				activity.setResult(Activity.RESULT_OK);
				ret=0;
			}// onClick
		});
				
		// NGボタン×に　キャンセル
		ad.setNegativeButton(Moji[1], new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				activity.setResult(Activity.RESULT_CANCELED);
				ret=1;
			}// onClick
		});
		//--------------------------------------------------------------------
		handler.postDelayed(new Runnable() {
			  public void run() {
				  try {
					  ad.setCancelable(false);
					  ad.create();
					  ad.show();
				  }  catch (Exception e){
				  }
			  }
		}, 1);
		//--------------------------------------------------------------------
		return ret;
	}

	int Show2(String title,String mess){
		int Gmodeback=c.Gmode;
		ret=-1;

		Show(c.activity,title,mess); 
		// Waits for a button or for Gmode to change; in the second case it returns -1, which Menu
		// treats as not yes.
		while(	ret<0  &&  c.Gmode==Gmodeback){
			c.l.sleep(5);
		}

		return ret;
	}
	//-----------------------------------------
	//-----------------------------------------
	//////////////////////////////////////////////////////////////////////
	//	ok(決定）
	int Show3(final Activity activity, String title1, String message1){
		ret=-1;
		title=title1;
		message=message1;
		ad = new AlertDialog.Builder(activity);
		ad.setTitle(title);
		ad.setMessage(message);
		
		// OKボタン決定
		ad.setPositiveButton("OK", new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog, int whichButton) {
				activity.setResult(Activity.RESULT_OK);
				ret=0;
			}// onClick
		});	
		//--------------------------------------------------------------------
		handler.postDelayed(new Runnable() {
			  public void run() {
				  try {
					  ad.setCancelable(false);
					  ad.create();
					  ad.show();
				  }  catch (Exception e){
				  }
			  }
		}, 1);
		//--------------------------------------------------------------------
		return ret;
	}
	/**
	 * Works like Show2 for the OK-only dialog: returns 0 after OK, or -1 if Gmode changes first.
	 */
	int Show4(String title,String mess){
		int Gmodeback=c.Gmode;
		ret=-1;
		//////////////////////////////////////////////////////////
		Show3(c.activity,title,mess);
		//////////////////////////////////////////////////////////
		//ループ戻る
		while(ret<0 &&  c.Gmode==Gmodeback){
			c.l.sleep(5);
		}
		return ret;
	}
	//////////////////////////////////////////////////////////////////////
	//	menu
	//////////////////////////////////////////////////////////////////////
	void Menu(){
		// sel and set hold the committed item and its commit flag; sel2 and set2 hold the item
		// under the finger this frame and a pending flag. vselcount is set back to 0 only when
		// sel2 leaves rows 4 and 5, as on release, so holding a volume arrow changes the level by
		// one step per touch.
		int	sel=-1,sel2=-1,set=0,set2=0;
		int	vselcount=0;
		int Gmodeback=c.Gmode;
		//---------------------------------------------------
		//バックアップ
		Canvas canvas=new Canvas(c.lpBackBuffer.bmp);
		// Keeps a half-size copy of the current screen so each frame can redraw it under the dim
		// layer and restore it on exit.
		Image backBuffer2=c.l.CreateImage(c.GameWidth/2,c.GameHeight/2);
		Canvas canvas2=new Canvas(backBuffer2.bmp);
		c.d.drawImage(canvas2, c.lpBackBuffer, -c.d.width, 0);
		
		//////////////////////////////////////////////////////////
		//背景薄暗く
		c.d.setColor(c.d.getColorOfARGB(198, 0, 0, 0));
		c.d.fillRect(canvas, 0, 0, c.GameWidth/2, c.GameHeight/2);
		c.d.setFont(0);
		
		int[] px1=new int[3], py1=new int[3];
		int[] px2=new int[3], py2=new int[3];
		// These are the x coordinates of the left and right arrow triangles on the volume rows;
		// their y values are filled in per row while drawing.
		px1[0]=23;px1[1]=33;px1[2]=33;
		px2[0]=217;px2[1]=207;px2[2]=207;
		
		// Negative coordinates mean no finger is down, the state the release check below tests
		// for.
		c.fingerY=-999;
		c.fingerX=-999;
		c.GetKeyData(); 
		//ループ戻る
		while(true){
			//////////////////////////////////////////////////////////
			c.GetKeyData();
			// The loop also exits when something else changes Gmode, not only through its own
			// items.
			if(c.Gmode!=Gmodeback){
				break;
			}
			//決定時のアクション
			if(	sel>=0  &&  set==1){
				set=0;
				c.d.drawImage(canvas, backBuffer2, -c.d.width, 0);
				// Item 0 returns to the game. Items 1 and 6 ask for confirmation through Show2 and
				// set Gmode to 0 or -1 only on yes. Items 2 and 3 open sites through roll.
				if(sel==0){
					break;
				}
				if(sel==1){
					if(	(c.LocaleFlg==0 && c.Dia.Show2("確認", "タイトルへ戻りますか？\r\n")==0)
					||	(c.LocaleFlg!=0 && c.Dia.Show2("confirmation", "return title？\r\n")==0)){
						c.Gmode=0;
						break;
					}
				}else if(sel==2){
					new roll(c).GoSite();
				}else if(sel==3){
					new roll(c).GoRankingSite();
				}else if(sel==6){
					if(	(c.LocaleFlg==0 && c.Dia.Show2("確認", "終了しますか？")==0)
					||	(c.LocaleFlg!=0 && c.Dia.Show2("confirmation", "quit game?")==0)){
						c.Gmode=-1;
						break;
					}
				}
				c.fingerY=-999;
				c.fingerX=-999;
			}
			//-----------------------------------------------------
			//BGMボリューム
			int vsel1=0;
			// Uses sel2 from the previous frame, since the hit test runs further down. Touches
			// with 20<x<40 lower the level and touches with 200<x<220 raise it, clamped to 0..5.
			if(sel2==4){
				int xx=c.fingerX;
				
				if(20<=xx && xx<=220){
					int mem1=c.BgmVol;
					if(20<xx && xx<40){
						if(vselcount<=0){
							c.BgmVol--;
						}
						vsel1=1; 
						vselcount=5;
						if(c.BgmVol<0){
							c.BgmVol=0;
						}
					}
					else
					if(200<xx && xx<220){
						if(vselcount<=0){
							c.BgmVol++;
						}
						vsel1=2; 
						vselcount=5;
						if(c.BgmVol>5){
							c.BgmVol=5;
						}
					}
					//変更があれば保存
					if(mem1!=c.BgmVol){
						// Stores both levels inverted as two digits; for example, BgmVol 3 and
						// SeVol 5 give "20".
						c.s.text5=""+(5-c.BgmVol)+(5-c.SeVol);
						c.s.Save();
					}
					if(c.lpSound[0]!=null){
						// Sound slots 0 and 7 get 20 per level, for a range of 0 to 100.
						c.lpSound[0].SetSoundVolume(c.BgmVol*20);
					}
					if(c.lpSound[7]!=null){
						c.lpSound[7].SetSoundVolume(c.BgmVol*20);
					}
				}
			}
			//-----------------------------------------------------
			//SEボリューム
			int vsel2=0;
			// Effect volume is handled the same way, but only the saved string changes; no sound
			// is updated here.
			if(sel2==5){
				int xx=c.fingerX;
				
				if(20<=xx && xx<=220){
					int mem1=c.SeVol;
					if(20<xx && xx<40){
						if(vselcount<=0){
							c.SeVol--;
						}
						vsel2=1; 
						vselcount=5;
						if(c.SeVol<0){
							c.SeVol=0;
						}
					}
					else
					if(200<xx && xx<220){
						if(vselcount<=0){
							c.SeVol++;
						}
						vsel2=2; 
						vselcount=5;
						if(c.SeVol>5){
							c.SeVol=5;
						}
					}
					//volume
					if(mem1!=c.SeVol){
						c.s.text5=""+(5-c.BgmVol)+(5-c.SeVol);
						c.s.Save();
					}
				}
			}
			if(sel2!=4&&sel2!=5){
				vselcount=0;
			}
			//-----------------------------------------------------
			//----------------------------------->
			int flg=0;
			if(	20<=c.fingerX && c.fingerX<=220){
				int i;
				for(i=0;i<7;i++){
					// Rows are 30 tall and spaced 50 apart starting at y=30; for example, fingerY
					// 135 falls in 130..160, which is row 2. A touch only marks the row, and
					// nothing runs until release.
					if(	i*50+30                <=c.fingerY && c.fingerY<=i*50+30+30 ){
						sel2=i;
						sel=-1; 
						set2=1; 
						flg=1;
					}
				}
			}
			// release: commit the touched item
			if(	c.fingerX<0  &&  c.fingerY<0  ){
				// On release, the row marked in the previous frame is committed. This must run
				// before the flg check below clears sel2, or the commit would always see -1.
				sel=sel2;
				sel2=-1; 
				set=set2; 
				set2=0;
			}
			if(flg==0){
				sel2=-1;
			};
			//---------------------------------------------------
			c.d.drawImage(canvas, backBuffer2, -c.d.width, 0, 0, 0, c.GameWidth/2, c.GameHeight/2);
			c.d.setColor(c.d.getColorOfARGB(198, 0, 0, 0));
			c.d.fillRect(canvas, 0, 0, 240, 400);
			//-----------------------------------------------------
			String[] Moji;
			if(c.LocaleFlg==0){
				Moji=new String[]{
					"戻る",
					"タイトル",
					"エグザンプル工房へ",
					"上位１００人（サイトへ）",
					"BGM VOL",
					"SE VOL",
					"終了"};
			}else{
				Moji=new String[]{
					"return",
					"title",
					"examplestudio(site)",
					"net ranking(site)",
					"BGM VOL",
					"SE VOL",
					"quit"};
			}
			
			for(int i=0;i<7;i++){
				// Rows 4 and 5 are drawn below as sliders instead of buttons.
				if(i!=4&&i!=5){
					c.d.setColor(c.d.getColorOfARGB(255, 255, 255, 255));
					c.d.fillRoundRect(canvas, 20, (i*50)+ 30, 199, 29);
					// highlight the selected item
					if(	sel==i  ||  sel2==i  ){
						c.d.setColor(c.d.getColorOfRGB(0, 255, 255));
						c.d.fillRoundRect(canvas, 20, (i*50)+ 40 -10, 199, 29);
					}
					c.d.setColor(c.d.getColorOfRGB(0, 0, 0));
					c.d.drawStringC(canvas, Moji[i], 0, (i*50)+ 40);
				}
			}
			// volume sliders
			for(int i=4;i<=5;i++){
				c.d.setColor(c.d.getColorOfRGB(255, 255, 255));
				if(i==4&&vsel1==1)c.d.setColor(c.d.getColorOfRGB(0, 255, 255));
				if(i==5&&vsel2==1)c.d.setColor(c.d.getColorOfRGB(0, 255, 255));
				c.d.fillRoundRect(canvas, 20, (i*50)+ 40 -10, 20, 29);
				c.d.fillRect(canvas,      25, (i*50)+ 40 -10, 15, 29);
				//-------------------------------------
				c.d.setColor(c.d.getColorOfRGB(255, 255, 255));
				if(i==4&&vsel1==2)c.d.setColor(c.d.getColorOfRGB(0, 255, 255));
				if(i==5&&vsel2==2)c.d.setColor(c.d.getColorOfRGB(0, 255, 255));
				c.d.fillRoundRect(canvas, 200, (i*50)+ 40 -10, 20, 29);
				c.d.fillRect(canvas,      200, (i*50)+ 40 -10,  10, 29);
				//------------------
				c.d.setColor(c.d.getColorOfRGB(255, 255, 255));
				c.d.fillRect(canvas,       41, (i*50)+ 40 -10,  158, 29);
				//------------------
				c.d.setColor(c.d.getColorOfRGB(0, 0, 0));
				py1[0]=(i*50)+ 40 +5; py1[1]=(i*50)+ 40 +5 -10; py1[2]=(i*50)+ 40 +5 +10;
				c.d.fillPolygon(canvas, px1, py1, 3);
				py2[0]=(i*50)+ 40 +5; py2[1]=(i*50)+ 40 +5 -10; py2[2]=(i*50)+ 40 +5 +10;
				c.d.fillPolygon(canvas, px2, py2, 3);
				//-----------------------------------------------------
				c.d.setColor(c.d.getColorOfRGB(64, 64, 255));
				if(i==4){
					if(c.BgmVol>0){
						// The bar fills 28 pixels per level, so level 5 fills all 140 pixels and
						// the dark remainder is 140 minus the fill; for example, level 2 gives 56
						// filled and 84 dark.
						c.d.fillRect(canvas, 50, (i*50)+ 40 +5,  c.BgmVol*28, 9);	
					}
					c.d.setColor(c.d.getColorOfRGB(0, 0, 64));
					c.d.fillRect(canvas, 50+c.BgmVol*28,  (i*50)+ 40 +5,  140-(c.BgmVol*28), 9);
				}
				else{
					if(c.SeVol>0){
						c.d.fillRect(canvas,  50, (i*50)+ 40 +5,  c.SeVol*28, 9);
					}
					c.d.setColor(c.d.getColorOfRGB(0, 0, 64));
					c.d.fillRect(canvas, 50+c.SeVol*28,  (i*50)+ 40 +5,  140-(c.SeVol*28), 9);
				}
					//-----------------------------------------------------
				c.d.setColor(c.d.getColorOfRGB(0, 0, 0));
				c.d.drawStringC(canvas, Moji[i], 0, (i*50)+ 40 -10);
			}
			//---------------------------------------------------
            c.Flip();
			c.l.sleep(20);
		}
		//////////////////////////////////////////////////////////////////////
		c.GetKeyData(); 
		//復帰
		c.d.drawImage(canvas, backBuffer2, -c.d.width, 0);
		// The copy is released only after it has been drawn back into the back buffer.
		if(backBuffer2!=null){
			c.l.ReleaseImage(backBuffer2);
		}
	}

	
}
