package com.norsalia.users.fragments;

import com.norsalia.users.activitys.TuangouSearchResultAct;

/**
 * 团购 tab of the main search.
 */
public class TuanGouHotSearchFragment extends HotSearchFragment {

    public TuanGouHotSearchFragment() {
        // Type "2" asks for the 团购 hot words; the history is read from tuangou_search_history.
        super("2", "tuangou_search_history", TuangouSearchResultAct.class);
    }
}
