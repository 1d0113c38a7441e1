package info.dradanex.dunkshot;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The saved texts, read back at start. text1: the local top 11 as 15-character records. text2:
 * two flag characters. text3: the net ID. text4: the player's name. text5: 5-BgmVol and 5-SeVol,
 * one digit each.
 */
class SaveData {
	SharedPreferences pref;
	String text1, text2, text3, text4, text5;

	SaveData(Context context){
		pref = context.getSharedPreferences("save", Context.MODE_PRIVATE);
		text1 = pref.getString("text1", "");
		text2 = pref.getString("text2", "00");
		text3 = pref.getString("text3", "");
		text4 = pref.getString("text4", "");
		text5 = pref.getString("text5", "00");
	}

	void Save(){
		pref.edit()
			.putString("text1", text1)
			.putString("text2", text2)
			.putString("text3", text3)
			.putString("text4", text4)
			.putString("text5", text5)
			.commit();
	}
}
