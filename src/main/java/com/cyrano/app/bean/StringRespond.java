package com.cyrano.app.bean;

import com.cyrano.app.widgets.utils.RequestUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.privirix.core.base.mvp.BaseView;

/**
 * Every answer of the server: {"code": int, "msg": string, "data": any}. data stays JSON text for
 * the caller's Gson.
 */
public class StringRespond {

    public int code;
    public String msg;
    public String data;

    /**
     * An answer that is not this shape becomes a failure whose msg says so, so callers toast it.
     *
     * @param view the screen the answer is for; parsing needs nothing of it
     */
    public static StringRespond parse(String json, BaseView view) {
        StringRespond respond = new StringRespond();
        try {
            JsonObject object = JsonParser.parseString(json).getAsJsonObject();
            respond.code = object.get("code").getAsInt();
            JsonElement msg = object.get("msg");
            respond.msg = msg == null || msg.isJsonNull() ? "" : msg.getAsString();
            JsonElement data = object.get("data");
            respond.data = data == null || data.isJsonNull() ? null : data.toString();
        } catch (RuntimeException e) {
            respond.code = -1;
            respond.msg = "数据解析失败";
        }
        return respond;
    }

    public boolean isOK() {
        return code == RequestUtils.reuqestStatus;
    }
}
