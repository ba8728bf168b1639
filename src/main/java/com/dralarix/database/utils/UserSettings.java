/*
 * Holds user state in one singleton, UserSettings.INSTANCE, whose properties read and write
 * through ReadWriteProperty delegates rather than fields. Token, register step, unread chat count
 * and IP address use the stringPreference, intPreference and nullableStringPreference helpers.
 * User, Profile and the Account list go through GsonPreference with a Gson TypeToken. Every getter
 * and setter passes its matching KProperty from $$delegatedProperties to the delegate. The
 * property array and INSTANCE must exist before any delegate is built, because each delegate is
 * created against them.
 */
package com.dralarix.database.utils;

import com.dralarix.database.model.user.Account;
import com.dralarix.database.model.user.Profile;
import com.dralarix.database.model.user.User;

import java.lang.reflect.Type;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

import org.jetbrains.annotations.NotNull;

import unnamed.GsonPreference;
import unnamed.PreferenceHolder;

public final class UserSettings extends PreferenceHolder {
    /**
     * One KProperty per delegated property, in a fixed index order: 0 token, 1 user, 2 profile, 3
     * unreadChatCount, 4 accountList, 5 registerStep, 6 userIpAddress. Every provideDelegate,
     * getValue and setValue call picks its entry by index, so inserting or reordering entries
     * pairs a delegate with the wrong property.
     */
    public static final KProperty[] $$delegatedProperties = new KProperty[] {
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(UserSettings.class, "token", "getToken()Ljava/lang/String;", 0)),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(UserSettings.class, "user", "getUser()Lcom/dralarix/database/model/user/User;", 0)),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(UserSettings.class, "profile", "getProfile()Lcom/dralarix/database/model/user/Profile;", 0)),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(UserSettings.class, "unreadChatCount", "getUnreadChatCount()I", 0)),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(UserSettings.class, "accountList", "getAccountList()Ljava/util/List;", 0)),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(UserSettings.class, "registerStep", "getRegisterStep()Ljava/lang/String;", 0)),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(UserSettings.class, "userIpAddress", "getUserIpAddress()Ljava/lang/String;", 0))
    };

    /**
     * Declared before the delegate fields because every delegate is built with INSTANCE as its
     * owner; moved below them, it would still be null when provideDelegate runs.
     */
    public static final UserSettings INSTANCE = new UserSettings();

    private UserSettings() {
        super(null, null, 3, null);
    }

    /**
     * Built at its declaration, which runs after INSTANCE and $$delegatedProperties because static
     * initialisers execute in source order; the other delegates are assigned in the static block
     * below.
     */
    public static final ReadWriteProperty tokenProperty$delegate = stringPreference$default(INSTANCE, "", null, false, 6, null).provideDelegate(INSTANCE, $$delegatedProperties[0]);
    public static final ReadWriteProperty userProperty$delegate;
    public static final ReadWriteProperty profileProperty$delegate;
    public static final ReadWriteProperty unreadChatCountProperty$delegate;
    public static final ReadWriteProperty accountListProperty$delegate;
    public static final ReadWriteProperty registerStepProperty$delegate;
    public static final ReadWriteProperty userIpAddressProperty$delegate;

    @NotNull
    public final String getToken2() {
        // The delegate returns Object, so the cast throws ClassCastException if the delegate holds
        // a value of another type.
        return (String) tokenProperty$delegate.getValue(this, $$delegatedProperties[0]);
    }

    public final void setToken(@NotNull String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        tokenProperty$delegate.setValue(this, $$delegatedProperties[0], value);
    }

    @NotNull
    public final User getUser2() {
        return (User) userProperty$delegate.getValue(this, $$delegatedProperties[1]);
    }

    public final void setUser(@NotNull User user) {
        Intrinsics.checkNotNullParameter(user, "<set-?>");
        userProperty$delegate.setValue(this, $$delegatedProperties[1], user);
    }

    @NotNull
    public final Profile getProfile2() {
        return (Profile) profileProperty$delegate.getValue(this, $$delegatedProperties[2]);
    }

    public final void setProfile(@NotNull Profile profile) {
        Intrinsics.checkNotNullParameter(profile, "<set-?>");
        profileProperty$delegate.setValue(this, $$delegatedProperties[2], profile);
    }

    public final int getUnreadChatCount2() {
        // The delegate hands back a boxed number, so it is cast to Number and unboxed here.
        return ((Number) unreadChatCountProperty$delegate.getValue(this, $$delegatedProperties[3])).intValue();
    }

    public final void setUnreadChatCount(int i) {
        // The int is autoboxed to Integer before it reaches the delegate.
        unreadChatCountProperty$delegate.setValue(this, $$delegatedProperties[3], i);
    }

    @NotNull
    public final List<Account> getAccountList2() {
        // Unchecked cast; the element type comes from the TypeToken used to build the accountList
        // delegate in the static block.
        return (List) accountListProperty$delegate.getValue(this, $$delegatedProperties[4]);
    }

    public final void setAccountList(@NotNull List<Account> value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        accountListProperty$delegate.setValue(this, $$delegatedProperties[4], value);
    }

    public final void setRegisterStep(@NotNull String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        registerStepProperty$delegate.setValue(this, $$delegatedProperties[5], str);
    }

    static {
        // Each Gson-backed delegate gets the holder's persistence flag as its last argument, read
        // from INSTANCE just before that delegate is built.
        boolean persistent = INSTANCE.isPersistent();
        // An anonymous TypeToken subclass keeps the full generic type at runtime despite erasure,
        // so Gson knows which class to build from the stored JSON.
        Type type = new com.google.gson.reflect.TypeToken<User>() {}.getType();
        Intrinsics.checkNotNullExpressionValue(type, "object : TypeToken<T>() {}.type");
        userProperty$delegate = new GsonPreference(type, new User(null, null, null, null, null, null, false, null, null, false, false, false, false, false, null, false, false, false, null, false, 0, false, false, false, false, false, null, null, 268435455, null), null, persistent).provideDelegate(INSTANCE, $$delegatedProperties[1]);
        boolean persistent2 = INSTANCE.isPersistent();
        Type type2 = new com.google.gson.reflect.TypeToken<Profile>() {}.getType();
        Intrinsics.checkNotNullExpressionValue(type2, "object : TypeToken<T>() {}.type");
        profileProperty$delegate = new GsonPreference(type2, new Profile(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 0, null, 16777215, null), null, persistent2).provideDelegate(INSTANCE, $$delegatedProperties[2]);
        unreadChatCountProperty$delegate = intPreference$default(INSTANCE, 0, null, false, 6, null).provideDelegate(INSTANCE, $$delegatedProperties[3]);
        boolean persistent3 = INSTANCE.isPersistent();
        // The List<? extends Account> token lets Gson build Account elements rather than generic
        // maps when it reads the list.
        Type type3 = new com.google.gson.reflect.TypeToken<List<? extends Account>>() {}.getType();
        Intrinsics.checkNotNullExpressionValue(type3, "object : TypeToken<T>() {}.type");
        accountListProperty$delegate = new GsonPreference(type3, CollectionsKt.emptyList(), null, persistent3).provideDelegate(INSTANCE, $$delegatedProperties[4]);
        registerStepProperty$delegate = stringPreference$default(INSTANCE, "", null, false, 6, null).provideDelegate(INSTANCE, $$delegatedProperties[5]);
        // The IP address uses the nullable string helper with a null first value, unlike token and
        // register step, which pass empty strings.
        userIpAddressProperty$delegate = nullableStringPreference$default(INSTANCE, null, null, false, 6, null).provideDelegate(INSTANCE, $$delegatedProperties[6]);
    }
}
