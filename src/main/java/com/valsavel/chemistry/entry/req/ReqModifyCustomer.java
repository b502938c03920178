/*
 * Request body for updating a customer profile, wrapping one UserInfo; toString prints it through
 * UserInfo's own toString.
 */
package com.valsavel.chemistry.entry.req;

import com.valsavel.libutils.user.UserInfo;

public class ReqModifyCustomer extends BaseReqModel {

	private UserInfo customer;

	public UserInfo getCustomer() {
		return customer;
	}

	public void setCustomer(UserInfo customer) {
		this.customer = customer;
	}

	@Override
	public String toString() {
		return "ReqModifyCustomer [customer=" + customer + "]";
	}
}
