// Stand-in for the rxhttp library's form POST request (the app shows no name for it): the
// parameters go in a url-encoded body.
package rxhttp.wrapper.param;

import com.renvolia.zehjasgn.ngnazoe.common.AppConfig;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okio.BufferedSource;
import okio.Okio;

public class PostFormParam extends RxHttpNoBodyParam {

    private final Map<String, File> files = new LinkedHashMap<>();

    public PostFormParam(String path) {
        super(path);
    }

    /**
     * Sends the file's contents, base64-encoded, as the value of the field; the file is read when
     * the request is made.
     */
    public PostFormParam addFile(String key, File file) {
        files.put(key, file);
        return this;
    }

    @Override
    protected Request request() throws IOException {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            body.add(param.getKey(), param.getValue());
        }
        for (Map.Entry<String, File> file : files.entrySet()) {
            try (BufferedSource source = Okio.buffer(Okio.source(file.getValue()))) {
                body.add(file.getKey(), source.readByteString().base64());
            }
        }
        return new Request.Builder().url(HttpUrl.get(AppConfig.baseUrl).resolve(path)).post(body.build()).build();
    }
}
