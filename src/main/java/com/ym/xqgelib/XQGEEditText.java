/*
 * Text field that passes the player's typing to native code. While its watcher is bound, each text
 * change sends the whole current text, lower-cased, through NEWGameActivity.androidInputKeyEvent,
 * and the back and enter keys send fixed line-break markers. getInstance keeps one shared instance
 * per context, and openIMEKeyboard and closeIMEKeyboard show or hide the soft keyboard for it.
 */
package com.ym.xqgelib;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.ym.car.NEWGameActivity;

public class XQGEEditText extends EditText {
	/**显示输入法的控件*/
	private static XQGEEditText instance = null;
	private Context mContext = null;
	
	private TextWatcher myTextWatcher = null;
	
	

	public static XQGEEditText getInstance( Context activity )
	{
		// Reuses the cached instance only for the same context; a different context replaces it
		// with a new one.
		if ( instance == null || instance.mContext != activity )
		{
			instance = new XQGEEditText( activity );
		}
		return instance;
	}
	
	public XQGEEditText(Context context)
	{
		super(context);
		mContext = context;
		
		myTextWatcher = new TextWatcher()
		{
			public void afterTextChanged(Editable s)
			{
				Log.d("edit","afterTextChanged");
			}

			public void beforeTextChanged(CharSequence s, int start,
					int count, int after)
			{
				Log.d("edit","beforeTextChanged:" + s + "-" + start + "-" + count + "-" + after);
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count)
			{
				Log.d("edit","onTextChanged:" + s + "--" + start + "-" + before + "-" + count);
				
				String text = s.toString();
				NEWGameActivity.androidInputKeyEvent( text.toLowerCase() );
			}

		};
	}
	
	public void closeIMEKeyboard()
	{
		//隐藏软键盘
		InputMethodManager imm = (InputMethodManager ) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getWindowToken(), 0);
		Log.d("edit","closeIMEKeyboard");
	}
	
	public void openIMEKeyboard()
	{		
		 // Focus is requested first so that showSoftInput targets this view.
		 requestFocus();
		 
		//显示软键盘
		InputMethodManager imm = (InputMethodManager ) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
		
		Log.d("edit","openIMEKeyboard");
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Back sends a newline plus carriage return and enter sends two newlines to native code;
        // the event still goes on to EditText in both cases.
        if (keyCode == KeyEvent.KEYCODE_BACK ) {
        	
			Log.d("edit","onKeyDown requestFocus");
			NEWGameActivity.androidInputKeyEvent("\n\r" );
			
        }
        if(keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER )
        {
        	System.out.println("我点了回车");
        	NEWGameActivity.androidInputKeyEvent("\n\n" );
        }

        return super.onKeyDown(keyCode, keyEvent);
    }
	
	/**
	 * Typing reaches native code only after this attaches the watcher built in the constructor;
	 * removeListener detaches it.
	 */
	public void bindListener()
	{
		addTextChangedListener(myTextWatcher);
	}
	
	public void removeListener()
	{
		removeTextChangedListener( myTextWatcher );
	}
};
