/*
 * Stand-in for the Flutter engine (io.flutter), which can't run on the JVM: holds the native view registry.
 */
package io.flutter.plugin.platform;

public class PlatformViewsController {
    private final PlatformViewRegistry registry = new PlatformViewRegistry();

    public PlatformViewRegistry getRegistry() {
        return registry;
    }
}
