package com.soldatra.dalvodor.common.gson;

import android.content.Context;
import android.text.TextUtils;

import com.ab.network.toolbox.AuthFailureError;
import com.ab.network.toolbox.NoConnectionError;
import com.ab.network.toolbox.ParseError;
import com.ab.network.toolbox.ServerError;
import com.ab.network.toolbox.TimeoutError;
import com.ab.network.toolbox.VolleyError;
import com.soldatra.dalvodor.R;

/**
 * Returned at the delivery phase of a request in the main thread in response
 * to onErrorReponse() . This error object provides validity of {@link VolleyError}
 * with a series of additional helping methods.
 */
public class NetworkError extends VolleyError
{
    /**
     * A {@link #mErrorType} especially for users in areas without network connected.
     */
    public static final int TYPE_NO_CONNECTION = 1;
    /**
     * A {@link #mErrorType} for requests that timed out.
     */
    public static final int TYPE_TIMEOUT = 2;
    /**
     * A {@link #mErrorType} for general network failures.
     */
    public static final int TYPE_NETWORK = 3;
    /**
     * These values are all above TYPE_NETWORK (3). So isNetworkError counts them only when the
     * HTTP code is 0 or below.
     */
    public static final int TYPE_AUTH = 4;
    public static final int TYPE_SERVER = 5;
    public static final int TYPE_PARSE = 16;
    public static final int TYPE_LOGIC = 17;
    /**
     * indicate the type of the wrapped {@link VolleyError}, 0 if unknown.
     */
    public int mErrorType;
    private VolleyError error;


    /**
     * Leaves mErrorType at 0 and error null. getLogicError then returns null, and getUserToast
     * gives the unknown-error text.
     */
    public NetworkError()
    {
    }

    public NetworkError(VolleyError innerError)
    {
        // innerError must not be null. Its response is reused, so getHttpCode reports the wrapped
        // error's status.
        super(innerError.networkResponse);
        error = innerError;
        // The first matching instanceof wins, so a subclass must be tested before any parent it
        // extends. An unmatched type falls through to 0.
        if (innerError instanceof AuthFailureError)
        {
            mErrorType = TYPE_AUTH;
        } else if (innerError instanceof NoConnectionError)
        {
            mErrorType = TYPE_NO_CONNECTION;
        } else if (innerError instanceof TimeoutError)
        {
            mErrorType = TYPE_TIMEOUT;
        } else if (innerError instanceof com.ab.network.toolbox.NetworkError)
        {
            mErrorType = TYPE_NETWORK;
        } else if (innerError instanceof ServerError)
        {
            mErrorType = TYPE_SERVER;
        } else if (innerError instanceof ParseError)
        {
            mErrorType = TYPE_PARSE;
        } else if (innerError instanceof LogicError)
        {
            mErrorType = TYPE_LOGIC;
        } else
        {
            mErrorType = 0;
        }

    }

    /**
     * HTTP status code of the response, or -2 if there is none.
     *
     * @return
     */
    @Override
    public int getHttpCode()
    {
        return null != networkResponse ? networkResponse.statusCode : -2;
    }

    public int getErrorType()
    {
        return mErrorType;
    }

    public VolleyError getError()
    {
        return error;
    }

    /**
     * get logic error.
     *
     * @return
     */
    public LogicError getLogicError()
    {
        LogicError error = null;
        if (mErrorType == TYPE_LOGIC)
        {
            error = (LogicError) this.error;
        }
        return error;
    }

    public String getUserToast(Context context, String defaultMsg)
    {
        String msg;
        int resId = getErrorResId();

        // resId is 0 only for TYPE_LOGIC, so error is a LogicError here. An empty description
        // falls back to defaultMsg.
        if (0 == resId)
        {
            String desc = getLogicError().getDesc();
            msg = TextUtils.isEmpty(desc) ? defaultMsg : desc;
        } else
        {
            msg = context.getString(resId);
        }

        return msg;
    }

    public String getUserToast(Context context)
    {
        String msg;
        int resId = getErrorResId();

        // Same rule as above, but the fallback is the unknown-error string.
        if (0 == resId)
        {
            String desc = getLogicError().getDesc();
            msg = TextUtils.isEmpty(desc) ? context.getString(R.string.error_type_unknown) : desc;
        } else
        {
            msg = context.getString(resId);
        }

        return msg;
    }

    private int getErrorResId()
    {
        int resId = 0;

        if (mErrorType == TYPE_AUTH)
        {
            resId = R.string.error_type_auth;
        } else if (mErrorType == TYPE_NO_CONNECTION)
        {
            resId = R.string.error_type_no_network;
        } else if (mErrorType == TYPE_TIMEOUT)
        {
            resId = R.string.error_type_timeout;
        } else if (mErrorType == TYPE_NETWORK)
        {
            resId = R.string.error_type_no_network;
        } else if (mErrorType == TYPE_SERVER)
        {
            resId = R.string.error_type_server;
        } else if (mErrorType == TYPE_PARSE)
        {
            resId = R.string.error_type_parse;
        } else if (mErrorType != TYPE_LOGIC)
        {// as for logical errors, should be handled in other places
            resId = R.string.error_type_unknown;
        }

        return resId;
    }

    /**
     * the difference between this and {@link #TYPE_NETWORK} is here include HTTP error(normal).
     *
     * @return
     */
    public boolean isNetworkError()
    {
        // True for types 0 to 3, or whenever the HTTP code is 0 or below (-2 with no response).
        // For example, TYPE_SERVER with code 500 gives false.
        return mErrorType <= TYPE_NETWORK || getHttpCode() <= 0;
    }
}
