/*
 * An ArrayList of Account that adds no members of its own.
 */
package com.dralarix.android.data.model.oldapp;

import java.util.ArrayList;

public class AccountList extends ArrayList<Account> {
}
