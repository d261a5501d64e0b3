// Stand-in for the classroom SDK's room client and the classroom server behind it
// (com.talkcloud.room.TKRoomManager). Neither can be had here: this is an in-process room that
// takes the join's params as the room's settings, keeps the messages published and deleted and
// the users in the room, and reports each event to the observer (the room code), as the server
// would.
package com.talkcloud.room;

import android.text.TextUtils;

import com.talkcloud.room.entity.RoomUser;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class TKRoomManager {
    /** Join refused: the params name no room ("serial"). */
    public static final int ERR_NO_ROOM = 4007;

    public interface RoomObserver {
        void onRoomJoined();

        void onRoomJoinFailed(int reason);

        void onRoomLeaved();

        void onRemotePubMsg(String id, String name, Object data, String fromId);

        void onRemoteDelMsg(String id, String name);

        void onUserJoined(RoomUser user);

        void onUserLeft(RoomUser user);
    }

    /** A message the room holds or held: what pubMsg or delMsg was given. */
    public static class RoomMsg {
        public final String name, id, toID, fromId;
        public final Object data;

        RoomMsg(String name, String id, String toID, Object data, String fromId) {
            this.name = name;
            this.id = id;
            this.toID = toID;
            this.data = data;
            this.fromId = fromId;
        }
    }

    private static TKRoomManager instance;
    private RoomObserver observer;
    private Map<String, Object> roomParams;
    private long serverTime;
    private RoomUser mySelf;
    private final Map<String, RoomUser> users = new LinkedHashMap<>();
    /** Saved messages by id, as the server keeps them for users who join later. */
    public final Map<String, RoomMsg> savedMsgs = new LinkedHashMap<>();
    public final List<RoomMsg> publishedMsgs = new ArrayList<>();
    public final List<RoomMsg> deletedMsgs = new ArrayList<>();

    public static synchronized TKRoomManager getInstance() {
        if (instance == null) {
            instance = new TKRoomManager();
        }
        return instance;
    }

    public void setRoomObserver(RoomObserver observer) {
        this.observer = observer;
    }

    public void joinRoom(Map<String, Object> params) {
        join(params, false);
    }

    public void joinPlayBackRoom(Map<String, Object> params) {
        join(params, true);
    }

    private void join(Map<String, Object> params, boolean playback) {
        if (params == null || TextUtils.isEmpty(String.valueOf(params.getOrDefault("serial", "")))) {
            observer.onRoomJoinFailed(ERR_NO_ROOM);
            return;
        }
        roomParams = new HashMap<>(params);
        roomParams.put("playback", playback);
        serverTime = System.currentTimeMillis() / 1000;
        Object peerId = params.get("userid");
        mySelf = new RoomUser(peerId == null ? UUID.randomUUID().toString() : peerId.toString(),
                String.valueOf(params.getOrDefault("nickname", "")), intParam(params, "userrole", RoomUser.ROLE_STUDENT));
        mySelf.setCanDraw(Boolean.parseBoolean(String.valueOf(params.getOrDefault("candraw", mySelf.getRole() == RoomUser.ROLE_TEACHER))));
        users.clear();
        users.put(mySelf.getPeerId(), mySelf);
        savedMsgs.clear();
        publishedMsgs.clear();
        deletedMsgs.clear();
        observer.onRoomJoined();
    }

    private static int intParam(Map<String, Object> params, String key, int defaultValue) {
        Object value = params.get(key);
        return value == null ? defaultValue : Integer.parseInt(value.toString());
    }

    public boolean isInRoom() {
        return roomParams != null;
    }

    /** The room's settings: the params the join was given. */
    public Map<String, Object> getRoomProperties() {
        return roomParams;
    }

    /** The server's clock at join, in seconds. */
    public long getServerTime() {
        return serverTime;
    }

    /** The users in the room, this client's own among them. */
    public Collection<RoomUser> getUsers() {
        return users.values();
    }

    public RoomUser getMySelf() {
        return mySelf;
    }

    /** Plays (false) or pauses (true) the media being published; null before either. */
    public Boolean mediaPaused;

    public void playMedia(boolean pause) {
        mediaPaused = pause;
    }

    public void leaveRoom() {
        if (roomParams != null) {
            roomParams = null;
            observer.onRoomLeaved();
        }
    }

    /** Another user enters the room, as the server reports it. */
    public void userJoin(RoomUser user) {
        users.put(user.getPeerId(), user);
        observer.onUserJoined(user);
    }

    /** Another user leaves the room, as the server reports it. */
    public void userLeave(String peerId) {
        RoomUser user = users.remove(peerId);
        if (user != null) {
            observer.onUserLeft(user);
        }
    }

    public void pubMsg(String name, String id, String toID, Object data, boolean save, String associatedMsgID, String associatedUserID) {
        publish(new RoomMsg(name, id, toID, data, mySelf.getPeerId()), save);
    }

    /** Publishes a message the client built whole: a JSON object with name, id, toID, data, save and fromeId. */
    public void pubMsg(String message) throws JSONException {
        JSONObject msg = new JSONObject(message);
        publish(new RoomMsg(msg.getString("name"), msg.getString("id"), msg.optString("toID"),
                msg.opt("data"), msg.optString("fromeId")), msg.optBoolean("save"));
    }

    /** Keeps the message (saved ones for users who join later) and echoes it to the room code. */
    private void publish(RoomMsg msg, boolean save) {
        publishedMsgs.add(msg);
        if (save) {
            savedMsgs.put(msg.id, msg);
        }
        observer.onRemotePubMsg(msg.id, msg.name, msg.data, msg.fromId);
    }

    /**
     * Deletes the saved message with that id; the id "__AllAll" deletes all of them but those
     * whose names the attrs list under "except".
     */
    public void delMsg(String name, String id, String toID, HashMap<String, Object> attrs) {
        deletedMsgs.add(new RoomMsg(name, id, toID, attrs, mySelf.getPeerId()));
        List<RoomMsg> deleted = new ArrayList<>();
        if ("__AllAll".equals(id)) {
            Object except = attrs == null ? null : attrs.get("except");
            for (RoomMsg msg : savedMsgs.values()) {
                if (!(except instanceof List && ((List<?>) except).contains(msg.name))) {
                    deleted.add(msg);
                }
            }
        } else if (savedMsgs.containsKey(id)) {
            deleted.add(savedMsgs.get(id));
        }
        for (RoomMsg msg : deleted) {
            savedMsgs.remove(msg.id);
            observer.onRemoteDelMsg(msg.id, msg.name);
        }
    }
}
