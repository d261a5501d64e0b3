/*
 * Starts a class automatically for the teacher when the room's auto-begin setting is on, and
 * otherwise counts down to the scheduled start so a popup can prompt the teacher. tryAutoBegin and
 * studentJoin choose a path by room type. One path publishes ClassBegin through pubMsg, and the
 * other sends a hand-built ClassBegin record through group-info signalling. Both paths first lift
 * the room-wide chat ban and then show the default document page. Waiting uses one shared
 * CountDownTimer, built from the room start time and the server time in seconds, which
 * cancelClassStartTimer stops and clears. The auto-begin and prompt entry points act under
 * opposite settings of isAutoClassBegin.
 */
package com.zalnotra.utils;

import android.app.Activity;
import android.os.CountDownTimer;
import android.view.View;

import com.classroomsdk.common.Packager;
import com.classroomsdk.manage.RoomPubMsgToIdUtil;
import com.classroomsdk.manage.WhiteBoardManager;
import com.zalnotra.message.SendingSignalling;
import com.zalnotra.room.RoomControler;
import com.zalnotra.room.RoomInfo;
import com.zalnotra.room.RoomOperation;
import com.zalnotra.room.RoomSession;
import com.zalnotra.viewutils.ClassOverTipsPop;
import com.talkcloud.room.TKRoomManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述: 自动上课工具类
 */
public final class AutoClassBeginUtil {
    /**
     * The class holds only static members, and the private constructor keeps it from being
     * instantiated.
     */
    private AutoClassBeginUtil(){}

    /**
     * The wait for the start time now running, if any; cancelled when the room or the screen is
     * left.
     */
    private static CountDownTimer classStartTimer;

