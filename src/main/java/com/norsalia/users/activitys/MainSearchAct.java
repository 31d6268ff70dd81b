/*
 * Search screen with two tabs, index 0 and index 1, each holding a hot-search fragment. The search
 * box hint follows the hot keyword of the tab in view. The hint is updated when the page changes
 * and when a HotSearchBean event arrives through EventBus. Pressing search uses the typed text, or
 * else the hint, and opens the result activity that belongs to the current tab. EventBus
 * registration in initView is paired with unregistration in onDestroy.
 */
package com.norsalia.users.activitys;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.norsalia.users.R;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.base.BaseFragment;
import com.norsalia.users.beans.HotSearchBean;
import com.norsalia.users.fragments.TuanGouHotSearchFragment;
import com.norsalia.users.fragments.WaimaiHotSearchFragment;
import com.norsalia.users.ui.ClearEditText;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainSearchAct extends BaseActivity {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.search_et)
    ClearEditText searchEt;
    @BindView(R.id.search_tv)
    TextView searchTv;
    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.vp)
    ViewPager vp;

    private WaimaiHotSearchFragment waimaiHotSearchFragment;
    private TuanGouHotSearchFragment tuanGouHotSearchFragment;
    /**
     * Tab titles by index. This order must match the order in which doBusiness adds the fragments.
     */
    private String[] titles = {"外卖", "团购"};
    private List<BaseFragment> fragments=new ArrayList<>();
    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int getLayout() {
        return R.layout.main_search;
    }

    @Override
    public void initView(View view) {
        setSheetStatusBar();
        // Registering here means hotWords can run as soon as the fragments send events. onDestroy
        // must unregister, or the bus keeps the activity.
        EventBus.getDefault().register(this);
        searchTv.setOnClickListener(this);
        backIv.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {
        tuanGouHotSearchFragment=new TuanGouHotSearchFragment();
        waimaiHotSearchFragment=new WaimaiHotSearchFragment();
        fragments.add(waimaiHotSearchFragment);
        fragments.add(tuanGouHotSearchFragment);
        vp.setAdapter(new ViewPagerAdapter(getSupportFragmentManager()));
        // A limit equal to the page count keeps both fragments alive, so each one keeps its hot
        // keyword when the other tab is shown.
        vp.setOffscreenPageLimit(fragments.size());
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        // A tab whose keyword is still empty leaves the previous hint in place.
                        if (!TextUtils.isEmpty(waimaiHotSearchFragment.getSeachHotKey())) {
                            searchEt.setHint(waimaiHotSearchFragment.getSeachHotKey());
                        }
                        break;
                    case 1:
                        if (!TextUtils.isEmpty(tuanGouHotSearchFragment.getSeachHotKey())) {
                            searchEt.setHint(tuanGouHotSearchFragment.getSeachHotKey());
                        }
                        break;
                }
            }
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Links the tabs after the adapter is set, so the tab labels come from getPageTitle.
        tabs.setupWithViewPager(vp);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.search_tv:
                String searchKey;
                // Typed text wins over the hint. The hint is used as the search key only when the
                // box is empty. When both are empty, a toast is shown and nothing opens.
                if (!TextUtils.isEmpty(searchEt.getText().toString())) {
                    searchKey = searchEt.getText().toString();
                } else {
                    if (!TextUtils.isEmpty(searchEt.getHint().toString())) {
                        searchKey = searchEt.getHint().toString();
                    } else {
                        toast(R.string.input_search_key);
                        return;
                    }
                }
                // Page 0 opens the results for the first tab and page 1 for the second. Both
                // receive the key under "searchKey".
                if (vp.getCurrentItem() == 0) {
                    Bundle b = new Bundle();
                    b.putString("searchKey", searchKey);
                    startActivity(WaimaiSearchResultAct.class, b);
                } else {
                    Bundle b = new Bundle();
                    b.putString("searchKey", searchKey);
                    startActivity(TuangouSearchResultAct.class, b);
                }
                break;
        }
    }

    /**
     * Runs on the main thread. Type "1" belongs to page 0 and type "2" to page 1. An event for the
     * tab not in view is ignored, so it cannot overwrite the current tab's hint.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hotWords(HotSearchBean hotSearchBean) {
        if (hotSearchBean.getType().equals("1")) {
            if (vp.getCurrentItem() == 0) {
                searchEt.setHint(hotSearchBean.getHotSearchKey());
            }
        }
        if (hotSearchBean.getType().equals("2")) {
            if (vp.getCurrentItem() == 1) {
                searchEt.setHint(hotSearchBean.getHotSearchKey());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private class ViewPagerAdapter extends FragmentPagerAdapter {

        ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }


        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        /**
         * The empty body stops FragmentPagerAdapter from detaching a page's fragment when it
         * leaves the offscreen range.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }

        @Override
        public Fragment getItem(int position) {
            // Returns the same instances held in fragments, so the activity can read their hot
            // keywords directly.
            return fragments.get(position);
        }
    }
}
