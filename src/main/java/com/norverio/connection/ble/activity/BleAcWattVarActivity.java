package com.norverio.connection.ble.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.norverio.connection.ble.BleManager;
import com.norverio.connection.ble.fragment.BleAcWattVarFragment;

/**
 * Hosts BleAcWattVarFragment as its whole content, once BleManager is connected to the inverter
 * whose Bluetooth address it is started with.
 */
public class BleAcWattVarActivity extends FragmentActivity {

    public static final String EXTRA_ADDRESS = "address";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String address = getIntent().getStringExtra(EXTRA_ADDRESS);
        if (address == null) {
            showFragment();
        } else {
            BleManager.getInstance().connect(this, address, () -> runOnUiThread(this::showFragment));
        }
    }

    private void showFragment() {
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, new BleAcWattVarFragment())
                .commitAllowingStateLoss();
    }
}
