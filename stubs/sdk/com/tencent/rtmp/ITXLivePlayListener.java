package com.tencent.rtmp;

import android.os.Bundle;

/** Stand-in for the Tencent Cloud LiteAV live player SDK (a native player): the player's events. */
public interface ITXLivePlayListener {
    void onPlayEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
