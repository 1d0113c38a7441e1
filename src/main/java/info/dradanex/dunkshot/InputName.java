/*
 * Shows a text-entry AlertDialog for a player name and lets another thread wait for the answer.
 * GetNameDialog builds the dialog, posts showing it to the Handler, and returns at once. The OK
 * button stores the text and sets ret to 0. GetName loops on c.l.sleep(30) until ret is
 * non-negative or c.Gmode changes. ret is volatile so that loop sees the write made on the UI
 * thread.
 */
package info.dradanex.dunkshot;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

 class InputName {

	AlertDialog.Builder ad;             // ポップアップ
	EditText edtInput;                       // 入力テキスト
	/**
	 * The no-argument Handler binds to the looper of the thread that constructs this object, so
	 * the dialog is shown on that thread and GetName's wait loop must run on a different one.
	 */
	Handler handler = new Handler();         // ハンドラ
	GameMain c = null;
	String EditMoji = "";
	String title = "";
	String message = "";
	volatile int ret = 0;

	InputName(GameMain cc){
       c = cc;
	}

int GetNameDialog( final Activity activity, String title, String message, int maxlength )
   {
	  ret = -1;
	  this.title = title;
	  this.message = message;
	  edtInput = new EditText( activity );
	  edtInput.setText(message);
      //いわゆるEnterキー等の押下時の処理 ソフトキーボードを明示的に閉じさせます
	  edtInput.setOnKeyListener(new View.OnKeyListener(){
	    public boolean onKey(View v,int keyCode,KeyEvent event){
	      // Consuming Enter on key-down keeps it from reaching the field as a newline; the key-up
	      // is handled further down.
	      if(keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN){
	        return true;
	      }
	      else if( event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK ){
              // Back returns focus to the game view instead of leaving it with the text field.
              c.setFocusableInTouchMode(true);
              c.setClickable(true);
              c.requestFocus();
              return true;
	      }
	      else if( event.getKeyCode() == KeyEvent.KEYCODE_ENTER )
	      {
	    	  InputMethodManager imm = (InputMethodManager)c.activity.getSystemService( Context.INPUT_METHOD_SERVICE );
	          imm.hideSoftInputFromWindow( edtInput.getWindowToken(), 0 );
	          return true;
	      }
	      return false;
	    }
	  }
	  );
	  // Caps the input at maxlength characters.
	  InputFilter[] filters = {new InputFilter.LengthFilter(maxlength)};
	  edtInput.setFilters(filters);
	  ad = new AlertDialog.Builder( activity );
	  ad.setTitle( title );
	  ad.setView( edtInput );
	  ad.setPositiveButton( "OK", new DialogInterface.OnClickListener()
	  {
	    @Override
	    public void onClick( DialogInterface dialog, int whichButton )
	    {
	      activity.setResult( Activity.RESULT_OK );
	      EditMoji = edtInput.getText().toString();
	      ret = 0;
	     }
	   } );

	  handler.postDelayed( new Runnable()
	  {
		@Override
	    public void run()
	    {
	      try
	      {
	    	// Not cancelable, and OK is the only button, so pressing OK is the only way the dialog
	    	// sets ret.
	    	ad.setCancelable(false);
	        ad.create();
	        ad.show();
	      }
	      catch ( Exception err )
	      {
	      }
	    }
	  }, 1 );
	  // Returns before the dialog appears, so callers must wait on ret as GetName does.
	  return ret;
	}

	String GetName( String defmess )
	{
		int Gmodeback = c.Gmode;
		ret = -1;
		String tit;
		// LocaleFlg 0 selects the Japanese prompt; the length of 6 passed below matches both
		// prompts.
		if(c.LocaleFlg == 0){
			tit = "名前を入力してください\r\n（最大６文字まで）";
		}else{
			tit = "your name(max is 6 character)";
		}
        GetNameDialog(c.activity,tit,defmess,6);
        while(true)
        {
        	if(ret >= 0) break;
        	if(c.Gmode != Gmodeback) break;
        	c.l.sleep(30);
        }
        // Returns the entered text only after OK; if the game mode changed first, it returns an
        // empty string.
        return ((ret == 0) ? EditMoji : "");
	}
}
