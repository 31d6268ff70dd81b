/*
 * Gives every fragment a fixed view set-up order and reuses the host screen's helpers. onAttach
 * records the context and the host activity. onCreateView inflates the layout without attaching it
 * to the container, binds the views, then calls initParms, initView and initData in that order.
 * Loading indicators are forwarded to the host only when it is a BaseActivity, and the view
 * binding is released in onDestroyView.
 */
package com.norsalia.users.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the fragments: inflates getLayoutId(), binds the views, then initParms, initView and initData.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    protected Context mContext;
    protected Activity mActivity;
    private Unbinder unbinder;

    protected abstract int getLayoutId();

    public abstract void initParms(Bundle parms);

    protected abstract void initView(View view, Bundle savedInstanceState);

    protected abstract void initData();

    public abstract void widgetClick(View v);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // Both fields stay null until the fragment is attached, so the toast and startActivity
        // helpers need an attached fragment.
        mActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        Bundle arguments = getArguments();
        // A fragment created without arguments gets an empty Bundle, never null.
        initParms(arguments != null ? arguments : new Bundle());
        initView(view, savedInstanceState);
        initData();
        return view;
    }

    @Override
    public void onClick(View v) {
        widgetClick(v);
    }

    public void showLoading() {
        // With any other host activity, no indicator is shown.
        if (mActivity instanceof BaseActivity) {
            ((BaseActivity) mActivity).showLoading();
        }
    }

    public void hideLoading() {
        if (mActivity instanceof BaseActivity) {
            ((BaseActivity) mActivity).hideLoading();
        }
    }

    public void toast(String msg) {
        com.norsalia.users.tools.ToastUtils.getInstance(mContext).showMessage(msg);
    }

    public void toast(@StringRes int resId) {
        com.norsalia.users.tools.ToastUtils.getInstance(mContext).showMessage(resId);
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        android.content.Intent intent = new android.content.Intent(mContext, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views; the next onCreateView binds a fresh set.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
