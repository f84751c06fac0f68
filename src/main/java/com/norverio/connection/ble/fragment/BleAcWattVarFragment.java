/*
 * Shows a screen of fixed volt-watt and volt-var setting tables for a device reached over
 * Bluetooth LE. On view setup it registers for EventBus events and writes one query to the device.
 * The reply arrives as a NotifyDataEvent on the main thread, where characters 6 to 9 of the data
 * are split into a country code and a safety code. Both codes pick the screen title from the list
 * returned by BleUtils.getSingleSafeTypeList, and the safety code alone picks one hard-coded row
 * of values that setData writes into the bound text views. Pull-to-refresh sends the same query
 * again, and onDestroy drops the EventBus registration.
 */
package com.norverio.connection.ble.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.norverio.connection.R;
import com.norverio.connection.R2;
import com.norverio.connection.ble.BleManager;
import com.norverio.connection.ble.activity.BleDataManager;
import com.norverio.connection.common.base.BaseFragment;
import com.norverio.connection.common.bean.SafeTypeBean;
import com.norverio.connection.common.event.NotifyDataEvent;
import com.norverio.connection.utils.AppLog;
import com.norverio.connection.utils.BleUtils;
import com.norverio.connection.widget.toast.ToastUtils;
import com.norverio.connection.wifi.WifiUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BleAcWattVarFragment extends BaseFragment {


    @BindView(R2.id.iv_action_1)
    ImageView ivAction1;
    @BindView(R2.id.iv_action_2)
    ImageView ivAction2;
    @BindView(R2.id.tv_title_exit)
    TextView tvTitleExit;
    @BindView(R2.id.tv_title)
    TextView tvTitle;
    @BindView(R2.id.tv_subTitle)
    TextView tvSubTitle;
    @BindView(R2.id.iv_action_3)
    ImageView ivAction3;
    @BindView(R2.id.right_menu)
    TextView rightMenu;
    @BindView(R2.id.view_title_bar)
    RelativeLayout viewTitleBar;
    @BindView(R2.id.tv_v1)
    TextView tvV1;
    @BindView(R2.id.tv_v2)
    TextView tvV2;
    @BindView(R2.id.tv_v3)
    TextView tvV3;
    @BindView(R2.id.tv_v4)
    TextView tvV4;
    @BindView(R2.id.tv_p1)
    TextView tvP1;
    @BindView(R2.id.tv_p2)
    TextView tvP2;
    @BindView(R2.id.tv_p3)
    TextView tvP3;
    @BindView(R2.id.tv_p4)
    TextView tvP4;
    @BindView(R2.id.tv_v1_var)
    TextView tvV1Var;
    @BindView(R2.id.tv_v2_var)
    TextView tvV2Var;
    @BindView(R2.id.tv_v3_var)
    TextView tvV3Var;
    @BindView(R2.id.tv_v4_var)
    TextView tvV4Var;

    @BindView(R2.id.tv_var1)
    TextView tvVar1;
    @BindView(R2.id.tv_var2)
    TextView tvVar2;
    @BindView(R2.id.tv_var3)
    TextView tvVar3;
    @BindView(R2.id.tv_var4)
    TextView tvVar4;

    @BindView(R2.id.tv_pf1)
    TextView tvPf1;
    @BindView(R2.id.tv_pf2)
    TextView tvPf2;
    @BindView(R2.id.tv_pf3)
    TextView tvPf3;
    @BindView(R2.id.tv_pf4)
    TextView tvPf4;
    @BindView(R2.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R2.id.tv_v_watt_enable)
    TextView tvVWattEnable;
    @BindView(R2.id.tv_v_var_enable)
    TextView tvVVarEnable;

    /**
     * Names the reply the handler is waiting for, and only readSafeType sets it. While it is still
     * empty, any incoming event falls to the default branch and just hides the progress indicator.
     */
    private String nowMode = "";
    /**
     * Both codes stay null until a safety-type reply has been parsed. setDetailData switches on
     * safetyCode, and a switch on a null String throws NullPointerException, so it must only run
     * after parsing.
     */
    private String safetyCode;
    private String countryCode;
    private char[] safetyModeCtrlChars;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ac_watt_war_lib;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ivAction1.setImageResource(R.drawable.ic_back);
        // Registration happens before readSafeType writes the query, so the reply event cannot
        // arrive while the fragment is not yet subscribed.
        EventBus.getDefault().register(this);

        readSafeType();
    }

    /**
     * read safe type
     */
    public void readSafeType() {
        // The mode is set before the write so the handler reads the reply as a safety-type answer.
        // The command string is wrapped by BleUtils.sendData before BleManager sends it.
        nowMode = "UDP_AC_SAFETY_TYPE";
        BleManager.getInstance().writeBleData(BleUtils.sendData("010333080001"));
    }

    @Override
    public void setListener() {
        swipeRefreshLayout.setOnRefreshListener(() -> {
            // The spinner is stopped at once rather than when the reply comes, and the same query
            // is sent again. Results land through onWifiNotifyDataEvent just as on first load.
            swipeRefreshLayout.setRefreshing(false);
            readSafeType();
        });
    }

    @OnClick({R2.id.iv_action_1})
    public void onBackClick(View view) {
        // Finishes the host activity, not just this fragment.
        mContext.finish();
    }

    /**
     * Runs on the main thread because it updates views. A null event, null data, an exception flag
     * or an error-code reply only hides the progress indicator and leaves the screen as it was.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWifiNotifyDataEvent(NotifyDataEvent event) {
        // Any exception while parsing is logged and ends in hideProgress, so a bad reply does not
        // crash the screen. For example, a reply shorter than ten characters makes substring
        // throw.
        try {
            if (event == null || event.getData() == null || event.isException()) {
                hideProgress();
                return;
            }
            if (BleUtils.isErrorCode(event.getData())) {
                hideProgress();
                return;
            }
            switch (nowMode) {
                case "UDP_AC_SAFETY_TYPE":
                    // Takes characters 6 to 9 of the reply and stores them on the shared device
                    // info before any checks. The device info therefore gets the raw value even
                    // when the rest of this branch stops early.
                    String safeTypeData = event.getData().substring(6, 10);
                    BleDataManager.getInstance().getBleDeviceInfo().setSafeType(safeTypeData);
                    if(!TextUtils.isEmpty(safeTypeData) && safeTypeData.length() == 4) {
                        // The first two characters give the country code and the last two the
                        // safety code, each passed through BleUtils.unit16TO10_int. For example, a
                        // value of "1A3E" splits into "1A" and "3E".
                        countryCode = BleUtils.unit16TO10_int(safeTypeData.substring(0,2));
                        safetyCode = BleUtils.unit16TO10_int(safeTypeData.substring(2));
                    }else {
                        break;
                    }
                    // When WifiUtils.hasSafeType accepts the value, only a toast is shown, and
                    // neither the title nor the table is filled in.
                    if(WifiUtils.hasSafeType(safeTypeData)) {
                        ToastUtils.showShort(R.string.local_wifi_device_set_safety);
                        break;
                    }
                    // Sets the title first, then the table. setDetailData leaves every view
                    // untouched for a safety code that has no case.
                    setSafeType();
                    setDetailData();
                    break;
                default:
                    hideProgress();
                    break;
            }
        } catch (Exception e) {
            AppLog.d(e.toString());
            hideProgress();
        }
    }

    /**
     * Scans the whole list and sets the title for each entry whose safe code and country code both
     * match, so with several matches the last one wins. With no match or an empty list, the title
     * keeps its previous text.
     */
    private void setSafeType(){
        List<SafeTypeBean> safeTypeBeans = BleUtils.getSingleSafeTypeList(mContext, null);
        if (!safeTypeBeans.isEmpty()) {
            for (int i = 0; i < safeTypeBeans.size(); i++) {
                if (String.valueOf(safetyCode).equals(safeTypeBeans.get(i).getSafeCode())) {
                    if (String.valueOf(countryCode).equals(safeTypeBeans.get(i).getCountryCode())) {
                        tvTitle.setText(safeTypeBeans.get(i).getSafeTypeName());
                    }
                }
            }
        }
    }

    /**
     * Each case passes one fixed row: the two enable labels, then four volt-watt voltages and
     * their power percentages, then four volt-var voltages, their reactive power values and their
     * power factors. Cases "77" to "80" and "57" pass the same row, and so do "75", "81" and "56".
     * Only "5" passes the disabled label as the second flag, and any other code leaves the views
     * as they were.
     */
    public void setDetailData() {
        switch (safetyCode) {
            case "5":
                setData(getString(R.string.local_enabled), getString(R.string.local_disabled),
                        "207", "220", "250", "265",
                        "100%", "100%", "100%", "20%",
                        "207", "220", "250", "265",
                        "30% Leading", "0%", "0%", "30% Lagging",
                        "0.954 Leading", "Unity", "Unity", "0.954 Lagging");
                break;
            case "62":
                setData(getString(R.string.local_enabled), getString(R.string.local_enabled),
                        "207", "220", "250", "265",
                        "100%", "100%", "100%", "20%",
                        "207", "220", "248", "253",
                        "31% Leading", "0%", "0%", "44% Lagging",
                        "0.95 Leading", "Unity", "Unity", "0.9 Lagging");
                break;
            case "73":
                setData(getString(R.string.local_enabled), getString(R.string.local_enabled),
                        "207", "220", "248", "258",
                        "100%", "100%", "100%", "20%",
                        "207", "220", "248", "258",
                        "60% Leading", "0%", "0%", "60% Lagging",
                        "0.8 Leading", "Unity", "Unity", "0.8 Lagging");
                break;
            case "74":
                setData(getString(R.string.local_enabled), getString(R.string.local_enabled),
                        "207", "220", "255", "265",
                        "100%", "100%", "100%", "20%",
                        "207", "220", "248", "260",
                        "60% Leading", "0%", "0%", "60% Lagging",
                        "0.8 Leading", "Unity", "Unity", "0.8 Lagging");
                break;
            case "75":
                setData(getString(R.string.local_enabled), getString(R.string.local_enabled),
                        "207", "220", "253", "260",
                        "100%", "100%", "100%", "20%",
                        "207", "220", "240", "258",
                        "44% Leading", "0%", "0%", "60% Lagging",
                        "0.9 Leading", "Unity", "Unity", "0.8 Lagging");
                break;
            case "76":
                setData(getString(R.string.local_enabled), getString(R.string.local_enabled),
                        "207", "220", "250", "258",
                        "100%", "100%", "100%", "20%",
                        "207", "220", "250", "258",
                        "30% Leading", "0%", "0%", "30% Lagging",
                        "0.954 Leading", "Unity", "Unity", "0.954 Lagging");
                break;
            case "77":
                setData(getString(R.string.local_enabled), getString(R.string.local_enabled),
                        "207", "220", "253", "259",
                        "100%", "100%", "100%", "20%",
                        "208", "220", "241", "253",
                        "44% Leading", "0%", "0%", "44% Lagging",
                        "0.9 Leading", "Unity", "Unity", "0.9 Lagging");
                break;
            case "78":
                setData(getString(R.string.local_enabled), getString(R.string.local_enabled),
                        "207", "220", "253", "259",
                        "100%", "100%", "100%", "20%",
                        "208", "220", "241", "253",
                        "44% Leading", "0%", "0%", "44% Lagging",
                        "0.9 Leading", "Unity", "Unity", "0.9 Lagging");
                break;
            case "79":
                setData(getString(R.string.local_enabled), getString(R.string.local_enabled),
                        "207", "220", "253", "259",
                        "100%", "100%", "100%", "20%",
                        "208", "220", "241", "253",
                        "44% Leading", "0%", "0%", "44% Lagging",
                        "0.9 Leading", "Unity", "Unity", "0.9 Lagging");
                break;
            case "80":
                setData(getString(R.string.local_enabled), getString(R.string.local_enabled),
                        "207", "220", "253", "259",
                        "100%", "100%", "100%", "20%",
                        "208", "220", "241", "253",
                        "44% Leading", "0%", "0%", "44% Lagging",
                        "0.9 Leading", "Unity", "Unity", "0.9 Lagging");
                break;
            case "81":
                setData(getString(R.string.local_enabled), getString(R.string.local_enabled),
                        "207", "220", "253", "260",
                        "100%", "100%", "100%", "20%",
                        "207", "220", "240", "258",
                        "44% Leading", "0%", "0%", "60% Lagging",
                        "0.9 Leading", "Unity", "Unity", "0.8 Lagging");
                break;
            case "55":
                setData(getString(R.string.local_enabled), getString(R.string.local_enabled),
                        "207", "220", "250", "265",
                        "100%", "100%", "100%", "20%",
                        "205", "220", "235", "250",
                        "30% Leading", "0%", "0%", "30% Lagging",
                        "0.954 Leading", "Unity", "Unity", "0.954 Lagging");
                break;
            case "56":
                setData(getString(R.string.local_enabled), getString(R.string.local_enabled),
                        "207", "220", "253", "260",
                        "100%", "100%", "100%", "20%",
                        "207", "220", "240", "258",
                        "44% Leading", "0%", "0%", "60% Lagging",
                        "0.9 Leading", "Unity", "Unity", "0.8 Lagging");
                break;
            case "57":
                setData(getString(R.string.local_enabled), getString(R.string.local_enabled),
                        "207", "220", "253", "259",
                        "100%", "100%", "100%", "20%",
                        "208", "220", "241", "253",
                        "44% Leading", "0%", "0%", "44% Lagging",
                        "0.9 Leading", "Unity", "Unity", "0.9 Lagging");
                break;
            default:
                break;
        }
    }

    /**
     * Writes the values in argument order. The eight voltage arguments get a " V" suffix, so "207"
     * shows as "207 V", while percentages and power factors are shown exactly as passed. All 22
     * parameters are Strings, so the type system does not catch a swapped argument, and callers
     * must follow the parameter order.
     */
    private void setData(String vWattEnable, String vVarEnable,
                         String v1, String v2, String v3, String v4,
                         String p1, String p2, String p3, String p4,
                         String v1Var, String v2Var, String v3Var, String v4Var,
                         String var1, String var2, String var3, String var4,
                         String pf1, String pf2, String pf3, String pf4){
        tvVWattEnable.setText(vWattEnable);
        tvVVarEnable.setText(vVarEnable);
        tvV1.setText(String.format("%s V", v1));
        tvV2.setText(String.format("%s V", v2));
        tvV3.setText(String.format("%s V", v3));
        tvV4.setText(String.format("%s V", v4));
        tvP1.setText(p1);
        tvP2.setText(p2);
        tvP3.setText(p3);
        tvP4.setText(p4);
        tvV1Var.setText(String.format("%s V", v1Var));
        tvV2Var.setText(String.format("%s V", v2Var));
        tvV3Var.setText(String.format("%s V", v3Var));
        tvV4Var.setText(String.format("%s V", v4Var));
        tvVar1.setText(var1);
        tvVar2.setText(var2);
        tvVar3.setText(var3);
        tvVar4.setText(var4);
        tvPf1.setText(pf1);
        tvPf2.setText(pf2);
        tvPf3.setText(pf3);
        tvPf4.setText(pf4);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView so the bus holds no reference to this fragment
        // after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

}
