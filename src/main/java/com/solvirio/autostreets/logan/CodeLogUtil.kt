/*
 * Declares an empty singleton object with no members or behavior.
 */
package com.solvirio.autostreets.logan

object CodeLogUtil
