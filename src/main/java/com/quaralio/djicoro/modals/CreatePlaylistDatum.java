package com.quaralio.djicoro.modals;

/**
 * Entry of the create-playlist reply. Nothing in it is read.
 */
public class CreatePlaylistDatum {

}
