/*
 * Drives MainActivity's "flutter_tky" method channel from the Dart side under Robolectric. Each
 * test checks the reply to a call and the calls that native code later sends back through
 * dart.callsToDart. The checks show that leaving the room sends exitTkyRoom, and that its argument
 * names the method that entered the room. Each test builds a fresh activity, and stop leaves the
 * shared TKRoomManager singleton so that room state is released between tests.
 */
package com.altador.chineseliteracy.comprehensive_parent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.talkcloud.room.TKRoomManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

import io.flutter.embedding.engine.dart.DartExecutor;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;
    private DartExecutor dart;

    @Before
    public void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        dart = controller.get().getFlutterEngine().getDartExecutor();
    }

    @After
    public void stop() {
        // Leaves the room first, while the activity may still be alive; the isDestroyed check
        // covers the test that destroys the activity itself.
        TKRoomManager.getInstance().leaveRoom();
        if (!controller.get().isDestroyed()) {
            controller.destroy();
        }
    }

    /**
     * Takes the first element of callFromDart's result, which the tests compare to 0 or to
     * NOT_IMPLEMENTED.
     */
    private Object call(String method, Object arguments) {
        return dart.callFromDart("flutter_tky", method, arguments).get(0);
    }

    @Test
    public void joinThenLeaveTellsDartTheLiveRoomEnded() {
        assertEquals(0, call("joinTkyRoom", "{\"serial\":\"1001\",\"nickname\":\"t\"}"));
        assertTrue(TKRoomManager.getInstance().isInRoom());
        TKRoomManager.getInstance().leaveRoom();
        assertEquals("[flutter_tky exitTkyRoom joinTkyRoom]", dart.callsToDart.toString());
    }

    @Test
    public void playbackLeaveTellsDartItWasPlayback() {
        assertEquals(0, call("tkyViewBack", "{\"serial\":\"1001\"}"));
        TKRoomManager.getInstance().leaveRoom();
        assertEquals("[flutter_tky exitTkyRoom tkyViewBack]", dart.callsToDart.toString());
    }

    @Test
    public void refusedJoinStillRepliesZeroAndNeverEntersTheRoom() {
        // With no serial the join is refused, yet the reply is still 0, so only isInRoom and the
        // empty callsToDart show the refusal.
        assertEquals(0, call("joinTkyRoom", "{\"nickname\":\"t\"}"));
        assertTrue(!TKRoomManager.getInstance().isInRoom());
        TKRoomManager.getInstance().leaveRoom();
        assertEquals(Collections.emptyList(), dart.callsToDart);
    }

    @Test
    public void otherMethodsAreNotImplemented() {
        assertEquals(DartExecutor.NOT_IMPLEMENTED, call("openRoom", null));
    }

    @Test
    public void afterTheActivityIsDestroyedNothingReachesDart() {
        call("joinTkyRoom", "{\"serial\":\"1001\"}");
        // Destroying before leaving checks that a room exit is no longer forwarded to Dart once
        // the activity is gone.
        controller.destroy();
        TKRoomManager.getInstance().leaveRoom();
        assertEquals(Collections.emptyList(), dart.callsToDart);
    }
}
