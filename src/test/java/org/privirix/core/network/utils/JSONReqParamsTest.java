/*
 * Checks that JSONReqParams builds a UTF-8 JSON body with keys in insertion order, null values
 * left out and lists as arrays. It also checks that FileReqParams makes one multipart part per
 * file, each named files. text() writes a body into an okio Buffer to read it back.
 */
package org.privirix.core.network.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.Buffer;

import org.junit.Test;

public class JSONReqParamsTest {

    /**
     * writeTo serialises any RequestBody, multipart included, so one helper serves both tests.
     */
    private static String text(RequestBody body) throws Exception {
        Buffer buffer = new Buffer();
        body.writeTo(buffer);
        return buffer.readUtf8();
    }

    @Test
    public void putsKeysInOrderAndLeavesNullsOut() throws Exception {
        RequestBody body = JSONReqParams.construct()
                .put("is_good", 1)
                .put("keyword", "电子厂")
                .put("new_id", null)
                .put("images", Arrays.asList("a.jpg", "b.jpg"))
                .buildRequestBody();
        assertEquals("application/json; charset=utf-8", body.contentType().toString());
        assertEquals("{\"is_good\":1,\"keyword\":\"电子厂\",\"images\":[\"a.jpg\",\"b.jpg\"]}", text(body));
        // With only a null put, the body is an empty object rather than an error.
        assertEquals("{}", text(JSONReqParams.construct().put("new_id", null).buildRequestBody()));
    }

    @Test
    public void uploadsEachFileAsAFilesPart() throws Exception {
        File one = File.createTempFile("one", ".jpg");
        File two = File.createTempFile("two", ".jpg");
        // Only the first file gets bytes; the empty second file still yields a part, as the count
        // of 2 shows.
        Files.write(one.toPath(), new byte[]{1, 2, 3});
        MultipartBody body = (MultipartBody) FileReqParams.create(Arrays.asList(one, two), "image/jpeg");
        assertEquals(2, body.parts().size());
        String text = text(body);
        assertTrue(text, text.contains("name=\"files\"; filename=\"" + one.getName() + "\""));
        assertTrue(text, text.contains("Content-Type: image/jpeg"));
    }
}
