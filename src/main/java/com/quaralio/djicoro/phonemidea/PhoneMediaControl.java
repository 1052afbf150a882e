package com.quaralio.djicoro.phonemidea;

/**
 * Holds the kinds of list a playlist can be loaded for. Callers pass a constant's ordinal as the
 * type argument of MediaController.setPlaylist.
 */
public class PhoneMediaControl {

    public enum SonLoadFor {
        All
    }
}
