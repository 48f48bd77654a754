/*
 * Converts a token entity into the domain Token, keeping only the token id.
 */
package com.jalrelio.edgar.domain.model.mappers;

import com.jalrelio.edgar.data.entities.TokenEntity;
import com.jalrelio.edgar.domain.model.Token;
import com.jalrelio.edgar.platform.utils.AbstractMapper;

public class TokenMapper extends AbstractMapper<TokenEntity, Token> {
    @Override
    public Token from(TokenEntity tokenEntity) {
        return new Token(tokenEntity.getTokenId());
    }
}
