package com.ironsource.adqualitysdk.sdk.bridge;

final class ResponseMessageTask extends Task {
    private ResponseCallback owner;
    private AdResponse response;
    private String body;


    /**
     * Instantiates a new Response message task.
     *
     * @param owner    响应回调对象
     * @param response 广告响应对象
     * @param body     响应主体信息
     */
    public ResponseMessageTask(ResponseCallback owner, AdResponse response, String body) {
        super();
        this.owner = owner;
        this.response = response;
        this.body = body;
    }

    @Override
    public final void run() {
        owner.parent.callback.onReport(response, body);
    }

}
