package com.cymetec.api;

import d.s;

public class MasterServiceClient {

   public static String SERVER_ERROR_MESSAGE = "Server is not responding , please try again later.";

    private static MasterServiceClient instance = null;
    private MasterApi service;

    private MasterServiceClient() {
        initService();
    }

    public static MasterServiceClient getInstance() {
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

        service = new s.a_2()
                .a("http://schoolservices.example/MasterServices/MasterService/")
                .a(d.a.a.a_2.a())
                .a().a(MasterApi.class);

    }

    public MasterApi getService() {
        return service;
    }




}
