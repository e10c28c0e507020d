/*
 * Captures this process's error-level logcat lines into Log.txt under the app files directory and
 * uploads them on request. getInstance creates the single instance, which moves an oversized
 * Log.txt to back.txt. start launches a background thread that appends timestamped lines.
 * uploadLog asks the server whether upload is enabled; if it is, back.txt and Log.txt are zipped
 * into log.zip and the path is handed to OkhttpRequest.
 */
package com.solvirio.autostreets.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import com.solvirio.autostreets.basetype.NetworkListener;
import com.solvirio.autostreets.network.Proxyer;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONObject;

/**
 * 输出日志类
 */
public class SXLog {

    /**
     * Written by zipLogFile and read immediately afterwards in uploadLog.
     */
    private String zipFilePath = "";

    private static class FormatDate {
        @SuppressLint("SimpleDateFormat")
        public static String getFormatDate() {
            return new SimpleDateFormat("yyyyMMddHH").format(System.currentTimeMillis());
        }

        @SuppressLint("SimpleDateFormat")
        public static String getFormatTime() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis());
        }
    }

    private static final int    BUFF_SIZE         = 1024 * 1024;    // 1M Byte

    /**
     * Rotation threshold: 20 × 1024 × 1024 = 20,971,520 bytes.
     */
    private static final int MAX_LOG_FILE_SIZE = 20 * 1024 * 1024;
    private static final String LOG_FILENAME = "Log.txt";
    private static final String BACK_LOG_FILENAME = "back.txt";
    private static final String PRICE_LOG_FILENAME = "price.txt";
    private static final String ZIP_FILENAME = "log.zip";

    public interface OnStartUpload {

        void didStartUpload();
    }

    private Thread        mLogThread;
    private int mPid;
    private String              mLogPath;

    private static class SXLogRunnable implements Runnable {
        private FileOutputStream mFileOutputStream;
        private String mStrPid;
        private Process mProcess;
        private BufferedReader mBufferedReader;
        private String mLogPath;
        private String          mCommand;

        public SXLogRunnable(int pid, String path) {

            mStrPid = pid + "";
            mLogPath = path;
            try {
                File outputFile = new File(mLogPath, LOG_FILENAME);
                if (!outputFile.exists()) {
                    outputFile.createNewFile();
                }
                // The file opens in append mode, so each run adds to the existing Log.txt. If
                // opening fails, the stream stays null and run writes nothing.
                mFileOutputStream = new FileOutputStream(outputFile, true);
            } catch (Exception e) {
                android.util.Log.e("TAG", e.toString());
            }
            // The process id in parentheses is the text the command is meant to filter on.
            mCommand = "logcat *:e | grep \"(" + mStrPid + ")\"";
        }

        @Override
        public void run() {

            try {
                String line;
                mProcess = Runtime.getRuntime().exec(mCommand);
                mBufferedReader = new BufferedReader(new InputStreamReader(mProcess.getInputStream()), 1024);
                // readLine blocks until logcat emits a line. The loop ends only when the process
                // output closes or an exception occurs.
                while ((line = mBufferedReader.readLine()) != null) {
                    if (0 == line.length()) {
                        continue;
                    }

                    // Only lines containing the pid text are stamped with the current time and
                    // appended with a CRLF ending. For any other line, Log.txt is recreated if it
                    // no longer exists.
                    if (null != mFileOutputStream && (line.contains(mStrPid))) {
                        mFileOutputStream.write((FormatDate.getFormatTime() + " " + line + "\r\n").getBytes());
                    } else {
                        File outputFile = new File(mLogPath, LOG_FILENAME);
                        if (!outputFile.exists()) {
                            outputFile.createNewFile();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Destroys the logcat process and closes both streams however the loop ended, so a
                // stopped thread leaves no child process or open file behind.
                if (mProcess != null) {
                    mProcess.destroy();
                    mProcess = null;
                }
                try {
                    if (null != mBufferedReader) {
                        mBufferedReader.close();
                        mBufferedReader = null;
                    }

                    if (null != mFileOutputStream) {
                        mFileOutputStream.close();
                        mFileOutputStream = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static SXLog instance;

    /**
     * Runs once per process through getInstance. It creates the files directory if needed and
     * applies size rotation before any logging starts.
     */
    private SXLog(Context context) {
        mPid = android.os.Process.myPid();
        mLogPath = context.getFilesDir().getAbsolutePath();
        File folder = new File(mLogPath);
        android.util.Log.i(this.getClass().getSimpleName(), "" + mLogPath);
        if (!folder.exists()) {
            folder.mkdirs();
        }

        try {
            checkLogSize();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The check is not synchronized, and only the first caller's context is used.
     */
    public static SXLog getInstance(Context context) {
        if (null == instance) {
            instance = new SXLog(context);
        }
        return instance;
    }

    /**
     * A Thread can be started only once, so a second call throws IllegalThreadStateException; call
     * start once per instance.
     */
    public void start() {
        if (null == mLogThread) {
            mLogThread = new Thread(new SXLogRunnable(mPid, mLogPath));
        }
        mLogThread.start();
    }

    /**
     * For example, a 25 MB Log.txt causes the old back.txt to be deleted, Log.txt to be renamed to
     * back.txt, and an empty Log.txt to be created. At most two generations of the log are
     * therefore kept.
     */
    private void checkLogSize() throws IOException {
        if (isLargeFile()) {
            clearBackLog();
            backLog();
            createLogFile();
        } else {
            createLogFile();
        }
    }

    private boolean isLargeFile() {
        File strFile = new File(mLogPath, LOG_FILENAME);

        int size = 0;
        if (strFile.exists()) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(strFile);
                // On a freshly opened stream, available() gives the file length in bytes. A file
                // of exactly 20,971,520 bytes is not rotated, since the test is strictly greater.
                size = fis.available();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            if (size > MAX_LOG_FILE_SIZE) {
                return true;
            }
        }

        return false;
    }

    private void backLog() {
        File oldLog = new File(mLogPath, LOG_FILENAME);
        if (oldLog.exists()) {
            oldLog.renameTo(new File(mLogPath, BACK_LOG_FILENAME));
        }
    }

    private void priceLog() {
        File oldPriceLog = new File(mLogPath, PRICE_LOG_FILENAME);
        if (oldPriceLog.exists()) {
            oldPriceLog.renameTo(new File(mLogPath, PRICE_LOG_FILENAME));
        }
    }

    private void clearBackLog() {
        File backLog = new File(mLogPath, BACK_LOG_FILENAME);
        if (backLog.exists()) {
            backLog.delete();
        }
    }

    private void createLogFile() throws IOException {
        File strFile = new File(mLogPath, LOG_FILENAME);
        if (!strFile.exists()) {
            strFile.createNewFile();
        }
    }

    public void uploadLog(final OnStartUpload onStartUpload) {
        Proxyer.checkLogUpload(new NetworkListener() {
            @Override
            public void onSuccessed(JSONObject jsonObject) {
                // A missing or non-boolean "data" field counts as false, so nothing is uploaded.
                boolean switchState = jsonObject.optBoolean("data", false);
                if (switchState) {
                    if (onStartUpload != null) {
                        onStartUpload.didStartUpload();
                    }
                    try {
                        zipLogFile();
                        OkhttpRequest.request(zipFilePath);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailed(String code, String msg) {

            }
        });
    }

    /**
     * Adds back.txt first if it exists, then Log.txt. The returned stream is already closed.
     */
    private ZipOutputStream zipLogFile() throws Exception {
        zipFilePath = mLogPath + File.separator + ZIP_FILENAME;
        ZipOutputStream zipFile = new ZipOutputStream(new FileOutputStream(zipFilePath));
        File backFile = new File(mLogPath, BACK_LOG_FILENAME);
        if (backFile.exists()) {
            zipFile(backFile, zipFile, "");
        }
        File infoFile = new File(mLogPath, LOG_FILENAME);
        if (infoFile.exists()) {
            zipFile(infoFile, zipFile, "");
        } else {
            return null;
        }
        zipFile.finish();
        zipFile.close();

        return zipFile;
    }

    private static void zipFile(File resFile, ZipOutputStream zipout, String rootPath)
            throws FileNotFoundException, IOException {
        // An empty rootPath gives just the file name, for example "Log.txt". Otherwise the name is
        // joined to rootPath with the platform separator.
        rootPath = rootPath + (rootPath.trim().length() == 0 ? "" : File.separator) + resFile.getName();
        rootPath = new String(rootPath.getBytes("8859_1"), "GB2312");
        // Directories recurse into their children, and only plain files produce zip entries.
        if (resFile.isDirectory()) {
            File[] fileList = resFile.listFiles();
            for (File file : fileList) {
                zipFile(file, zipout, rootPath);
            }
        } else {
            // Copies the file into the current entry in chunks of up to 1 MiB, writing only the
            // bytes each read returned.
            byte buffer[] = new byte[BUFF_SIZE];
            BufferedInputStream in = new BufferedInputStream(new FileInputStream(resFile), BUFF_SIZE);
            zipout.putNextEntry(new ZipEntry(rootPath));
            int realLength;
            while ((realLength = in.read(buffer)) != -1) {
                zipout.write(buffer, 0, realLength);
            }
            in.close();
            zipout.flush();
            zipout.closeEntry();
        }
    }
}
