package com.norsalia.users.base;

import android.os.Parcel;
import android.os.Parcelable;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * The cart, for every shop: shopId → goods (goodsId → skus), each sku (goods in one spec) with one item per
 * piece. Adding and taking away post AddFinishEvent/MinusFinishEvent with where the change came from.
 */
public class ShopCar {

    private static ShopCar instance;

    /**
     * Keyed by shopId. A shop, goods or sku is present only while it holds at least one piece.
     */
    public final Map<String, ShopStat> shops = new HashMap<>();

    public static synchronized ShopCar getInstance() {
        if (instance == null) {
            instance = new ShopCar();
        }
        return instance;
    }

    /**
     * Missing shop, goods and sku levels are made on the way; each call adds exactly one piece.
     * skuItem.key must not be null.
     */
    public void addGoods(SkuItem skuItem, int from) {
        ShopStat shop = shops.get(skuItem.key.shopId);
        if (shop == null) {
            shop = new ShopStat();
            shops.put(skuItem.key.shopId, shop);
        }
        GoodsStat goods = shop.goods.get(skuItem.key.goodsId);
        if (goods == null) {
            goods = new GoodsStat();
            shop.goods.put(skuItem.key.goodsId, goods);
        }
        // Looked up by SkuKey equality, so separate SkuItems with equal keys are pieces of the
        // same sku.
        List<SkuItem> items = goods.skus.get(skuItem.key);
        if (items == null) {
            items = new ArrayList<>();
            goods.skus.put(skuItem.key, items);
        }
        items.add(skuItem);
        EventBus.getDefault().post(new AddFinishEvent(from));
    }

    /** Takes one piece of the sku away; emptied skus, goods and shops leave the cart. */
    public void minusGoods(SkuItem skuItem, int from) {
        ShopStat shop = shops.get(skuItem.key.shopId);
        GoodsStat goods = shop == null ? null : shop.goods.get(skuItem.key.goodsId);
        List<SkuItem> items = goods == null ? null : goods.skus.get(skuItem.key);
        // Nothing of this sku in the cart: nothing changes, but the event below is still posted.
        if (items != null) {
            // The most recently added piece goes.
            items.remove(items.size() - 1);
            if (items.isEmpty()) {
                goods.skus.remove(skuItem.key);
            }
            if (goods.skus.isEmpty()) {
                shop.goods.remove(skuItem.key.goodsId);
            }
            if (shop.goods.isEmpty()) {
                shops.remove(skuItem.key.shopId);
            }
        }
        // Posted even when nothing was taken away, so listeners always hear back.
        EventBus.getDefault().post(new MinusFinishEvent(from));
    }

    /** How many pieces of the sku (null: of all the goods' skus) are in the cart. */
    public int count(String shopId, String goodsId, SkuKey key) {
        ShopStat shop = shops.get(shopId);
        GoodsStat goods = shop == null ? null : shop.goods.get(goodsId);
        int count = 0;
        if (goods != null) {
            for (Map.Entry<SkuKey, List<SkuItem>> sku : goods.skus.entrySet()) {
                if (key == null || key.equals(sku.getKey())) {
                    count += sku.getValue().size();
                }
            }
        }
        return count;
    }

    public static class ShopStat {
        /**
         * A LinkedHashMap keeps goods in the order first added. shops is a HashMap and has no
         * order.
         */
        public Map<String, GoodsStat> goods = new LinkedHashMap<>();
    }

    public static class GoodsStat {
        public LinkedHashMap<SkuKey, List<SkuItem>> skus = new LinkedHashMap<>();
    }

    /** What makes a sku: the goods in its spec (name) at its prices. */
    public static class SkuKey {
        /**
         * equals and hashCode cover all eight fields. Changing one after the key is in a map makes
         * its entry unreachable.
         */
        public String shopId;
        public String typeId;
        public String goodsId;
        public String goodsName;
        public String price;
        public String discountPrice;
        public String discountLimit;
        public String boxPrice;

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof SkuKey)) {
                return false;
            }
            SkuKey k = (SkuKey) o;
            return Objects.equals(shopId, k.shopId) && Objects.equals(typeId, k.typeId) && Objects.equals(goodsId, k.goodsId)
                    && Objects.equals(goodsName, k.goodsName) && Objects.equals(price, k.price)
                    && Objects.equals(discountPrice, k.discountPrice) && Objects.equals(discountLimit, k.discountLimit)
                    && Objects.equals(boxPrice, k.boxPrice);
        }

        @Override
        public int hashCode() {
            return Objects.hash(shopId, typeId, goodsId, goodsName, price, discountPrice, discountLimit, boxPrice);
        }
    }

    public static class SkuItem {
        public SkuKey key;
    }

    /** Where a goods is on the screen: its section and its row in the goods list. */
    public static class IndexWrapper implements Parcelable {
        public int sectionIndex;
        public int itemIndex;

        public IndexWrapper(int sectionIndex, int itemIndex) {
            this.sectionIndex = sectionIndex;
            this.itemIndex = itemIndex;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // createFromParcel must read in this order: section first, then item.
            dest.writeInt(sectionIndex);
            dest.writeInt(itemIndex);
        }

        public static final Creator<IndexWrapper> CREATOR = new Creator<IndexWrapper>() {
            @Override
            public IndexWrapper createFromParcel(Parcel in) {
                // Java evaluates arguments left to right, so the first readInt is the section
                // index.
                return new IndexWrapper(in.readInt(), in.readInt());
            }

            @Override
            public IndexWrapper[] newArray(int size) {
                return new IndexWrapper[size];
            }
        };
    }

    /** Ask the goods list to add one piece of the sku (null: the goods' only one) of the goods at the index. */
    public static class AddGoodsEventWithIndex {
        public final IndexWrapper indexWrapper;
        public final SkuItem skuItem;

        public AddGoodsEventWithIndex(IndexWrapper indexWrapper, SkuItem skuItem) {
            this.indexWrapper = indexWrapper;
            this.skuItem = skuItem;
        }
    }

    /** Ask the goods list to take one piece away, like AddGoodsEventWithIndex. */
    public static class MinusGoodsEventWithIndex {
        public final IndexWrapper indexWrapper;
        public final SkuItem skuItem;

        public MinusGoodsEventWithIndex(IndexWrapper indexWrapper, SkuItem skuItem) {
            this.indexWrapper = indexWrapper;
            this.skuItem = skuItem;
        }
    }

    /** from 1: the goods list has counted the goods itself; 2: elsewhere, the list recounts. */
    public static class AddFinishEvent {
        public final int from;

        public AddFinishEvent(int from) {
            this.from = from;
        }
    }

    public static class MinusFinishEvent {
        public final int from;

        public MinusFinishEvent(int from) {
            this.from = from;
        }
    }

    public static class ClearFinishEvent {
    }

    public static class RemoveInvalidGoodsEvent {
        private final String shopId;

        public RemoveInvalidGoodsEvent(String shopId) {
            this.shopId = shopId;
        }

        public String getShopId() {
            return shopId;
        }
    }
}