    /**
     * Acts only for a teacher, before the class has begun, with auto-begin on. Type 3 begins at
     * once. Type 0 begins at once when memberList has at least one entry, and otherwise waits for
     * the start time. Types 4 and 7 take the signalling path, and any other type does nothing.
     */
    public static void tryAutoBegin() {
        if (TKUserUtil.mySelf_isTeacher()) {
            if (!RoomSession.isClassBegin) {
                if (RoomControler.isAutoClassBegin()) {
                    switch (RoomInfo.getInstance().getRoomType()) {
                        case 3:
                            doAutoBegin();
                            break;
                        case 0:
                            if (RoomSession.memberList != null &&
                                    RoomSession.memberList.size() > 0) {
                                doAutoBegin();
                            } else {
                                // If the start time has already passed, the listener runs straight
                                // away instead of waiting.
                                waitUntilClassStartTime(new OnClassStartListener() {
                                    @Override
                                    public void run() {
                                        // A student may have started the class meanwhile.
                                        if (!RoomSession.isClassBegin) {
                                            doAutoBegin();
                                        }
                                    }
                                    // do nothing
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                    }
                                });
                            }
                            break;
                        case 4:
                            doAutoLargeBegin();
                            break;
                        case 7:
                            doAutoLargeBegin();
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    /**
     * Lets a type-0 room that waited because memberList was empty begin as soon as a student
     * arrives. The same teacher, not-begun and auto-begin checks apply, so a call after the class
     * has begun does nothing.
     */
    public static void studentJoin() {
        if (TKUserUtil.mySelf_isTeacher()) {
            if (!RoomSession.isClassBegin) {
                if (RoomControler.isAutoClassBegin()) {
                    if (RoomInfo.getInstance().getRoomType() == 0) {
                        doAutoBegin();
                    }
                }
            }
        }
    }

    /**
     * 自动上课
     * 关闭全员禁言，发布上课消息并显示默认文档页
     */
    private static void doAutoBegin() {
        liftChatBan();
        publishClassBegin();
        showDefaultPage();
    }

    /**
     * 大班自动上课
     * 去除全员禁言完， 手动发送上课信令
     */
    private static void doAutoLargeBegin() {
        liftChatBan();
        sendClassBeginSignalling();
        showDefaultPage();
    }

    /**
     * Lifts the room-wide chat ban by passing EveryoneBanChat in the except list of the attributes
     * given to delMsg.
     */
    private static void liftChatBan() {
        HashMap<String, Object> attr = new HashMap<>();
        List<String> list = new ArrayList<>();
        list.add("EveryoneBanChat");
        attr.put("except", list);
        TKRoomManager.getInstance().delMsg("__AllAll", "__AllAll",
                "__none", attr);
    }

    /**
     * Publishes ClassBegin to everyone with recordchat true and the save flag set. A JSONException
     * is only printed, and doAutoBegin still goes on to show the default page.
     */
    private static void publishClassBegin() {
        try {
            JSONObject object = new JSONObject()
                    .put("recordchat", true);
            TKRoomManager.getInstance().pubMsg("ClassBegin", "ClassBegin",
                    RoomPubMsgToIdUtil.getInstance().getToAll(),
                    object, true, "", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static void showDefaultPage() {
        JSONObject pageData = Packager.pageSendData
                (WhiteBoardManager.getInstance().getDefaultFileDoc());
        TKRoomManager.getInstance().pubMsg("ShowPage", "DocumentFilePage_ShowPage",
                RoomPubMsgToIdUtil.getInstance().getToAll(),
                pageData.toString(), true, null, null);

    }

    /**
     * Builds the message record by hand: name, id, recipient, data, version, save flag, timestamp,
     * sender peer id, isPub and a random uuid. It passes this record, together with the data
     * string, to updateGroupInfo. ts is in whole seconds, so 12,345 ms gives 12.
     */
    private static void sendClassBeginSignalling() {
        try {
            HashMap<String, Object> msgData = new HashMap<>();
            msgData.put("name", "ClassBegin");
            msgData.put("id", "ClassBegin");
            msgData.put("toID", RoomPubMsgToIdUtil.getInstance().getToAll());
            JSONObject dataJson = new JSONObject()
                    .put("recordchat", true);
            // data is stored as a JSON string rather than a nested object, so msgDataJson carries
            // it as a quoted string.
            msgData.put("data",dataJson.toString());
            msgData.put("version",1);
            msgData.put("save",true);
            msgData.put("ts", System.currentTimeMillis() / 1000);
            msgData.put("fromeId", TKUserUtil.mySelf().getPeerId());
            msgData.put("isPub",1);
            msgData.put("uuid", UUID.randomUUID().toString());
            JSONObject msgDataJson = new JSONObject(msgData);
            SendingSignalling.getInstance().updateGroupInfo("ClassBegin", dataJson.toString(),
                    true, msgDataJson.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * onTick receives each countdown tick. run is called once when the start time is reached, or
     * immediately if it already has been.
     */
    public interface OnClassStartListener {
        void onTick(long millisUntilFinished);
        void run();
    }

    /**
     * 等待开课
     * @param listener 上课监听
     */
    private static void waitUntilClassStartTime(OnClassStartListener listener) {
        // Both times are in seconds, as the ×1000 below shows. For example, start 1000 and server
        // 700 give a 300,000 ms timer that ticks each second.
        long startTime = RoomInfo.getInstance().starttime;
        long serviceTime = RoomOperation.serviceTime;
        if (serviceTime >= startTime) {
            listener.run();
        } else {
            // The timer is kept in the shared field so that cancelClassStartTimer can stop it.
            classStartTimer = new CountDownTimer((startTime - serviceTime) * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    listener.onTick(millisUntilFinished);
                }
                @Override
                public void onFinish() {
                    listener.run();
                }
            }.start();
        }
    }

    /**
     * Stops the wait for the start time, so nothing begins or shows after the room is left.
     */
    public static void cancelClassStartTimer() {
        // The null check makes repeated calls, or calls with no wait running, do nothing.
        if (classStartTimer != null) {
            classStartTimer.cancel();
            classStartTimer = null;
        }
    }

    /**********************************UI部分********************************************/

    public interface ClassBeginCallback {
        void onBeginClassClick();
        void onCancelClassClick();
    }

    /**
     * Only for a manual-begin room. It returns if auto-begin is on, if the user is not the
     * teacher, if the class has begun, or if the start time has passed. Otherwise it waits for the
     * start time and then shows the begin popup, whose buttons forward to callback; callback may
     * be null.
     */
    public static void startClassBeginCountdown(final Activity activity, final View anchorView,
                                          final ClassBeginCallback callback) {
        if (RoomControler.isAutoClassBegin()) {
            return;
        }
        if (TKUserUtil.mySelf_isTeacher()) {
            if (RoomSession.isClassBegin) {
                return;
            }
            long startTime = RoomInfo.getInstance().starttime;
            long serviceTime = RoomOperation.serviceTime;
            if (serviceTime >= startTime) {
                return;
            }
            // One popup is shared by the five-minute warning and the final begin prompt.
            final ClassOverTipsPop tipsPop = new ClassOverTipsPop(activity);
            waitUntilClassStartTime(new OnClassStartListener() {
                @Override
                public void run() {
                    // Both conditions are checked again because the class may have begun, or the
                    // role changed, during the wait.
                    if (!RoomSession.isClassBegin && TKUserUtil.mySelf_isTeacher()) {
                        tipsPop.showDownPopwindow(anchorView, false, "0");
                        // 设置开课按钮监听
                        tipsPop.setOnItemClickListener(new ClassOverTipsPop.OnItemClickListener() {
                            @Override
                            public void onBeginClassClick() {
                                if (callback != null) {
                                    callback.onBeginClassClick();
                                }
                            }

                            @Override
                            public void onCancleClassClick() {
                                if (callback != null) {
                                    callback.onCancelClassClick();
                                }
                            }
                        });
                    }
                }

                // Ticks come a little late, so the time left is rounded up to whole seconds: the
                // popup shows "5" at 300 s left and is hidden at 270 s (4:30) and again at 30 s.
                @Override
                public void onTick(long millisUntilFinished) {
                    //判断开课时间倒计时
                    long secondsUntilFinished = (millisUntilFinished + 999) / 1000;
                    if (secondsUntilFinished == 5 * 60) {
                        tipsPop.showDownPopwindow(anchorView, false, "5");
                    } else if (secondsUntilFinished == 4 * 60 + 30 || secondsUntilFinished == 30) {
                        tipsPop.dismissDownPopwindow();
                    }
                }
            });
        }
    }
}
