/*
 * Binder interface of the gaining service in the form the AIDL compiler gives it. Besides the
 * callbacks, environment and state, it carries the calls GainingSettings names: the per-account
 * cookies (saveSetting, getValue, removeKey, getSettingsMap) and the gaining commands (setParams
 * starts, applyParams updates, setNamespace stops the gaining of a namespace, clear stops all,
 * count gives the engine's version, reset forgets every account's cookies).
 */
package com.talvevan.gainer.service;

public interface IGainingService extends android.os.IInterface {
    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends android.os.Binder implements com.talvevan.gainer.service.IGainingService {
        private static final java.lang.String DESCRIPTOR = "com.talvevan.gainer.service.IGainingService";

        /** Construct the stub at attach it to the interface. */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.talvevan.gainer.service.IGainingService interface,
         * generating a proxy if needed.
         */
        public static com.talvevan.gainer.service.IGainingService asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof com.talvevan.gainer.service.IGainingService))) {
                return ((com.talvevan.gainer.service.IGainingService) iin);
            }
            return new com.talvevan.gainer.service.IGainingService.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_registerCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    com.talvevan.gainer.service.ServiceCallback _arg0 = com.talvevan.gainer.service.ServiceCallback.CallbackServiceBase.asInterface(data.readStrongBinder());
                    this.registerCallback(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unregisterCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    com.talvevan.gainer.service.ServiceCallback _arg0 = com.talvevan.gainer.service.ServiceCallback.CallbackServiceBase.asInterface(data.readStrongBinder());
                    this.unregisterCallback(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getEnvironment: {
                    data.enforceInterface(DESCRIPTOR);
                    com.talvevan.gainer.model.GSEnvironment _result = this.getEnvironment();
                    reply.writeNoException();
                    if ((_result != null)) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_getStateUpdates: {
                    data.enforceInterface(DESCRIPTOR);
                    com.talvevan.gainer.model.GSStateUpdates _result = this.getStateUpdates();
                    reply.writeNoException();
                    if ((_result != null)) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_getValue: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    java.lang.String _arg1 = data.readString();
                    java.lang.String _result = this.getValue(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_removeKey: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    this.removeKey(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_clear: {
                    data.enforceInterface(DESCRIPTOR);
                    this.clear();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getSettingsMap: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    java.util.Map _result = this.getSettingsMap(_arg0);
                    reply.writeNoException();
                    reply.writeMap(_result);
                    return true;
                }
                case TRANSACTION_setParams: {
                    data.enforceInterface(DESCRIPTOR);
                    com.talvevan.gainer.model.GSUserGainingParams _arg0 = (0 != data.readInt()) ? com.talvevan.gainer.model.GSUserGainingParams.CREATOR.createFromParcel(data) : null;
                    this.setParams(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_applyParams: {
                    data.enforceInterface(DESCRIPTOR);
                    com.talvevan.gainer.model.GSUserGainingParams _arg0 = (0 != data.readInt()) ? com.talvevan.gainer.model.GSUserGainingParams.CREATOR.createFromParcel(data) : null;
                    this.applyParams(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setNamespace: {
                    data.enforceInterface(DESCRIPTOR);
                    com.talvevan.gainer.model.GSNamespace _arg0 = (0 != data.readInt()) ? com.talvevan.gainer.model.GSNamespace.CREATOR.createFromParcel(data) : null;
                    this.setNamespace(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_count: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.count();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_reset: {
                    data.enforceInterface(DESCRIPTOR);
                    this.reset();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_saveSetting: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    java.lang.String _arg1 = data.readString();
                    java.lang.String _arg2 = data.readString();
                    this.saveSetting(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements com.talvevan.gainer.service.IGainingService {
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void registerCallback(com.talvevan.gainer.service.ServiceCallback callback) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(((((callback != null)) ? (callback.asBinder()) : (null))));
                    mRemote.transact(Stub.TRANSACTION_registerCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void unregisterCallback(com.talvevan.gainer.service.ServiceCallback callback) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(((((callback != null)) ? (callback.asBinder()) : (null))));
                    mRemote.transact(Stub.TRANSACTION_unregisterCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public com.talvevan.gainer.model.GSEnvironment getEnvironment() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                com.talvevan.gainer.model.GSEnvironment _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getEnvironment, _data, _reply, 0);
                    _reply.readException();
                    if ((0 != _reply.readInt())) {
                        _result = com.talvevan.gainer.model.GSEnvironment.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public com.talvevan.gainer.model.GSStateUpdates getStateUpdates() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                com.talvevan.gainer.model.GSStateUpdates _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getStateUpdates, _data, _reply, 0);
                    _reply.readException();
                    if ((0 != _reply.readInt())) {
                        _result = com.talvevan.gainer.model.GSStateUpdates.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public java.lang.String getValue(java.lang.String key, java.lang.String defValue) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.lang.String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(key);
                    _data.writeString(defValue);
                    mRemote.transact(Stub.TRANSACTION_getValue, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void removeKey(java.lang.String key) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(key);
                    mRemote.transact(Stub.TRANSACTION_removeKey, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void clear() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_clear, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public java.util.Map getSettingsMap(java.lang.String namespace) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.util.Map _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(namespace);
                    mRemote.transact(Stub.TRANSACTION_getSettingsMap, _data, _reply, 0);
                    _reply.readException();
                    java.lang.ClassLoader cl = (java.lang.ClassLoader) this.getClass().getClassLoader();
                    _result = _reply.readHashMap(cl);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void setParams(com.talvevan.gainer.model.GSUserGainingParams params) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((params != null)) {
                        _data.writeInt(1);
                        params.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_setParams, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void applyParams(com.talvevan.gainer.model.GSUserGainingParams params) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((params != null)) {
                        _data.writeInt(1);
                        params.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_applyParams, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setNamespace(com.talvevan.gainer.model.GSNamespace namespace) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((namespace != null)) {
                        _data.writeInt(1);
                        namespace.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_setNamespace, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int count() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_count, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void reset() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_reset, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void saveSetting(java.lang.String key, java.lang.String value, java.lang.String namespace) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(key);
                    _data.writeString(value);
                    _data.writeString(namespace);
                    mRemote.transact(Stub.TRANSACTION_saveSetting, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        static final int TRANSACTION_registerCallback = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_unregisterCallback = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_getEnvironment = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_getStateUpdates = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_getValue = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_removeKey = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_clear = (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_getSettingsMap = (android.os.IBinder.FIRST_CALL_TRANSACTION + 7);
        static final int TRANSACTION_setParams = (android.os.IBinder.FIRST_CALL_TRANSACTION + 8);
        static final int TRANSACTION_applyParams = (android.os.IBinder.FIRST_CALL_TRANSACTION + 9);
        static final int TRANSACTION_setNamespace = (android.os.IBinder.FIRST_CALL_TRANSACTION + 10);
        static final int TRANSACTION_count = (android.os.IBinder.FIRST_CALL_TRANSACTION + 11);
        static final int TRANSACTION_reset = (android.os.IBinder.FIRST_CALL_TRANSACTION + 12);
        static final int TRANSACTION_saveSetting = (android.os.IBinder.FIRST_CALL_TRANSACTION + 13);
    }

    public void registerCallback(com.talvevan.gainer.service.ServiceCallback callback) throws android.os.RemoteException;

    public void unregisterCallback(com.talvevan.gainer.service.ServiceCallback callback) throws android.os.RemoteException;

    public com.talvevan.gainer.model.GSEnvironment getEnvironment() throws android.os.RemoteException;

    public com.talvevan.gainer.model.GSStateUpdates getStateUpdates() throws android.os.RemoteException;

    public java.lang.String getValue(java.lang.String key, java.lang.String defValue) throws android.os.RemoteException;

    public void removeKey(java.lang.String key) throws android.os.RemoteException;

    public void clear() throws android.os.RemoteException;

    public java.util.Map getSettingsMap(java.lang.String namespace) throws android.os.RemoteException;

    public void setParams(com.talvevan.gainer.model.GSUserGainingParams params) throws android.os.RemoteException;

    public void applyParams(com.talvevan.gainer.model.GSUserGainingParams params) throws android.os.RemoteException;

    public void setNamespace(com.talvevan.gainer.model.GSNamespace namespace) throws android.os.RemoteException;

    public int count() throws android.os.RemoteException;

    public void reset() throws android.os.RemoteException;

    public void saveSetting(java.lang.String key, java.lang.String value, java.lang.String namespace) throws android.os.RemoteException;

}
