/*
 * Looks up Google Play product details for a list of ids, saves them into ProductDetailsStorage,
 * and returns them converted to UnionSku through a Dispatcher. initSDK must be called first to
 * build the billing client. querySkuDetails then skips the network when every id already has
 * stored details; otherwise it opens a connection for that call. Ids ending in ".sub" are queried
 * as subscriptions and the rest as in-app products. Each query type gets a pending entry in
 * ResultMap, where null means still outstanding. When every entry is filled, the connection is
 * closed, results are merged into storage and success is dispatched on the activity's UI thread;
 * failures go through doFailureCallback.
 */
package com.dalrevex.sdk.billing.clients;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.dalrevex.sdk.Logger;
import com.dalrevex.sdk.bean.UnionSku;
import com.dalrevex.sdk.billing.storage.ProductDetailsStorage;
import com.dalrevex.sdk.billing.utils.SkuUtils;
import com.dalrevex.sdk.common.interfaces.Dispatcher;
import com.dalrevex.sdk.common.interfaces.DispatcherManager;
import com.dalrevex.sdk.common.utils.Toaster;
import com.dalrevex.sdk.views.ViewManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

public class QueryClient {

    public static final String TAG = "QueryClient";

    /**
     * Volatile so that the double-checked locking in getInstance publishes the instance safely.
     */
    private static volatile QueryClient INSTANCE;

    private QueryClient() {}

    public static QueryClient getInstance() {
        if (INSTANCE == null) {
            synchronized (QueryClient.class) {
                if (INSTANCE == null) {
                    INSTANCE = new QueryClient();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Built once by initSDK and reused. Each querySkuDetails call that needs the network starts a
     * connection on it, and a completed query ends that connection.
     */
    private BillingClient billingClient;
    /**
     * Maps a product type to its returned list, with null meaning pending. All calls share it
     * through the singleton, and it is cleared at each successful setup.
     */
    private Map<String, List<ProductDetails>> ResultMap = new HashMap<>();

    public void initSDK(Application app) {
        Log.d(TAG, "ON_CREATE");
        PendingPurchasesParams pendingParamsFlag = PendingPurchasesParams.newBuilder().enableOneTimeProducts().build();
        // The builder requires a purchase listener, but this one does nothing because the client
        // only queries details.
        billingClient = BillingClient.newBuilder(app)
                .setListener(new PurchasesUpdatedListener() {
                    @Override
                    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
                        // nothing.
                    }
                })
                .enablePendingPurchases(pendingParamsFlag)
                .build();
    }


    /**
     * Query the SKU details.
     * If the SKU details does not exist, you must call the Google Play Billing Library to retrieve the SKU details and store them locally.
     *
     * @param skuIds the list of SKU ID to query detail.
     * @param callback the callback to listen for the result of the query detail.
     */
    public void querySkuDetails(final Activity activity, final List<String> skuIds, final boolean disableLoading, final Dispatcher<Map<String, UnionSku>> callback) {
        // For a null or empty list, only a toast is shown and the callback is never invoked.
        if (skuIds == null || skuIds.size() == 0) {
            Toaster.show(activity, "SKU must be set.");
            return;
        }

        // Removes duplicates while keeping first-seen order; for example, [a, b.sub, a] becomes
        // [a, b.sub].
        final List<String> querySkuIds = new ArrayList<>(new LinkedHashSet<>(skuIds));

        // Collects the ids that have no stored details yet. When there are none, the answer comes
        // from storage, read with the original skuIds list including any duplicates.
        List<String> productIdList = ProductDetailsStorage.getDetailsIsNullProductIdList(querySkuIds);
        if (productIdList.size() == 0) {
            Logger.print(TAG + " - querySkuDetails");
            DispatcherManager.getInstance().onSuccess(callback, "Successfully", SkuUtils.skuDetails2UnionSku(ProductDetailsStorage.getDetailsMap(skuIds)));
            return;
        }

        // Both the success and failure paths dismiss the loading indicator unconditionally,
        // whether or not it was shown here.
        if (disableLoading == false) {
            ViewManager.showLoading(activity);
        }

        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                int responseCode = billingResult.getResponseCode();
                String debugMessage = billingResult.getDebugMessage();
                Log.d(TAG, "onBillingSetupFinished: " + responseCode + " " + debugMessage);
                if (responseCode == BillingClient.BillingResponseCode.OK) {
                    // Clearing before the two calls register their null placeholders means
                    // requestIsFinish counts only the types this call requested.
                    ResultMap.clear();
                    // The BillingClient is ready.
                    queryProductDetails(activity, querySkuIds, "subs", disableLoading, callback);

                    // Each call returns early without touching ResultMap when no id matches its
                    // type. For example, with ids [a, b] only the inapp request is made, and
                    // completion waits for it alone.
                    queryProductDetails(activity, querySkuIds, "inapp", disableLoading, callback);

                } else {
                    // A setup failure is reported with the billing code, and no detail query is
                    // sent.
                    doFailureCallback(activity, callback, responseCode, responseCode + " " + debugMessage);
                }
            }

            // A disconnect is reported as a failure with code -1.
            @Override
            public void onBillingServiceDisconnected() {
                // Try to restart the connection on the next request to
                // Google Play by calling the startConnection() method.
                doFailureCallback(activity, callback, -1, "Service disconnected");
            }
        });
    }

    /**
     * Splits ids by suffix: a true flag keeps ids ending in ".sub" and false keeps the rest. For
     * example, [gem, vip.sub] gives [vip.sub] for true and [gem] for false.
     */
    private List<String> getProductIdList(List<String> querySkuIds, boolean subState) {
        List<String> productIdList = new ArrayList<>();
        for (String key : querySkuIds) {
            if (subState) {
                if (key.endsWith(".sub")) {
                    productIdList.add(key);
                }
            } else {
                if (key.endsWith(".sub") == false) {
                    productIdList.add(key);
                }
            }
        }
        return productIdList;
    }

