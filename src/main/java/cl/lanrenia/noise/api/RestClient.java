/*
 * The constructor builds everything once. An OkHttp client gets an interceptor that rebuilds each
 * outgoing request with two extra headers. A Retrofit instance on that client turns JSON bodies
 * into objects with Gson and resolves paths against Util.BASE_URL. The RestRequest proxy it
 * creates is then handed out by getApiService.
 */
package cl.lanrenia.noise.api;

import java.io.IOException;

import cl.lanrenia.noise.util.Util;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the RestRequest for the results server at Util.BASE_URL. Every request carries the
 * header pairs of Util.
 */
public class RestClient {

    private final RestRequest apiService;

    /**
     * Util.BASE_URL is read once, here, so a later change doesn't reach this client. The header
     * fields are read again inside intercept on every request.
     */
    public RestClient() {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws IOException {
                        // header() replaces any existing value of the same name rather than adding
                        // a second one.
                        Request request = chain.request().newBuilder()
                                .header(Util.AUTHORIZATION_KEY, Util.AUTHORIZATION_VALUE)
                                .header(Util.CONTENT_TYPE_KEY, Util.CONTENT_TYPE_VALUE)
                                .build();
                        return chain.proceed(request);
                    }
                })
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Util.BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        apiService = retrofit.create(RestRequest.class);
    }

    public RestRequest getApiService() {
        return apiService;
    }
}
