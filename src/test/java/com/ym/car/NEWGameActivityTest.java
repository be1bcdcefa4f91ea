/*
 * Runs NEWGameActivity under Robolectric and checks how it links the engine, the pay SDK and
 * Android, mostly by reading back messages logged under the "EgamePay" and "engine" tags. Each
 * test starts from a fresh activity built by launch. Work posted to the main looper runs only when
 * idle drains it, so tests that expect a delayed call idle before reading the log. Calls that
 * should end the process go through assertExits.
 */
package com.ym.car;

import static android.view.KeyEvent.ACTION_DOWN;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;

import com.ym.xqgelib.XQGEEditText;

import java.security.Permission;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NEWGameActivityTest {
    private NEWGameActivity activity;

    @Before
    public void launch() {
        // isshow is static and outlives each activity, so it is reset before every launch rather
        // than carried over from an earlier test.
        NEWGameActivity.isshow = false;
        activity = Robolectric.buildActivity(NEWGameActivity.class).setup().get();
    }

    /**
     * Keeps only the message text of each entry logged under tag, in logging order, so tests can
     * compare against a plain list.
     */
    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    private static void idle() {
        // Runs every task queued on the paused main looper; without it, posted work such as a pay
        // answer or a dialog's exit is never seen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs what must end the process, with System.exit refused so that the tests go on. */
    private static void assertExits(Runnable call) {
        // Installs a manager that allows every permission but turns checkExit into a
        // SecurityException, so System.exit unwinds back here instead of stopping the JVM that
        // runs the tests; the previous manager is restored in finally whatever happens.
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            call.run();
            // Reached only when call returned normally, meaning nothing tried to exit.
            fail("the process goes on");
        } catch (SecurityException expected) {
        } finally {
            System.setSecurityManager(before);
        }
    }

    @Test
    public void startsWithTheEngineFieldAndThePaySdk() {
        // Expects onCreate to publish the activity in the static _activity, mount the shared
        // engine field directly under the content view and call EgamePay.init once.
        assertTrue(activity.getApplication() instanceof MyApplication);
        assertSame(activity, NEWGameActivity._activity);
        assertNotNull(activity.settings);
        assertSame(activity.findViewById(android.R.id.content), XQGEEditText.getInstance(activity).getParent());
        assertEquals(List.of("init"), logs("EgamePay"));
    }

    @Test
    public void catalogueFindsGoodsByIdOrPayCodeElseTheFirst() {
        // Per these checks, pay code 20 maps to goods 100009 while 14 maps to 100014, and an
        // unknown id or pay code falls back to the first goods, 100001.
        CPayManager catalogue = new CPayManager();
        assertEquals("TOOL3", catalogue.GetPayData(100003).payid);
        assertEquals(100009, catalogue.GetPayDataByPayCode(20).m_nId);
        assertEquals(100014, catalogue.GetPayDataByPayCode(14).m_nId);
        assertEquals(100001, catalogue.GetPayData(99).m_nId);
        assertEquals(100001, catalogue.GetPayDataByPayCode(99).m_nId);
    }

    @Test
    public void buyingGoodsAsksTheSdkAndItsUnpaidAnswerFailsTheBuy() {
        // Goods 100003 is a real buy, so sendBuyIap returns true; its pay runs on the looper,
        // hence idle. EgamePay.pay always answers payFailed, which must reach the engine as
        // APIBuyFailJNI. Index 1 is the pay line, after init at index 0.
        assertTrue(activity.sendBuyIap(100003));
        idle();
        String pay = logs("EgamePay").get(1);
        assertTrue(pay, pay.contains("toolsAlias=TOOL3") && pay.contains("priority=sms") && pay.contains("useSmsPay=true"));
        assertEquals("TOOL3", NEWGameActivity.currentData.payid);
        assertEquals(List.of("APIBuyFailJNI()"), logs("engine"));
    }

    @Test
    public void aPaidBuyTellsTheEngineOkAndACancelledOneFails() {
        // Calls the shared static listener directly, so no pay request is needed first.
        NEWGameActivity.plistener.paySuccess(new HashMap<>());
        NEWGameActivity.plistener.payCancel(new HashMap<>());
        assertEquals(List.of("APIBuyJNI(ok, ok)", "APIBuyFailJNI()"), logs("engine"));
    }

    @Test
    public void launchShowsTheEngineFont() {
        // LAUNCH, 20000 and 30000 are commands rather than goods: each returns false and makes no
        // pay call.
        assertFalse(activity.sendBuyIap(NEWGameActivity.LAUNCH));
        idle();
        assertEquals(List.of("SetFontShow()"), logs("engine"));
        assertEquals(List.of("init"), logs("EgamePay"));
    }

    @Test
    public void exitDialogShowsOnceAtATimeAndAgainAfterCancel() {
        // A second exit request while the dialog shows must not open another; after Cancel a new
        // request opens a fresh dialog, and its Exit ends the process once the looper runs.
        assertFalse(activity.sendBuyIap(20000));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        activity.sendBuyIap(20000);
        assertSame(dialog, ShadowDialog.getLatestDialog());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        activity.sendBuyIap(20000);
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotSame(dialog, again);
        again.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertExits(NEWGameActivityTest::idle);
    }

    @Test
    public void moreGamesOpensTheSdkPage() {
        assertFalse(activity.sendBuyIap(30000));
        assertEquals(List.of("init", "moreGame"), logs("EgamePay"));
    }

    @Test
    public void exitWantsASecondPress() {
        // The first call only shows the toast; the second exits, and the activity is already
        // finishing by then.
        activity.exit();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertExits(activity::exit);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void simCheckWantsARealImsi() {
        // With READ_PHONE_STATE granted, a missing subscriber id or one of only zeros is refused
        // and a filled one is accepted.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ShadowTelephonyManager phone = shadowOf(activity.getSystemService(TelephonyManager.class));
        phone.setSubscriberId(null);
        assertFalse(NEWGameActivity.hasImsi(activity));
        phone.setSubscriberId("000000000000000");
        assertFalse(NEWGameActivity.hasImsi(activity));
        phone.setSubscriberId("460001234567890");
        assertTrue(NEWGameActivity.hasImsi(activity));
    }

    @Test
    public void typedTextReachesTheEngineWhileTheListenerIsBound() {
        // Expects text set while the listener is bound to reach the engine lower-cased, text set
        // after removeListener to be dropped, and Enter and Back each sent as their own
        // two-character code.
        XQGEEditText field = XQGEEditText.getInstance(NEWGameActivity._activity);
        InputMethodManager keyboard = activity.getSystemService(InputMethodManager.class);
        field.openIMEKeyboard();
        assertTrue(shadowOf(keyboard).isSoftInputVisible());
        field.closeIMEKeyboard();
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
        field.bindListener();
        field.setText("AbC");
        field.removeListener();
        field.setText("XYZ");
        field.onKeyDown(KeyEvent.KEYCODE_ENTER, new KeyEvent(ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        field.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(List.of("androidInputKeyEvent(abc)", "androidInputKeyEvent(\n\n)", "androidInputKeyEvent(\n\r)"),
                logs("engine"));
    }

    @Test
    public void backIsSwallowedWhileOtherKeysGoOn() {
        KeyEvent back = new KeyEvent(ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // Back returns true without starting tracking; other keys return false so they fall
        // through to the default handling.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertFalse(back.isTracking());
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(ACTION_DOWN, KeyEvent.KEYCODE_A)));
    }
}
