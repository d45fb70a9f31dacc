/*
 * A generic Volley request: getParams gives Volley the map, which Volley form-encodes as the POST
 * body. Off the main thread, parseNetworkResponse turns the bytes into a string and maps it onto
 * clazz with Gson. Volley then calls deliverResponse on the main thread with that object.
 */
package com.alrevel.srijan.srijanteacher.network;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * POSTs the form parameters to the url and turns the JSON answer into the model class, handed to
 * the listener; a network, HTTP or parse failure goes to the error listener.
 */
public class ApiDataPoster<T> extends Request<T> {
    /**
     * One Gson instance is shared by every request of every model type.
     */
    private static final Gson gson = new Gson();
    private final Class<T> clazz;
    private final Response.Listener<T> listener;
    private final Map<String, String> params;

    public ApiDataPoster(String url, Class<T> clazz, Response.Listener<T> listener,
                         Response.ErrorListener errorListener, Map<String, String> params) {
        super(Method.POST, url, errorListener);
        this.clazz = clazz;
        this.listener = listener;
        this.params = params;
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // When the Content-Type header names no charset, Volley's parseCharset falls back to
            // ISO-8859-1.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            // The answer's cache headers travel with the result. JSON keys that match no field are
            // ignored, and fields with no key stay null.
            return Response.success(gson.fromJson(json, clazz), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException | JsonSyntaxException e) {
            // The error listener gets a ParseError; the success listener is not called.
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        listener.onResponse(response);
    }
}
