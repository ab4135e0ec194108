// Stand-in for the app's shrunk OkHttp request body class: hands on to okhttp3.RequestBody.
package a;

import java.io.File;
import okhttp3.RequestBody;

public class az {
    final RequestBody body;

    public az(RequestBody body) {
        this.body = body;
    }

    // a file body; type may be null
    public static az a(ak type, File file) {
        return new az(RequestBody.create(type == null ? null : type.mediaType, file));
    }
}
