/*
 * Gives subclasses a fixed order in onCreateView: inflate getLayoutId, bind views, record the
 * activity, then initView and setListener. Both hooks can therefore use bound views and mContext.
 * The bindings are released in onDestroyView each time the view is torn down.
 */
package com.norverio.connection.common.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Inflates getLayoutId(), binds the views with ButterKnife, then runs initView and setListener.
 */
public abstract class BaseFragment extends Fragment {

    protected Activity mContext;
    private Unbinder unbinder;

    public abstract int getLayoutId();

    public abstract void initView(Bundle savedInstanceState);

    public abstract void setListener();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        // Set before initView runs, so subclasses may use mContext there; it stays null until the
        // first view is created.
        mContext = getActivity();
        initView(savedInstanceState);
        setListener();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinds the views bound in the latest onCreateView, so fields do not keep views that
        // were torn down.
        unbinder.unbind();
    }

    /**
     * Hides the activity's progress indicator.
     */
    public void hideProgress() {
        if (mContext != null) {
            mContext.setProgressBarIndeterminateVisibility(false);
        }
    }
}
