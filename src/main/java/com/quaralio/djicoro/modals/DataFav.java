package com.quaralio.djicoro.modals;

/**
 * Favourite state, the same record as Fav_status (key fav_status). The favourite replies carry
 * Fav_status as their data.
 */
public class DataFav extends Fav_status {
}
