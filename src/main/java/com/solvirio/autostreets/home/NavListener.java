package com.solvirio.autostreets.home;

/** A listener of the service grid's entries (MaintainNavFragment keeps one while attached). */
public interface NavListener {
}
