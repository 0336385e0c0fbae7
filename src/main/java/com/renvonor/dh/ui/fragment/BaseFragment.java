/*
 * Runs one setup order for each page fragment when its view is created: inflate the subclass's
 * layout, bind its views, read the saved user token and id, call initViews, register with EventBus
 * if initViews asked for it, and finally call initDatas. Destroying the view undoes the binding
 * and the EventBus registration.
 */
package com.renvonor.dh.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvonor.dh.tools.PreferenceUtils;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Every page: its layout, its bound views, then initViews and initDatas in that order.
 */
public abstract class BaseFragment extends Fragment {
    protected String TAG = getClass().getSimpleName();
    protected String userToken;
    protected String userId;
    /** Set in initViews to receive EventBus messages. */
    protected boolean useEventBus;
    private Unbinder baseUnbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(attachLayoutRes(), container, false);
        baseUnbinder = ButterKnife.bind(this, view);
        // Token and id are read again each time the view is created, so a page picks up a login
        // change only when its view is rebuilt.
        userToken = PreferenceUtils.getInstance().getUserToken();
        userId = PreferenceUtils.getInstance().getUserId();
        initViews();
        // This runs after initViews because subclasses set useEventBus there. The isRegistered
        // check keeps the same instance from being registered twice.
        if (useEventBus && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initDatas();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        baseUnbinder.unbind();
        if (useEventBus) {
            EventBus.getDefault().unregister(this);
        }
    }

    protected abstract int attachLayoutRes();

    protected abstract void initViews();

    protected abstract void initDatas();
}
