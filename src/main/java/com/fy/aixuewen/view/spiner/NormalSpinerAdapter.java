/*
 * String dropdown adapter; all behavior comes from AbstractSpinerAdapter.
 */
package com.fy.aixuewen.view.spiner;

import android.content.Context;

public class NormalSpinerAdapter extends AbstractSpinerAdapter<String> {
	public NormalSpinerAdapter(Context context) {
		super(context);
	}
}
