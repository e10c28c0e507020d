/*
 * Empty marker interface that JavaScriptInterface implements; it declares no methods.
 */
package com.solvirio.autostreets.payment;

public interface JavascriptCallback {
}
