/*
 * Plays short audio resources one clip at a time, and while paused it collects the clips to play
 * later. addToQueue either starts a clip at once or, while paused, stores its resource id in
 * buffer. resume then starts every stored id in buffer order and empties the buffer. Each clip
 * runs as an AudioJob on its own thread, and the jobs share ONE_AUDIO_PLAYER_LOCKER, so their
 * playback never overlaps.
 */
package com.solvirio.autostreets.util.audio;

import android.media.MediaPlayer;

import com.solvirio.autostreets.AutoStApp;
import com.solvirio.autostreets.util.Util;

import java.util.Vector;

public class AudioPlayer {
    /**
     * Each AudioJob holds this lock for the whole clip, so at most one job's clip plays at a time.
     */
    static final Object ONE_AUDIO_PLAYER_LOCKER = new Object();
    /**
     * Holds the resource ids added while paused, with no duplicates. resume drains and clears it.
     */
    Vector<Integer> buffer;
    static AudioPlayer instance = new AudioPlayer();

    /**
     *  false : means can start play
     *  true : means must add to buffer
     */
    boolean isPause;

    AudioPlayer(){
        buffer = new Vector<Integer>();
    }
    public static AudioPlayer getInstance(){
        return instance;
    }

    public synchronized void pause(){
        isPause = true;
    }

    /**
     * Starts a thread for each buffered id and then unpauses. The threads still wait their turn on
     * ONE_AUDIO_PLAYER_LOCKER.
     */
    public synchronized void resume(){
        for(int i=0;i<buffer.size();i ++){
           this.play(buffer.get(i));
        }
        isPause = false;
        buffer.clear();
    }

    /**
     * While paused, an id that is already buffered is dropped, so adding 5, 7 and 5 leaves [5, 7].
     */
    public synchronized void addToQueue(final int resId){
        if(isPause){
            if(!isExist(resId))
                buffer.add(new Integer(resId));
        }
        else{
            this.play(resId);
            return;
        }
    }

    void play(int resId){
        new Thread(new AudioJob(resId)).start();
    }

    boolean isExist(int resId){
        for(int i=0;i<buffer.size();i ++){
            // The Integer is unboxed, so this compares values and not references.
            if(buffer.get(i)== resId)
                return true;
        }
        return false;
    }
    public Vector<Integer> getBuffer(){
        return buffer;
    }

    class AudioJob implements Runnable {

        int resId;

        public AudioJob(int resId) {
            this.resId = resId;
        }

        @Override
        public void run() {
            // The job blocks on a local lock until the completion listener releases the player and
            // notifies it, so the shared locker is held until the clip ends.
            synchronized (ONE_AUDIO_PLAYER_LOCKER) {
                final Object lock = new Object();
                try {
                    MediaPlayer player = MediaPlayer.create(AutoStApp.getInstance(),resId);
                    player.setOnCompletionListener(
                            new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    mp.release();
                                    synchronized (lock) {
                                        lock.notify();
                                    }
                                }
                            }
                    );
                    Util.ensureMediaVolume();
                    player.start();
                    synchronized (lock) {
                        lock.wait();
                    }
                } catch (Throwable t) {
                    // Any failure is printed, such as create returning null and the next call
                    // throwing. The job then ends and frees the shared locker.
                    t.printStackTrace();
                    synchronized (lock) {
                        lock.notify();
                    }
                }
            }
        }
    }
}
