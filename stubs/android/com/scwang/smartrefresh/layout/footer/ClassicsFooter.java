/* Stand-in for SmartRefreshLayout's ClassicsFooter (the library is not served here): the text under the list. */
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A plain TextView here, while the library's footer is a layout with its own title, arrow and
 * progress views.
 */
public class ClassicsFooter extends TextView {
    public static String REFRESH_FOOTER_LOADING = "正在加载...";
    public static String REFRESH_FOOTER_ALLLOADED = "没有更多数据了";

    public ClassicsFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        setVisibility(GONE);
    }

    public void setLoading() {
        setText(REFRESH_FOOTER_LOADING);
        setVisibility(VISIBLE);
    }

    public void setNoMoreData(boolean noMoreData) {
        setText(REFRESH_FOOTER_ALLLOADED);
        setVisibility(noMoreData ? VISIBLE : GONE);
    }
}
