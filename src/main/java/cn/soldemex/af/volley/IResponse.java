package cn.soldemex.af.volley;

/**
 * The envelope every answer comes in (VolleyConfig.Builder.setBaseResponseClass names the class).
 */
public interface IResponse {
    /**
     * Null when the answer is a success, else the error to report as the RestError's cause.
     */
    Exception getError();

    /**
     * The payload, a Gson JsonElement when the envelope was parsed without a type argument.
     */
    Object getData();
}
