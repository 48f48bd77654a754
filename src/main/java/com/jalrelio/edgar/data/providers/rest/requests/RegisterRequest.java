/*
 * Holds the sign-up data sent as a request body. Each field is serialized under its own name
 * except the two annotated booleans, which use snake_case keys.
 */
package com.jalrelio.edgar.data.providers.rest.requests;

import com.google.gson.annotations.SerializedName;

public class RegisterRequest {
    private String name;
    private String lastName;
    private String phone;
    private int age;
    private String location;
    private int hectares;
    private String id;
    private String password;
    private String role;

    /**
     * This field is sent under the key soil_study, so renaming the Java field does not change the
     * wire format.
     */
    @SerializedName("soil_study")
    private boolean soilStudy;
    @SerializedName("pruning")
    private boolean pruning;

    public RegisterRequest(String name, String lastName, String phoneNumber, int age, String location, int hectares,
                           String id, String password, String role, boolean soilStudy, boolean pruning) {
        this.name = name;
        this.lastName = lastName;
        // The parameter phoneNumber is stored in phone, so the serialized key is phone.
        this.phone = phoneNumber;
        this.age = age;
        this.location = location;
        this.hectares = hectares;
        this.id = id;
        this.password = password;
        this.role = role;
        this.soilStudy = soilStudy;
        this.pruning = pruning;
    }
}
