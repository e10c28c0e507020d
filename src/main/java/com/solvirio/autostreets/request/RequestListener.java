package com.solvirio.autostreets.request;

import com.solvirio.autostreets.network.RequestManager;

/**
 * The callback of the older request client (request.RequestManager): the same two calls as the
 * network layer's RequestManager.RequestListener, which it is.
 */
public interface RequestListener extends RequestManager.RequestListener {
}
