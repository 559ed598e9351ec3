/*
 * Keeps one process-wide holder of three Retrofit clients for SchoolApi. All three share the HTTP
 * client from HttpClientProvider, but each is built on a different base URL, read from
 * AppPreferences or set by the caller. getInstance records the given context and builds the
 * services on first use; later calls only replace the stored context. The services are built once,
 * so URL changes through preferences or setCustomBaseUrl reach them only after initServices runs
 * again.
 */
package com.cymetec.api;

import android.content.Context;
import android.text.TextUtils;

import base.http.HttpClientProvider;

import com.cymetec.utils.AppPreferences;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ApiClient {

    public static String SERVER_ERROR_MESSAGE = "Server is not responding , please try again later.";

    private static ApiClient instance = null;

    /**
     * Static and overwritten on every getInstance call, so initServices reads whichever context
     * was stored last.
     */
    private static Context appContext;
    private SchoolApi baseService;
    private SchoolApi alternateService;
    private SchoolApi legacyService;
    private String customBaseUrl = "";


    private ApiClient() {
        initServices();
    }

    public static ApiClient getInstance(Context context) {
        // Stored before the null check so that the first construction, which calls initServices,
        // has a context.
        appContext = context;
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }

    /**
     * Clears the shared instance so the next getInstance builds fresh services. Objects already
     * returned are not changed.
     */
    public void reset() {
        if (instance != null) {
            instance = null;
        }
    }

    /**
     * Only stores the value. legacyService picks it up at the next initServices call.
     */
    public void setCustomBaseUrl(String customBaseUrl) {
        this.customBaseUrl = customBaseUrl;
    }



    public String getBaseUrl(Context context) {
        return TextUtils.isEmpty(AppPreferences.getService(context)) ? "http://" : AppPreferences.getService(context);
    }

    public void initServices() {

        baseService = new Retrofit.Builder()
                .baseUrl(getBaseUrl(appContext))
                .addConverterFactory(GsonConverterFactory.create())
                .client(HttpClientProvider.getInstance().getClient())
                .build().create(SchoolApi.class);


        alternateService = new Retrofit.Builder()
                .baseUrl(getAlternateUrl(appContext))
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(HttpClientProvider.getInstance().getClient())
                .build().create(SchoolApi.class);

        // Uses the custom base URL when one has been set.
        legacyService = new Retrofit.Builder()
                .baseUrl(resolveCustomUrl(appContext))
                .addConverterFactory(GsonConverterFactory.create())
                .client(HttpClientProvider.getInstance().getClient())
                .build().create(SchoolApi.class);
    }

    public SchoolApi getBaseService() {
        return baseService;
    }

    public String getAlternateUrl(Context context) {
        return AppPreferences.getHostUrl(context);
    }

    public SchoolApi getLegacyService() {
        return legacyService;
    }

    public String resolveCustomUrl(Context context) {
        // An empty or null custom URL falls back to the saved service URL from preferences.
        return TextUtils.isEmpty(customBaseUrl) ? AppPreferences.getService(context) : customBaseUrl;
    }

    public SchoolApi getAlternateService() {
        return alternateService;
    }

}
