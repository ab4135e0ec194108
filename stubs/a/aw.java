// Stand-in for the app's shrunk OkHttp request class: hands on to okhttp3.Request.
package a;

import okhttp3.Request;

public class aw {
    final Request request;

    public aw(Request request) {
        this.request = request;
    }

    @Override
    public String toString() {
        return request.toString();
    }
}
