package desconocida.storage;

import desconocida.G0.G;
import desconocida.G0.P;
import desconocida.G0.V;

import java.io.IOException;

// Adds the stored session cookie to every outgoing request.
class CookieInterceptor implements G {
    final ApiClient apiClient;

    CookieInterceptor(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    @Override
    public V a(desconocida.K0.g chain) throws IOException {
        P request = chain.f().g();
        // Reads sessionCookie when the request is sent, so the latest stored Set-Cookie value goes
        // out. It is empty until a response sets one.
        request.a("Cookie", this.apiClient.sessionCookie);
        return chain.c(request.b());
    }
}
