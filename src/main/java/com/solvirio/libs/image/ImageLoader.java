package com.solvirio.libs.image;

/** The same loader under the package that some callers name. */
public class ImageLoader extends com.solvirio.libs.util.ImageLoader {
}
