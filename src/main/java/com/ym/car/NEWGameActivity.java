/*
 * Hosts the game and connects its native code to the Egame payment SDK. onCreate publishes the
 * activity in the static _activity, builds the item table and registers one shared payment
 * listener. After that, native code calls sendBuyIap with a number that opens the SDK exit dialog,
 * opens the SDK more-games page, triggers a native font call, or starts an item purchase.
 * Purchases are posted to a Handler, looked up by item id in CPayManager and sent to EgamePay.pay,
 * and the listener reports the outcome back through APIBuyJNI or APIBuyFailJNI.
 */
package com.ym.car;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import cn.egame.terminal.paysdk.EgameExitListener;
import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import com.ym.xqgelib.XQGEActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Main activity of game plab,do anything before game show
 */
public class NEWGameActivity extends XQGEActivity {
    private static final String TAG = NEWGameActivity.class.getSimpleName();
    public static NEWGameActivity _activity = null;
    /**
     * Set while the SDK exit dialog is open, so repeated 20000 requests don't open another one; it
     * is cleared only when the player cancels.
     */
    public static  boolean isshow  = false;

    private CPayManager m_payManager = null;
    public static CPayData currentData = new CPayData();
    public String UserName = "";

    public static final int LAUNCH = 10000;

    /**
     * 正在支付的id
     */
    int m_nBuyId = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.i(TAG, "GameActivity onCreate");
        super.onCreate(savedInstanceState);
        
		settings = getSharedPreferences("setting", MODE_PRIVATE);

        // Assigned before initEgamePay, which passes _activity to EgamePay.init; pay and
        // sendBuyIap also use this static reference.
        _activity = this;
        m_payManager = new CPayManager();
        Log.i(TAG, "GameActivity onCreate end");
        initEgamePay(); //初始化易游计费
    }

    /**
     * Static and set only in initEgamePay; every purchase reuses this one listener.
     */
    static EgamePayListener plistener ;

    private void initEgamePay() {
        EgamePay.init(_activity);
        plistener = new EgamePayListener() {

            @Override
            public void paySuccess(Map<String, String> paramMap) {
                Log.e("zngy", "支付成功");
                APIBuyJNI("ok", "ok");
            }

            @Override
            public void payFailed(Map<String, String> paramMap, int paramInt) {
                Log.e("zngy", "支付失敗：" + paramInt);
                APIBuyFailJNI();
            }

            @Override
            public void payCancel(Map<String, String> paramMap) {
                Log.e("zngy", "支付取消");
                APIBuyFailJNI();
            }
        };
    }

    @Override
    public void onDestroy() {

        Log.i(TAG, "GameActivity onDestroy");
        super.onDestroy();
    }

    @Override
    public void onResume() {

        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

	/**
	 * Returns false when the subscriber id is null, empty, or a string of fifteen zeros after
	 * trimming, and true otherwise.
	 */
	public static boolean hasImsi(Context activity) {
		TelephonyManager telMgr = (TelephonyManager) activity
				.getSystemService(Context.TELEPHONY_SERVICE);
		String imsi = telMgr.getSubscriberId();
		if (TextUtils.isEmpty(imsi) || imsi.trim().equals("000000000000000")) {
			return false;
		} else {
			return true;
		}
	}

    @Override
    public void onStart() {

        super.onStart();
    }

    @Override
    public void onStop() {

        super.onStop();
    }

    public void startSession()
    {
    }
    public void setGameLogEvent(String str){
    }
    /**
     * Exit game when press twice return.
     */
    private long exitTime = 0;

    /**
     * Exits on the second call within 2000 ms. A call at time t shows a toast and stores t; a call
     * at t+1500 finishes and ends the process. Because exitTime starts at 0, the first call only
     * shows the toast.
     */
    public void exit() {
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            Toast.makeText(getApplicationContext(), "再按一次退出程序",
                    Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            finish();
            System.exit(0);
        }
    }

    /**
     * Returns true only when the id is queued as a purchase; the special ids 20000, 30000 and
     * LAUNCH return false.
     */
    public boolean sendBuyIap(int id) {
        Log.e("xiaodada","sendBuyIap调用了");
        boolean result = false;
        if (id == 20000) { // 游戏结束
        	Log.e("zngy","结束");
        	if(!isshow){
        		isshow = true;
        		EgamePay.exit(_activity, new EgameExitListener() {
                    @Override
                    public void exit() {
                        System.exit(0);
                    }
                    @Override
                    public void cancel() {
                        isshow = false;
                    }
                });
        	}
            
        } else if (id==30000) {
        	EgamePay.moreGame(_activity);

		}else if(id==LAUNCH){
			SetFontShow();
		}else {
            // Any other id is treated as an item id (m_nId) and passed to handler as msg.what, so
            // the purchase runs on the handler's thread rather than the caller's.
            result = true;
            // 进行商品购买
            handler.sendEmptyMessage(id);

        }
        return result;
    }
    
    private static native void SetFontShow();

    private static native void SetFontShow_1();

    private static native void SetFontShow_2();

    private static native void SetFontShow_3();

    SharedPreferences settings;
    /**
     * Created during field initialization, so it is bound to the Looper of the thread that
     * constructs the activity. An unknown id still buys item 100001, because GetPayData falls back
     * to the first entry.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            System.out.println("商品购买接口" + msg.what);

            m_nBuyId = msg.what;
            CPayData payData = m_payManager.GetPayData(m_nBuyId);
            pay(payData);
        }
    };

    private void pay(CPayData paramCPayData)
    {
        if (paramCPayData == null) {
            return;
        }
        currentData = paramCPayData;
        // The SDK receives the item alias as toolsAlias and is asked to prefer SMS billing; the
        // result arrives in plistener.
        HashMap localHashMap = new HashMap();
        localHashMap.put("toolsAlias", paramCPayData.payid);
        localHashMap.put("priority", "sms");
        localHashMap.put("useSmsPay", "true");
        Log.e("zngy", "购买：" + paramCPayData.m_strDescribe);
        EgamePay.pay(_activity, localHashMap, plistener);
    }

    public native void GetUserId(String id); 
    
    public native void APIBuyJNI(String paramString1, String paramString2);
    
    public native void APIBuyFailJNI();

    /** 文字输入*/
    
    public static native void androidInputKeyEvent(String inputStr);
    /** Handle physical keyboard. */

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed, so it does nothing at this level.
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
            return true;
        }
        else
        {
            return super.onKeyDown(keyCode, event);
        }
    }
    
}
