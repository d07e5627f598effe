/*
 * Starts an ApiServer on a free port, seeded from a JSON file, before each test and stops it
 * afterwards, so no test sees another's sign-ups or codes. Each check posts a JSON body to the
 * server's URL plus a method name, with an optional token header, through call(). Every reply must
 * be HTTP 200; outcomes such as 400 or 401 are read from the code field of the JSON envelope. The
 * tests cover paging, keyword search, one-time SMS codes and the token check.
 */
package com.cyrano.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The stand-in server's rules that the app's screens rest on: paging, keyword search, the SMS
 * code check and the token check.
 */
public class ApiServerTest {

    private ApiServer server;

    @Before
    public void start() throws IOException {
        // Port 0 lets the system pick a free port; server.url() then gives the base URL that ends
        // in the API path.
        server = ApiServer.start(0, new File("stubs/server/seed.json"));
    }

    @After
    public void stop() {
        server.stop();
    }

    // ---- paging ----

    @Test
    public void jobsComeTenAPageAndCountIsTheTotal() throws IOException {
        // With 25 seeded jobs at ten a page, page 3 holds the last 5, page 4 is empty, and count
        // always gives the total rather than the page size.
        JsonObject first = call("getRecruitList", "{\"is_good\":0,\"page\":1}", null).getAsJsonObject("data");
        JsonObject third = call("getRecruitList", "{\"is_good\":0,\"page\":3}", null).getAsJsonObject("data");
        JsonObject past = call("getRecruitList", "{\"is_good\":0,\"page\":4}", null).getAsJsonObject("data");

        assertEquals(25, first.get("count").getAsInt());
        assertEquals(10, first.getAsJsonArray("list").size());
        assertEquals(5, third.getAsJsonArray("list").size());
        assertEquals(25, third.get("count").getAsInt());
        assertEquals(0, past.getAsJsonArray("list").size());
    }

    // ---- keyword search ----

    @Test
    public void keywordFindsTheJobsWhoseCompanyNameHoldsIt() throws IOException {
        JsonObject found = call("getRecruitList", "{\"is_good\":0,\"page\":1,\"keyword\":\"富士康\"}", null)
                .getAsJsonObject("data");
        JsonObject none = call("getRecruitList", "{\"is_good\":0,\"page\":1,\"keyword\":\"没有这家厂\"}", null)
                .getAsJsonObject("data");

        // A count strictly between 1 and 25 shows the filter matched some jobs but not all; since
        // it equals the list size, every match fits on the first page.
        int count = found.get("count").getAsInt();
        assertTrue(count > 1 && count < 25);
        assertEquals(count, found.getAsJsonArray("list").size());
        for (JsonElement job : found.getAsJsonArray("list")) {
            assertTrue(job.getAsJsonObject().get("company_name").getAsString().contains("富士康"));
        }
        assertEquals(0, none.get("count").getAsInt());
    }

    // ---- SMS code ----

    @Test
    public void registerNeedsTheTextedCodeAndUsesItUp() throws IOException {
        String phone = "13912345678";
        call("sendSMS", "{\"mobile\":\"" + phone + "\",\"type\":1}", null);
        String code = server.smsCode(phone);
        // Any six-digit string other than the real code is wrong, so this falls back to a second
        // value only when the real code happens to be the first one.
        String wrong = code.equals("000000") ? "111111" : "000000";

        // The wrong code goes first: a refusal must leave the code usable for the real
        // registration.
        JsonObject refused = call("register", register(phone, wrong), null);
        JsonObject registered = call("register", register(phone, code), null);
        // The used code no longer resets the password.
        JsonObject reused = call("forgetPassword",
                "{\"phone\":\"" + phone + "\",\"code\":\"" + code + "\",\"password\":\"other\"}", null);
        // Logging in with the password given at registration shows that the reset attempt with the
        // used code changed nothing.
        JsonObject login = call("login", "{\"mobile\":\"" + phone + "\",\"password\":\"secret\"}", null);

        assertEquals(400, refused.get("code").getAsInt());
        assertEquals("验证码错误", refused.get("msg").getAsString());
        assertEquals(200, registered.get("code").getAsInt());
        assertNotNull(registered.getAsJsonObject("data").get("token").getAsString());
        assertEquals("验证码错误", reused.get("msg").getAsString());
        assertEquals(200, login.get("code").getAsInt());
        assertEquals(phone, login.getAsJsonObject("data").get("mobile").getAsString());
    }

    // ---- token ----

    @Test
    public void callsThatNeedAUserAnswer401WithoutAValidToken() throws IOException {
        String token = call("login", "{\"mobile\":\"13800000000\",\"password\":\"123456\"}", null)
                .getAsJsonObject("data").get("token").getAsString();

        // No token, a malformed token, and a user-only call without a token all answer 401 in the
        // body; only the token from login gets 200.
        assertEquals(401, call("getUserInfo", "", null).get("code").getAsInt());
        assertEquals(401, call("getUserInfo", "", "not-a-token").get("code").getAsInt());
        assertEquals(401, call("setSignUp", "{\"rid\":\"1\"}", null).get("code").getAsInt());
        assertEquals(200, call("getUserInfo", "", token).get("code").getAsInt());
    }

    private static String register(String phone, String code) {
        return "{\"mobile\":\"" + phone + "\",\"code\":\"" + code + "\",\"password\":\"secret\"}";
    }

    /**
     * The method name is appended to the base URL, and the token travels in a header named token.
     */
    private JsonObject call(String method, String body, String token) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + method).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        if (token != null) {
            connection.setRequestProperty("token", token);
        }
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        // The server answers HTTP 200 even for refusals, so failures must be read from the parsed
        // body.
        assertEquals(200, connection.getResponseCode());
        String answer = new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        connection.disconnect();
        return JsonParser.parseString(answer).getAsJsonObject();
    }
}
