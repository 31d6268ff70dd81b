package com.norsalia.users.fragments;

import com.norsalia.users.activitys.WaimaiSearchResultAct;

/**
 * 外卖 tab of the main search.
 */
public class WaimaiHotSearchFragment extends HotSearchFragment {

    public WaimaiHotSearchFragment() {
        // Type "1" asks for the 外卖 hot words; the history is read from waimai_search_history.
        super("1", "waimai_search_history", WaimaiSearchResultAct.class);
    }
}
