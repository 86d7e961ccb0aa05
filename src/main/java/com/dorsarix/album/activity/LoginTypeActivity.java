/*
 * Shows the login-type screen by inflating its layout on creation, with no further behavior here.
 */
package com.dorsarix.album.activity;

import android.os.Bundle;

import com.dorsarix.album.R;

public class LoginTypeActivity extends WuliActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_type);
	}
}
