/*
 * Routes callbacks from several subsystems to one target object. The kind of target is chosen by a
 * type code and includes ad requests, auction tasks, network adapters and configs, ad views,
 * app-set-id holders and init request handlers. Each handler casts the target to the type it
 * expects, so a callback must be built with a matching target. For auctions it also decides
 * whether a successful response enters the shared response cache, evicting a lower-priced entry
 * when the placement limit is reached. Init failures schedule retries with a doubling delay that a
 * success resets.
 */
package io.bidmachine;

import android.content.Context;

import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.tasks.OnSuccessListener;

import appset.AppSetIdHolder;
import auction.AuctionTask;
import common.FailureListener;
import common.Logger;
import common.Utils;
import errors.AdError;

import io.bidmachine.protobuf.AdCacheControl;
import io.bidmachine.protobuf.AdCachePlacementControl;
import io.bidmachine.protobuf.InitResponse;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class DelegatingCallback implements AdListener, OnSuccessListener, FailureListener, NetworkInitializationCallback, NetworkConfigParams {
    public final Object target;
	/**
	 * Chooses the branch in handleFailure, handleSuccess and onSuccess(Object): 0 means an
	 * AdRequest target, 3 an AppSetIdHolder, and other values an AuctionTask or
	 * InitRequestHandler.
	 */
	public final int type;

    public DelegatingCallback(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    /**
     * Stores the application context taken from the passed context, with type 5.
     */
    public DelegatingCallback(Context context) {
        this.type = 5;
        this.target = context.getApplicationContext();
    }

    @Override // io.bidmachine.NetworkConfigParams
    public String getFromNetworkParams(String key) {
        // Every network-param method assumes the target is a NetworkConfig.
        return ((NetworkConfig) this.target).networkParams.get(key);
    }

    public void handleFailure(AdError error) {
        // Type 0 forwards to the request. Any other type treats the target as an auction task: it
        // clears the task's network auction state, reports the failure to the request through the
        // callback, then finishes the task.
        switch (this.type) {
            case 0:
                ((AdRequest) this.target).processApiRequestFail(error);
                return;
            default:
                AuctionTask task = (AuctionTask) this.target;
                task.adUnitManager.notifyNetworkAuctionResult(null);
                task.adUnitManager.notifyNetworkClearAuction();
                AuctionCallback callback = task.getCallback();
                if (callback != null) {
                    AdRequestAuctionCallback requestCallback = (AdRequestAuctionCallback) callback;
                    requestCallback.adRequest.processApiRequestLoadedFail(requestCallback.apiRequest, error);
                }
                task.finish();
                return;
        }
    }

    public void handleSuccess(AdResponse response) {
        switch (this.type) {
            case 0:
                ((AdRequest) this.target).processApiRequestSuccess(response);
                return;
            default:
                AuctionTask task = (AuctionTask) this.target;
                // The response counts as canceled when the task was canceled or destroyed, or when
                // its target reference has been cleared.
                boolean isCanceled = task.isCanceled.get() || task.isDestroyed.get()
                        || task.targetReference.get() == null;
                // Status 2 is set for a live task and 1 for a canceled one. In the cache scan
                // below, status-2 entries count toward the retain limit and status-1 entries are
                // eviction candidates.
                response.setStatus(isCanceled ? 1 : 2);
                AdResponseManager manager = AdResponseManager.getInstance();
                if (response.cacheControl == AdCacheControl.AD_CACHE_CONTROL_ENABLED) {
                    Logger.logObject("AdResponseManager", new LogWriter(response, 17));
                    // The scan and any eviction happen under the manager lock, so the counts and
                    // the add or remove see the same list.
                    synchronized (manager.lock) {
                        AdResponse firstRetained = null;
                        AdResponse cheapest = null;
                        int matchedCount = 0;
                        int retainedCount = 0;
                        // Only entries whose request parameters match the new response count.
                        // Among them the lowest-priced status-1 entry and the first status-2 entry
                        // are noted.
                        for (AdResponse cached : manager.responses) {
                            if (response.adRequestParameters.isParametersMatched(cached.adRequestParameters)) {
                                matchedCount++;
                                if (cached.getStatus() == 1) {
                                    if (cheapest == null || cheapest.auctionResult.price > cached.auctionResult.price) {
                                        cheapest = cached;
                                    }
                                } else if (cached.getStatus() == 2) {
                                    retainedCount++;
                                    if (firstRetained == null) {
                                        firstRetained = cached;
                                    }
                                }
                            }
                        }
                        // The response to evict when the cache is full
                        AdResponse evictionCandidate = cheapest;
                        // When the new response is also retained and the retained count has
                        // reached the limit (placement maxRetainCount, or 2 if unset), the first
                        // retained entry is downgraded to status 1 and may become the candidate.
                        // For example, with limit 2, retained entries priced 1.0 and 3.0 and a
                        // cheapest entry at 0.5, the 1.0 entry drops to status 1 and the 0.5 entry
                        // stays the candidate.
                        if (response.getStatus() == 2 && firstRetained != null) {
                            String name = response.adRequestParameters.getAdsType().getName();
                            AdCachePlacementControl adCachePlacementControl = AdResponseManager.placementControls.get(name);
                            int maxRetainCount = adCachePlacementControl != null ? adCachePlacementControl.getMaxRetainCount() : 0;
                            if (retainedCount >= (maxRetainCount > 0 ? maxRetainCount : 2)) {
                                firstRetained.setStatus(1);
                                // The cheaper of the two is chosen; on a price tie the existing
                                // status-1 entry is picked.
                                evictionCandidate = (cheapest != null && !(cheapest.auctionResult.price > firstRetained.auctionResult.price)) ? cheapest : firstRetained;
                            }
                        }
                        String name = response.adRequestParameters.getAdsType().getName();
                        AdCachePlacementControl adCachePlacementControl = AdResponseManager.placementControls.get(name);
                        int maxCacheSize = adCachePlacementControl != null ? adCachePlacementControl.getMaxCacheSize() : 0;
                        // The limit is the placement's maxCacheSize, or 8 when that is unset or
                        // not positive.
                        int cacheLimit = maxCacheSize > 0 ? maxCacheSize : 8;
                        // Below the limit, or with nothing to evict, the response is added. At the
                        // limit it replaces the candidate only if its price is at least as high: a
                        // new 2.0 against a 1.5 candidate destroys and removes the 1.5 entry,
                        // while a new 1.0 is not cached.
                        if (matchedCount < cacheLimit || evictionCandidate == null) {
                            manager.responses.add(response);
                        } else if (response.auctionResult.price >= evictionCandidate.auctionResult.price) {
                            evictionCandidate.destroy(true);
                            manager.responses.remove(evictionCandidate);
                            manager.responses.add(response);
                        }
                    }
                }
                // A canceled response is released after any caching, and no callback is made.
                if (isCanceled) {
                    response.release();
                    return;
                }
                task.adUnitManager.notifyNetworkAuctionResult(response.networkAuction);
                AuctionCallback callback = task.getCallback();
                if (callback != null) {
                    AdRequestAuctionCallback requestCallback = (AdRequestAuctionCallback) callback;
                    AdRequest adRequest = requestCallback.adRequest;
                    // The auction URL is set on the request before the success is processed.
                    adRequest.setAuctionUrl(requestCallback.auctionUrl);
                    adRequest.processApiRequestSuccess(response);
                } else {
                    // With no callback to receive it, the response is marked status 1.
                    response.setStatus(1);
                }
                task.finish();
                return;
        }
    }

    @Override // io.bidmachine.NetworkInitializationCallback
    public void onFail(String message) {
        // Both init results update the adapter flags, call every registered callback and then
        // clear the set, so each callback is called once for this outcome.
        NetworkAdapter networkAdapter = (NetworkAdapter) this.target;
        networkAdapter.isInitialized.set(false);
        networkAdapter.isInitializing.set(false);
        Iterator<InternalNetworkInitializationCallback> iterator = networkAdapter.initializeCallbackSet.iterator();
        while (iterator.hasNext()) {
            iterator.next().onFail(networkAdapter, message);
        }
        networkAdapter.initializeCallbackSet.clear();
    }

    @Override // io.bidmachine.NetworkInitializationCallback
    public void onSuccess() {
        NetworkAdapter networkAdapter = (NetworkAdapter) this.target;
        networkAdapter.isInitialized.set(true);
        networkAdapter.isInitializing.set(false);
        Iterator<InternalNetworkInitializationCallback> iterator = networkAdapter.initializeCallbackSet.iterator();
        while (iterator.hasNext()) {
            iterator.next().onSuccess(networkAdapter);
        }
        networkAdapter.initializeCallbackSet.clear();
    }

    @Override // io.bidmachine.NetworkConfigParams
    public String removeFromNetworkParams(String key) {
        return ((NetworkConfig) this.target).networkParams.remove(key);
    }

    @Override // io.bidmachine.NetworkConfigParams
    public Map<String, String> obtainNetworkParams() {
        // Returns a copy, so changes by callers do not touch the config's map.
        return new HashMap(((NetworkConfig) this.target).networkParams);
    }

    @Override // io.bidmachine.NetworkConfigParams
    public EnumMap<AdsFormat, List<Map<String, String>>> obtainNetworkMediationConfigs(AdsFormat... adsFormats) {
        // Null or empty input returns null.
        if (adsFormats == null || adsFormats.length <= 0) {
            return null;
        }
        EnumMap<AdsFormat, List<Map<String, String>>> enumMap = null;
        for (AdsFormat adsFormat : adsFormats) {
            NetworkConfig networkConfig = (NetworkConfig) this.target;
            List<Map<String, String>> mediationConfigs = null;
            List typedConfigs;
            // Formats with no typed configs, or whose configs all prepare to null, are left out.
            // The result is null when no format yields a config.
            if (networkConfig.typedMediationConfigs != null
                    && (typedConfigs = networkConfig.typedMediationConfigs.get(adsFormat)) != null) {
                for (int i = 0; i < typedConfigs.size(); i++) {
                    Map typedConfig = (Map) typedConfigs.get(i);
                    Map<String, String> preparedConfig = typedConfig != null
                            ? networkConfig.prepareTypedMediationConfig(typedConfig) : null;
                    if (preparedConfig != null) {
                        if (mediationConfigs == null) {
                            mediationConfigs = new ArrayList<>();
                        }
                        mediationConfigs.add(preparedConfig);
                    }
                }
            }
            if (mediationConfigs != null) {
                if (enumMap == null) {
                    enumMap = new EnumMap<>(AdsFormat.class);
                }
                enumMap.put(adsFormat, mediationConfigs);
            }
        }
        return enumMap;
    }

    @Override // io.bidmachine.AdListener
    public void onAdLoaded(IAd ad) {
        // Each ad event is re-sent to the view's external listener with the view itself as the ad;
        // without a listener the event is dropped.
        AdView adView = (AdView) this.target;
        AdListener adListener = adView.externalListener;
        if (adListener != null) {
            adListener.onAdLoaded(adView);
        }
        // Showing follows the listener call and happens even when no listener is set.
        adView.performShow();
    }

    @Override // io.bidmachine.AdListener
    public void onAdLoadFailed(IAd ad, AdError error) {
        AdView adView = (AdView) this.target;
        AdListener adListener = adView.externalListener;
        if (adListener != null) {
            adListener.onAdLoadFailed(adView, error);
        }
    }

    @Override // io.bidmachine.AdListener
    public void onAdShowFailed(IAd ad, AdError error) {
        AdView adView = (AdView) this.target;
        AdListener adListener = adView.externalListener;
        if (adListener != null) {
            adListener.onAdShowFailed(adView, error);
        }
    }

    @Override // io.bidmachine.AdListener
    public void onAdImpression(IAd ad) {
        AdView adView = (AdView) this.target;
        AdListener adListener = adView.externalListener;
        if (adListener != null) {
            adListener.onAdImpression(adView);
        }
    }

    @Override // io.bidmachine.AdListener
    public void onAdClicked(IAd ad) {
        AdView adView = (AdView) this.target;
        AdListener adListener = adView.externalListener;
        if (adListener != null) {
            adListener.onAdClicked(adView);
        }
    }

    @Override // io.bidmachine.AdListener
    public void onAdExpired(IAd ad) {
        AdView adView = (AdView) this.target;
        AdListener adListener = adView.externalListener;
        if (adListener != null) {
            adListener.onAdExpired(adView);
        }
    }

    /**
     * For type 3 the id is stored only for the developer scope; otherwise the result is ignored.
     * Any other type means init succeeded: the back-off resets and any scheduled retry is
     * cancelled.
     */
    @Override // com.google.android.gms.tasks.OnSuccessListener
    public void onSuccess(Object result) {
        switch (this.type) {
            case 3:
                AppSetIdInfo appSetIdInfo = (AppSetIdInfo) result;
                if (appSetIdInfo.getScope() == AppSetIdInfo.SCOPE_DEVELOPER) {
                    ((AppSetIdHolder) this.target).appSetId = appSetIdInfo.getId();
                    return;
                }
                return;
            default:
                InitManager initManager = ((InitRequestHandler) this.target).manager;
                // Reset so the next failure starts again from the initial delay.
                initManager.retryDelay = 0L;
                Utils.handler.removeCallbacks(initManager.retryTask);
                InitListener initListener = initManager.initListener;
                if (initListener != null) {
                    initListener.onSuccess((InitResponse) result);
                }
                initManager.trackingObject.eventFinish(TrackEventType.InitLoading, null, null, null);
                return;
        }
    }

    @Override // common.FailureListener
    public void onInitLoadingFailed(Object failure) {
        AdError error = (AdError) failure;
        InitManager initManager = ((InitRequestHandler) this.target).manager;
        // Back-off and the failure callback apply only when no requests are pending; otherwise the
        // retry is posted with zero delay.
        boolean isEmpty = initManager.pendingRequests.isEmpty();
        long delay = 0;
        if (isEmpty) {
            // Exponential back-off between init retries
            long currentDelay = initManager.retryDelay;
            // The first failure uses initialRetryDelay and each later one doubles it, capped at
            // maxRetryDelay: an initial delay D gives D, 2D, 4D and so on up to the cap.
            if (currentDelay <= 0) {
                initManager.retryDelay = InitManager.initialRetryDelay;
            } else {
                long doubledDelay = currentDelay * 2;
                initManager.retryDelay = doubledDelay;
                long maxDelay = InitManager.maxRetryDelay;
                if (doubledDelay >= maxDelay) {
                    initManager.retryDelay = maxDelay;
                }
            }
            delay = initManager.retryDelay;
            Logger.logMessage(new RetryDelayLogMessage(delay));
            InitListener initListener = initManager.initListener;
            if (initListener != null) {
                initListener.onInitLoadingFailed(error);
            }
        }
        // A retry is posted after every failure, and the failure is tracked in both cases.
        Utils.handler.postDelayed(initManager.retryTask, delay);
        initManager.trackingObject.eventFinish(TrackEventType.InitLoading, null, null, error);
    }
}
