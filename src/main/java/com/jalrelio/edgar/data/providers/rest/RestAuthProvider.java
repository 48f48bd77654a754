/*
 * Implements AuthProvider against the remote user API. Each call wraps its arguments in a request
 * object, which Gson turns into the JSON body of a POST made through the lazily built Retrofit
 * interface. Login and registration emit the server's TokenEntity, while the existence check
 * reduces the raw HTTP response to its status code and message.
 */
package com.jalrelio.edgar.data.providers.rest;

import com.jalrelio.edgar.data.entities.TokenEntity;
import com.jalrelio.edgar.data.providers.AuthProvider;
import com.jalrelio.edgar.data.providers.rest.requests.LoginRequest;
import com.jalrelio.edgar.data.providers.rest.requests.RegisterRequest;
import com.jalrelio.edgar.data.providers.rest.requests.ValidateRequest;
import com.jalrelio.edgar.data.providers.rest.responses.EdgarResponse;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class RestAuthProvider extends RestProvider<RestAuthProvider.AuthApi> implements AuthProvider {
    @Override
    public Observable<TokenEntity> login(String id, String password) {
        LoginRequest loginRequest = new LoginRequest(id, password);
        return getProvider().login(loginRequest);
    }

    @Override
    public Observable<EdgarResponse> validateIfExists(String id) {
        ValidateRequest request = new ValidateRequest(id);
        // The endpoint returns the raw Retrofit Response, so a non-2xx status arrives as an item
        // and not as an error. For example, a 404 reply becomes EdgarResponse(404, reasonPhrase);
        // only network or conversion failures reach onError.
        return getProvider().validate(request).map(new Function<Response<ResponseBody>, EdgarResponse>() {
            @Override
            public EdgarResponse apply(Response<ResponseBody> response) throws Exception {
                return new EdgarResponse(response.code(), response.message());
            }
        });
    }

    @Override
    public Observable<TokenEntity> register(String name, String lastName, String phoneNumber, int age,
                                            String townId, int hectares, String id, String password,
                                            String role, boolean soilStudy, boolean pruning) {

        // RegisterRequest is built positionally in parameter order, so reordering either side
        // would silently swap fields of the same type, such as name and lastName, or age and
        // hectares.
        RegisterRequest registerRequest = new RegisterRequest(name, lastName, phoneNumber, age,
                townId, hectares, id, password, role, soilStudy, pruning);

        return getProvider().register(registerRequest);
    }

    @Override
    protected Class<AuthApi> getApiClass() {
        return AuthApi.class;
    }

    /**
     * Every path starts with a slash, so Retrofit resolves it against the host of the base URL and
     * drops any path the base URL carries.
     */
    interface AuthApi {

        @POST("/api/user/login")
        Observable<TokenEntity> login(@Body LoginRequest request);

        @POST("/api/user")
        Observable<TokenEntity> register(@Body RegisterRequest request);

        @POST("/api/user/validate")
        Observable<Response<ResponseBody>> validate(@Body ValidateRequest request);
    }
}
