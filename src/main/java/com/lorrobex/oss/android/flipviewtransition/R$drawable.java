/*
 * Holds fixed integer IDs for four drawables, which callers pass to resource lookups in place of
 * names.
 */
package com.lorrobex.oss.android.flipviewtransition;

public final class R$drawable {
    public static final int grid = 2130837617;
    public static final int icon = 2130837623;
    public static final int image = 2130837625;
    public static final int images = 2130837632;
}
