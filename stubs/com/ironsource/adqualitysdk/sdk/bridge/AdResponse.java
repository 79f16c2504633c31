// Stand-in for the SDK's upload answer: its HTTP response's code and body.
package com.ironsource.adqualitysdk.sdk.bridge;

interface AdResponse {
    Response getResponse();

    interface Response {
        int getCode();

        String getBody();
    }
}
