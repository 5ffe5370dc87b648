package com.oblevan.disneyradio.HttpsConnectionServicer;

import java.io.IOException;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class HttpsConnectionServicer {

    /**
     * Opens, but does not connect, an HTTPS connection to the URL with the platform's default trust
     * and host name checks. Returns null when the URL is not HTTPS or the connection can't be opened.
     */
    public HttpsURLConnection getHttpsConnection(URL url) {
        try {
            return (HttpsURLConnection) url.openConnection();
        } catch (IOException | ClassCastException e) {
            return null;
        }
    }
}
