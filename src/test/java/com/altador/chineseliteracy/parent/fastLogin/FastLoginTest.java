/*
 * Exercises the "fast_login" channel with a shadow TelephonyManager controlling the SIM. preLogin
 * replies whether a SIM is ready. toLoginPage opens a dialog whose buttons either toast an error,
 * send submitted data to Dart, or report closePage or otherMethod. Tests switch the SIM state set
 * in start to force the failure paths, then read dart.callsToDart to see what reached Dart.
 */
package com.altador.chineseliteracy.parent.fastLogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.altador.chineseliteracy.comprehensive_parent.MainActivity;
import com.altador.chineseliteracy.parent.R;
import com.altador.chineseliteracy.parent.util.ReturnActionType;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;

import io.flutter.embedding.engine.dart.DartExecutor;

@RunWith(RobolectricTestRunner.class)
public class FastLoginTest {
    private DartExecutor dart;
    private ShadowTelephonyManager sim;

    @Before
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        dart = activity.getFlutterEngine().getDartExecutor();
        // The shadow lets tests change the SIM state at any point. start marks the SIM ready and
        // sets an operator, so preLogin succeeds by default and the login page can name a carrier.
        sim = shadowOf(activity.getSystemService(TelephonyManager.class));
        sim.setSimState(TelephonyManager.SIM_STATE_READY);
        sim.setSimOperator("46001");
    }

    private Object call(String method) {
        return dart.callFromDart("fast_login", method, null).get(0);
    }

    @Test
    public void preLoginRepliesTrueOnlyWithASim() {
        assertEquals(true, call("preLogin"));
        sim.setSimState(TelephonyManager.SIM_STATE_ABSENT);
        assertEquals(false, call("preLogin"));
        // login is not handled on this channel, so it answers NOT_IMPLEMENTED.
        assertEquals(DartExecutor.NOT_IMPLEMENTED, call("login"));
    }

    @Test
    public void loginWithTheBoxTickedSendsTheTokenToDartAndClosesThePage() throws Exception {
        call("toLoginPage");
        Dialog page = ShadowDialog.getLatestDialog();
        assertEquals("手机认证服务由中国联通提供", ((TextView) page.findViewById(R.id.numService)).getText().toString());
        // With the agreement box unticked, the click stops at a toast and nothing is sent.
        page.findViewById(android.R.id.button1).performClick();
        assertEquals("请勾选同意后再登录", ShadowToast.getTextOfLatestToast());
        ((CheckBox) page.findViewById(android.R.id.checkbox)).setChecked(true);
        // With the box ticked but no SIM, the phone number cannot be read: a different toast
        // appears and callsToDart must still be empty.
        sim.setSimState(TelephonyManager.SIM_STATE_ABSENT);
        page.findViewById(android.R.id.button1).performClick();
        assertEquals("获取手机号失败", ShadowToast.getTextOfLatestToast());
        assertTrue(dart.callsToDart.isEmpty());

        sim.setSimState(TelephonyManager.SIM_STATE_READY);
        page.findViewById(android.R.id.button1).performClick();
        // With a ready SIM, the first call to Dart uses the SUBMIT_DATA label. Its argument is a
        // JSON string holding token, appId and carrier, and carrier 2 matches the operator set in
        // start; the dialog also closes.
        assertEquals(ReturnActionType.SUBMIT_DATA.getLabel(), dart.callsToDart.get(0).method);
        JSONObject data = new JSONObject((String) dart.callsToDart.get(0).arguments);
        assertFalse(data.getString("token").isEmpty());
        assertEquals("YOUR_APP_ID", data.getString("appId"));
        assertEquals(2, data.getInt("carrier"));
        assertFalse(page.isShowing());
    }

    @Test
    public void closeAndOtherMethodTellDartAndCloseThePage() {
        call("toLoginPage");
        Dialog page = ShadowDialog.getLatestDialog();
        page.findViewById(R.id.login_close).performClick();
        assertFalse(page.isShowing());
        call("toLoginPage");
        page = ShadowDialog.getLatestDialog();
        page.findViewById(R.id.other_method).performClick();
        assertFalse(page.isShowing());
        call("toLoginPage");
        // Idling the main looper lets the back press finish before the calls are read. The
        // expected order is close button, other-method button, then back press.
        ShadowDialog.getLatestDialog().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[fast_login closePage null, fast_login otherMethod null, fast_login closePage null]",
                dart.callsToDart.toString());
    }
}
