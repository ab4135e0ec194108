// Stand-in for the app's shrunk OkHttp callback interface (like okhttp3.Callback).
package a;

import java.io.IOException;

public interface i {
    void onFailure(h call, IOException e);

    void onResponse(h call, bb response) throws IOException;
}
