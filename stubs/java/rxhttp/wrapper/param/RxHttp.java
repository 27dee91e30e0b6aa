// Stand-in for the rxhttp library's request entry: get(path) starts a GET request on the app's base URL.
package rxhttp.wrapper.param;

public class RxHttp {

    public static RxHttpNoBodyParam get(String path) {
        return new RxHttpNoBodyParam(path);
    }
}
