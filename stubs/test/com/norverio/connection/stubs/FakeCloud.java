/*
 * Looks up the menuId query, empty when absent, in the tree's passwords and, by path, its menus or
 * details; a wrong password gives 1001, no entry or a path outside /api/remoteSetting/ gives 1002,
 * else data with 0.
 */
package com.norverio.connection.stubs;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Stand-in for the cloud API (a server, not rebuilt here), on this machine: serves the remote
 * settings menu tree of menus.json beside it and refuses a protected menu's wrong password.
 */
public class FakeCloud extends Dispatcher {

    public final MockWebServer server = new MockWebServer();
    private final JsonObject tree;

    public FakeCloud() throws IOException {
        tree = new Gson().fromJson(new String(Files.readAllBytes(
                Paths.get("stubs/test/com/norverio/connection/stubs/menus.json")), StandardCharsets.UTF_8), JsonObject.class);
        server.setDispatcher(this);
        server.start();
    }

    /**
     * The base URL for AuthManager's user.
     */
    public String baseUrl() {
        return server.url("/api/").toString();
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        String menuId = url.queryParameter("menuId") == null ? "" : url.queryParameter("menuId");
        JsonElement password = tree.getAsJsonObject("passwords").get(menuId);
        String table = url.encodedPath().endsWith("/remoteSetting/menuList") ? "menus" : "details";
        JsonElement data = tree.getAsJsonObject(table).get(menuId);
        JsonObject reply = new JsonObject();
        if (password != null && !password.getAsString().equals(url.queryParameter("password"))) {
            reply.addProperty("error_code", "1001");
            reply.addProperty("error_msg", "Wrong password");
        } else if (data == null || !url.encodedPath().startsWith("/api/remoteSetting/")) {
            reply.addProperty("error_code", "1002");
            reply.addProperty("error_msg", "No such menu");
        } else {
            reply.addProperty("error_code", "0");
            reply.addProperty("error_msg", "");
            reply.add("data", data);
        }
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(reply.toString());
    }
}
