package base.http;

import okhttp3.OkHttpClient;

/**
 * Holds the one OkHttpClient that every Retrofit service of the app shares.
 */
public class HttpClientProvider {

    private static HttpClientProvider instance;
    private final OkHttpClient client = new OkHttpClient();

    /**
     * Synchronized so that two threads asking at once cannot each build a provider with its own
     * client.
     */
    public static synchronized HttpClientProvider getInstance() {
        if (instance == null) {
            instance = new HttpClientProvider();
        }
        return instance;
    }

    public OkHttpClient getClient() {
        return client;
    }
}
