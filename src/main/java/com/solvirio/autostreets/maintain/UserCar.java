package com.solvirio.autostreets.maintain;

/** A car of the member's own, the one the booking is for. */
public class UserCar extends CarInfo {
}
