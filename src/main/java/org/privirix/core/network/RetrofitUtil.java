package org.privirix.core.network;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import org.privirix.core.R;
import org.privirix.core.base.WaveApplication;

/**
 * The one client of the server. Its address is the setting api_base_url unless setBaseUrl names
 * another. Headers set with setHeader are kept in preferences, so a login survives a restart, and
 * go with every request.
 */
public class RetrofitUtil {

    private static final String HEADERS = "network_headers";

    private static String baseUrl;
    private static ApiService service;
    private static String serviceBaseUrl;

    public static synchronized ApiService service() {
        String url = baseUrl != null ? baseUrl : WaveApplication.getAppContext().getString(R.string.api_base_url);
        if (service == null || !url.equals(serviceBaseUrl)) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .addInterceptor(chain -> {
                        Request.Builder request = chain.request().newBuilder();
                        for (Map.Entry<String, ?> header : headers().getAll().entrySet()) {
                            request.header(header.getKey(), String.valueOf(header.getValue()));
                        }
                        return chain.proceed(request.build());
                    })
                    .build();
            service = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(client)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
            serviceBaseUrl = url;
        }
        return service;
    }

    /**
     * Points the client at another server, as the tests and the start do at the one on this
     * machine; null goes back to the setting.
     */
    public static synchronized void setBaseUrl(String url) {
        baseUrl = url;
    }

    /**
     * A null value removes the header.
     */
    public static void setHeader(String name, String value) {
        if (value == null) {
            headers().edit().remove(name).apply();
        } else {
            headers().edit().putString(name, value).apply();
        }
    }

    private static SharedPreferences headers() {
        return WaveApplication.getAppContext().getSharedPreferences(HEADERS, Context.MODE_PRIVATE);
    }
}
