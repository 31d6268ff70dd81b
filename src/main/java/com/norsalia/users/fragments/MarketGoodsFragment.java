/*
 * Shows a shop's goods as two lists: categories on the left and a paged list of one category's
 * goods on the right, with cart counts shown on both. Loading starts from an EventBus event:
 * getTypeList fetches the categories and fills the left adapter, then fetches page 1 of the first
 * category, which refreshConsumer installs. Scrolling past the end pulls further pages through
 * loadMoreConsumer, and the shared page field tracks the next page to ask for. Taps on a goods row
 * either change its quantity through the ShopCar singleton or fetch the goods detail over OkHttp
 * and hand it to GoodsFragmentHandler, which opens a detail or spec dialog. ShopCar events make
 * the fragment recompute counts from ShopCar and redraw both lists; bus registration lasts from
 * onCreate to onDestroy, where the tracked Rx subscriptions are also disposed.
 */
package com.norsalia.users.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norsalia.users.R;
import com.norsalia.users.activitys.WebViewAct;
import com.norsalia.users.adapters.MarketGoodsAdapter;
import com.norsalia.users.adapters.ShopLeftRecyclerAdapter;
import com.norsalia.users.base.ContactUtils;
import com.norsalia.users.base.ShopCar;
import com.norsalia.users.base.ShopCarUtils;
import com.norsalia.users.beans.GeneralResultBean;
import com.norsalia.users.beans.QueryGoodsDetailResult;
import com.norsalia.users.beans.QueryMarketGoodsInType;
import com.norsalia.users.beans.QueryMarketTypeList;
import com.norsalia.users.beans.WGoodsBean;
import com.norsalia.users.beans.WTypeBean;
import com.norsalia.users.event.ClickGoodsDialogEvent;
import com.norsalia.users.event.DetailDialogToSpecDialogEvent;
import com.norsalia.users.event.OnGetShopInfoEvent;
import com.norsalia.users.exception.InterfaceFailException;
import com.norsalia.users.net.GeneralOnSubscribe;
import com.norsalia.users.net.OkHttpUtils;
import com.norsalia.users.ui.SpecDialog;
import com.norsalia.users.ui.WGoodsDetailDialog;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.zakariya.stickyheaders.SectioningAdapter;

/**
 * Implements the left-list and goods-row listener interfaces, but the left list is given an
 * anonymous listener created in getTypeList, while the goods adapter is given this fragment
 * through setListener.
 */
