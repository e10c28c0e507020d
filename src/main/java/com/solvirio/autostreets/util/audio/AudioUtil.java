/*
 * Plays audio files and records voice clips from the microphone, through one shared instance.
 * Playback runs on a background thread and keeps at most one MediaPlayer per key, with the file it
 * plays. Starting the same file again under a busy key stops it instead. Recording writes AMR-NB
 * to a file, and RecordHandler gives a warning ten seconds before maxDuration and a timeout at
 * maxDuration.
 */
package com.solvirio.autostreets.util.audio;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import com.solvirio.autostreets.AutoStApp;

import java.io.File;
import java.util.HashMap;
import java.util.Vector;

public class AudioUtil {
    public final static String KEY_NOTIFICATION_PLAYER = "KEY_NOTIFICATION_PLAYER";
    public final static String KEY_VOICE_MSG_PLAYER = "KEY_VOICE_MSG_PLAYER";
    public final static String KEY_OTHERS_PLAYER = "KEY_OTHERS_PLAYER";

    private static AudioUtil instance = new AudioUtil();

    private static String LOG_TAG = "com.solvirio.autostreets.login.teamchat.p2talk.util.AudioUtil";
    private MediaRecorder recorder;
    private Vector<String> audioKeys = new Vector<>();
    /**
     * Maps each key to its current player. An entry goes away when its clip completes or the key
     * is released.
     */
    private HashMap<String, MediaPlayer> players = new HashMap<>();
    /**
     * Maps each key to the path it plays. playing checks it to treat a repeated path as a stop
     * request.
     */
    private HashMap<String, String> resFiles = new HashMap<>();
    RecordHandler recordHandler = new RecordHandler();
    static MediaPlayer player;

    private AudioUtil() {
        initRecorder();
        initPlayer();
    }

    public static AudioUtil getInstance() {
        return instance;
    }

    private void initRecorder() {
        if (recorder == null) {
            recorder = new MediaRecorder();
        }
    }

    private void initPlayer() {
        if(player==null){
            player = new MediaPlayer();
        }
    }
    /*播放*/


    public interface Listener{
        void onStart();
        void onStop();
    }

    /**
     * Returns at once. playing runs on a new thread, and that thread also calls listener.onStart.
     */
    public void startPlaying(final String filePath, final String key,final Listener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                playing(filePath,key,listener);
            }
        }).start();
    }

    /**
     * Locks this AudioUtil, as the completion listener does, so the two never update the maps at
     * once. An existing player under key is stopped and released if it is playing, and then
     * removed. If its stored path equals filePath, the method returns there. Example: key A is
     * playing x.amr; calling with x.amr stops it and starts nothing, while calling with y.amr
     * stops it and starts y.amr.
     */
    private synchronized void playing(final String filePath, final String key,final Listener listener) {
        MediaPlayer player = players.get(key);
        if (player != null) {
            if (player.isPlaying()) {
                player.stop();
                player.release();
            }
            players.remove(key);
            String path = resFiles.get(key);
            if (path != null) {
                if (path.contentEquals(filePath)) {
                    resFiles.remove(key);
                    return;
                }
                resFiles.remove(key);
            }
        }
        // MediaPlayer.create returns null when the file can't be prepared. In that case nothing is
        // stored and no listener is called.
        player = MediaPlayer.create(AutoStApp.getInstance(), Uri.fromFile(new File(filePath)));

        if (player == null) {
            return;
        }

        players.put(key, player);
        resFiles.put(key, filePath);
        // When the clip completes, the player releases itself and clears its key under the lock.
        // onStop then runs outside the lock.
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
                synchronized (AudioUtil.this) {
                    resFiles.remove(key);
                    players.remove(key);
                }
                if (listener != null) {
                    listener.onStop();
                }
            }
        });
        player.start();
        if(listener!=null){
            listener.onStart();
        }
    }


    /**
     * Only these three keys are released. A player stored under any other key remains.
     */
    public void releaseAllPlayer() {
        releasePlayer(KEY_VOICE_MSG_PLAYER);
        releasePlayer(KEY_NOTIFICATION_PLAYER);
        releasePlayer(KEY_OTHERS_PLAYER);
    }

    /**
     * Releases the player under key if it is playing or idle. A key that isn't present is a no-op.
     */
    public void releasePlayer(String key) {
        releasePlayer(players.get(key));
        resFiles.remove(key);
        players.remove(key);
    }

    private void releasePlayer(MediaPlayer player) {
        if (player != null) {
            if (player.isPlaying()){
                player.stop();
            }
            player.release();
        }
    }

    /*录音*/

    /**
     * Listener 倒计时10秒，发送倒计时告警，倒计时完自动停止录音
     */
    public interface AudioRecordTimeoutListener {


        public void recordTimeOut(int percent);

        public void recordStopByTimeout();
    }

    /**
     * Sets up the recorder in the order MediaRecorder requires: source, format, file, encoder,
     * limit, prepare, then start. A failure is only logged, and the timeout callbacks are
     * scheduled anyway.
     */
    public void startRecording(String filepath, int maxDuration, AudioRecordTimeoutListener listener) {
        initRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setOutputFile(filepath);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setMaxDuration(maxDuration);
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            Log.e(LOG_TAG, "prepare() failed");
        }
        // maxDuration is in milliseconds, the same unit that setMaxDuration and the handler delays
        // use.
        recordHandler.start(maxDuration, listener);

    }

    /**
     * MediaRecorder.stop throws when nothing valid was recorded. release still runs in finally,
     * and the field is nulled so that the next startRecording gets a fresh recorder from
     * initRecorder.
     */
    public void stopRecording() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                recorder.release();
            }
        }
        recordHandler.stop();
        recorder = null;
    }

    /**
     * Unlike stopRecording, this doesn't cancel the callbacks RecordHandler has scheduled.
     */
    public void releaseRecording() {
        if (recorder != null) {
            try {
                recorder.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            recorder = null;
        }
    }

    class RecordHandler {
        /**
         * A no-argument Handler binds to the looper of the thread that creates it, here the thread
         * that first loads AudioUtil. Both callbacks run there.
         */
        Handler handler = new Handler();
        Runnable alert, stop;

        void start(final int maxDuration, final AudioRecordTimeoutListener listener) {
            // Cancels any schedule from an earlier recording, so only the latest one fires.
            stop();
            final long startTime = System.currentTimeMillis();
            alert = new Runnable() {
                @Override
                public void run() {
                    // Milliseconds left, cut to whole seconds. With maxDuration 60000 the alert
                    // fires near 50000 ms, which gives 10000 and then percent 10.
                    long interval = maxDuration - (System.currentTimeMillis() - startTime);
                    int percent = (int) (interval / 1000);
                    listener.recordTimeOut(percent);
                }
            };
            stop = new Runnable() {
                @Override
                public void run() {
                    listener.recordStopByTimeout();
                    Log.d("RecordHandler:", "postDelayed(stop,");
                }
            };
            // When maxDuration is below 10000 the delay is negative, and the Handler runs the
            // alert as soon as it can.
            handler.postDelayed(alert, maxDuration - 10000);
            // This only notifies the listener and leaves the recorder alone.
            handler.postDelayed(stop, maxDuration);
        }

        void stop() {
            handler.removeCallbacks(alert);
            handler.removeCallbacks(stop);
        }
    }
}
