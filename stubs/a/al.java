// Stand-in for the app's shrunk OkHttp multipart body class: hands on to okhttp3.MultipartBody.
package a;

import okhttp3.MultipartBody;

public class al extends az {
    // multipart/form-data
    public static final ak e = new ak(MultipartBody.FORM);

    public al(MultipartBody body) {
        super(body);
    }
}
