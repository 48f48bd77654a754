package com.jalrelio.edgar.domain.util;

import com.jalrelio.edgar.data.providers.rest.responses.EdgarResponse;

public class Utils {

    public static boolean wasSuccess(EdgarResponse androidResponse) {
        return (androidResponse.getStatusCode() >= 200 && androidResponse.getStatusCode() < 400);
    }
}
