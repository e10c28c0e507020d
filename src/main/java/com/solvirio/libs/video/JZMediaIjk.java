package com.solvirio.libs.video;

import cn.jzvd.JZMediaSystem;
import cn.jzvd.Jzvd;

/**
 * The players' media engine. The ijkplayer natives can't be had here, so it plays through the
 * system MediaPlayer engine that JiaoZiVideoPlayer ships.
 */
public class JZMediaIjk extends JZMediaSystem {
    public JZMediaIjk(Jzvd jzvd) {
        super(jzvd);
    }
}
