package com.ym.xqgelib;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

/**
 * The engine's activity: loads the engine and puts the engine's text field into the window.
 */
public class XQGEActivity extends Activity {
    static {
        System.loadLibrary("xqge");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        XQGEEditText editText = XQGEEditText.getInstance(this);
        if (editText.getParent() != null) {
            ((ViewGroup) editText.getParent()).removeView(editText);
        }
        setContentView(editText);
    }
}
