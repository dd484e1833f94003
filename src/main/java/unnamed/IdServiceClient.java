package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class IdServiceClient {

    public static IdResult fetchIdInfo(Context context) throws com.tornerel.ads.core.internal.d.IdUnavailableException {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new com.tornerel.ads.core.internal.d.IllegalCallException(StringDecoder.decode(""));
        } else {
            try {
                context.getPackageManager().getPackageInfo(StringDecoder.decode(""), 0);
            } catch (Exception e) {
                throw new com.tornerel.ads.core.internal.d.IdUnavailableException(e.toString());
            }

            ServiceConnectionWaiter connection = new ServiceConnectionWaiter();
            Intent intent = new Intent(StringDecoder.decode(""));
            intent.setPackage(StringDecoder.decode(""));
            if (context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                try {
                    IBinder binder = connection.waitForBinder();
                    if (binder == null) {
                        throw new com.tornerel.ads.core.internal.d.IdUnavailableException(StringDecoder.decode(""));
                    }

                    IdServiceProxy proxy = new IdServiceProxy(binder);
                    return new IdResult(proxy.getId(), proxy.getLimitFlag(true));
                } catch (Exception e) {
                    throw new com.tornerel.ads.core.internal.d.IdUnavailableException(e.toString());
                } finally {
                    context.unbindService(connection);
                }
            } else {
                throw new com.tornerel.ads.core.internal.d.IdUnavailableException(StringDecoder.decode(""));
            }
        }
    }

    static final class IdServiceProxy implements IInterface {
        private IBinder binder;

        public IdServiceProxy(IBinder binder) {
            this.binder = binder;
        }

        @Override
        public IBinder asBinder() {
            return this.binder;
        }

        public String getId() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            String id;
            try {
                data.writeInterfaceToken(StringDecoder.decode(""));
                this.binder.transact(1, data, reply, 0);
                reply.readException();
                id = reply.readString();
            } finally {
                reply.recycle();
                data.recycle();
            }

            return id;
        }

        public boolean getLimitFlag(boolean flag) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            boolean limited;
            try {
                data.writeInterfaceToken(StringDecoder.decode(""));
                data.writeInt(flag ? 1 : 0);
                this.binder.transact(2, data, reply, 0);
                reply.readException();
                limited = reply.readInt() != 0;
            } finally {
                reply.recycle();
                data.recycle();
            }

            return limited;
        }
    }

    static final class ServiceConnectionWaiter implements ServiceConnection {
        private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);
        boolean bound = false;

        private ServiceConnectionWaiter() {
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            try {
                this.binderQueue.put(binder);
            } catch (InterruptedException e) {
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

        public IBinder waitForBinder() throws InterruptedException {
            if (this.bound) {
                throw new IllegalStateException();
            } else {
                this.bound = true;
                return this.binderQueue.poll(11L, TimeUnit.SECONDS);
            }
        }
    }

    public static final class IdResult {
        private final String id;
        private final boolean limitAdTracking;

        IdResult(String id, boolean limitAdTracking) {
            this.id = id;
            this.limitAdTracking = limitAdTracking;
        }

        public String getId() {
            return this.id;
        }
    }
}
