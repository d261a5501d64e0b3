/*
 * Checks when joining through the flutter_tky channel makes the room publish ClassBegin by itself,
 * and how the reminder popup started by AutoClassBeginUtil counts down to the start time. join
 * builds the join JSON with a start time measured from now. The tests read TKRoomManager's
 * publishedMsgs and deletedMsgs and RoomSession.isClassBegin to see what was sent, and advance the
 * main looper with idle to let delayed work run. The room and the activity are released after each
 * test.
 */
package com.zalnotra.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.altador.chineseliteracy.comprehensive_parent.MainActivity;
import com.talkcloud.room.TKRoomManager;
import com.talkcloud.room.entity.RoomUser;
import com.zalnotra.R;
import com.zalnotra.room.RoomSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AutoClassBeginUtilTest {
    private ActivityController<MainActivity> controller;
    private final TKRoomManager room = TKRoomManager.getInstance();

    @Before
    public void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
    }

    @After
    public void stop() {
        room.leaveRoom();
        controller.destroy();
    }

    private void join(int role, int roomType, boolean auto, long secondsToStart) {
        // starttime is in epoch seconds, now plus secondsToStart; for example, 600 puts the start
        // ten minutes away.
        long start = System.currentTimeMillis() / 1000 + secondsToStart;
        controller.get().getFlutterEngine().getDartExecutor().callFromDart("flutter_tky", "joinTkyRoom",
                "{\"serial\":\"1\",\"userrole\":" + role + ",\"roomtype\":" + roomType
                        + ",\"autoClassBegin\":" + auto + ",\"starttime\":" + start + "}");
    }

    private List<String> published() {
        List<String> names = new ArrayList<>();
        // Only message names are compared, in publish order.
        for (TKRoomManager.RoomMsg msg : room.publishedMsgs) {
            names.add(msg.name);
        }
        return names;
    }

    private void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void teacherInAutoBeginRoomBeginsClassAtOnce() {
        // A teacher with autoClassBegin in room type 3 publishes ClassBegin and ShowPage on join
        // and deletes __AllAll. Rejoining in type 4 gives the same two names, with recordchat in
        // ClassBegin's data.
        join(RoomUser.ROLE_TEACHER, 3, true, 600);
        assertEquals("[ClassBegin, ShowPage]", published().toString());
        assertEquals("__AllAll", room.deletedMsgs.get(0).id);
        assertTrue(RoomSession.isClassBegin);

        join(RoomUser.ROLE_TEACHER, 4, true, 600);
        assertEquals("[ClassBegin, ShowPage]", published().toString());
        assertTrue(room.publishedMsgs.get(0).data.toString().contains("recordchat"));
    }

    @Test
    public void type0WaitsForAStudentOrTheStartTime() {
        // Type 0 publishes nothing on join; a joining student triggers the pair, and the start
        // time passing later adds nothing more.
        join(RoomUser.ROLE_TEACHER, 0, true, 10);
        assertEquals("[]", published().toString());
        room.userJoin(new RoomUser("s1", "Ann", RoomUser.ROLE_STUDENT));
        assertEquals("[ClassBegin, ShowPage]", published().toString());
        idle(11);
        assertEquals("[ClassBegin, ShowPage]", published().toString());

        // With no student, class begins only once the ten-second start time passes: not at 5 s,
        // but by 11 s.
        join(RoomUser.ROLE_TEACHER, 0, true, 10);
        idle(5);
        assertFalse(RoomSession.isClassBegin);
        idle(6);
        assertTrue(RoomSession.isClassBegin);
    }

    @Test
    public void studentsAndRoomsWithoutAutoBeginPublishNothing() {
        // A student role, autoClassBegin false and room type 5 each publish nothing, even after a
        // student joins.
        join(RoomUser.ROLE_STUDENT, 3, true, 0);
        join(RoomUser.ROLE_TEACHER, 3, false, 0);
        join(RoomUser.ROLE_TEACHER, 5, true, 0);
        room.userJoin(new RoomUser("s1", "Ann", RoomUser.ROLE_STUDENT));
        assertEquals("[]", published().toString());
    }

    @Test
    public void leavingTheRoomStopsTheWaitForTheStartTime() {
        // Leaving stops both the wait for the start time and the reminder countdown, so after 302
        // s nothing is published and no popup exists.
        join(RoomUser.ROLE_TEACHER, 0, true, 10);
        room.leaveRoom();
        join(RoomUser.ROLE_TEACHER, 0, false, 301);
        startCountdown(new ArrayList<>());
        room.leaveRoom();
        idle(302);
        assertEquals("[]", published().toString());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void reminderShowsFiveMinutesThenTheBeginPrompt() {
        // The start is 301 s away with autoClassBegin off. The reminder shows text containing 5
        // and hides after 30 s, then returns as the begin prompt, whose begin button calls
        // onBeginClassClick and closes it.
        join(RoomUser.ROLE_TEACHER, 0, false, 301);
        final List<String> clicks = new ArrayList<>();
        startCountdown(clicks);
        // The main thread runs the ticks 300 ms late, as on a device.
        SystemClock.sleep(300);
        idle(1);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertTrue(((TextView) popup.getContentView().findViewById(R.id.tv_tips)).getText().toString().contains("5"));
        idle(30);
        assertFalse(popup.isShowing());
        idle(300);
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.tv_begin_class).performClick();
        assertEquals("[begin]", clicks.toString());
        assertFalse(popup.isShowing());
    }

    /**
     * Anchors the countdown on the activity's content view; the callback records which button was
     * clicked.
     */
    private void startCountdown(final List<String> clicks) {
        AutoClassBeginUtil.startClassBeginCountdown(controller.get(), controller.get().findViewById(android.R.id.content),
                new AutoClassBeginUtil.ClassBeginCallback() {
                    @Override
                    public void onBeginClassClick() {
                        clicks.add("begin");
                    }

                    @Override
                    public void onCancelClassClick() {
                        clicks.add("cancel");
                    }
                });
    }
}
