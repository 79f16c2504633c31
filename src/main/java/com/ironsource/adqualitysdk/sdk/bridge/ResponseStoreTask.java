package com.ironsource.adqualitysdk.sdk.bridge;

final class ResponseStoreTask extends Task {

    private ResponseCallback owner;
    private AdResponse response;

    /**
     * Instantiates a new Response store task.
     *
     * @param owner    响应回调对象
     * @param response 广告响应对象
     */
    public ResponseStoreTask(ResponseCallback owner, AdResponse response) {
        super();
        this.owner = owner;
        this.response = response;
    }

    @Override
    public final void run() {
        owner.parent.callback.onResponse(response);
    }

}
