/*
 * Defines a Binder interface with one call, addUploadFile, plus the Stub and Proxy that carry it
 * between processes. A client wraps the service's IBinder with Stub.asInterface. The Proxy writes
 * the interface token, the int key and the path into a Parcel and transacts. On the service side,
 * Stub.onTransact checks the token, reads the two values back in the same order and calls the
 * implementation.
 */
package com.valsavel.libutils.upload;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface UploadFileBinder extends IInterface {

	public void addUploadFile(int key, String imgPath) throws RemoteException;

	public static abstract class Stub extends Binder implements
			UploadFileBinder {

		private static final String DESCRIPTOR = "com.valsavel.libutils.upload.UploadFileBinder";

		static final int TRANSACTION_addUploadFile = FIRST_CALL_TRANSACTION;

		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		public static UploadFileBinder asInterface(IBinder obj) {
			if ((obj == null)) {
				return null;
			}
			// In the same process the constructor has already attached this descriptor, so the
			// local object itself is returned and no parceling happens.
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (((iin != null) && (iin instanceof UploadFileBinder))) {
				return ((UploadFileBinder) iin);
			}
			return new Proxy(obj);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException {
			switch (code) {
			case INTERFACE_TRANSACTION: {
				reply.writeString(DESCRIPTOR);
				return true;
			}
			case TRANSACTION_addUploadFile: {
				// Reads must follow the Proxy's write order: token first, then the int, then the
				// string.
				data.enforceInterface(DESCRIPTOR);
				int _arg0 = data.readInt();
				String _arg1 = data.readString();
				this.addUploadFile(_arg0, _arg1);
				reply.writeNoException();
				return true;
			}
			default: {
				return super.onTransact(code, data, reply, flags);
			}
			}
		}

		private static class Proxy implements UploadFileBinder {
			private IBinder mRemote;

			Proxy(IBinder remote) {
				mRemote = remote;
			}

			@Override
			public IBinder asBinder() {
				return mRemote;
			}

			public String getInterfaceDescriptor() {
				return DESCRIPTOR;
			}

			@Override
			public void addUploadFile(int key, String imgPath)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(key);
					_data.writeString(imgPath);
					mRemote.transact(Stub.TRANSACTION_addUploadFile, _data,
							_reply, 0);
					// If the remote side wrote an exception into the reply, it is rethrown here in
					// the caller.
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}
		}
	}
}
