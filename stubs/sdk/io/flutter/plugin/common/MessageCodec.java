/*
 * Stand-in for the Flutter engine (io.flutter), which can't run on the JVM: a codec of platform-view creation arguments.
 */
package io.flutter.plugin.common;

public interface MessageCodec<T> {
}
