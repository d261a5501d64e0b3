/*
 * Robolectric tests of the face_auth channel on the launched app's Flutter engine, which drive it
 * the way Dart would. Each test registers a known identity and an OCR card, then calls auth and
 * builds the ID-card result screen from the intent that auth started. It then edits the fields,
 * confirms, and checks the screen state, the toasts and the channel reply. The reply is the card's
 * info as JSON on success, and null on cancel or failed verification.
 */
package com.altador.chineseliteracy.comprehensive_parent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.TextView;

import com.aliyun.meta.verify.ocr.R;
import com.aliyun.meta.verify.ocr.ui.MainlandIDCardResultActivity;
import com.aliyun.meta.verify.platform.IdentityCenter;
import com.aliyun.meta.verify.platform.network.NetworkPresenter;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.embedding.engine.dart.DartExecutor;

@RunWith(RobolectricTestRunner.class)
public class FaceAuthTest {
    /**
     * The check digit is valid: the weighted sum of the first 17 digits is 190, 190 % 11 is 3, and
     * validateCheckNumber's table maps 3 to '9'.
     */
    private static final String ID = "110105199003071239";
    private DartExecutor dart;
    private IdentityCenter.OcrIdInfo card = new IdentityCenter.OcrIdInfo();
    private List<Object> reply;
    private MainlandIDCardResultActivity screen;

    @Before
    public void start() {
        // The channels live on the Flutter engine of the launched MainActivity. Each callFromDart
        // returns the list that its reply is later put into.
        dart = Robolectric.buildActivity(MainActivity.class).setup().get().getFlutterEngine().getDartExecutor();
        // The server side knows this name and number as one identity. A card with any other name
        // fails verification.
        NetworkPresenter.addIdentity("张三", ID);
        card.name = "张三";
        card.idNumber = ID;
        IdentityCenter.setCameraCard(card, null, null);
        dart.callFromDart("face_auth", "init", null);
    }

