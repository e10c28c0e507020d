package com.solvirio.autostreets.scanview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.solvirio.autostreets.R;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

/**
 * The older screens' code scanner: the camera preview of the served bga ZXingView, each preview
 * frame read by zxing in the formats set (setFormats), the screen's own layout laid over the
 * preview (setContentView), and each code read handed to the result handler. With setQrSize the
 * screen draws the scan frame itself: it is asked for it once the view is laid out.
 */
public class ZXingScannerViewNew extends FrameLayout implements QRCodeView.Delegate {
    private final Scanner scanner;
    private View contentView;
    private ScanResultCallback resultHandler;
    private FramingRectProvider framingRectProvider;

    public ZXingScannerViewNew(Context context) {
        super(context);
        scanner = (Scanner) LayoutInflater.from(context).inflate(R.layout.scanner_view, this, false);
        scanner.setDelegate(this);
        addView(scanner);
    }

    /** Lays the layout over the camera preview. */
    public void setContentView(int layoutId) {
        if (contentView != null) {
            removeView(contentView);
        }
        contentView = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        addView(contentView);
    }

    public View getContentView() {
        return contentView;
    }

    /** The activity draws the scan frame (it is a FramingRectProvider): the scanner's own box hides. */
    public void setQrSize(Activity activity) {
        if (activity instanceof FramingRectProvider) {
            framingRectProvider = (FramingRectProvider) activity;
            scanner.hiddenScanRect();
        }
    }

    public void setResultHandler(ScanResultCallback handler) {
        resultHandler = handler;
    }

    public void startCamera() {
        scanner.startCamera();
        scanner.startSpot();
    }

    public void stopCamera() {
        scanner.stopCamera();
    }

    public void setFlash(boolean on) {
        if (on) {
            scanner.openFlashlight();
        } else {
            scanner.closeFlashlight();
        }
    }

    /** bga's preview keeps the camera focusing by itself, so there is nothing to switch. */
    public void setAutoFocus(boolean autoFocus) {
    }

    public void setFormats(List<BarcodeFormat> formats) {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        synchronized (scanner.reader) {
            scanner.reader.setHints(hints);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (framingRectProvider != null) {
            framingRectProvider.getFramingRect();
        }
    }

    @Override
    public void onScanQRCodeSuccess(String text) {
        Result result = scanner.lastResult;
        if (resultHandler != null && result != null && result.getText().equals(text)) {
            resultHandler.onScanResult(result);
        }
        scanner.startSpot();
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
    }

    /** bga's camera view, reading each frame in the formats set. */
    public static final class Scanner extends ZXingView {
        final MultiFormatReader reader = new MultiFormatReader();
        volatile Result lastResult;

        public Scanner(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public String processData(byte[] data, int width, int height, boolean isRetry) {
            synchronized (reader) {
                try {
                    lastResult = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(
                            new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false))));
                    return lastResult.getText();
                } catch (Exception e) {
                    return null;
                } finally {
                    reader.reset();
                }
            }
        }
    }
}
