/*
 * Lazily creates one process-wide Retrofit instance that parses JSON replies with Gson over an
 * OkHttp client with logging and one-minute timeouts. ApplicationDMPlayer.applicationContext must
 * already be set when the first call runs.
 */
package com.quaralio.djicoro.Remote;

import android.content.pm.ApplicationInfo;

import com.quaralio.djicoro.activity.ApplicationDMPlayer;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

    private static Retrofit retrofit = null;

    // Builds the shared Retrofit instance once; later calls reuse it regardless of baseUrl.
    public static Retrofit getClient(String baseUrl) {
        if (retrofit == null) {
             final HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
              // Bodies carry the users' data: only a debuggable build logs them.
              boolean debuggable = (ApplicationDMPlayer.applicationContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
              // Level.NONE lets requests pass through unlogged, while BODY logs the headers and
              // full bodies in both directions.
              logging.setLevel(debuggable ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // Each limit covers one phase, and the read and write limits apply to gaps between
            // data, so a slow but steady response can run past one minute overall.
            builder.connectTimeout(1, TimeUnit.MINUTES);
            builder.readTimeout(1, TimeUnit.MINUTES);
            builder.writeTimeout(1, TimeUnit.MINUTES);
            builder.addInterceptor(logging);

            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(builder.build())
                    .build();
        }
        return retrofit;
    }

}
