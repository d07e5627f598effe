package org.privirix.core.network.utils;

import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * A JSON object body built by chained puts. A key put with null is left out of the body, which the
 * server reads as "not given".
 */
public class JSONReqParams {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final Map<String, Object> params = new LinkedHashMap<>();

    public static JSONReqParams construct() {
        return new JSONReqParams();
    }

    public JSONReqParams put(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public RequestBody buildRequestBody() {
        return RequestBody.create(JSON, new Gson().toJson(params));
    }
}
