/*
 * Stand-in for the Flutter engine (io.flutter), which can't run on the JVM: only the render modes are named.
 */
package io.flutter.embedding.android;

public class FlutterView {
    public enum RenderMode {
        surface, texture, image
    }
}
