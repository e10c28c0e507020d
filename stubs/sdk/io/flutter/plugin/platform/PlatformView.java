/*
 * Stand-in for the Flutter engine (io.flutter), which can't run on the JVM: a native view shown inside a Flutter page.
 */
package io.flutter.plugin.platform;

import android.view.View;

public interface PlatformView {
    View getView();

    void dispose();
}
