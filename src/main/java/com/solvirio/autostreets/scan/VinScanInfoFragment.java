/*
 * Runs VIN recognition on one image file by binding to RecogService on each scanVinCode call and
 * doing all the work inside onServiceConnected. scanVinCode stores the path in Imagepath, which
 * the connection reads later. Results reach the host only through mResultHandler, which setHandler
 * must provide before a scan, by way of ScanCameraActivity's static post helpers.
 */
package com.solvirio.autostreets.scan;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.View;

import androidx.annotation.Nullable;

import com.kernal.smartvision.ocr.Devcode;
import com.kernal.smartvisionocr.RecogService;
import com.kernal.smartvisionocr.utils.Utills;

/**
 * vin码扫描Fragment
 */

public class VinScanInfoFragment extends VinScanFragment {
    public RecogService.MyBinder recogBinder;
    private String Imagepath;
    /**
     * Stays at -1 until the service connects, and only 0 lets recognition go ahead.
     */
    private int iTH_InitSmartVisionSDK = -1;  //核心初始化返回码
    /**
     * Passed to GetResults on each scan and not read anywhere else in this class.
     */
    private int[] nCharCount = new int[2];


    public static VinScanInfoFragment newInstance() {
        return new VinScanInfoFragment();
    }

    public void setHandler(Handler handler) {
        // mResultHandler is inherited from VinScanFragment.
        this.mResultHandler = handler;
    }

    public ServiceConnection recogConn = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            recogBinder = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                // 拿到初始化核心标识
                recogBinder = (RecogService.MyBinder) service;
                iTH_InitSmartVisionSDK = recogBinder.getInitSmartVisionOcrSDK();
                // Loads and selects the SV_ID_VIN_MOBILE template, then loads the image, and only
                // then calls Recognize with that same template name.
                if (iTH_InitSmartVisionSDK == 0) {
                    recogBinder.AddTemplateFile();
                    recogBinder.SetCurrentTemplate("SV_ID_VIN_MOBILE");
                    recogBinder.LoadImageFile(Imagepath, 0);
                    int result = recogBinder.Recognize(Devcode.devcode, "SV_ID_VIN_MOBILE");
                    String resultStr = recogBinder.GetResults(nCharCount);
                    // A non-empty string counts as success even when the code is nonzero. An empty
                    // result with code 3 yields the fail text with ", error code 3" appended.
                    if (resultStr != null && !"".equals(resultStr)) {
                        ScanCameraActivity.postSuccessMessage(mResultHandler, "", "", resultStr);
                    } else {
                        String failMessage = "识别失败";
                        if (result != 0) {
                            failMessage = failMessage + "，错误代码为:" + result;
                        }
                        ScanCameraActivity.postFailMessage(mResultHandler, failMessage);
                    }
                } else {
                    String failMessage = "核心初始化失败，错误码：" + iTH_InitSmartVisionSDK;
                    ScanCameraActivity.postFailMessage(mResultHandler, failMessage);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ScanCameraActivity.postFailMessage(mResultHandler, "扫描异常!");
            } finally {
                //一定要去释放资源
                if (recogBinder != null) {
                    // Unbinding after each scan means the next scanVinCode opens a fresh
                    // connection.
                    getActivity().unbindService(recogConn);
                }

            }
        }
    };

    public void scanVinCode(String imagePath) {
        Imagepath = imagePath;
        Intent serIntent = new Intent(getActivity(), RecogService.class);
        // BIND_AUTO_CREATE starts the service if it is not running, and the work then continues
        // asynchronously in recogConn.onServiceConnected on the main thread.
        getActivity().bindService(serIntent, recogConn, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Utills.copyFile(getContext());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
