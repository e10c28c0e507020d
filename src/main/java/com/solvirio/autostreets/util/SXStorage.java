/*
 * Keeps one app-wide flag, whether the live-room mark is hidden, in a private preferences file and
 * mirrors it in memory. The single instance loads the stored value once when it is built. Writes
 * update both the field and the file, and reads come only from the field.
 */
package com.solvirio.autostreets.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.solvirio.autostreets.AutoStApp;

public class SXStorage {

    private static SXStorage storage;
    private static final String HIDE_LIVE_ROOM_MARK = "HIDE_LIVE_ROOM_MARK";

    private Context mContext;
    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor mEditor;

    private boolean mIsHideLiveRoomMark = false;

    private SXStorage() {

        mContext = AutoStApp.getInstance().getApplicationContext();
        mSharedPreferences = mContext.getSharedPreferences("sx_storage", Context.MODE_PRIVATE);
        mEditor = mSharedPreferences.edit();

        mIsHideLiveRoomMark = mSharedPreferences.getBoolean(HIDE_LIVE_ROOM_MARK, false);

    }

    /**
     * Builds the instance lazily. It is synchronized so that two threads calling at once cannot
     * each create one. The constructor reads the application context from AutoStApp, so that must
     * be available before the first call.
     */
    public static synchronized SXStorage shareInstance() {

        if (storage == null) {

            storage = new SXStorage();

        }

        return storage;
    }

    public void putHideLiveRoomMark(Boolean islive) {

        mIsHideLiveRoomMark = islive;

        mEditor.putBoolean(HIDE_LIVE_ROOM_MARK, islive);
        mEditor.commit();

    }

    public boolean getIsHideLiveRoomMark() {
        return mIsHideLiveRoomMark;
    }

}