    /** Dart calls auth; the screen the flow started is opened. */
    private void openScreen() {
        Map<String, Object> arguments = new HashMap<>();
        arguments.put("certifyId", "c1");
        reply = dart.callFromDart("face_auth", "auth", arguments);
        // auth only records an intent to start the result screen, so the test builds that screen
        // from the intent.
        screen = Robolectric.buildActivity(MainlandIDCardResultActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
    }

    private void twoPageCard(String issueDate, String expiryDate) {
        card.issueDate = issueDate;
        card.expiryDate = expiryDate;
        // The images only need to exist, and one bitmap serves as both front and back.
        Bitmap image = Bitmap.createBitmap(8, 5, Bitmap.Config.ARGB_8888);
        IdentityCenter.setCameraCard(card, image, image);
        openScreen();
    }

    private <T extends View> T view(int id) {
        return screen.findViewById(id);
    }

    private void confirm() {
        view(R.id.identity_ocr_result_ok).performClick();
    }

    /** Waits for the server's answer to end the flow. */
    private Object awaitReply() throws InterruptedException {
        // Up to 500 rounds of 10 ms, about five seconds. Each round idles the main looper so that
        // replies posted to it run. If the reply is still empty afterwards, get(0) throws and the
        // test fails.
        for (int i = 0; i < 500 && reply.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return reply.get(0);
    }

    private TextView field(int id) {
        return view(id);
    }

    private void assertTopMessage(int stringRes) {
        assertEquals(screen.getString(stringRes), field(R.id.identity_ocr_result_top_message).getText().toString());
    }

    @Test
    public void goodCardConfirmedRepliesItsInfoAsJson() throws Exception {
        String info = (String) dart.callFromDart("face_auth", "getInfo", null).get(0);
        assertEquals(Build.MODEL, new Gson().fromJson(info, Map.class).get("deviceModel"));
        card.birthDate = "1990-03-07";
        openScreen();
        // The spaces around the address must be trimmed in the reply.
        field(R.id.identity_ocr_result_id_mainland_address).setText(" 北京 ");
        confirm();
        assertEquals(View.VISIBLE, view(R.id.identity_ocr_result_loading).getVisibility());
        assertFalse(view(R.id.identity_ocr_result_id_mainland_name).isEnabled());
        Map<?, ?> json = new Gson().fromJson((String) awaitReply(), Map.class);
        assertEquals(ID, json.get("idNumber"));
        assertEquals("北京", json.get("address"));
        assertTrue(screen.isFinishing());
        // No log message may contain the ID number or the birth date.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, item.msg.contains(ID) || item.msg.contains("1990-03-07"));
        }
    }

    @Test
    public void failedVerificationCloseOrMissingCertifyIdRepliesNull() throws Exception {
        // Without a certifyId, auth replies null at once.
        assertEquals(Collections.singletonList(null), dart.callFromDart("face_auth", "auth", new HashMap<>()));
        openScreen();
        // Close goes through onBackPressed, which ends the flow as a user cancel, so the reply is
        // null.
        view(R.id.identity_ocr_result_close).performClick();
        assertEquals(Collections.singletonList(null), reply);
        card.name = "李四";
        openScreen();
        confirm();
        assertNull(awaitReply());
    }

    @Test
    public void nameAndIdNumberAreCheckedAsTheyChange() {
        openScreen();
        TextView name = field(R.id.identity_ocr_result_id_mainland_name);
        TextView number = field(R.id.identity_ocr_result_id_mainland_idNumber);
        // A Latin name is refused: confirm is disabled, the name warning shows on top, and the
        // field background turns white.
        name.setText("Li");
        assertFalse(view(R.id.identity_ocr_result_ok).isEnabled());
        assertTopMessage(R.string.identity_ocr_result_id_mainland_name);
        assertEquals(0xFFFFFFFF, ((GradientDrawable) name.getBackground()).getColor().getDefaultColor());
        name.setText("阿依·买买提");
        number.setText("110105199003071238");
        assertFalse(view(R.id.identity_ocr_result_ok).isEnabled());
        assertTopMessage(R.string.identity_ocr_result_id_mainland_idNumber);
        // The weighted sum is 112, 112 % 11 is 2, which gives X, so the number is valid: confirm
        // is enabled again, the prompt returns and the background turns light grey.
        number.setText("11010119800101103X");
        assertTrue(view(R.id.identity_ocr_result_ok).isEnabled());
        assertTopMessage(R.string.identity_ocr_result_top_tip);
        assertEquals(0xFFF5F5F5, ((GradientDrawable) name.getBackground()).getColor().getDefaultColor());
    }

    @Test
    public void twoPageCardNeedsBothDatesAValidityPeriodApart() throws Exception {
        twoPageCard("20150310", "20250310");
        assertEquals("2015-03-10", field(R.id.txt_issueDate).getText().toString());
        field(R.id.txt_expiryDate).setText("");
        confirm();
        assertEquals(screen.getString(R.string.identity_ocr_result_id_issueDate_expiryDate_not_null), ShadowToast.getTextOfLatestToast());
        // The toast refuses the confirm but leaves the button enabled.
        assertTrue(view(R.id.identity_ocr_result_ok).isEnabled());
        // An expiry nine years after the issue date is refused, while twenty years, set next, is
        // accepted.
        field(R.id.txt_expiryDate).setText("2024-03-10");
        confirm();
        assertEquals(screen.getString(R.string.identity_ocr_id_card_validity_tip), ShadowToast.getTextOfLatestToast());
        field(R.id.txt_expiryDate).setText("2035-03-10");
        confirm();
        assertTrue(awaitReply() instanceof String);
    }

    @Test
    public void permanentBoxHidesAndSkipsTheExpiryDate() throws Exception {
        // The long-term expiry value checks the permanent box and hides the expiry row.
        twoPageCard("20150310", "长期");
        CheckBox permanent = view(R.id.identity_check_yes);
        assertTrue(permanent.isChecked());
        assertEquals(View.GONE, view(R.id.ll_expiryDate_out).getVisibility());
        view(R.id.identity_check_none).performClick();
        assertFalse(permanent.isChecked());
        assertEquals(View.VISIBLE, view(R.id.ll_expiryDate_out).getVisibility());
        view(R.id.identity_check_none).performClick();
        assertTrue(permanent.isChecked());
        assertEquals(View.GONE, view(R.id.ll_expiryDate_out).getVisibility());
        // With the box unchecked and the row shown, the empty expiry date is refused.
        permanent.performClick();
        assertEquals(View.VISIBLE, view(R.id.ll_expiryDate_out).getVisibility());
        confirm();
        assertEquals(screen.getString(R.string.identity_ocr_result_id_issueDate_expiryDate_not_null), ShadowToast.getTextOfLatestToast());
        permanent.performClick();
        assertEquals(View.GONE, view(R.id.ll_expiryDate_out).getVisibility());
        confirm();
        assertTrue(awaitReply() instanceof String);
    }

    @Test
    public void dateRowOpensThePickerAndTakesThePickedDate() {
        twoPageCard("20150310", "20250310");
        view(R.id.ll_expiryDate).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((DatePicker) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).updateDate(2035, 2, 10);
        // DatePicker months start at 0, so updateDate(2035, 2, 10) means 10 March. The field takes
        // that date once the looper has processed the dismiss.
        picker.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2035-03-10", field(R.id.txt_expiryDate).getText().toString());
    }
}
