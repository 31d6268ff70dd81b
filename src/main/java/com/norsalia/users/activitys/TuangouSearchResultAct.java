/*
 * Shows search results for a key passed in the launch bundle. initParms stores the key and saves
 * it to the "tuangou_search_history" store. initView puts the key in the search box. doBusiness
 * attaches a TuanGouSearchResultFragment into content_ll and asks it to query after a delay. The
 * fragment instance and searchKey are shared between doBusiness and widgetClick, so pressing the
 * search button re-runs the same fragment's query with the box's current text.
 */
package com.norsalia.users.activitys;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norsalia.users.R;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.db.FileDbUtils;
import com.norsalia.users.fragments.TuanGouSearchResultFragment;
import com.norsalia.users.ui.ClearEditText;

public class TuangouSearchResultAct extends BaseActivity {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.search_et)
    ClearEditText searchEt;
    @BindView(R.id.search_tv)
    TextView searchTv;
    @BindView(R.id.content_ll)
    LinearLayout contentLl;
    /**
     * Holds the key last searched; widgetClick replaces it only with non-empty box text.
     */
    private String searchKey;
    private TuanGouSearchResultFragment tuanGouSearchResultFragment;

    @Override
    public void initParms(Bundle parms) {
        // The key comes from the "searchKey" extra, so parms must be non-null when this runs.
        searchKey = parms.getString("searchKey");
        FileDbUtils.getInstance().save(mContext, searchKey, "tuangou_search_history");
    }

    @Override
    public int getLayout() {
        return R.layout.act_tuangou_search_result;
    }

    @Override
    public void initView(View view) {
        setSheetStatusBar();
        searchEt.setText(searchKey);
        searchTv.setOnClickListener(this);
        backIv.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        // The fragment is created and added only while the field is null, once per activity
        // instance, tagged with its class name.
        if (tuanGouSearchResultFragment == null) {
            tuanGouSearchResultFragment = new TuanGouSearchResultFragment();
            fragmentTransaction.add(R.id.content_ll, tuanGouSearchResultFragment, tuanGouSearchResultFragment.getClass().getName());
        }
        fragmentTransaction.commit();
        fragmentTransaction.show(tuanGouSearchResultFragment);
        // The first query runs 500 ms later on the main thread instead of at once, using whatever
        // searchKey holds at that moment.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                tuanGouSearchResultFragment.queryData(true,searchKey);
            }
        }, 500);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()){
            case R.id.back_iv:
                finish();
                break;
            case R.id.search_tv:
                // Empty box text shows a toast and leaves both searchKey and the current results
                // unchanged.
                if (!TextUtils.isEmpty(searchEt.getText().toString())){
                    searchKey = searchEt.getText().toString();
                    tuanGouSearchResultFragment.queryData(true,searchKey);
                }else{
                    toast(R.string.input_search_key);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
