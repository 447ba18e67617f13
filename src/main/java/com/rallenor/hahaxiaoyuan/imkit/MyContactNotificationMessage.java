/*
 * Registers a subclass of the SDK contact notification message under the same "RC:ContactNtf" tag
 * with flag 0; the parent class decodes both bytes and parcels.
 */
package com.rallenor.hahaxiaoyuan.imkit;

import android.os.Parcel;

import io.rong.imlib.MessageTag;
import io.rong.message.ContactNotificationMessage;

@MessageTag(value = "RC:ContactNtf", flag = 0)
public class MyContactNotificationMessage extends ContactNotificationMessage{
	public MyContactNotificationMessage(byte[] data) {
		super(data);
	}

	public MyContactNotificationMessage(Parcel in) {
		super(in);
	}
}
