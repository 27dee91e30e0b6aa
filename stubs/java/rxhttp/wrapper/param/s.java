// Stand-in for the rxhttp library's request entry: s(path) starts a GET request on the app's base URL.
package rxhttp.wrapper.param;

public class s {

    public static u s(String path) {
        return new u(path);
    }
}
