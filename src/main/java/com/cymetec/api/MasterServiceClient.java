/*
 * Holds one lazily created Retrofit MasterApi service bound to a fixed master-services base URL.
 * It uses Gson for bodies and Retrofit's default HTTP client, not the shared provider that
 * ApiClient uses.
 */
package com.cymetec.api;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MasterServiceClient {

   public static String SERVER_ERROR_MESSAGE = "Server is not responding , please try again later.";

    private static MasterServiceClient instance = null;
    private MasterApi service;

    private MasterServiceClient() {
        initService();
    }

    public static MasterServiceClient getInstance() {
        // Double-checked: the lock is taken only while no instance exists, and the inner check
        // stops two threads from both constructing one.
        if (instance == null) {
            synchronized (MasterServiceClient.class) {
                if (instance == null) {
                    instance = new MasterServiceClient();
                }
            }
        }
        return instance;
    }


    private void initService() {

        // The base URL ends with a slash, so relative paths such as Login1 are appended to it.
        service = new Retrofit.Builder()
                .baseUrl("http://schoolservices.example/MasterServices/MasterService/")
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(MasterApi.class);

    }

    public MasterApi getService() {
        return service;
    }




}
