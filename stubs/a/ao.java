// Stand-in for the app's shrunk OkHttp client class: hands on to okhttp3.OkHttpClient.
package a;

import okhttp3.OkHttpClient;

public class ao {
    final OkHttpClient client;

    public ao() {
        this(new OkHttpClient());
    }

    public ao(OkHttpClient client) {
        this.client = client;
    }

    // A new builder copied from this client; setting it leaves this client as it is.
    public ap x() {
        return new ap(client.newBuilder());
    }

    public h a(aw request) {
        return new h(client.newCall(request.request));
    }
}
