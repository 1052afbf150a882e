/*
 * Builds APIService implementations from the shared Retrofit client pointed at BASE_URL.
 */
package com.quaralio.djicoro.Remote;

public class ApiUtils {

    public static final String BASE_URL = "https://api-host.example/";

    private ApiUtils() {}

    public static APIService getAPIService() {
       return RetrofitClient.getClient(BASE_URL).create(APIService.class);
    }
}
