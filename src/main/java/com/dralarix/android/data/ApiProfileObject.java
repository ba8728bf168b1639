/*
 * Gson response pairing a profile with its user; each is null if its key is absent.
 */
package com.dralarix.android.data;

import com.google.gson.annotations.SerializedName;

public class ApiProfileObject {
	
	@SerializedName("profile")
    public Profile Profile;
        
    @SerializedName("user")
    public User User;
}
