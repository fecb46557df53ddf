/*
 * Binder interface in the form the AIDL compiler gives it: the gaining service calls it back in
 * the app's process with state and points updates.
 */
package com.talvevan.gainer.service;

public interface ServiceCallback extends android.os.IInterface {
    /**
     * Local-side IPC implementation stub class. The two optional calls do nothing unless
     * overridden.
     */
    public static abstract class CallbackServiceBase extends android.os.Binder implements com.talvevan.gainer.service.ServiceCallback {
        private static final java.lang.String DESCRIPTOR = "com.talvevan.gainer.service.ServiceCallback";

        public CallbackServiceBase() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static com.talvevan.gainer.service.ServiceCallback asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof com.talvevan.gainer.service.ServiceCallback))) {
                return ((com.talvevan.gainer.service.ServiceCallback) iin);
            }
            return new com.talvevan.gainer.service.ServiceCallback.CallbackServiceBase.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public void logMessage(java.lang.String tag, java.lang.String msg) throws android.os.RemoteException {
        }

        @Override
        public void onValueChanged(java.lang.String namespace, java.lang.String key) throws android.os.RemoteException {
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onStateUpdates: {
                    data.enforceInterface(DESCRIPTOR);
                    com.talvevan.gainer.model.GSStateUpdates _arg0 = (0 != data.readInt()) ? com.talvevan.gainer.model.GSStateUpdates.CREATOR.createFromParcel(data) : null;
                    this.onStateUpdates(_arg0);
                    return true;
                }
                case TRANSACTION_onUserPointsUpdates: {
                    data.enforceInterface(DESCRIPTOR);
                    com.talvevan.gainer.model.GSUserPointsUpdates _arg0 = (0 != data.readInt()) ? com.talvevan.gainer.model.GSUserPointsUpdates.CREATOR.createFromParcel(data) : null;
                    this.onUserPointsUpdates(_arg0);
                    return true;
                }
                case TRANSACTION_logMessage: {
                    data.enforceInterface(DESCRIPTOR);
                    this.logMessage(data.readString(), data.readString());
                    return true;
                }
                case TRANSACTION_onValueChanged: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onValueChanged(data.readString(), data.readString());
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements com.talvevan.gainer.service.ServiceCallback {
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            private void oneway(int code, android.os.Parcelable value, java.lang.String a, java.lang.String b) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (code == TRANSACTION_onStateUpdates || code == TRANSACTION_onUserPointsUpdates) {
                        if (value != null) {
                            _data.writeInt(1);
                            value.writeToParcel(_data, 0);
                        } else {
                            _data.writeInt(0);
                        }
                    } else {
                        _data.writeString(a);
                        _data.writeString(b);
                    }
                    mRemote.transact(code, _data, null, android.os.IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void onStateUpdates(com.talvevan.gainer.model.GSStateUpdates stateUpdates) throws android.os.RemoteException {
                oneway(CallbackServiceBase.TRANSACTION_onStateUpdates, stateUpdates, null, null);
            }

            @Override
            public void onUserPointsUpdates(com.talvevan.gainer.model.GSUserPointsUpdates pointsUpdates) throws android.os.RemoteException {
                oneway(CallbackServiceBase.TRANSACTION_onUserPointsUpdates, pointsUpdates, null, null);
            }

            @Override
            public void logMessage(java.lang.String tag, java.lang.String msg) throws android.os.RemoteException {
                oneway(CallbackServiceBase.TRANSACTION_logMessage, null, tag, msg);
            }

            @Override
            public void onValueChanged(java.lang.String namespace, java.lang.String key) throws android.os.RemoteException {
                oneway(CallbackServiceBase.TRANSACTION_onValueChanged, null, namespace, key);
            }
        }

        static final int TRANSACTION_onStateUpdates = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_onUserPointsUpdates = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_logMessage = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_onValueChanged = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
    }

    public void onStateUpdates(com.talvevan.gainer.model.GSStateUpdates stateUpdates) throws android.os.RemoteException;

    public void onUserPointsUpdates(com.talvevan.gainer.model.GSUserPointsUpdates pointsUpdates) throws android.os.RemoteException;

    public void logMessage(java.lang.String tag, java.lang.String msg) throws android.os.RemoteException;

    public void onValueChanged(java.lang.String namespace, java.lang.String key) throws android.os.RemoteException;
}
