/*
 * Posts a client error report as a URL-encoded form to the error-log endpoint built from
 * Config.ecmApiBaseUrl, unless the game type is LOCAL. sendErrors gathers the project id, the
 * public IP from fetchPublicIp, the server name, a fixed cache version, the username and the body
 * from ErrorBodyProvider, then prints the response status. Each method opens its own HTTP client,
 * so one report makes a GET for the IP followed by the POST. Network failures are printed and
 * swallowed rather than thrown.
 */
package com.elrilix.client.error;

import com.elrilix.client.Client;
import com.elrilix.client.ClientConstants;
import com.elrilix.client.Config;
import com.elrilix.client.ErrorBodyProvider;
import com.elrilix.client.settings.GameType;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.message.BasicNameValuePair;

public class ErrorReporter {
    public static String getErrorUrl()
    {
        // A null base counts as empty, and surrounding whitespace is trimmed before the path is
        // joined.
        String base = Config.ecmApiBaseUrl == null ? "" : Config.ecmApiBaseUrl.trim();
        // One trailing slash is dropped so the path is not doubled: a base ending in "/" and the
        // same base without it give the same URL.
        if (base.endsWith("/"))
        {
            base = base.substring(0, base.length() - 1);
        }
        return base + "/api/v1/logs/create-client-error-no-auth";
    }

    public void sendErrors()
    {
        // Local games send nothing, not even the IP lookup.
        if (Config.gameType == GameType.LOCAL) //disable for local games
        {
            return;
        }
        System.out.println("SENDING ERRORS...");

        try (CloseableHttpClient httpClient = HttpClients.createDefault()) {
            String serverName = ClientConstants.getServerName();
            int cacheVersion = 495;
            String username = Client.instance.myUsername;
            HttpPost httpPost = new HttpPost(getErrorUrl());
            List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("project_id", Config.ecmProjectId));
            // Resolved before the POST; if the lookup fails the field carries placeholder text
            // instead of the report being aborted.
            params.add(new BasicNameValuePair("ip_address", fetchPublicIp()));
            params.add(new BasicNameValuePair("server-name", serverName));
            params.add(new BasicNameValuePair("cache_version", String.valueOf(cacheVersion)));
            // A null or empty username is sent as "unknown".
            params.add(new BasicNameValuePair("username", (username == null || username.isEmpty() ? "unknown" : username)));
            params.add(new BasicNameValuePair("error_body", ErrorBodyProvider.getErrorBody()));

            // Form fields are encoded as UTF-8, so non-ASCII text in the error body survives.
            httpPost.setEntity(new UrlEncodedFormEntity(params, StandardCharsets.UTF_8));
            CloseableHttpResponse response = httpClient.execute(httpPost);

            int statusCode = response.getStatusLine().getStatusCode();
            System.out.println("Response status code:  " + statusCode);
        } catch (IOException e) {
            System.out.println("Couldn't send error");
            e.printStackTrace();
        }
    }

    private String fetchPublicIp() {
        try (CloseableHttpClient httpClient = HttpClients.createDefault()) {
            HttpGet httpGet = new HttpGet(Config.ipLookupUrl);
            CloseableHttpResponse response = httpClient.execute(httpGet);
            // Only the first line of the body is used as the address; the reader decodes with the
            // platform default charset.
            BufferedReader rd = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
            String str = rd.readLine();
            rd.close();
            return str;
        } catch (IOException e) {
            System.out.println("Couldn't send error " + e);
            return "undefined IP address";
        }
    }
}
