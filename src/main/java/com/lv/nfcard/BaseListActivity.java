package com.lv.nfcard;

import android.app.ListActivity;

/**
 * Base of the app's list screens.
 */
public class BaseListActivity extends ListActivity {
}
