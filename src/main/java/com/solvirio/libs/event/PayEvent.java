package com.solvirio.libs.event;

/** Posted on the RxBus after a successful deposit payment. */
public class PayEvent {
}
