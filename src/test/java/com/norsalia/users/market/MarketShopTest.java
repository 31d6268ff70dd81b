package com.norsalia.users.market;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norsalia.users.R;
import com.norsalia.users.StubTestBase;
import com.norsalia.users.activitys.MarketShopAct;
import com.norsalia.users.base.ShopCar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MarketShopTest extends StubTestBase {

    private ActivityController<MarketShopAct> controller;
    private MarketShopAct shop;

    @Before
    public void emptyCart() {
        ShopCar.getInstance().shops.clear();
    }

    @After
    public void closeShop() {
        if (controller != null) {
            controller.destroy();
        }
    }

    private RecyclerView rv(int id) {
        return (RecyclerView) shop.findViewById(id);
    }

    private void open(String shopId) throws Exception {
        controller = Robolectric.buildActivity(MarketShopAct.class,
                new Intent().putExtra("shopId", shopId)).setup();
        shop = controller.get();
        waitFor(() -> rv(R.id.right_rv).getAdapter() != null && rv(R.id.right_rv).getChildCount() > 0);
    }

    private List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        texts(view, out);
        return out;
    }

    @Test
    public void shopShowsTypesAndGoods() throws Exception {
        open("1001");
        System.out.println(texts(shop.getWindow().getDecorView()));
        screenshot(shop, new File("target/screens/MarketShopAct.png"));
    }
}
