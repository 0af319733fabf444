/*
 * Stand-in for Google Play services (not run here): the account chooser's intent.
 */
package com.google.android.gms.common;

import android.accounts.Account;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * Builds the chooser intent, ignoring six arguments that Play services passes on.
 */
public final class AccountPicker {
    public static final String CHOOSE_ACCOUNT_ACTION = "com.google.android.gms.common.account.CHOOSE_ACCOUNT";

    public static Intent newChooseAccountIntent(Account selectedAccount, ArrayList<Account> allowableAccounts,
            String[] allowableAccountTypes, boolean alwaysPromptForAccount, String descriptionOverrideText,
            String addAccountAuthTokenType, String[] addAccountRequiredFeatures, Bundle addAccountOptions) {
        return new Intent(CHOOSE_ACCOUNT_ACTION)
                .putExtra("allowableAccountTypes", allowableAccountTypes)
                .putExtra("alwaysPromptForAccount", alwaysPromptForAccount);
    }
}
