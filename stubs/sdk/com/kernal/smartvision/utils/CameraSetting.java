/*
 * Stand-in for the Kernal (Wintone) SmartVision OCR SDK, which no registry serves and whose
 * engine is native and licence-bound: its camera handling, done with the platform camera:
 * open and close, the display turn, the preview with its frame callback, torch and focus.
 */
package com.kernal.smartvision.utils;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

public class CameraSetting {
    private static CameraSetting instance;

    public static synchronized CameraSetting getInstance(Context context) {
        if (instance == null) {
            instance = new CameraSetting();
        }
        return instance;
    }

    public Camera open(int cameraId, Camera camera) {
        return camera != null ? camera : Camera.open(cameraId);
    }

    public Camera closeCamera(Camera camera) {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
        }
        return null;
    }

    /** The preview turn (degrees) for the display rotation (Surface.ROTATION_*). */
    public int setCameraDisplayOrientation(int uiRot) {
        return (90 - uiRot * 90 + 360) % 360;
    }

    /** Shows the preview on the surface, turned, sending each frame to the callback. */
    public void setCameraParameters(Camera.PreviewCallback callback, SurfaceHolder holder, Activity activity,
                                    Camera camera, float ratio, List<Integer> srcList, boolean isTakePic,
                                    int rotation, boolean isSetZoom) {
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            return;
        }
        camera.setDisplayOrientation(rotation);
        camera.setPreviewCallback(callback);
        camera.startPreview();
    }

    public void openCameraFlash(Camera camera) {
        setFlash(camera, Camera.Parameters.FLASH_MODE_TORCH);
    }

    public void closedCameraFlash(Camera camera) {
        setFlash(camera, Camera.Parameters.FLASH_MODE_OFF);
    }

    private void setFlash(Camera camera, String mode) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<String> modes = parameters.getSupportedFlashModes();
        if (modes != null && modes.contains(mode)) {
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        }
    }

    public void autoFocus(Camera camera) {
        if (camera != null) {
            try {
                camera.autoFocus(null);
            } catch (RuntimeException e) {
                // focusing isn't possible now
            }
        }
    }
}
