// Stand-in for the app's shrunk OkHttp multipart builder: hands on to okhttp3.MultipartBody.Builder.
package a;

import okhttp3.MultipartBody;

public class am {
    private final MultipartBody.Builder builder = new MultipartBody.Builder();

    public am a(ak type) {
        builder.setType(type.mediaType);
        return this;
    }

    public am a(String name, String fileName, az body) {
        builder.addFormDataPart(name, fileName, body.body);
        return this;
    }

    public am a(ab headers, az body) {
        builder.addPart(headers.headers, body.body);
        return this;
    }

    public al a() {
        return new al(builder.build());
    }
}
