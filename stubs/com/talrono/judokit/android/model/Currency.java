/*
 * Stand-in for the judo payment kit's currency type (com.talrono.judokit.android.model), which no
 * registry serves: the currencies the app charges in.
 */
package com.talrono.judokit.android.model;

public enum Currency {
    GBP,
    CAD
}
