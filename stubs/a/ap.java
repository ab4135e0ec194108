// Stand-in for the app's shrunk OkHttp client builder: hands on to okhttp3.OkHttpClient.Builder.
package a;

import java.util.concurrent.TimeUnit;
import okhttp3.OkHttpClient;

public class ap {
    final OkHttpClient.Builder builder;

    public ap(OkHttpClient.Builder builder) {
        this.builder = builder;
    }

    // connect timeout
    public ap a(long timeout, TimeUnit unit) {
        builder.connectTimeout(timeout, unit);
        return this;
    }

    // read timeout
    public ap b(long timeout, TimeUnit unit) {
        builder.readTimeout(timeout, unit);
        return this;
    }

    // write timeout
    public ap c(long timeout, TimeUnit unit) {
        builder.writeTimeout(timeout, unit);
        return this;
    }
}
