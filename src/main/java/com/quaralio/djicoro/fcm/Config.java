/*
 * Holds one public string constant that other classes read statically.
 */
package com.quaralio.djicoro.fcm;

public class Config {
    public static final String DEVELOPER_KEY = "YOUR_DEVELOPER_KEY";
}
