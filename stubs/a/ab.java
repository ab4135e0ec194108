// Stand-in for the app's shrunk OkHttp headers class: hands on to okhttp3.Headers.
package a;

import okhttp3.Headers;

public class ab {
    final Headers headers;

    public ab(Headers headers) {
        this.headers = headers;
    }

    // name, value, name, value, ...
    public static ab a(String... namesAndValues) {
        return new ab(Headers.of(namesAndValues));
    }
}
