/*
 * Shows one search tab. On the first data load it posts the tab's type to the search cmd's
 * queryHotSearch method, and AnswerCallback delivers the answer to mHandler. A successful answer
 * fills the hot-word grid; if the list is not empty, it also stores the first word and posts it
 * with the type on the default EventBus. Each resume reloads the history list from FileDbUtils
 * under historyName. A tap in either list starts resultAct with the tapped word as "searchKey",
 * and subclasses only fix the type, the history name and the result screen.
 */
package com.norsalia.users.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ListView;

import com.norsalia.users.R;
import com.norsalia.users.base.BaseFragment;
import com.norsalia.users.beans.HotSearchBean;
import com.norsalia.users.beans.HotSearchListBean;
import com.norsalia.users.db.FileDbUtils;
import com.norsalia.users.net.AnswerCallback;
import com.norsalia.users.net.OkHttpUtils;
import com.norsalia.users.tools.JsonHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * One tab of the main search: the hot words of its type and its search history; a word searches it.
 * The first hot word is the tab's suggestion (getSeachHotKey), also posted as a HotSearchBean.
 */
public abstract class HotSearchFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    /**
     * These are the message codes AnswerCallback sends to mHandler; arg1 is unused here and is
     * passed as 0.
     */
    private static final int SUCCESS = 1;
    private static final int FAIL = 2;

    private final String type;
    private final String historyName;
    private final Class<?> resultAct;
    /**
     * This stays null until a non-empty hot list arrives, so callers of getSeachHotKey must allow
     * for null.
     */
    private String seachHotKey;
    private GridView hotGv;
    private ListView historyLv;

    /** type: 1 外卖, 2 团购; historyName: the FileDbUtils history the result screen saves to. */
    HotSearchFragment(String type, String historyName, Class<?> resultAct) {
        this.type = type;
        this.historyName = historyName;
        this.resultAct = resultAct;
    }

    public String getSeachHotKey() {
        return seachHotKey;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_hot_search;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        hotGv = view.findViewById(R.id.hot_gv);
        historyLv = view.findViewById(R.id.history_lv);
        // One listener serves both lists, because onItemClick reads the word from whichever parent
        // was tapped.
        hotGv.setOnItemClickListener(this);
        historyLv.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        OkHttpUtils.getInstance().doPost("http://read.example/read_interface/cmd/", "search", "queryHotSearch", params,
                new AnswerCallback(mHandler, SUCCESS, FAIL, 0));
    }

    /** The history is read again each time the tab comes back, e.g. after a search. */
    @Override
    public void onResume() {
        super.onResume();
        // The adapter is rebuilt instead of updated, so entries the result screen saved since the
        // last visit show up.
        historyLv.setAdapter(new ArrayAdapter<>(mContext, R.layout.item_search_word,
                FileDbUtils.getInstance().query(mContext, historyName)));
    }

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The answer can arrive after the fragment's view is gone; the message is then dropped
            // instead of touching hotGv.
            if (getView() == null) {
                return;
            }
            switch (msg.what) {
                case SUCCESS:
                    HotSearchListBean hotSearchListBean = new HotSearchListBean();
                    JsonHelper.JSON(hotSearchListBean, (String) msg.obj);
                    // Any resultcode other than "0" is a refusal: its resultdesc is toasted and
                    // the grid keeps what it showed before.
                    if (!"0".equals(hotSearchListBean.resultcode)) {
                        toast(hotSearchListBean.resultdesc);
                        break;
                    }
                    hotGv.setAdapter(new ArrayAdapter<>(mContext, R.layout.item_search_word, hotSearchListBean.result.list));
                    // An empty list keeps seachHotKey at its earlier value and posts no event.
                    if (!hotSearchListBean.result.list.isEmpty()) {
                        seachHotKey = hotSearchListBean.result.list.get(0);
                        EventBus.getDefault().post(new HotSearchBean(type, seachHotKey));
                    }
                    break;
                case FAIL:
                    toast(R.string.bad_network);
                    break;
            }
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle b = new Bundle();
        // Both adapters hold Strings, so the item at the position is the word itself.
        b.putString("searchKey", (String) parent.getItemAtPosition(position));
        startActivity(resultAct, b);
    }

    @Override
    public void widgetClick(View v) {

    }
}
