// Stand-in for vivo push (a device service, not rebuilt here): its set-up error.
package com.vivo.push.util;

public class VivoPushException extends Exception {
    public VivoPushException(String message) {
        super(message);
    }
}
