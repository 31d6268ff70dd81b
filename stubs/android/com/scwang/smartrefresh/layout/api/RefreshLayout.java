/* Stand-in for SmartRefreshLayout's RefreshLayout (the library is not served here); only what the app uses. */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    RefreshLayout finishRefresh();

    RefreshLayout finishLoadmore();
}
