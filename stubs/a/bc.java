// Stand-in for the app's shrunk OkHttp response body class: hands on to okhttp3.ResponseBody.
package a;

import java.io.IOException;
import java.io.InputStream;
import okhttp3.ResponseBody;

public class bc {
    final ResponseBody body;

    public bc(ResponseBody body) {
        this.body = body;
    }

    // content length, -1 if unknown
    public long b() {
        return body.contentLength();
    }

    // the bytes as a stream
    public InputStream d() {
        return body.byteStream();
    }

    // the whole body as text
    public String f() throws IOException {
        return body.string();
    }
}
