package cn.soldemex.af.volley;

/**
 * An endpoint: its full address and its Volley method (Request.Method.GET, POST...).
 */
public interface IUrl {
    String getUrl();

    int getMethod();
}
