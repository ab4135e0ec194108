// Stand-in for the app's shrunk OkHttp call class: hands on to okhttp3.Call.
package a;

import java.io.IOException;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class h {
    final Call call;

    public h(Call call) {
        this.call = call;
    }

    // enqueue; the callback gets this call and the wrapped response
    public void a(final i callback) {
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                callback.onFailure(h.this, e);
            }

            @Override
            public void onResponse(Call c, Response response) throws IOException {
                callback.onResponse(h.this, new bb(response));
            }
        });
    }
}
