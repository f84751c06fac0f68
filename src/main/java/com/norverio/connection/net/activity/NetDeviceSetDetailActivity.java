/*
 * Reuses NetMenuListActivity's helpers. launch builds the same intent with the name, menu id and
 * password extras. onCreate shows the titled list and loads getMenuDetail for that menu id into a
 * NetDeviceSetSecondDetailAdapter. Only the menu id goes into this request.
 */
package com.norverio.connection.net.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.norverio.connection.net.adapter.NetDeviceSetSecondDetailAdapter;
import com.norverio.connection.net.api.JsonHttpClient;

/**
 * The name/value rows of a leaf menu, from the cloud.
 */
public class NetDeviceSetDetailActivity extends Activity {

    public static void launch(Context context, String name, String menuId, String password) {
        context.startActivity(NetMenuListActivity.intent(context, NetDeviceSetDetailActivity.class, name, menuId, password));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView recyclerView = NetMenuListActivity.showList(this);
        NetMenuListActivity.load(this, recyclerView, new NetDeviceSetSecondDetailAdapter(recyclerView, null), JsonHttpClient.getInstence()
                .getJsonApiService().getMenuDetail(getIntent().getStringExtra(NetMenuListActivity.EXTRA_MENU_ID)));
    }
}
