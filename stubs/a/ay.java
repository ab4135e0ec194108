// Stand-in for the app's shrunk OkHttp request builder: hands on to okhttp3.Request.Builder.
package a;

import okhttp3.Request;

public class ay {
    private final Request.Builder builder = new Request.Builder();

    public ay a(String url) {
        builder.url(url);
        return this;
    }

    // POST with this body
    public ay a(az body) {
        builder.post(body.body);
        return this;
    }

    public aw a() {
        return new aw(builder.build());
    }
}
