/*
 * Stand-in for the Flutter engine (io.flutter), which can't run on the JVM: the engine's Dart side, as a channel messenger.
 */
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;

public class DartExecutor implements BinaryMessenger {
}
