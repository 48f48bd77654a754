/*
 * A domain session token.
 */
package com.jalrelio.edgar.domain.model;

public class Token {
    private String tokenId;

    public Token(String tokenId) {
        this.tokenId = tokenId;
    }
}
