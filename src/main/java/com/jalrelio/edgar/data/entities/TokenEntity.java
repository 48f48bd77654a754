/*
 * Wraps the JSON key "token" as tokenId, set only through the constructor and never changed.
 */
package com.jalrelio.edgar.data.entities;

import com.google.gson.annotations.SerializedName;

public class TokenEntity {
    @SerializedName("token")
    private String tokenId;

    public TokenEntity(String tokenId) {
        this.tokenId = tokenId;
    }

    public String getTokenId() {
        return tokenId;
    }
}
