/*
 * Declares an activity with no members of its own; it inherits all behaviour from B2BBaseActivity.
 */
package com.renbezo.b2b.activity.promotion;

import com.renbezo.b2b.activity.B2BBaseActivity;

public class GroupPurchaseActivity extends B2BBaseActivity {
}
