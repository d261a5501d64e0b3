/*
 * Tests the CanNotParticipateGroupPopupWindow singleton, which setPopVisibility shows or hides
 * over the activity's content view once the room is joined. The instance outlives a test, so stop
 * dismisses and resets it before leaving the room. The tests read which text views are visible and
 * follow drags through the window's x and y layout params.
 */
package com.zalnotra.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.altador.chineseliteracy.comprehensive_parent.MainActivity;
import com.talkcloud.room.TKRoomManager;
import com.talkcloud.room.entity.RoomUser;
import com.zalnotra.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CanNotParticipateGroupPopupWindowTest {
    private ActivityController<MainActivity> controller;
    private final TKRoomManager room = TKRoomManager.getInstance();

    @Before
    public void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().getFlutterEngine().getDartExecutor().callFromDart("flutter_tky", "joinTkyRoom",
                "{\"serial\":\"1\",\"userrole\":0}");
    }

    @After
    public void stop() {
        CanNotParticipateGroupPopupWindow.getInstance().dismiss();
        CanNotParticipateGroupPopupWindow.getInstance().resetInstance();
        room.leaveRoom();
        controller.destroy();
    }

    /**
     * Idling first lets any work posted to the main looper run before the latest popup is read.
     */
    private PopupWindow show(boolean show, String content) {
        CanNotParticipateGroupPopupWindow.getInstance().setPopVisibility(controller.get(),
                controller.get().findViewById(android.R.id.content), show, content);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Gives a view's text, or "-" when it is not visible, so one string records both text and
     * visibility.
     */
    private static String shown(PopupWindow popup, int id) {
        TextView view = popup.getContentView().findViewById(id);
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "-";
    }

    /** The window's place moved by dx, dy. */
    private static String position(PopupWindow popup, int dx, int dy) {
        // Adds the offset to the root view's x and y, giving the spot expected after a drag by dx,
        // dy.
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) popup.getContentView().getRootView().getLayoutParams();
        return (params.x + dx) + "," + (params.y + dy);
    }

    @Test
    public void showsTheMessageOrLowVersionStudentsUntilIKnow() {
        // With content given, the title shows it and the low-version list stays hidden; the I-know
        // button dismisses the popup.
        PopupWindow popup = show(true, "Full");
        assertEquals("Full -", shown(popup, R.id.tv_lower_version_tip_title) + " " + shown(popup, R.id.tv_lower_version_tip));
        popup.getContentView().findViewById(R.id.tv_i_know).performClick();
        assertFalse(popup.isShowing());

        // With no content, students are listed joined by 、 in join order: Cy at MIN_GROUP_VERSION
        // and assistant Dan are left out, and the other tip stays hidden.
        RoomUser updated = new RoomUser("s3", "Cy", RoomUser.ROLE_STUDENT);
        updated.setVersion(GroupingNumsUtil.MIN_GROUP_VERSION);
        room.userJoin(new RoomUser("s1", "Ann", RoomUser.ROLE_STUDENT));
        room.userJoin(updated);
        room.userJoin(new RoomUser("a1", "Dan", RoomUser.ROLE_ASSISTANT));
        room.userJoin(new RoomUser("s2", "Bob", RoomUser.ROLE_STUDENT));
        popup = show(true, null);
        assertEquals("Ann、Bob -", shown(popup, R.id.tv_lower_version_tip) + " " + shown(popup, R.id.tv_power_version_tip));
    }

    @Test
    public void aDraggedPopupShowsWhereItWasLeft() {
        PopupWindow popup = show(true, "x");
        String moved = position(popup, 20, 10);
        View content = popup.getContentView();
        // A drag of 20, 10 from the down point must move the window by the same amount.
        content.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 2, 2, 0));
        content.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 22, 12, 0));
        assertEquals(moved, position(popup, 0, 0));

        // After hiding and showing again, the window reopens at the dragged spot, and a second
        // drag moves it on from there.
        show(false, "x");
        assertFalse(popup.isShowing());
        popup = show(true, "x");
        assertEquals(moved, position(popup, 0, 0));
        moved = position(popup, 20, 10);
        popup.getContentView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 2, 2, 0));
        popup.getContentView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 22, 12, 0));
        assertEquals(moved, position(popup, 0, 0));
    }
}
