/*
 * Gathers string keys and a base address as static constants. All are final except
 * Subscribers_status, which can therefore be reassigned at run time.
 */
package com.quaralio.djicoro.phonemidea;

public class Const {

    public static final String GCM_ID = "gcm";
    public static final String PREFS_FILENAME = "djmusic";
    public static final String USER_ID = "user_id";
    public static final String SHUFFEL = "isdhuffel";
    public static final String REPEAT = "isRepear";
    public static final String GOOGLADEKEY = "googleaddkey";
    public static String Subscribers_status="SUBSCRIBERS";

    /**
     * Ends with a slash, so paths joined onto it need no leading slash.
     */
    public static final String HOST_DJ_CREATION = "http://music-api.example/djcre8tions/api/";



}
