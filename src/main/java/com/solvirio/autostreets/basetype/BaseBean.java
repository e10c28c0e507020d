package com.solvirio.autostreets.basetype;

/** The base of the beans that Gson fills from the backend's replies. */
public class BaseBean {
}
