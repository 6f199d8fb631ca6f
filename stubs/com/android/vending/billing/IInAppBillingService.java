/*
 * Handles in-process binders only: asInterface gives null for a remote binder, which the generated
 * AIDL Stub would wrap in a proxy.
 */
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for Google Play's in-app billing v3 service interface: the part that GaApp_google_V3
 * calls, for a service in the same process.
 */
public interface IInAppBillingService extends IInterface {
	String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";

	Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) throws RemoteException;

	int consumePurchase(int apiVersion, String packageName, String purchaseToken) throws RemoteException;

	abstract class Stub extends Binder implements IInAppBillingService {
		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		public static IInAppBillingService asInterface(IBinder obj) {
			if (obj == null) return null;
			return (IInAppBillingService) obj.queryLocalInterface(DESCRIPTOR);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}
	}
}
