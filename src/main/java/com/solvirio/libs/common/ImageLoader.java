package com.solvirio.libs.common;

/** The same loader under the package that one caller names. */
public class ImageLoader extends com.solvirio.libs.util.ImageLoader {
}
