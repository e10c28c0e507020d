package com.solvirio.autostreets.scan;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.kernal.smartvision.ocr.Devcode;
import com.kernal.smartvisionocr.RecogService;

/**
 * The document (ID card / driving licence) scan page of ScanCameraActivity. A picked and cropped
 * photo is recognised through the OCR service; the result goes to the activity's handler with
 * both paths, and with the engine's error when nothing could be read, so the photo itself is
 * still returned.
 */
public class DrivingScanFragment extends Fragment {
    private static final String TEMPLATE = "SV_ID_IDCARD";

    private Handler mResultHandler;
    private String[] mPaths;

    public void setHandler(Handler handler) {
        mResultHandler = handler;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView tip = new TextView(inflater.getContext());
        tip.setGravity(Gravity.CENTER);
        tip.setTextColor(0xFFFFFFFF);
        tip.setText("请从相册选择证件照片");
        return tip;
    }

    private final ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            String[] result = new String[0];
            String error;
            RecogService.MyBinder binder = (RecogService.MyBinder) service;
            int init = binder.getInitSmartVisionOcrSDK();
            if (init == 0) {
                binder.AddTemplateFile();
                binder.SetCurrentTemplate(TEMPLATE);
                binder.LoadImageFile(mPaths[1], 0);
                int code = binder.Recognize(Devcode.devcode, TEMPLATE);
                String text = binder.GetResults(new int[2]);
                if (text != null && !text.isEmpty()) {
                    result = text.split(";");
                    error = "";
                } else {
                    error = "识别失败，错误代码为:" + code;
                }
            } else {
                error = "核心初始化失败，错误码：" + init;
            }
            getActivity().unbindService(this);
            ScanCameraActivity.postSuccessMessage(mResultHandler, mPaths[1], mPaths[0], result, error);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    /** Recognises the photo: paths[0] is the picked original, paths[1] its crop. */
    public void selectPhoto(String[] paths) {
        mPaths = paths;
        getActivity().bindService(new Intent(getActivity(), RecogService.class), mConnection, Context.BIND_AUTO_CREATE);
    }
}
