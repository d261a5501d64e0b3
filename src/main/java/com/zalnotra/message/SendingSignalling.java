package com.zalnotra.message;

import com.talkcloud.room.TKRoomManager;

import org.json.JSONException;

/**
 * Sends the signalling messages that the classroom builds itself.
 */
public class SendingSignalling {
    private static volatile SendingSignalling instance;

    public static SendingSignalling getInstance() {
        if (instance == null) {
            synchronized (SendingSignalling.class) {
                if (instance == null) {
                    instance = new SendingSignalling();
                }
            }
        }
        return instance;
    }

    /**
     * Publishes msg, the whole message built by the caller; name, data and save are the ones it
     * holds.
     */
    public void updateGroupInfo(String name, String data, boolean save, String msg) throws JSONException {
        TKRoomManager.getInstance().pubMsg(msg);
    }
}
