package com.app.triad.redidemo.utility;

/**
 * Values shared across the app.
 */
public class Constants {

    /** The short device description sent with requests as "device"; built at start-up. */
    public static StringBuffer limitedDeviceInfo = new StringBuffer();
}