public class MarketGoodsFragment extends WGoodsFragment implements ShopLeftRecyclerAdapter.OnTypeClickListener,
        MarketGoodsAdapter.OnMarketGoodsClickListener {

    /**
     * Argument key under which newInstance stores the shop id that onCreate reads back.
     */
    private static final String KEY_SHOP_ID = "shopId";
    private static final int GET_GOODS_LIST = 0x000001;
    /**
     * Message.what for a parsed detail response; GoodsFragmentHandler switches on it.
     */
    private static final int GET_GOODS_INFO = 0x000002;
    /**
     * Bundle keys carrying the goods id and the Parcelable IndexWrapper from the network callback
     * to the handler.
     */
    private static final String KEY_GOODS_ID = "goodsId";
    private static final String KEY_INDEX_WRAPPER = "indexWrapper";

    @BindView(R.id.left_rv)
    RecyclerView leftRv;
    @BindView(R.id.right_rv)
    RecyclerView rightRv;
    /**
     * Read from the arguments in onCreate and sent as shopId with every request; also used to find
     * this shop's entry in ShopCar and to filter RemoveInvalidGoodsEvent.
     */
    private String shopId;
    /**
     * Sent as shopType with every category and goods request; nothing in this class changes it.
     */
    private String shopType = "1";
    /**
     * Copied from OnGetShopInfoEvent. Each adapter receives it only when that adapter is first
     * created, while showDetailDialog reads the current value each time.
     */
    private boolean isShopClosed = false;
    /**
     * Holds the Rx subscriptions of category and goods requests so onDestroy can dispose them;
     * clear() disposes them but leaves the container usable.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Built with the no-argument Handler constructor, so it runs on the Looper of the thread that
     * constructs the fragment; getGoodsInfo's callback posts its results here.
     */
    private GoodsFragmentHandler mHandler = new GoodsFragmentHandler(this);
    /**
     * Values for Message.arg1 telling the handler whether to open the detail dialog or the spec
     * dialog.
     */
    private static final int ARG_GOODS_DETAIL = 0x0000f1;
    private static final int ARG_GOODS_SPEC = 0x0000f2;
    /**
     * Next page to request on load more. refreshConsumer resets it to 1 and raises it to 2 after a
     * full first page; loadMoreConsumer raises it after each further full page.
     */
    private int page = 1;
    /**
     * A page holding exactly this many goods is taken to mean more may follow; a shorter page ends
     * loading.
     */
    private final int PAGE_SIZE = 20;


    /**
     * 商品分类
     */
    List<WTypeBean> types;

    /**
     * 热销分类
     */
    WTypeBean hotSale;

    /**
     * 折扣分类
     */
    WTypeBean discount;

    /**
     * Passes the shop id through the arguments Bundle, which Android restores when it re-creates
     * the fragment; onCreate reads it back.
     */
    public static MarketGoodsFragment newInstance(String shopId) {

        MarketGoodsFragment goodsFragment = new MarketGoodsFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_SHOP_ID, shopId);
        goodsFragment.setArguments(bundle);
        return goodsFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_market_goods;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // The goods list gets a divider of size 1 in color_ededed between rows.
        rightRv.setLayoutManager(new LinearLayoutManager(mContext));
        rightRv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .color(getResources().getColor(R.color.color_ededed))
                .size(1)
                .build());
        // Only the layout manager is set here; the left adapter is attached once categories arrive
        // in getTypeList.
        leftRv.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    /**
     * Nothing is loaded here; the first load waits for OnGetShopInfoEvent or
     * RemoveInvalidGoodsEvent.
     */
    @Override
    protected void initData() {

    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Without arguments shopId stays null; a Bundle lacking the key yields the empty
            // string.
            shopId = arguments.getString(KEY_SHOP_ID, "");
        }
        // Registration lasts from onCreate to onDestroy, so events posted while the fragment is
        // stopped or its view is gone still reach it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Unregistering before disposing stops event handlers from starting new requests once the
        // subscriptions are cleared.
        EventBus.getDefault().unregister(this);
        disposables.clear();
        super.onDestroy();
    }

    @Override
    public void widgetClick(View v) {

    }

    private void getTypeList() {

        // The parameters are only sent when the chain below is subscribed at its end.
        HashMap<String, Object> params = new HashMap<>();
        params.put("shopId", shopId);
        params.put("shopType", shopType);

        // One chain covers both requests, so a single showLoading on subscribe pairs with one
        // hideLoading on completion or error. The category request runs on an io thread and
        // doOnNext runs on the main thread because it touches the adapters.
        Observable.create(new GeneralOnSubscribe<>("http://api.shop.example/read_interface/cmd/", "goods",
                "queryGoodsType1", params, QueryMarketTypeList.class))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<GeneralResultBean<QueryMarketTypeList>>() {
                    @Override
                    public void accept(@NonNull GeneralResultBean<QueryMarketTypeList> queryMarketTypeListGeneralResultBean) throws Exception {
                        // A reply without a result or list leaves the left list as it was; the
                        // flatMap below then emits nothing, so the chain just completes.
                        if (queryMarketTypeListGeneralResultBean.getResult() == null || queryMarketTypeListGeneralResultBean.getResult().getList() == null) {
                            return;
                        }
                        List<WTypeBean> typeList = queryMarketTypeListGeneralResultBean.getResult().getList();

                        // Cart counts are written into the category beans before they are shown,
                        // so the left list draws current totals.
                        setTypesCount(typeList);

                        // types must be set here, because both the tap listener and load more
                        // index into it by left-list position.
                        types = typeList;
                        ShopLeftRecyclerAdapter leftAdapter = getLeftAdapter();
                        // The first load creates the adapter and its tap listener; later reloads
                        // only swap the data and keep the closed state from the first load.
                        if (leftAdapter == null) {
                            leftAdapter = new ShopLeftRecyclerAdapter(mContext);
                            leftAdapter.setIsShopClosed(isShopClosed);
                            leftAdapter.setOnTypeClickListener(new ShopLeftRecyclerAdapter.OnTypeClickListener() {
                                @Override
                                public void onTypeClick(View v, int position) {
                                    // A category tap reloads the goods list from page 1 of that
                                    // category through refreshConsumer, which also resets page.
                                    getGoodsInType(types.get(position).getTypeId(), 1)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(refreshConsumer, new Consumer<Throwable>() {
                                                @Override
                                                public void accept(Throwable throwable) throws Exception {
                                                    // On failure the goods list is emptied, so rows from
                                                    // the previous category do not stay under the new
                                                    // selection. Only network and interface errors show
                                                    // a toast; any other error is silent.
                                                    hideLoading();
                                                    MarketGoodsAdapter goodsAdapter = getGoodsAdapter();
                                                    if (goodsAdapter != null) {
                                                        goodsAdapter.setNewData(null);
                                                    }
                                                    if (throwable instanceof IOException) {
                                                        toast(R.string.bad_network);
                                                    } else if (throwable instanceof InterfaceFailException) {
                                                        toast(throwable.getMessage());
                                                    }
                                                }
                                            }, new Action() {
                                                @Override
                                                public void run() throws Exception {
                                                    hideLoading();
                                                }
                                            }, new Consumer<Disposable>() {
                                                @Override
                                                public void accept(@NonNull Disposable disposable) throws Exception {
                                                    // Tracked so onDestroy can cancel a category request
                                                    // that is still running, and shows the spinner that
                                                    // onComplete or the error handler hides.
                                                    disposables.add(disposable);
                                                    showLoading();
                                                }
                                            });
                                }
                            });
                            leftAdapter.setTypes(types);
                            leftRv.setAdapter(leftAdapter);
                        } else {
                            leftAdapter.setTypes(types);
                            leftAdapter.notifyDataSetChanged();
                        }
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(new Function<GeneralResultBean<QueryMarketTypeList>, ObservableSource<GeneralResultBean<QueryMarketGoodsInType>>>() {
                    @Override
                    public ObservableSource<GeneralResultBean<QueryMarketGoodsInType>> apply(@NonNull GeneralResultBean<QueryMarketTypeList> queryMarketTypeListGeneralResultBean) throws Exception {


                        // Only the first category is loaded automatically, always at page 1. An
                        // empty or missing list returns Observable.empty, so refreshConsumer is
                        // not called and the goods list keeps its old content.
                        if (queryMarketTypeListGeneralResultBean.getResult() != null) {
                            QueryMarketTypeList result = queryMarketTypeListGeneralResultBean.getResult();
                            if (result.getList() != null && result.getList().size() > 0) {
                                List<WTypeBean> list = result.getList();
                                WTypeBean wTypeBean = list.get(0);
                                return getGoodsInType(wTypeBean.getTypeId(), 1);
                            }
                        }
                        return Observable.empty();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(refreshConsumer, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideLoading();
                        if (throwable instanceof IOException) {
                            toast(R.string.bad_network);
                        } else if (throwable instanceof InterfaceFailException) {
                            toast(throwable.getMessage());
                        }
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        hideLoading();
                    }
                }, new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        // Tracks the whole chain for disposal and shows the single spinner for
                        // both requests.
                        disposables.add(disposable);
                        showLoading();
                    }
                });

    }

    /**
     * Installs a fresh first page: it resets page, writes cart counts into the goods, builds the
     * goods adapter if needed, replaces its data and scrolls to the top. Example: 20 goods come
     * back, so page becomes 2 and load more stays on; 13 goods come back, so page stays 1 and
     * loadMoreEnd marks the end of the list.
     */
    private Consumer<GeneralResultBean<QueryMarketGoodsInType>> refreshConsumer = new Consumer<GeneralResultBean<QueryMarketGoodsInType>>() {
        @Override
        public void accept(GeneralResultBean<QueryMarketGoodsInType> queryMarketGoodsBeanGeneralResultBean) throws Exception {
            page = 1;
            List<WGoodsBean> list = queryMarketGoodsBeanGeneralResultBean.getResult().getList();

            if (list != null) {
                // Counts come from ShopCar, so a reloaded page shows what is already in the cart.
                setGoodsCount(list);
            }
            MarketGoodsAdapter goodsAdapter = getGoodsAdapter();
            // The adapter is built once. Its load-more listener reads the current left-list
            // selection each time it fires, so it always pages the category currently shown.
            if (goodsAdapter == null) {
                goodsAdapter = new MarketGoodsAdapter
                        (R.layout.item_shop_right_recycler_goods, MarketGoodsFragment.this);
                goodsAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        int index = 0;
                        ShopLeftRecyclerAdapter leftAdapter = getLeftAdapter();
                        if (leftAdapter != null) {
                            // A negative selection falls back to index 0, the category getTypeList
                            // loads first.
                            int selectPosition = leftAdapter.getSelectPosition();
                            index = selectPosition < 0 ? 0 : selectPosition;
                        }
                        String typeId = null;
                        // Guards against a missing list or an index past its end; without a type
                        // id no request is made.
                        if (types != null && types.size() > 0 && index < types.size()) {
                            typeId = types.get(index).getTypeId();
                        }
                        if (!TextUtils.isEmpty(typeId)) {
                            getGoodsInType(typeId, page)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(loadMoreConsumer, new Consumer<Throwable>() {
                                        @Override
                                        public void accept(@NonNull Throwable throwable) throws Exception {
                                            MarketGoodsAdapter adapter = getGoodsAdapter();
                                            // Marks the load as failed. page was not advanced, so
                                            // the next load-more request asks for the same page.
                                            adapter.loadMoreFail();
                                        }
                                    }, new Action() {
                                        @Override
                                        public void run() throws Exception {

                                        }
                                    }, new Consumer<Disposable>() {
                                        @Override
                                        public void accept(Disposable disposable) throws Exception {
                                            // Tracked for disposal; load more shows no full-screen
                                            // spinner because the adapter shows its own loading
                                            // row.
                                            disposables.add(disposable);
                                        }
                                    });
                        }
                    }
                }, rightRv);
                // Layout the adapter shows when it has no goods to list.
                goodsAdapter.setEmptyView(R.layout.view_market_goods_empty);
                goodsAdapter.setListener(MarketGoodsFragment.this);
                // The closed state is set only here, at creation; a later OnGetShopInfoEvent does
                // not reach an adapter that already exists.
                goodsAdapter.setShopClosed(isShopClosed);
                rightRv.setAdapter(goodsAdapter);
            }
            goodsAdapter.setNewData(list);
            // Each refresh starts at the top, since the new list may belong to another category.
            rightRv.scrollToPosition(0);

            // Only an exactly full page keeps load more on; a null list or a shorter page ends it.
            if (list != null && list.size() == PAGE_SIZE) {
                page++;
            } else {
                goodsAdapter.loadMoreEnd();
            }
        }
    };

    /**
     * Appends a further page. Example: with page 2 and 20 goods returned, the rows grow from 20 to
     * 40, page becomes 3 and the adapter waits for the next trigger. With 5 goods returned the
     * rows grow to 25, loading ends and page stays 2.
     */
    private Consumer<GeneralResultBean<QueryMarketGoodsInType>> loadMoreConsumer = new Consumer<GeneralResultBean<QueryMarketGoodsInType>>() {
        @Override
        public void accept(@NonNull GeneralResultBean<QueryMarketGoodsInType> queryMarketGoodsBeanGeneralResultBean) throws Exception {
            List<WGoodsBean> list = queryMarketGoodsBeanGeneralResultBean.getResult().getList();
            if (list != null) {
                setGoodsCount(list);
            }
            MarketGoodsAdapter goodsAdapter = getGoodsAdapter();
            if (goodsAdapter != null && list != null) {
                goodsAdapter.addData(list);
                if (list.size() < PAGE_SIZE) {
                    goodsAdapter.loadMoreEnd();
                } else {
                    page++;
                    goodsAdapter.loadMoreComplete();
                }
            }
        }
    };

    /**
     * 根据分类获取商品
     */
    private Observable<GeneralResultBean<QueryMarketGoodsInType>> getGoodsInType(String typeId, int page) {
        // Returns a cold Observable: each subscription sends its own request for this category and
        // page, on the thread where it is subscribed.
        HashMap<String, Object> params = new HashMap<>();
        params.put("shopId", shopId);
        params.put("shopType", shopType);
        params.put("typeId", typeId);
        params.put("page", page);

        return Observable.create(new GeneralOnSubscribe<>("http://api.shop.example/read_interface/cmd/",
                "goods", "sh_queryGoodsList1", params, QueryMarketGoodsInType.class));
    }

    /**
     * 设置types的count
     */
    private void setTypesCount(@android.support.annotation.NonNull List<WTypeBean> types) {

        // Sums, per category id, the sizes of every SkuItem list this shop holds in ShopCar, then
        // writes each sum into the matching type. Example: two goods of type 5 whose SkuItem lists
        // hold 2 and 3 items give type 5 a count of 5. A type with nothing in the cart, or a shop
        // with no cart entry at all, gets 0.
        ShopCar.ShopStat shopStat = ShopCar.getInstance().shops.get(shopId);

        // 60 is only the initial capacity; the map grows as needed.
        HashMap<String, Integer> typeCounts = new HashMap<>(60);

        if (shopStat != null) {

            Map<String, ShopCar.GoodsStat> goodsInShopCar = shopStat.goods;

            if (goodsInShopCar != null) {

                Set<Map.Entry<String, ShopCar.GoodsStat>> entries = goodsInShopCar.entrySet();

                for (Map.Entry<String, ShopCar.GoodsStat> e : entries) {
                    ShopCar.GoodsStat goodsStat = e.getValue();

                    if (goodsStat != null) {
                        LinkedHashMap<ShopCar.SkuKey, List<ShopCar.SkuItem>> skus = goodsStat.skus;

                        if (skus != null) {
                            Set<Map.Entry<ShopCar.SkuKey, List<ShopCar.SkuItem>>> skuItemEntries = skus.entrySet();

                            for (Map.Entry<ShopCar.SkuKey, List<ShopCar.SkuItem>> se : skuItemEntries) {

                                ShopCar.SkuKey skuKey = se.getKey();
                                List<ShopCar.SkuItem> list = se.getValue();

                                int i = 0;
                                // Keys are SkuKey.typeId, so items built by generateDefaultSkuItem
                                // for a bean whose typeId is "0" count under its original type.
                                Integer integer = typeCounts.get(skuKey.typeId);
                                if (integer != null) {
                                    i = integer;
                                }
                                i += list.size();
                                typeCounts.put(skuKey.typeId, i);
                            }

                        }

                    }

                }
            }

        }

        // Every type is overwritten, so a count from an earlier call never lingers after its items
        // leave the cart.
        for (WTypeBean type : types) {
            Integer i = typeCounts.get(type.getTypeId());
            if (i != null) {
                type.setCount(i);
            } else {
                type.setCount(0);
            }
        }

    }

    /**
     * 设置goods的count
     */
    private void setGoodsCount(@android.support.annotation.NonNull List<WGoodsBean> goods) {

        // Same walk as setTypesCount, but summed per SkuKey.goodsId, so a goods item with several
        // specs in the cart shows their total. Example: one goods item with two SkuKeys holding 1
        // and 2 items gets 3.
        ShopCar.ShopStat shopStat = ShopCar.getInstance().shops.get(shopId);

        HashMap<String, Integer> goodsCounts = new HashMap<>(60);

        if (shopStat != null) {

            Map<String, ShopCar.GoodsStat> goodsInShopCar = shopStat.goods;

            if (goodsInShopCar != null) {

                Set<Map.Entry<String, ShopCar.GoodsStat>> entries = goodsInShopCar.entrySet();

                for (Map.Entry<String, ShopCar.GoodsStat> e : entries) {
                    ShopCar.GoodsStat goodsStat = e.getValue();

                    if (goodsStat != null) {
                        LinkedHashMap<ShopCar.SkuKey, List<ShopCar.SkuItem>> skus = goodsStat.skus;

                        if (skus != null) {
                            Set<Map.Entry<ShopCar.SkuKey, List<ShopCar.SkuItem>>> skuItemEntries = skus.entrySet();

                            for (Map.Entry<ShopCar.SkuKey, List<ShopCar.SkuItem>> se : skuItemEntries) {

                                ShopCar.SkuKey skuKey = se.getKey();
                                List<ShopCar.SkuItem> list = se.getValue();

                                int i = 0;
                                Integer integer = goodsCounts.get(skuKey.goodsId);
                                if (integer != null) {
                                    i = integer;
                                }
                                i += list.size();
                                goodsCounts.put(skuKey.goodsId, i);
                            }

                        }

                    }

                }
            }

        }

        //set count to goods
        for (WGoodsBean wg : goods) {
            // Goods absent from the cart are reset to 0, which also drops a count raised locally
            // by onAdd once ShopCar no longer holds that goods item.
            Integer i = goodsCounts.get(wg.getGoodsId());
            if (i != null) {
                wg.setCount(i);
            } else {
                wg.setCount(0);
            }
        }

    }

    /**
     * 根据goodsId查询商品详情
     */
    private void getGoodsInfo(final String goodsId, final ShopCar.IndexWrapper indexWrapper, final int arg) {
        // Shows loading now. GoodsFragmentHandler hides it on every message it receives, and each
        // outcome below posts one message, success or failure.
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("shopId", shopId);
        params.put("goodsId", goodsId);
        OkHttpUtils.getInstance().doPost("http://api.shop.example/read_interface/cmd/",
                "goods", "queryGoodsDetail", params, new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // 10001 is the what value posted on every failure path; the handler shows
                        // it as a bad-network toast.
                        mHandler.sendEmptyMessage(10001);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The callback touches no views. It only parses the body and passes the
                        // result to mHandler.
                        if (response.isSuccessful()) {

                            Message msg = mHandler.obtainMessage();
                            // The body can be read only once, so it is read into a string before
                            // parsing.
                            String result = response.body().string();
                            QueryGoodsDetailResult queryGoodsDetailResult;
                            // Unparseable JSON is reported the same way as a network failure.
                            try {
                                queryGoodsDetailResult = JSON.parseObject(result, QueryGoodsDetailResult.class);
                            } catch (JSONException e) {
                                mHandler.sendEmptyMessage(10001);
                                return;
                            }
                            msg.what = GET_GOODS_INFO;
                            msg.obj = queryGoodsDetailResult;
                            // arg1 tells the handler which dialog to open; goodsId and
                            // indexWrapper travel in the Bundle because Message has only one obj
                            // slot.
                            msg.arg1 = arg;
                            Bundle bundle = new Bundle();
                            bundle.putString(KEY_GOODS_ID, goodsId);
                            bundle.putParcelable(KEY_INDEX_WRAPPER, indexWrapper);
                            msg.setData(bundle);
                            msg.sendToTarget();
                        } else {
                            // Closing the unread response releases its connection before the
                            // failure is reported.
                            response.close();
                            mHandler.sendEmptyMessage(10001);
                        }

                    }
                });
    }

    /**
     * Builds the spec dialog from the fetched detail and the row's IndexWrapper; it receives no
     * closed-state flag, unlike showDetailDialog.
     */
    private void showSpecDialog(QueryGoodsDetailResult.GoodsDetailBean detail, ShopCar.IndexWrapper indexWrapper) {
        SpecDialog dialog = new SpecDialog.Builder(mActivity)
                .setGoods(detail)
                .setIndexWrapper(indexWrapper)
                .setShopCartPosition(shopCartPosition)
                .build();
        dialog.show();
    }

    /**
     * 从商品详情对话框切换到规格对话框
     */
    @Subscribe
    public void onDetailDialogToSpecDialogEvent(DetailDialogToSpecDialogEvent event) {
        // Reuses the detail already carried by the event, so switching from one dialog to the
        // other needs no second request.
        showSpecDialog(event.getDetail(), event.getIndexWrapper());
    }

    @Subscribe
    public void onClickGoodsDialogEvent(ClickGoodsDialogEvent event) {

        // Opens the goods detail page in WebViewAct with sharing hidden, using the id carried by
        // the event.
        String goodsDetailUrl = ContactUtils.getGoodsDetailUrl(event.getGoodsId());
        Bundle b = new Bundle();
        b.putBoolean("isShowShare", false);
        b.putString("title", "商品详情");
        b.putString("url", goodsDetailUrl);
        startActivity(WebViewAct.class, b);

    }

    private void showDetailDialog(QueryGoodsDetailResult.GoodsDetailBean detail, ShopCar.IndexWrapper indexWrapper) {

        // The detail dialog also receives the closed state current at the time it opens and an
        // offline flag set to true.
        WGoodsDetailDialog dialog = new WGoodsDetailDialog.Builder(mActivity)
                .setIsShopClosed(isShopClosed)
                .setIsOffLine(true)
                .setGoods(detail)
                .setShopCartPosition(shopCartPosition)
                .setIndexWrapper(indexWrapper)
                .build();
        dialog.show();
    }

    /*############################# Adapter Listeners ################################*/
    @Override
    public void onTypeClick(View v, int position) {
        // Treats the right adapter as a SectioningAdapter and scrolls to the header of the section
        // at the given position.
        if (rightRv.getAdapter() != null) {
            SectioningAdapter adapter = (SectioningAdapter) rightRv.getAdapter();
            int pos = adapter.getAdapterPositionForSectionHeader(position);
            rightRv.scrollToPosition(pos);
        }
    }

    @Override
    public void onGoodsClick(ShopCar.IndexWrapper indexWrapper) {
        // Looks up the row by IndexWrapper.itemIndex in the adapter's current data and fetches its
        // detail; the dialog opens only after the request returns.
        MarketGoodsAdapter goodsAdapter = getGoodsAdapter();
        if (goodsAdapter != null) {
            List<WGoodsBean> data = goodsAdapter.getData();
            WGoodsBean goodsBean = data.get(indexWrapper.itemIndex);
            getGoodsInfo(goodsBean.getGoodsId(), indexWrapper, ARG_GOODS_DETAIL);
        }
    }

    @Override
    public void onChooseSpecClick(ShopCar.IndexWrapper indexWrapper) {
        MarketGoodsAdapter goodsAdapter = getGoodsAdapter();
        if (goodsAdapter != null) {
            List<WGoodsBean> data = goodsAdapter.getData();
            WGoodsBean goodsBean = data.get(indexWrapper.itemIndex);
            // Same lookup as onGoodsClick, but arg1 makes the reply open the spec dialog.
            getGoodsInfo(goodsBean.getGoodsId(), indexWrapper, ARG_GOODS_SPEC);
        }
    }

    @Override
    public void onAddClick(ShopCar.IndexWrapper indexWrapper) {
        // A plain plus tap carries no SkuItem, so onAdd builds the default one.
        onAdd(indexWrapper, null);
    }

    @Subscribe
    public void onAddWithIndex(ShopCar.AddGoodsEventWithIndex event) {
        // An event that carries a SkuItem adds that exact item rather than a default one.
        onAdd(event.indexWrapper, event.skuItem);
    }

    /**
     * Raises the row's count by one before ShopCar is updated, then adds one unit of the SkuItem.
     * onAddFinish recomputes type counts, and goods counts too when event.from is 2.
     */
    public void onAdd(ShopCar.IndexWrapper indexWrapper, @Nullable ShopCar.SkuItem skuItem) {
        MarketGoodsAdapter goodsAdapter = getGoodsAdapter();
        if (goodsAdapter != null) {
            List<WGoodsBean> data = goodsAdapter.getData();
            WGoodsBean wGoodsBean = data.get(indexWrapper.itemIndex);
            int count = wGoodsBean.getCount();
            ++count;
            wGoodsBean.setCount(count);
            if (skuItem == null) {
                skuItem = generateDefaultSkuItem(wGoodsBean);
            }
            ShopCar.getInstance().addGoods(skuItem, 1);
        }
    }

    @Override
    public void onMinusClick(ShopCar.IndexWrapper indexWrapper) {
        onMinus(indexWrapper, null);
    }

    @Subscribe
    public void onMinusWithIndex(ShopCar.MinusGoodsEventWithIndex event) {
        onMinus(event.indexWrapper, event.skuItem);
    }

    /**
     * Mirrors onAdd: ShopCarUtils.minusOne gives the lowered count shown on the row, then one unit
     * of the SkuItem is removed from ShopCar.
     */
    public void onMinus(ShopCar.IndexWrapper indexWrapper, @Nullable ShopCar.SkuItem skuItem) {
        MarketGoodsAdapter goodsAdapter = getGoodsAdapter();
        if (goodsAdapter != null) {
            List<WGoodsBean> data = goodsAdapter.getData();
            WGoodsBean wGoodsBean = data.get(indexWrapper.itemIndex);
            int count = wGoodsBean.getCount();
            count = ShopCarUtils.minusOne(count);
            wGoodsBean.setCount(count);
            if (skuItem == null) {
                skuItem = generateDefaultSkuItem(wGoodsBean);
            }
            ShopCar.getInstance().minusGoods(skuItem, 1);
        }
    }

    /**
     * 只适用于没有规格的条目
     */
    private ShopCar.SkuItem generateDefaultSkuItem(WGoodsBean clickGoodsBean) {
        // The key is built only from fields of the goods bean and carries no spec data.
        ShopCar.SkuItem skuItem = new ShopCar.SkuItem();
        skuItem.key = new ShopCar.SkuKey();
        skuItem.key.shopId = clickGoodsBean.getShopId();
        // When the bean's typeId is "0", originalTypeId is used instead, so setTypesCount credits
        // the cart entry to that type rather than to type "0".
        if ("0".equals(clickGoodsBean.getTypeId())) {
            skuItem.key.typeId = clickGoodsBean.getOriginalTypeId();
        } else {
            skuItem.key.typeId = clickGoodsBean.getTypeId();
        }
        skuItem.key.goodsId = clickGoodsBean.getGoodsId();
        skuItem.key.goodsName = clickGoodsBean.getName();
        skuItem.key.price = clickGoodsBean.getPrice();
        skuItem.key.discountPrice = clickGoodsBean.getDiscountPrice();
        skuItem.key.discountLimit = clickGoodsBean.getLimitedNumber();
        skuItem.key.boxPrice = clickGoodsBean.getBoxPrice();
        return skuItem;
    }

    /**
     * Both getters cast whatever adapter is attached and return null until getTypeList or
     * refreshConsumer has attached one.
     */
    private ShopLeftRecyclerAdapter getLeftAdapter() {
        return (ShopLeftRecyclerAdapter) leftRv.getAdapter();
    }

    private MarketGoodsAdapter getGoodsAdapter() {
        return (MarketGoodsAdapter) rightRv.getAdapter();
    }
    /*############################# Adapter Listeners ################################*/

    /*############################# ShopCar Events ################################*/

    @Subscribe
    public void onAddFinish(ShopCar.AddFinishEvent event) {
        // Type counts are always recomputed from ShopCar. Goods counts are recomputed only when
        // event.from is 2; otherwise rows keep the counts onAdd set. Both lists are then redrawn.
        if (types != null) {
            setTypesCount(types);
        }
        if (event.from == 2) {
            MarketGoodsAdapter goodsAdapter = getGoodsAdapter();
            if (goodsAdapter != null) {
                List<WGoodsBean> data = goodsAdapter.getData();
                setGoodsCount(data);
            }
        }
        notifyDataSetChanged();
    }

    @Subscribe
    public void onMinusFinish(ShopCar.MinusFinishEvent event) {
        // Same steps as onAddFinish, for removals.
        if (types != null) {
            setTypesCount(types);
        }
        if (event.from == 2) {
            MarketGoodsAdapter goodsAdapter = getGoodsAdapter();
            if (goodsAdapter != null) {
                List<WGoodsBean> data = goodsAdapter.getData();
                setGoodsCount(data);
            }
        }
        notifyDataSetChanged();
    }

    @Subscribe
    public void onClearFinish(ShopCar.ClearFinishEvent event) {
        // After a clear, goods counts are recomputed whatever the source, so every row drops back
        // to what ShopCar holds.
        if (types != null) {
            setTypesCount(types);
        }
        MarketGoodsAdapter goodsAdapter = getGoodsAdapter();
        if (goodsAdapter != null) {
            List<WGoodsBean> data = goodsAdapter.getData();
            setGoodsCount(data);
        }
        notifyDataSetChanged();
    }

    @Subscribe
    public void onGetShopInfo(OnGetShopInfoEvent event) {
        // Stores the closed state and reloads categories and goods from scratch; this is one of
        // the two events that call getTypeList.
        isShopClosed = event.isShopClosed();
        getTypeList();
    }

    @Subscribe
    public void onRemoveInvalidGoodsEvent(ShopCar.RemoveInvalidGoodsEvent event) {
        String shopId = event.getShopId();
        // Only events for this fragment's shop cause a reload; a null shop id is ignored.
        if (shopId != null && shopId.equals(this.shopId)) {
            getTypeList();
        }
    }
    /*############################# ShopCar Events ################################*/

    private void notifyDataSetChanged() {
        // Redraws both lists without changing their data, since counts were rewritten in place on
        // the beans.
        ShopLeftRecyclerAdapter leftAdapter = (ShopLeftRecyclerAdapter) leftRv.getAdapter();
        if (leftAdapter != null) {
            leftAdapter.notifyDataSetChanged();
        }
        MarketGoodsAdapter goodsAdapter = (MarketGoodsAdapter) rightRv.getAdapter();
        if (goodsAdapter != null) {
            goodsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Static, with a weak reference to the fragment, so queued messages do not keep a destroyed
     * fragment alive.
     */
    private static class GoodsFragmentHandler extends Handler {
        private WeakReference<MarketGoodsFragment> mFragment;

        public GoodsFragmentHandler(MarketGoodsFragment mFragment) {
            this.mFragment = new WeakReference<>(mFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages for a cleared or removing fragment are dropped. Otherwise hideLoading runs
            // first for every message, pairing with showLoading in getGoodsInfo.
            if (mFragment.get() != null && !mFragment.get().isRemoving()) {
                mFragment.get().hideLoading();
                switch (msg.what) {
                    case GET_GOODS_INFO:
                        QueryGoodsDetailResult detailResult = (QueryGoodsDetailResult) msg.obj;
                        // A resultcode of "0" counts as success; any other code shows resultdesc
                        // as a toast.
                        if ("0".equals(detailResult.getResultcode())) {

                            QueryGoodsDetailResult.GoodsDetailBean goodsDetailBean = detailResult.getResult();

                            Bundle data = msg.getData();
                            String goodsId = (String) data.get(KEY_GOODS_ID);
                            ShopCar.IndexWrapper indexWrapper = data.getParcelable(KEY_INDEX_WRAPPER);

                            // The detail bean gets the goodsId that was sent with the request,
                            // replacing any id the reply held.
                            goodsDetailBean.setGoodsId(goodsId);

                            // arg1 chooses the dialog; any other value opens nothing.
                            if (msg.arg1 == ARG_GOODS_SPEC) {
                                mFragment.get().showSpecDialog(goodsDetailBean, indexWrapper);
                            } else if (msg.arg1 == ARG_GOODS_DETAIL) {
                                mFragment.get().showDetailDialog(goodsDetailBean, indexWrapper);
                            }
                        } else {
                            mFragment.get().toast(detailResult.getResultdesc());
                        }
                        break;
                    case 10001:
                        mFragment.get().toast(R.string.bad_network);
                        break;
                }

            }
        }
    }

}
