/*
 * Builds the URL from the configured domain and the path, sends the body as UTF-8 JSON in one
 * blocking POST, and reads the whole reply as text when the status is 200. Each of
 * EventReportTask, HeartbeatTask, InitTask and UploadTask calls it with its own path. A null
 * return covers both a non-200 status and an I/O error, and HeartbeatTask then skips its listener.
 */
package com.u2020.sdk.logging.core.task;

import com.u2020.sdk.logging.core.EventDispatcher;
import com.u2020.sdk.logging.util.LogUtil;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Posts a JSON body to the configured domain. Runs on the calling thread.
 */
public final class HttpPoster {
    /**
     * Used for both connecting and reading, so each of those two steps may wait up to ten seconds.
     */
    private static final int TIMEOUT_MILLIS = 10000;

    private HttpPoster() {
    }

    /**
     * @param path for example "/sdk/event", appended to the InitConfig domain
     * @return the reply body of an HTTP 200 reply; null for any other status or a failure, which
     * is logged
     */
    public static String post(String path, JSONObject body) {
        String domain = EventDispatcher.getConfig().getDomain();
        // Dropping one trailing slash keeps a domain ending in "/" plus "/sdk/init" from giving a
        // double slash; only one slash is removed.
        if (domain.endsWith("/")) {
            domain = domain.substring(0, domain.length() - 1);
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(domain + path).openConnection();
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = connection.getOutputStream();
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            out.close();

            // getResponseCode blocks until the status line arrives.
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                LogUtil.warn(path + " answered HTTP " + code);
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            // read returns -1 only at end of stream; chunks of up to 4096 bytes are collected
            // whole and decoded once at the end, so no multi-byte UTF-8 character is split.
            while ((read = in.read(buffer)) != -1) {
                reply.write(buffer, 0, read);
            }
            in.close();
            LogUtil.debug(path + " done");
            return new String(reply.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            LogUtil.warn(path + " failed", e);
            return null;
        } finally {
            // Runs on every path, including the early null returns, so the connection is always
            // released.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
