/*
 * Runs the remote-settings screens against a fresh FakeCloud per test; its URL becomes the user's
 * base URL, so every request is answered from the menus.json tree. A tap only records the started
 * intent on the activity's shadow, and the test builds the next screen from that intent. Menu rows
 * open a submenu (NetMenuListActivity) or a detail table (NetDeviceSetDetailActivity), and a
 * protected row asks for a password that the cloud checks. The last test inspects the signed query
 * of a real request and a token-expired reply from a second server.
 */
package com.norverio.connection.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norverio.connection.R;
import com.norverio.connection.Screens;
import com.norverio.connection.common.base.AuthManager;
import com.norverio.connection.net.activity.NetDeviceSetDetailActivity;
import com.norverio.connection.net.activity.NetMenuListActivity;
import com.norverio.connection.net.api.JsonHttpClient;
import com.norverio.connection.stubs.FakeCloud;
import com.norverio.connection.utils.SignatureUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;
import java.util.logging.StreamHandler;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class NetMenuTest {

    private FakeCloud cloud;

    @Before
    public void startCloud() throws Exception {
        cloud = new FakeCloud();
        AuthManager.getInstance().getUser().setBaseUrl(cloud.baseUrl());
    }

    @After
    public void stopCloud() throws Exception {
        cloud.server.shutdown();
    }

    private static Activity open(Class<? extends Activity> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Gives null when the tapped row starts no activity, which enterPassword relies on.
     */
    private static Intent tap(Activity activity, int row) {
        Screens.list(activity).getChildAt(row).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static Intent enterPassword(Activity activity, String password) {
        // Row 1 is the protected "Installer settings". Tapping it must start nothing and only open
        // the password dialog.
        assertNull(tap(activity, 1));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(password);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Returns the submenu's intent, or null when the dialog refuses the password before any
        // screen starts.
        Screens.await(() -> true);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void menuListOpensSubMenusProtectedMenusAndDetails() {
        Activity root = open(NetMenuListActivity.class, new Intent());
        assertEquals(Arrays.asList("Grid settings", "Installer settings", "Device information"), Screens.texts(Screens.list(root)));

        Intent grid = tap(root, 0);
        assertEquals(NetMenuListActivity.class.getName(), grid.getComponent().getClassName());
        assertEquals("Grid settings", grid.getStringExtra("name"));
        assertEquals("grid", grid.getStringExtra("menuId"));

        // An empty password is refused in the dialog, with the local_input_password toast.
        assertNull(enterPassword(root, ""));
        assertEquals(root.getString(R.string.local_input_password), ShadowToast.getTextOfLatestToast());
        Activity installer = open(NetMenuListActivity.class, enterPassword(root, "1234"));
        assertEquals(List.of("Power limit"), Screens.texts(Screens.list(installer)));
        assertEquals("Installer settings", installer.getTitle());

        // A wrong password still starts the submenu. The refusal comes when that submenu's request
        // reaches FakeCloud, which answers error_code 1001 with the "Wrong password" message that
        // the screen then toasts.
        open(NetMenuListActivity.class, enterPassword(root, "0000"));
        Screens.await(() -> "Wrong password".equals(ShadowToast.getTextOfLatestToast()));

        Intent info = tap(root, 2);
        assertEquals(NetDeviceSetDetailActivity.class.getName(), info.getComponent().getClassName());
        assertEquals("info", info.getStringExtra("menuId"));
    }

    @Test
    public void detailShowsRowsWithTheFirstAsHeader() {
        // The "voltage" detail rows come as name/value pairs, and the first pair holds the column
        // headings "Parameter" and "Value".
        Activity detail = open(NetDeviceSetDetailActivity.class, new Intent().putExtra("name", "Grid").putExtra("menuId", "voltage"));
        RecyclerView rows = Screens.list(detail);
        assertEquals(Arrays.asList("Parameter", "Value", "Overvoltage", "265 V", "Undervoltage", "180 V"), Screens.texts(rows));
        int primary = detail.getColor(R.color.textColorPrimary);
        int secondary = detail.getColor(R.color.textColorSecondary);
        // The header row shows its value in the primary colour with no divider line. The next row
        // uses the secondary colour and shows its divider.
        assertEquals(primary, ((TextView) rows.getChildAt(0).findViewById(R.id.tv_value)).getCurrentTextColor());
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.view_line).getVisibility());
        assertEquals(secondary, ((TextView) rows.getChildAt(1).findViewById(R.id.tv_name)).getCurrentTextColor());
        assertEquals(View.VISIBLE, rows.getChildAt(1).findViewById(R.id.view_line).getVisibility());
    }

    @Test
    public void requestsAreSignedTokenExpiryWarnsAndServiceFollowsTheBaseUrl() throws Exception {
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        StreamHandler logged = new StreamHandler(log, new SimpleFormatter());
        // Captures what OkHttp logs through java.util.logging while the menu loads. The checks
        // below prove that neither the signature nor the response body reaches the log.
        Logger.getLogger(OkHttpClient.class.getName()).addHandler(logged);
        Activity root = open(NetMenuListActivity.class, new Intent());
        Screens.list(root);
        HttpUrl url = cloud.server.takeRequest().getRequestUrl();
        logged.flush();
        Logger.getLogger(OkHttpClient.class.getName()).removeHandler(logged);
        assertFalse("a release build logs no request or body", log.toString().contains(url.queryParameter("signature")));
        assertFalse(log.toString().contains("Grid settings"));
        for (String name : new String[] {"language", "lang", "clientDate", "appVersion", "appProjectName", "platform", "timeStamp"}) {
            assertNotEquals(name, null, url.queryParameter(name));
        }
        assertEquals("1.2.2", url.queryParameter("appVersion"));
        assertEquals("Android", url.queryParameter("platform"));
        // signParams lists the signed parameter names, separated by commas. Recomputing
        // SignatureUtil.signature over exactly those three name/value pairs, kept sorted by name
        // in a TreeMap, must give the signature that was sent.
        Map<String, String> signed = new TreeMap<>();
        for (String name : url.queryParameter("signParams").split(",")) {
            signed.put(name, url.queryParameter(name));
        }
        assertEquals(3, signed.size());
        assertEquals(SignatureUtil.signature(signed), url.queryParameter("signature"));

        MockWebServer expired = new MockWebServer();
        expired.enqueue(new MockResponse().setBody("{\"error_code\":\"10004\",\"error_msg\":\"token expired\"}"));
        // A second server answers the next request with error_code 10004, and the base URL now
        // ends in /v2/.
        AuthManager.getInstance().getUser().setBaseUrl(expired.url("/v2/").toString());
        // Called so that the next request is built against the new base URL. The encoded path
        // asserted below, /v2/remoteSetting/menuList, shows the request went there.
        JsonHttpClient.getInstence().cleanService();
        open(NetMenuListActivity.class, new Intent());
        // Waits until a dialog appears; the 10004 reply must produce the local_token_expired_msg
        // alert.
        Screens.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("/v2/remoteSetting/menuList", expired.takeRequest().getRequestUrl().encodedPath());
        assertEquals(root.getString(R.string.local_token_expired_msg),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        expired.shutdown();
    }
}
