/*
 * Wraps one default Apache asynchronous HTTP client. The client is started when the object is
 * built and closed by shutdown, which first waits until every future in the pending list reports
 * done.
 */
package com.elrilix.client.http;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

import org.apache.http.HttpResponse;
import org.apache.http.impl.nio.client.CloseableHttpAsyncClient;
import org.apache.http.impl.nio.client.HttpAsyncClients;

public class AsyncHttpManager {
	private final CloseableHttpAsyncClient httpClient = HttpAsyncClients.createDefault();
	private final List<Future<HttpResponse>> pendingRequests = new ArrayList<>();

	/**
	 * Starts the client, which runs until shutdown.
	 */
	public AsyncHttpManager() {
		httpClient.start();
	}

	/**
	 * Throws if the client is no longer running, so a second call after a successful close fails.
	 * It polls the pending futures every 50 ms, blocking the caller until all of them are done.
	 */
	public void shutdown() {
		if(!httpClient.isRunning())
			throw new IllegalStateException("Http Client is not running...");

		while (!pendingRequests.stream().allMatch(Future::isDone)) {
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				e.printStackTrace();
				Thread.currentThread().interrupt();
			}
		}

		try {
			httpClient.close();
		} catch (IOException e) {
			throw new IllegalStateException("Client could not close properly.", e);
		}
	}

	public boolean isRunning() {
		return httpClient.isRunning();
	}
}
