/*
 * Serves both as the menu screen and as helpers that the detail screen shares. The menu id and
 * password arrive as intent extras and go as query parameters to getMenuList. load subscribes on
 * the io scheduler and moves each reply to the main thread before touching the adapter. Each
 * itemClick opens a password dialog, and a non-empty password goes to the adapter's gotoNext with
 * the tapped entry.
 */
package com.norverio.connection.net.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norverio.connection.R;
import com.norverio.connection.common.adapter.ListBaseAdapter;
import com.norverio.connection.common.bean.NetListBean;
import com.norverio.connection.net.adapter.NetListAdapter;
import com.norverio.connection.net.api.JsonHttpClient;
import com.norverio.connection.net.bean.NetReplyBean;
import com.norverio.connection.widget.toast.ToastUtils;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * A remote settings menu: its entries from the cloud; protected ones ask for a password first.
 */
public class NetMenuListActivity extends Activity implements NetListAdapter.OnItemClickListener {

    static final String EXTRA_NAME = "name";
    static final String EXTRA_MENU_ID = "menuId";
    static final String EXTRA_PASSWORD = "password";

    private NetListAdapter adapter;

    public static void launch(Context context, String name, String menuId, String password) {
        context.startActivity(intent(context, NetMenuListActivity.class, name, menuId, password));
    }

    /**
     * Puts the same three extras on an intent for either screen, so showList and the onCreate
     * methods read them back under one set of keys.
     */
    static Intent intent(Context context, Class<? extends Activity> screen, String name, String menuId, String password) {
        Intent intent = new Intent(context, screen)
                .putExtra(EXTRA_NAME, name)
                .putExtra(EXTRA_MENU_ID, menuId)
                .putExtra(EXTRA_PASSWORD, password);
        // Starting an activity from a context that is not an activity, such as the application,
        // requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView recyclerView = showList(this);
        adapter = new NetListAdapter(recyclerView, null);
        adapter.setOnItemClickListener(this);
        // Both extras may be null; the service treats a null menuId as a request for the root
        // menu.
        load(this, recyclerView, adapter, JsonHttpClient.getInstence().getJsonApiService()
                .getMenuList(getIntent().getStringExtra(EXTRA_MENU_ID), getIntent().getStringExtra(EXTRA_PASSWORD)));
    }

    /**
     * Titles the screen with the name it was launched with and makes a list its content.
     */
    static RecyclerView showList(Activity activity) {
        String name = activity.getIntent().getStringExtra(EXTRA_NAME);
        // A missing name leaves the activity's default title in place.
        if (name != null) {
            activity.setTitle(name);
        }
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(recyclerView);
        return recyclerView;
    }

    /**
     * Sends the request off the main thread and lists the reply's data, or shows its error_msg.
     */
    static <T> void load(Activity activity, RecyclerView recyclerView, ListBaseAdapter<T> adapter, Observable<NetReplyBean<T>> request) {
        // Attached before the request goes out, so the list is already in place, empty, until the
        // reply fills it.
        recyclerView.setAdapter(adapter);
        // The reply arrives on an io thread, and views may only change on the main thread, hence
        // runOnUiThread before setDataList.
        request.subscribeOn(Schedulers.io()).subscribe(reply -> activity.runOnUiThread(() -> {
            // Any other error_code, including an expired token, only shows the server's error_msg
            // and leaves the list empty.
            if ("0".equals(reply.getError_code())) {
                adapter.setDataList(reply.getData());
            } else {
                ToastUtils.showShort(reply.getError_msg());
            }
        }), error -> ToastUtils.showShort(R.string.local_network_error));
    }

    @Override
    public void itemClick(int position, NetListBean listGroupBean) {
        EditText input = new EditText(this);
        // Combines the text class with the password variation, so typed characters are masked.
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        new AlertDialog.Builder(this)
                .setTitle(R.string.local_input_password)
                .setView(input)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    String password = input.getText().toString();
                    // An empty entry keeps the user here and repeats the prompt as a toast, with
                    // no request made.
                    if (TextUtils.isEmpty(password)) {
                        ToastUtils.showShort(R.string.local_input_password);
                    } else {
                        adapter.gotoNext(listGroupBean, password);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
