package cn.soldemex.af.demo.common.api;

import java.net.URI;

/**
 * Points the app at another server: the system property dalvodor.api (e.g.
 * http://127.0.0.1:8089/) replaces the scheme, host and port of a base URL, the path stays.
 */
public final class ApiHost {
    private ApiHost() {
    }

    /**
     * For example https://app.backend.example/api.php/2.1.0/ becomes
     * http://127.0.0.1:8089/api.php/2.1.0/. Unset, the url is returned as it is.
     */
    public static String apply(String url) {
        String api = System.getProperty("dalvodor.api");
        int start = url == null ? -1 : url.indexOf("://");
        if (api == null || api.isEmpty() || start < 0) {
            return url;
        }
        URI to = URI.create(api);
        int path = url.indexOf('/', start + 3);
        return to.getScheme() + "://" + to.getRawAuthority() + (path < 0 ? "" : url.substring(path));
    }
}
