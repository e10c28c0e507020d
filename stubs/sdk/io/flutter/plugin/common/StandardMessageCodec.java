/*
 * Stand-in for the Flutter engine (io.flutter), which can't run on the JVM: the standard codec.
 */
package io.flutter.plugin.common;

public class StandardMessageCodec implements MessageCodec<Object> {
    public static final StandardMessageCodec INSTANCE = new StandardMessageCodec();
}
