/*
 * Shared integer codes for permission requests and a splash duration value.
 */
package com.cynetia.facechanger.utility;

public interface Constant {

    int READ_WRITE_PERMISSION = 1;
    int CAMERA_PERMISSION = 2;
    int All_PERMISSION = 3;
    int READ_PHONE_STATE_PERMISSION = 6;
    long SPLASH_TIME = 3000;
}
