/*
 * Runs the score screens: a local top-ten table kept as one fixed-width string in game.s.text1,
 * and a net ranking sent to and fetched from a web server through game.net. GetSCData and
 * SetSCData convert between that string and parallel score and name arrays, and SaveScr inserts a
 * score and persists it through game.s.Save. ScrMode draws the table into game.lpBackBuffer each
 * frame and reads touch state from game. It can call NetMode, which uploads, downloads the server
 * table, and shows it by calling ScrMode again with text1 swapped and then restored.
 */
package info.dradanex.dunkshot;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;

public class roll {
	String webtop = "http://sp.studio.example/";
	String website = "http://sp.studio.example/app/dunkshot/";
	String webranking = "http://sp.studio.example/app.php?page=4&type=1";
	GameMain game;
	public roll(GameMain g) {
		game = g;
	}
	protected void finalize() throws Throwable {
		super.finalize();
	}
	/**
	 * Posting with zero delay runs startActivity through game.handler rather than on the caller's
	 * thread.
	 */
	void GoSite() {
		game.handler.postDelayed(new Runnable() {
			public void run() {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(webtop));
				game.activity.startActivity(intent);
			}
		}, 0);
	}
	void GoRankingSite() {
		game.handler.postDelayed(new Runnable() {
			public void run() {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(webranking));
				game.activity.startActivity(intent);
			}
		}, 0);
	}
	/**
	 * Reads at most 8 characters from index s and stops at the first character that is neither a
	 * digit nor '-'. A '-' anywhere in that span negates the result, so "12-3" gives -123, and
	 * text with no digits gives 0.
	 */
	int atoi(String moji,int s) {
		int suu = 0;
		int n;
		int vec = 1;
		int i,len;
		len = moji.length();
		for (i=s;
			 i<s+8 && i<len;
			 i++) {
				n = moji.charAt(i);
				if (n =='-') {
					vec = -1;
				}else if ('0'<=n && n<='9') {
					suu = suu*10;
					suu = suu + (n-'0');
				}else{
					break;
				}
		}
		return suu * vec;
	}
	/**
	 * Builds a 10-digit ID from the current millisecond count mod 100000, with its five digits
	 * reversed, followed by the server number mod 100000, zero-padded to five digits. For example,
	 * ct 12345 and a server value of 678 give "5432100678". Returns "" if writeByte reports 0 or
	 * id.txt cannot be read.
	 */
	String GetNetID() {
		String ret = "";
		byte[] data = new byte[13];
		if (game.LocaleFlg==0) {DrawMessage("通信中");} else {DrawMessage("communication");}
		if (game.net.writeByte(website+"id.cgi",data,1)==0) return "";
		data = game.net.readByte(website+"id.txt",8);
		if (data!=null) {
			String m = new String(data);
			int suu = atoi(m,0)%100000;
			int ct = (int)(System.currentTimeMillis()%100000);
			int i;
			int n;
			for (i=0;i<5;i++) {
				// Math.pow yields doubles, so the cast truncates to the digit at position i, ones
				// first.
				n = (int)((ct%Math.pow(10,i+1))/Math.pow(10,i));
				ret = ret + n;
			}
			for (n=100000;n>1;n=n/10) {
				// n runs through 100000, 10000 and so on down to 10, taking digits from the
				// ten-thousands down to the ones.
				i = suu%n/(n/10);
				ret = ret + i;
			}
		} else {
			return "";
		}
		return ret;
	}
	void DrawBoldC(Canvas g,String Moji,int x,int y,int col0,int col1) {
		game.d.setColor(col1);
		game.d.drawStringC(g, Moji, x,y+0);
	}
	void DrawBold(Canvas g,String Moji,int x,int y,int col0,int col1) {
		game.d.setColor(col1);
		game.d.drawString(g, Moji, x, y);
	}
	void DrawBoldR(Canvas g,String Moji,int x,int y,int col0,int col1) {
		game.d.setColor(col1);
		game.d.drawStringR(g,  Moji, x, y);
	}
	/**
	 * For example, formatNum(42, 9) is "000000042", while a number already len digits or longer is
	 * returned unchanged.
	 */
	String formatNum(int num,int len) {
		String Moji = ""+num;
		for (;Moji.length()<len;) {
			Moji = "0"+Moji;
		}
		return Moji;
	}
	/**
	 * Pads with 20 spaces and cuts to Num characters, so longer text is truncated.
	 */
	String formatString(String st,int Num) {
		return (st+"                    ").substring(0,Num);
	}
	/**
	 * Parses ten 25-character records, each a 6-character name followed by a 9-character score at
	 * offset 6. A record is read only if the text extends past its score field, so record 0 needs
	 * length 16 or more. A missing record gets score 0 and six spaces, and parseInt throws if a
	 * score field is not an integer.
	 */
	void GetSCData2(String tt, int[] sc, String[] st) {
		int i = 0;
		int j = tt.length();
		for (i = 0; i < 10; i = i + 1) {
			if ((i * 25 + 6 + 9) < j) {
				String m = tt.substring((i * 25 + 6), (i * 25 + 6 + 9));
				sc[i] = Integer.parseInt(m);
			}
			else {
				sc[i] = 0;
			}
		}
		for (i = 0; i < 10; i = i + 1) {
			if ((i * 25 + 6 + 9) < j) {
				st[i] = tt.substring(i * 25, i * 25 + 6);
			}
			else {
				st[i] = "      ";
			}
		}
	}
	/** Returns -1 when the upload fails, else 0. */
	int NetMode(int type) {
		int i = 0;
		int[] sc = new int[15];
		String[] st = new String[15];
		int[] sc2 = new int[15];
		String[] st2 = new String[15];
		String txt = game.s.text1;
		String txt4 = game.s.text4;
		String txt3 = game.s.text3;
		for (i = 0; i < 11; i = i + 1) {
			sc2[i] = 0;
			st2[i] = "      ";
		}
		GetSCData(sc, st);
		// Slots 1 to 10 are blanked here, and a successful download later overwrites slots 0 to 10
		// from sc2 and st2.
		for (i = 1; i < 11; i = i + 1) {
			sc[i] = 0;
			st[i] = "      ";
		}
		if (type!=0) {
			String tt = txt4 + "                                             ";
			byte[] data = null;
			String tt1;
			try {
				// Round-tripping through Shift-JIS makes the 6-character cut apply to the name as
				// that charset decodes it, with the platform default as the fallback.
				data = tt.getBytes("Shift-JIS");
			} catch (Exception e) {
				data = tt.getBytes();
			}
			try {
				tt1 = new String(data,0,data.length,"Shift-JIS");
			} catch (Exception e){
				tt1 =  new String(data);
			}
			tt1 = tt1 + "                                             ";
			// The upload record is the 6-character name, the 9-digit score of local slot 0
			// (characters 6 to 14 of text1) and the 10-character ID: 25 characters, the width
			// GetSCData2 reads back.
			tt1 = tt1.substring(0, 6);
			tt1 = tt1 + (txt + "                    ").substring(6, 15);
			tt1 = tt1 + (txt3 + "                    ").substring(0, 10);
			try {
				data = tt1.getBytes("Shift-JIS");
			} catch (Exception e) {
				data = tt1.getBytes();
			}
			if (data!=null) {
				if (game.LocaleFlg==0) {DrawMessage("通信中");} else {DrawMessage("communication");}
				if (game.net.writeByte(website+"cgi.cgi",data,data.length)==0) return -1;
			}
		}
		String tt = "";
		if (game.LocaleFlg==0) {DrawMessage("通信中");} else {DrawMessage("communication");}
		byte[] data = game.net.readByte(website+"data.txt",275);
		if (data!=null) {
			// No reply, or one under 4 bytes, leaves everything unchanged and still returns 0.
			if (data.length<4)return 0;
			try {
				tt = new String(data,0,data.length,"Shift-JIS");
			} catch (Exception e) {
				tt =  new String(data, 0, data.length);
			}
		}
		else
		{
			return 0;
		}
		// The server layout is rewritten by SetSCData into the 15-character local layout so that
		// ScrMode can read it. NetType type+2 is 2 or 3, which shows the net view without
		// re-entering NetMode.
		game.s.text1 = tt;
		GetSCData2(game.s.text1, sc2, st2);
		for (i = 0; i < 11; i = i + 1) {
			sc[i] = sc2[i];
			st[i] = st2[i];
		}
		SetSCData(sc, st);
		ScrMode(0, 0,type+2);
		game.s.text1 = txt;
		game.s.text4 = txt4;
		game.s.text3 = txt3;
		return 0;
	}
	/**
	 * Splits text1 into 11 records of 15 characters (a 6-character name and a 9-digit score). A
	 * missing record gives score 0 and an empty name, and the arrays need at least 11 entries.
	 */
	void GetSCData(int[] sc, String[] st) {
		int i = 0;
		for (i = 0; i < 11; i = i + 1) {
			if ((i * 15 + 6 + 9) < (game.s.text1.length())) {
				sc[i] = Integer.parseInt(game.s.text1.substring(i * 15 + 6, i * 15 + 6 + 9));
			}
			else {
				sc[i] = 0;
			}
		}
		for (i = 0; i < 11; i = i + 1) {
			if ((i * 15 + 6 + 9) < (game.s.text1.length())) {
				st[i] = (game.s.text1.substring(i * 15, i * 15 + 6));
			}
			else {
				st[i] = "";
			}
		}
	}
	/**
	 * Forces each name in st to exactly 6 characters in place, padding or truncating, then
	 * rebuilds text1 as 11 records of 15 characters, 165 in all. A null name throws.
	 */
	void SetSCData(int[] sc, String[] st) {
		int i = 0;
		int j = 0;
		String stb = null;
		int k = 0;
		game.s.text1 = "";
		for (i = 0; i < 11; i = i + 1) {
			stb = st[i];
			st[i] = "";
			k = stb.length();
			if (k < 6) {
				if (k > 0) {
					st[i] = stb.substring(0, k);
				}
				for (j = k; j < 6; j = j + 1) {
					st[i] = st[i] + " ";
				}
			}
			else {
				st[i] = stb.substring(0, 6);
			}
		}
		for (i = 0; i < 11; i = i + 1) {
			game.s.text1 = game.s.text1 + st[i] + formatNum(sc[i], 9);
		}
	}
	/**
	 * Ties with 10th place are rejected. The new score enters at slot 10 and is bubble-sorted
	 * downward. Swaps happen only on a strict '<', so it stays below equal scores. rank follows its
	 * slot. The return value is its rank 0 to 9, or -1.
	 */
	int SaveScr(int scrs, String in) {
		int[] sc = new int[15];
		String[] st = new String[15];
		int i = 0;
		int j = 0;
		int scb = 0;
		String stb = null;
		int rank = 0;
		GetSCData(sc, st);
		if (sc[9] >= scrs) return -1;
		sc[10] = scrs;
		st[10] = in;
		rank = 10;
		// For example, with 50 in slot 9, a new 60 swaps at j = 9 and rank becomes 9, then keeps
		// rising while it beats the slot above.
		for (i = 0; i < 100; i = i + 1) for (j = 0; j < 10; j = j + 1) {
			if (sc[j] < sc[j + 1]) {
				scb = sc[j];
				sc[j] = sc[j + 1];
				sc[j + 1] = scb;
				stb = st[j];
				st[j] = st[j + 1];
				st[j + 1] = stb;
				if (rank == j + 1) rank = j; else
				if (rank == j) rank = j + 1;
			}
		}
		SetSCData(sc, st);
		game.s.Save();
		return (rank<10)?rank:-1;
	}
	/**
	 * Blanks a 240x480 area, draws Mess centred at y 120 in white and presents it with Flip, so
	 * the text shows before the network call made after each use.
	 */
	void DrawMessage(String Mess) {
		Canvas g = new Canvas(game.lpBackBuffer.bmp);
		game.d.setColor(game.d.getColorOfRGB(0, 0, 0));
		game.d.fillRect(g, 0, 0, 240, 480);
		game.d.setFont(0);
		DrawBoldC(g, Mess, 0, 120, game.d.getColorOfRGB(64, 64, 64), game.d.getColorOfRGB(255, 255, 255));
		game.Flip();
		game.l.sleep(20);
	}
	/**
	 * Runs its own frame loop until a button is released, Gmode changes, or the upload flow ends.
	 * NetType 1 only fetches and shows the net table, while 2 and 3 show the table already in
	 * text1. Returns 1 for sel 2, 0 for sel 0 or 1, and otherwise game.Gmode.
	 */
	int ScrMode(int Mode, int Num, int NetType) {
		if (NetType==1) {
			NetMode(0);
			return 0;
		}
		int Gmodeback = game.Gmode;
		Canvas g = new Canvas(game.lpBackBuffer.bmp);
		int x = 0;
		int y = -20;
		int i;
		int startFlg = 0;
		Image[] lpChImg = new Image[50];
		if (game.LocaleFlg == 0) {
			lpChImg[3] = game.l.LoadImage("scr4.png");
		}
		else {
			lpChImg[3] = game.l.LoadImage("scr4en.png");
		}
		lpChImg[5] = game.l.LoadImage("rankbg.png");
		int[] sc = new int[30];
		String[] st = new String[30];
		int sel = -1;
		int sel2 = -1;
		String ss;
		int rank = -1;
		GetSCData(sc, st);
		game.bt = 0;
		// The recorded score gets a nine-space name, which SetSCData cuts to six, and its row is
		// highlighted. Rank 10 means it missed the table, so no row is highlighted.
		if (Mode!=0) {
			rank = SaveScr(Num,"");
			GetSCData(sc, st);
			if (rank<0) {
				rank = 10;
			}
			else
			{
				st[rank] = "         ";
				sc[rank] = Num;
				SetSCData(sc, st);
			}
		}
		int NetFlg = ((NetType!=0)?1:0);
		// A new first place sets text2's second character to "0", and a successful upload later
		// sets it to "1".
		if (rank==0) {
			game.s.text2 = game.s.text2.substring(0,1) + "0";
			game.s.Save();
		}
		game.bt2 = 0;
		game.bt = 0;
		while (true) {
			game.GetKeyData();
			if (game.Gmode != Gmodeback) break;
			if (NetType == 0) {
				// sel is the button under the finger on the previous frame and sel2 the one under
				// it now, so the sound plays as the finger leaves a button.
				sel = sel2;
				sel2 = -1;
				// For x 36 to 204, Mode 1 uses three bands: y 241-271 gives 2, 281-311 gives 1 and
				// 321-351 gives 0. Other modes use two bands: 241-271 gives 1 and 301-331 gives 0.
				if (35 < game.fingerX && game.fingerX < 205) {
					if (Mode == 1) {
						if (240 < game.fingerY && game.fingerY < 240 + 32) {
							sel2 = 2;
						}
						if (280 < game.fingerY && game.fingerY < 280 + 32) {
							sel2 = 1;
						}
						if (320 < game.fingerY && game.fingerY < 320 + 32) {
							sel2 = 0;
						}
					}
					else {
						if (240 < game.fingerY && game.fingerY < 240 + 32) {
							sel2 = 1;
						}
						if (300 < game.fingerY && game.fingerY < 300 + 32) {
							sel2 = 0;
						}
					}
				}
				// 50 * 2 - 199 is -99, so bt is set only for a fingerX below that, which acts on
				// the previous frame's sel.
				if (game.fingerX < (50 * 2 - 199)) {
					game.bt = 1;
				}
				else
				{
					game.bt = 0;
				}
				if (sel >= 0 && sel2 < 0 && (game.lpSound[3])!=null) game.lpSound[3].replay();
			}
			else
			{
				// Integer division makes this true only when both coordinates are -2 or less. Any
				// other state sets bt, which ends the net view.
				if (game.fingerX / 2 < 0 && game.fingerY / 2 < 0) {
					sel = -1;
					game.bt = 0;
				}
				else
				{
					sel = 0;
					game.bt = 1;
				}
			}
			game.d.setColor(game.d.getColorOfRGB(0, 0, 0));
			game.d.drawImage(g, lpChImg[5], 0, 0);
			game.d.setFont(1);
			if (NetType == 0) {
				DrawBoldC(g, "Score", x, 5, game.d.getColorOfRGB(64, 64, 64), game.d.getColorOfRGB(255, 255, 255));
			}
			else
			{
				DrawBoldC(g, "Net ranking", x, 5, game.d.getColorOfRGB(64, 64, 64), game.d.getColorOfRGB(255, 255, 255));
			}
			game.d.setFont(0);
			// With y at -20, row i's text is drawn at y = i*19 + 30 and its highlight bar starts
			// at i*19 + 25.
			for (i = 0; i < 10; i = i + 1) {
				if (i == rank) {
					game.d.setColor(game.d.getColorOfARGB(96, 255, 255, 255));
					game.d.fillRoundRect(g, 30, i * 19 + 50 + 5 + y + 2 + 5 - 17, 180, 17);
				}
				game.d.setColor(game.d.getColorOfRGB(255, 255, 255));
				// Ranks 1 to 9 get a leading space so they line up with "10th".
				if (i + 1 == 10) ss = formatString(i + 1 + "th. " + st[i],20);
				else if (i + 1 == 1) ss = formatString(" " + (i + 1) + "st. " + st[i],20);
				else if (i + 1 == 2) ss = formatString(" " + (i + 1) + "nd. " + st[i],20);
				else if (i + 1 == 3) ss = formatString(" " + (i + 1) + "rd. " + st[i],20);
				else ss = formatString(" " + (i + 1) + "th. " + st[i],20);
				DrawBold(g, ss, 40, i * 19 + 60 + y-15 + 5, game.d.getColorOfRGB(64, 64, 64), game.d.getColorOfRGB(255, 255, 255));
				ss = ""+sc[i];
				DrawBoldR(g, ss, 200, i * 19 + 60 + y-15 + 5, game.d.getColorOfRGB(64, 64, 64), game.d.getColorOfRGB(255, 255, 255));
			}
			// Buttons come from scr4 at source x 0 when selected and 350 otherwise; source row 51
			// is button 2, row 0 is button 1 and row 102 is button 0.
			if (NetType == 0) {
				if (Mode == 1) {
					if (sel == 2) {
						game.d.drawScaledImageOfRoll(g, lpChImg[3], 70, 480, 342, 51, 0, 51, 342, 51);
					}
					else
					{
						game.d.drawScaledImageOfRoll(g, lpChImg[3], 70, 480, 342, 51, 350, 51, 342, 51);
					}
					if (sel == 1) {
						game.d.drawScaledImageOfRoll(g, lpChImg[3], 70, 560, 342, 51, 0, 0, 342, 51);
					}
					else
					{
						game.d.drawScaledImageOfRoll(g, lpChImg[3], 70, 560, 342, 51, 350, 0, 342, 51);
					}
					if (sel == 0) {
						game.d.drawScaledImageOfRoll(g, lpChImg[3], 70, 640, 342, 51, 0, 51 * 2, 342, 51);
					}
					else
					{
						game.d.drawScaledImageOfRoll(g, lpChImg[3], 70, 640, 342, 51, 350, 51 * 2, 342, 51);
					}
				}
				else
				{
					if (sel == 1) {
						game.d.drawScaledImageOfRoll(g, lpChImg[3], 70, 480, 342, 51, 0, 0, 342, 51);
					}
					else
					{
						game.d.drawScaledImageOfRoll(g, lpChImg[3], 70, 480, 342, 51, 350, 0, 342, 51);
					}
					if (sel == 0) {
						game.d.drawScaledImageOfRoll(g, lpChImg[3], 70, 600, 342, 51, 0, 51 * 2, 342, 51);
					}
					else
					{
						game.d.drawScaledImageOfRoll(g, lpChImg[3], 70, 600, 342, 51, 350, 51 * 2, 342, 51);
					}
				}
			}
			
			// The ad fade-in runs once, after the first frame is drawn but before Flip presents
			// it.
			if (startFlg==0) {
				game.ads.FadeOutOrInStart(0);
				game.ads.Show();
				game.ads.FadeOutOrIn();
				game.ads.FadeOutOrInEnd();
				startFlg = 1;
			}
			
			g.clipRect(new Rect(0, 0, game.ViewWidth, game.ViewHeight));
			
			if (startFlg==1 && game.bt == 1 && game.bt2 == 0 && sel >= 0) {
				if (NetFlg == 0 && sel == 1) {
					int answer;
					if (game.LocaleFlg == 0) {
						answer = game.Dia.Show2("ネットランキング", "現在1位の記録をﾈｯﾄﾗﾝｷﾝｸﾞへ登録しますか？");
					}else{
						answer = game.Dia.Show2("Net ranking", "You can send 1th record");
					}
					if (answer == 0) {
						game.ads.Hide();
						ss = game.inputname.GetName(game.s.text4);
						game.ads.Show();
						// A nonzero ExitBtn after name entry is cleared, and the loop resumes with
						// sel 0 and no upload.
						if (game.ExitBtn!=0) {
							game.ExitBtn = 0;
							sel = 0;
							continue;
						}
						if (game.Gmode == Gmodeback) {
							game.s.text4 = ss;
							// An ID is fetched only while text3 is empty. If that fails, Gmode
							// becomes 0 and nothing is uploaded.
							if (game.s.text3.length() == 0) {
								String id = GetNetID();
								if (id.length()==0) {
									game.Gmode = 0;
									break;
								}
								game.s.text3 = id;
							}
							game.s.Save();
							// NetMode(1) uploads, then downloads and shows the net table before
							// returning.
							if (NetMode(1) == 0) {
								game.s.text2 = game.s.text2.substring(0,1) + "1";
								game.s.Save();
							}
							game.Gmode = 0;
						}
						break;
					}
				}
				else if (NetFlg == 1 ? (game.bt == 1 && game.bt2 == 0) : (sel == 0 || sel==2)) {
					break;
				}
			}
			
			game.Flip();
			game.l.sleep(20);
		}
		
		if (game.Gmode == Gmodeback) {
			game.ads.FadeOutOrInStart(1);
			game.ads.FadeOutOrIn();
			game.ads.Hide();
			game.ads.FadeOutOrInEnd();
		}
		
		// Writes back the table loaded after SaveScr, with the blank name, and saves it.
		if (Mode!=0) {
			SetSCData(sc, st);
			game.s.Save();
		}
		// All 50 slots are passed to ReleaseImage, including those never loaded.
		for (i = 0; i < 50; i = i + 1) {
			game.l.ReleaseImage(lpChImg[i]);
		}
		if (game.Gmode == Gmodeback) {
			if (sel == 0) return 0;
			if (sel == 1) return 0;
			if (sel == 2) return 1;
		}
		return game.Gmode;
	}
	
}
