// Stand-in for the app's shrunk OkHttp media type class: hands on to okhttp3.MediaType.
package a;

import okhttp3.MediaType;

public class ak {
    final MediaType mediaType;

    public ak(MediaType mediaType) {
        this.mediaType = mediaType;
    }

    // null if the text is not a media type
    public static ak a(String type) {
        MediaType parsed = MediaType.parse(type);
        return parsed == null ? null : new ak(parsed);
    }
}
