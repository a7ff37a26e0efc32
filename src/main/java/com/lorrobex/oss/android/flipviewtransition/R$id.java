/*
 * Holds fixed integer IDs for three views, used to find them in a loaded layout.
 */
package com.lorrobex.oss.android.flipviewtransition;

public final class R$id {
    public static final int imageView1 = 2131492961;
    public static final int imageView2 = 2131492997;
    public static final int viewFlipper = 2131492981;
}
