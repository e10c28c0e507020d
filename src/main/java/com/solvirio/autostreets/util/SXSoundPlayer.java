/*
 * Plays two short sound effects, a price-change cue and an auction-deal cue, through one shared
 * SoundPool. shareInstance builds it on first use, loading both raw resources and fixing playback
 * volume from the music stream's level at that moment. The auction sound's stream id is kept so
 * stopAuctionDealSound can stop it.
 */
package com.solvirio.autostreets.util;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.solvirio.autostreets.R;

import java.util.HashMap;
import java.util.Map;

public class SXSoundPlayer {
    private SoundPool soundPool;
    /**
     * Maps the constants 1 and 2 to the sound ids returned by SoundPool.load.
     */
    private Map<Integer, Integer> mapSrc;
    private static SXSoundPlayer shareInstance;
    private float volumn;
    private int auctionDealStreamId;
    public static int PRICE_UPDATE_ID = 1;
    public final int AUCTION_DEAL_ID = 2;

    public SXSoundPlayer(Context context) {
        initSoundPool(context);
    }

    /**
     * The context must be an Activity because initSoundPool casts it, and only the first call's
     * context is used.
     */
    public static SXSoundPlayer shareInstance(Context context) {
        if (shareInstance == null) {
            synchronized (SXSoundPlayer.class) {
                if (shareInstance == null) {
                    shareInstance = new SXSoundPlayer(context);
                }
            }
        }
        return shareInstance;
    }

    // init sound pool
    private void initSoundPool(Context context) {
        // A maximum of one stream means only one of the two sounds plays at a time.
        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        mapSrc = new HashMap<>();
        // 加载资源
        mapSrc.put(PRICE_UPDATE_ID, soundPool.load(context, R.raw.price_change_2, 0));
        mapSrc.put(AUCTION_DEAL_ID, soundPool.load(context, R.raw.auction_deal, 0));

        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        ((Activity) context).setVolumeControlStream(AudioManager.STREAM_MUSIC);
        float audioMaxVolumn = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        volumn = am.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Volume is the current level divided by the maximum; for example, 6 of 15 gives 0.4.
        // Later changes to the system volume are not picked up.
        volumn = volumn / audioMaxVolumn;
    }

    // play price update sound
    public void playPriceUpdateSound() {
        soundPool.play(mapSrc.get(PRICE_UPDATE_ID), volumn, volumn, 0, 0, 1);
    }

    public void playAuctionDealSound() {
        // Only the most recent auction stream id is kept, so a stop affects the latest playback
        // only.
        auctionDealStreamId = soundPool.play(mapSrc.get(AUCTION_DEAL_ID), volumn, volumn, 0, 0, 1);
    }

    public void stopAuctionDealSound() {
        soundPool.stop(auctionDealStreamId);
    }
}
