package com.cymetec.api;

import android.content.Context;
import android.text.TextUtils;

import base.http.HttpClientProvider;

import com.cymetec.utils.AppPreferences;

import d.s;

public class ApiClient {

    public static String SERVER_ERROR_MESSAGE = "Server is not responding , please try again later.";

    private static ApiClient instance = null;

    private static Context appContext;
    private SchoolApi baseService;
    private SchoolApi alternateService;
    private SchoolApi legacyService;
    private String customBaseUrl = "";


    private ApiClient() {
        initServices();
    }

    public static ApiClient getInstance(Context context) {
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

    public void reset() {
        if (instance != null) {
            instance = null;
        }
    }

    public void setCustomBaseUrl(String customBaseUrl) {
        this.customBaseUrl = customBaseUrl;
    }



    public String getBaseUrl(Context context) {
        return TextUtils.isEmpty(AppPreferences.getService(context)) ? "http://" : AppPreferences.getService(context);
    }

    public void initServices() {

        baseService = new s.a_2()
                .a(getBaseUrl(appContext))
                .a(d.a.a.a_2.a())
                .a(HttpClientProvider.getInstance().getClient())
                .a().a(SchoolApi.class);


        alternateService = new s.a_2()
                .a(getAlternateUrl(appContext))
                .a(d.a.b.c_2.a())
                .a(d.a.a.a_2.a())
                .a(HttpClientProvider.getInstance().getClient())
                .a().a(SchoolApi.class);

        // Uses the custom base URL when one has been set.
        legacyService = new s.a_2()
                .a(resolveCustomUrl(appContext))
                .a(d.a.a.a_2.a())
                .a(HttpClientProvider.getInstance().getClient())
                .a().a(SchoolApi.class);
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
        return TextUtils.isEmpty(customBaseUrl) ? AppPreferences.getService(context) : customBaseUrl;
    }

    public SchoolApi getAlternateService() {
        return alternateService;
    }

}
