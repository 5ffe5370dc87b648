/*
 * Performs blocking HTTPS GET requests through a connection built by HttpsConnectionServicer and
 * returns the whole response body as a string. send never throws. Any exception, or a null
 * connection, yields an empty string, and exceptions are logged to standard output. The connection
 * is disconnected whenever one was created. Because it blocks on the network, callers such as
 * MainActivity run it off the UI thread.
 */
package com.oblevan.disneyradio;

import com.oblevan.disneyradio.HttpsConnectionServicer.HttpsConnectionServicer;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class REST {


    public static String send(String requestURL) {
        String fullJson = "";
        HttpsURLConnection connection = null;

        try {
            connection = new HttpsConnectionServicer().getHttpsConnection(new URL(requestURL));

            if (connection != null) {
                connection.setRequestMethod("GET");
                // Caching is turned off so that repeated polls of the same address get a fresh
                // answer each time.
                connection.setRequestProperty("Cache-Control", "no-cache");
                connection.setDefaultUseCaches(false);
                connection.setUseCaches(false);
                connection.connect();
                // getInputStream below throws on error status codes, and the catch turns that into
                // an empty result.
                System.out.println(requestURL + " " + connection.getResponseCode());
                InputStream inputStream = connection.getInputStream();
                fullJson = readInputStreamAsString(inputStream);
                inputStream.close();
            }
        } catch (Exception ex) {
            System.out.println(requestURL + " " + ex.getMessage());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }

        return fullJson;
    }

    /**
     * For example, name id and value 5 give "id":"5".
     */
    private static String formatJsonParam(String name, String value) {
        return new StringBuilder()
                .append("\"")
                .append(name)
                .append("\":\"")
                .append(value)
                .append("\"")
                .toString();
    }

    private void setPostRequestContent(HttpsURLConnection conn,
                                       String jsonObject) throws IOException {

        OutputStream os = conn.getOutputStream();
        BufferedWriter writer = new BufferedWriter(
                new OutputStreamWriter(os, "UTF-8"));
        writer.write(jsonObject);
        writer.flush();
        writer.close();
        os.close();
    }

    private static String readInputStreamAsString(InputStream in) throws IOException {

        BufferedInputStream bis = new BufferedInputStream(in);
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        // Reads one byte at a time through the buffer until -1 marks the end of the stream.
        int result = bis.read();
        while (result != -1) {
            buf.write(result);
            result = bis.read();
        }
        // toString decodes the collected bytes with the platform's default charset.
        return buf.toString();
    }
}
