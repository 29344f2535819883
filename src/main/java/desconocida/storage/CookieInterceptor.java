/*
 * Rebuilds each request sent through ApiClient's main client to add ApiClient.sessionCookie as a
 * Cookie header, reading the field when the request is sent so that a cookie saved from one
 * response reaches the next request.
 */
package desconocida.storage;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

// Adds the stored session cookie to every outgoing request.
class CookieInterceptor implements Interceptor {
    final ApiClient apiClient;

    CookieInterceptor(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request.Builder request = chain.request().newBuilder();
        // Added even when sessionCookie is empty, giving an empty Cookie header.
        request.addHeader("Cookie", this.apiClient.sessionCookie);
        return chain.proceed(request.build());
    }
}
