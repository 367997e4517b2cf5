/*
 * A password check result that also carries a wallet code. It inherits every status predicate from
 * PasswordEntry.
 */
package com.ixratia.ucar.models.entry.wallet;

public class PasswordShopEntry extends PasswordEntry {

    public String walletCode;

}
