/*
 * Displays two lists of shop discount entries, online and offline, each in its own RecyclerView,
 * and is created through the nested Builder. The public constructor delegates to the private one
 * to apply the SpecDialog style, then sets the layout, binds the views and copies the lists.
 * initView then sets up both lists and the close icon, and initData fills each list or hides its
 * whole section when the list is null or empty.
 */
package com.norsalia.users.ui;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norsalia.users.R;
import com.norsalia.users.adapters.ShopActivityAdapter;
import com.norsalia.users.beans.WaimaiShopInfoResult;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

public class ShopActivitiesDialog extends Dialog {
    List<WaimaiShopInfoResult.DiscountIconBean> onlineList;
    List<WaimaiShopInfoResult.DiscountIconBean> offlineList;
    @BindView(R.id.onlineActivitiesRv)
    RecyclerView onlineActivitiesRv;
    @BindView(R.id.onlineActivitiesLayout)
    LinearLayout onlineActivitiesLayout;
    @BindView(R.id.offlineActivitiesRv)
    RecyclerView offlineActivitiesRv;
    @BindView(R.id.offlineActivitiesLayout)
    LinearLayout offlineActivitiesLayout;
    @BindView(R.id.closeDialogIv)
    ImageView closeDialogIv;

    /**
     * Order matters: the content view must be set before ButterKnife.bind(this) searches the
     * dialog, and the lists must be copied before initData reads them.
     */
    public ShopActivitiesDialog(Builder builder) {
        // builder.context must be non-null and usable for a dialog, since it goes straight to
        // Dialog's constructor.
        this(builder.context);
        setContentView(R.layout.dialog_shop_activities);
        ButterKnife.bind(this);
        onlineList = builder.onlineList;
        offlineList = builder.offlineList;
        initView();
        initData();
    }

    private ShopActivitiesDialog(@NonNull Context context) {
        super(context, R.style.SpecDialog);
    }

    private void initView() {
        // The dp_5 dimension is resolved to pixels once and used as the divider thickness for both
        // lists.
        int padding = getContext().getResources().getDimensionPixelOffset(R.dimen.dp_5);
        onlineActivitiesRv.setLayoutManager(new LinearLayoutManager(getContext()));
        onlineActivitiesRv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext()).size(padding).build());
        offlineActivitiesRv.setLayoutManager(new LinearLayoutManager(getContext()));
        offlineActivitiesRv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext()).size(padding).build());
        onlineActivitiesRv.setNestedScrollingEnabled(false);
        offlineActivitiesRv.setNestedScrollingEnabled(false);
        // The close icon is the explicit way out; cancel behavior is left at the Dialog default.
        closeDialogIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void initData() {
        // A null or empty list hides the whole section, title included, and no adapter is created
        // for its RecyclerView.
        if (onlineList == null || onlineList.size() == 0)
            onlineActivitiesLayout.setVisibility(View.GONE);
        else {
            ShopActivityAdapter onlineAdapter = new ShopActivityAdapter(R.layout.item_shop_activity, onlineList);
            onlineAdapter.bindToRecyclerView(onlineActivitiesRv);
        }
        // Checked independently of the online list, so either section, both or neither may show.
        if (offlineList == null || offlineList.size() == 0)
            offlineActivitiesLayout.setVisibility(View.GONE);
        else {
            ShopActivityAdapter offlineAdapter = new ShopActivityAdapter(R.layout.item_shop_activity, offlineList);
            offlineAdapter.bindToRecyclerView(offlineActivitiesRv);
        }
    }


    /**
     * Stores the lists by reference; a list that is never added stays null and its section is
     * hidden. Each build call makes a new dialog sharing the same lists.
     */
    public static class Builder {
        Context context;
        List<WaimaiShopInfoResult.DiscountIconBean> onlineList;
        List<WaimaiShopInfoResult.DiscountIconBean> offlineList;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addOnlineList(List<WaimaiShopInfoResult.DiscountIconBean> onlineList) {
            this.onlineList = onlineList;
            return this;
        }

        public Builder addOfflineList(List<WaimaiShopInfoResult.DiscountIconBean> offlineList) {
            this.offlineList = offlineList;
            return this;
        }

        public ShopActivitiesDialog build() {
            return new ShopActivitiesDialog(this);
        }
    }
}