    private void queryProductDetails(final Activity activity, final List<String> querySkuIds, final String productType, final boolean disableLoading, final Dispatcher<Map<String, UnionSku>> callback) {
        if (querySkuIds == null || querySkuIds.size() == 0) {
            return;
        }
        // Comparing productType with BillingClient.ProductType.SUBS decides which half of the ids
        // this request covers.
        final List<String> productIdList = getProductIdList(querySkuIds, TextUtils.equals(productType, BillingClient.ProductType.SUBS));
        if (productIdList.size() == 0) {
            return;
        }
        // The null placeholder marks this type as pending until its response fills the entry.
        ResultMap.put(productType, null);
        List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
        for (String productId : productIdList) {
            Logger.print(TAG + " - queryProductDetails", productId);
            QueryProductDetailsParams.Product product = QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(productId)
                    .setProductType(productType)
                    .build();
            productList.add(product);
        }
        try {
            Logger.print(TAG + " - request", productList.size());
            QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder().setProductList(productList).build();
            billingClient.queryProductDetailsAsync(params, new ProductDetailsResponseListener() {
                @Override
                public void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult queryProductResult) {
                    List<ProductDetails> productDetailsList = queryProductResult.getProductDetailsList();
                    int responseCode = billingResult.getResponseCode();
                    String debugMessage = billingResult.getDebugMessage();
                    if (responseCode == BillingClient.BillingResponseCode.OK) {
                        Log.i(TAG, "onSkuDetailsResponse: " + responseCode + " " + debugMessage + " list.size():" + productDetailsList.size());
                        if (productDetailsList.size() > 0) {
                            for (ProductDetails productDetails : productDetailsList) {
                                Logger.print(TAG + " - onProductDetailsResponse", productDetails.getProductType(), productDetails.getProductId());
                                // Stores the whole list under the type of its first element, then
                                // stops after one pass; the loop only serves to choose that key.
                                ResultMap.put(productDetails.getProductType(), productDetailsList);
                                break;
                            }
                        } else {
                            // An empty OK result is stored as an empty, non-null list, so it still
                            // counts as finished.
                            ResultMap.put(productType, productDetailsList);
                        }
                        // With subs and inapp both pending, the first response finds one of two
                        // entries filled and returns; the second finds two of two and finishes.
                        if (requestIsFinish()) {
                            // Release the billing resource once you're done.
                            billingClient.endConnection();

                            if (disableLoading == false) {
                                ViewManager.dismissLoading();
                            }

                            // In the merge, INAPP details are added only when storage has no entry
                            // for that id, while any other type overwrites the existing entry.
                            Collection<List<ProductDetails>> values = ResultMap.values();
                            for (List<ProductDetails> productDetailsList1 : values) {
                                for (ProductDetails productDetails : productDetailsList1) {
                                    if (TextUtils.equals(productDetails.getProductType(), BillingClient.ProductType.INAPP)) {
                                        if (ProductDetailsStorage.getDetailsMap().get(productDetails.getProductId()) == null) {
                                            ProductDetailsStorage.getDetailsMap().put(productDetails.getProductId(), productDetails);
                                        }
                                    } else {
                                        ProductDetailsStorage.getDetailsMap().put(productDetails.getProductId(), productDetails);
                                    }
                                }
                            }
                            // The success result is read back from storage using the deduplicated
                            // ids.
                            doSuccessCallback(activity, querySkuIds, callback);
                        }
                    } else {
                        // A non-OK response from either request triggers the failure callback
                        // right away, with the library's code and message.
                        doFailureCallback(activity, callback, responseCode, debugMessage);
                    }
                }
            });
        } catch (Exception e) {
            // An exception while building or sending the request ends the connection and reports
            // failure code -1 with the exception's message.
            Log.e(TAG, "onBillingSetupFinished: " + e.getMessage());
            // Release the billing resource once you're done.
            billingClient.endConnection();
            doFailureCallback(activity, callback, -1, e.getMessage());
        }
    }

    /**
     * Counts the non-null values and compares that count with the map size, so an empty map also
     * counts as finished.
     */
    private boolean requestIsFinish() {
        int i = 0;
        Collection<List<ProductDetails>> values = ResultMap.values();
        for (List<ProductDetails> productDetailsList : values) {
            if (productDetailsList != null) {
                i++;
            }
        }
        return i == ResultMap.size();
    }

    /**
     * The callback is dispatched only when activity is non-null. With a null activity, the loading
     * indicator is dismissed and the callback never runs.
     */
    private void doSuccessCallback(Activity activity, List<String> querySkuIds, Dispatcher<Map<String, UnionSku>> callback) {
        ViewManager.dismissLoading();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DispatcherManager.getInstance().onSuccess(callback, "Successfully", SkuUtils.skuDetails2UnionSku(ProductDetailsStorage.getDetailsMap(querySkuIds)));
                }
            });
        }
    }

    /**
     * The code is prefixed to the message; for example, code 3 with message "x" gives "3 x".
     */
    private void doFailureCallback(Activity activity, Dispatcher<Map<String, UnionSku>> callback, int responseCode, String debugMessage) {
        Log.d(TAG, "onSkuDetailsResponse: " + responseCode + " " + debugMessage);
        ViewManager.dismissLoading();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DispatcherManager.getInstance().onFailure(callback, responseCode, responseCode + " " + debugMessage);
                }
            });
        }
    }
}
