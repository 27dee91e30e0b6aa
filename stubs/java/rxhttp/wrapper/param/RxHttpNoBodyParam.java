// Stand-in for the rxhttp library's request without a body: a GET over OkHttp with query
// parameters, its JSON answer parsed by Gson.
package rxhttp.wrapper.param;

import com.google.gson.Gson;
import com.renvolia.zehjasgn.ngnazoe.common.AppConfig;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class RxHttpNoBodyParam {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private static final Gson GSON = new Gson();

    /**
     * Resolved against AppConfig.baseUrl when the request is made.
     */
    protected final String path;

    protected final Map<String, String> params = new LinkedHashMap<>();

    public RxHttpNoBodyParam(String path) {
        this.path = path;
    }

    public RxHttpNoBodyParam add(String key, Object value) {
        params.put(key, String.valueOf(value));
        return this;
    }

    protected Request request() throws IOException {
        HttpUrl.Builder url = HttpUrl.get(AppConfig.baseUrl).resolve(path).newBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            url.addQueryParameter(param.getKey(), param.getValue());
        }
        return new Request.Builder().url(url.build()).build();
    }

    /**
     * Makes the request on an IO thread when subscribed and delivers the parsed answer on the main
     * thread; a failed request, an HTTP error status or an unreadable answer arrives as onError.
     * Disposing cancels the call.
     */
    public <T> Observable<T> asClass(Class<T> type) {
        return Observable.<T>create(emitter -> {
            try {
                Call call = CLIENT.newCall(request());
                emitter.setCancellable(call::cancel);
                try (Response response = call.execute()) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    emitter.onNext(GSON.fromJson(response.body().string(), type));
                    emitter.onComplete();
                }
            } catch (Exception e) {
                emitter.tryOnError(e);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
