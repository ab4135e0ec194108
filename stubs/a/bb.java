// Stand-in for the app's shrunk OkHttp response class: hands on to okhttp3.Response.
package a;

import okhttp3.Response;

public class bb {
    final Response response;

    public bb(Response response) {
        this.response = response;
    }

    // successful (2xx)
    public boolean c() {
        return response.isSuccessful();
    }

    public bc f() {
        return new bc(response.body());
    }

    // a header value, or null
    public String a(String name) {
        return response.header(name);
    }

    public void close() {
        response.close();
    }

    @Override
    public String toString() {
        return response.toString();
    }
}
