package com.ym.xqgelib;

import android.app.Activity;
import android.os.Bundle;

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
        setContentView(XQGEEditText.getInstance(this));
    }
}
