/*
 * Stand-in for the Flutter engine (io.flutter), which can't run on the JVM: the channel a MethodChannel runs over.
 */
package io.flutter.plugin.common;

public interface BinaryMessenger {
}
