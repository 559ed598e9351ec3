/*
 * Builds a request through ApiClient against a MockWebServer and checks the path, the headers
 * taken from the stored preferences, and the JSON body it sends.
 */
package com.cymetec.api;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.cymetec.utils.AppPreferences;
import com.cymetec.utils.AppUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    @Test
    public void requestGoesToTheStoredServiceUrlWithTheAppHeaders() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        MockWebServer server = new MockWebServer();
        // Exactly one reply is queued, matching the single request made.
        server.enqueue(new MockResponse().setBody("{\"ID\":1,\"Message\":\"ok\"}"));
        server.start();
        try {
            AppPreferences.setService(context, server.url("/SchoolService/").toString());
            AppPreferences.setHostUrl(context, server.url("/").toString());
            AppPreferences.setToken(context, "tok-1");
            AppPreferences.setId(context, "15");
            AppPreferences.setUserTypeId(context, 3);
            AppPreferences.setDbConnection(context, "db_7");
            // Called after all the preferences are set; the asserted path and headers show that
            // the next request uses them.
            ApiClient.getInstance(context).reset();

            JsonObject body = new JsonObject();
            body.addProperty("UserId", "15");
            Response<JsonObject> response = ApiClient.getInstance(context).getBaseService()
                    .getStartupData3(AppUtils.getRequestHeaders(context), body).execute();

            assertEquals("ok", response.body().get("Message").getAsString());
            RecordedRequest request = server.takeRequest();
            // The endpoint is appended to the /SchoolService/ path of the stored service URL, not
            // to the host URL.
            assertEquals("/SchoolService/GetStartupData3", request.getPath());
            assertEquals("tok-1", request.getHeader("API-TOK"));
            assertEquals("15", request.getHeader("UID"));
            // The int user type 3 is sent as the header text "3".
            assertEquals("3", request.getHeader("UTID"));
            assertEquals("db_7", request.getHeader("DBC"));
            // The body is the JsonObject serialized without spaces.
            assertEquals("{\"UserId\":\"15\"}", request.getBody().readUtf8());
        } finally {
            // Shut down in finally, so a failed assertion still frees the server's port.
            server.shutdown();
        }
    }
}
