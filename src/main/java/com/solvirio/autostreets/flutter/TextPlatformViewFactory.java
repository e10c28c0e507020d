package com.solvirio.autostreets.flutter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import io.flutter.plugin.common.MessageCodec;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

/**
 * Makes the native text view that Flutter pages embed as "plugins.test/view"; its creation
 * argument, if any, is the text.
 */
public class TextPlatformViewFactory extends PlatformViewFactory {

    public TextPlatformViewFactory(MessageCodec<Object> createArgsCodec) {
        super(createArgsCodec);
    }

    @Override
    public PlatformView create(Context context, int viewId, Object args) {
        final TextView textView = new TextView(context);
        textView.setText(args == null ? "" : String.valueOf(args));
        return new PlatformView() {
            @Override
            public View getView() {
                return textView;
            }

            @Override
            public void dispose() {
            }
        };
    }
}
