/*
 * Binder base class that receives cross-process calls and routes each one by the kind fixed at
 * construction. For every kind, codes up to the last user code must first pass enforceInterface
 * against this object's descriptor. Higher codes go to Binder's own onTransact and, if it
 * declines, continue into the same kind-specific path. Kinds 0, 2, 4, 6 and any other value
 * forward to overridable dispatch methods, while kinds 1, 3 and 5 cast this object to a concrete
 * stub and decode the parcel inline, so a subclass must match the kind it passes. Unknown codes
 * return false.
 */
package ads.util;

import android.os.BadParcelableException;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.util.Log;

import billing.BillingResultStub;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.signin.internal.zaa;
import com.google.android.gms.signin.internal.zag;
import com.google.android.gms.signin.internal.zak;
import com.google.android.play.deku.DekuLifecycleManager;

import concurrent.DeferredTask;

import deku.ControllerCallbackStub;
import deku.ExperimentInfoStore;
import deku.GameStateListener;
import deku.InterfaceProxy;
import deku.LifecycleCallbackStub;
import deku.ProtocolParcels;
import deku.ServiceController;

import parcelio.ParcelReader;

import signin.SignInCallbackStub;

public abstract class CallbackStub extends Binder implements IInterface {
   /**
    * Selects the branch taken in onTransact and never changes after construction; values outside 0
    * to 6 end up in dispatchSimple.
    */
   public final int kind;

   /**
    * Registers this object under the descriptor, so queryLocalInterface with that descriptor in
    * this process returns it, and getInterfaceDescriptor returns the descriptor that onTransact
    * checks.
    */
   public CallbackStub(String descriptor, int kind) {
      super();
      this.kind = kind;
      this.attachInterface(this, descriptor);
   }

   /**
    * Records only the kind and attaches no interface descriptor.
    */
   public CallbackStub(int kind) {
      super();
      this.kind = kind;
   }

   /**
    * Default handler for kinds 4 and 6: every code is reported as unhandled unless a subclass
    * overrides it.
    */
   public boolean dispatchTransaction(int code, Parcel data, Parcel reply) {
      return false;
   }

   /**
    * Receives kind 0 transactions after the interface check; its return value becomes onTransact's
    * result.
    */
   public abstract boolean dispatchCallback(int code, Parcel data, Parcel reply);

   /**
    * Receives kind 2 transactions after the interface check; its return value becomes onTransact's
    * result.
    */
   public abstract boolean dispatchRequest(int code, Parcel data, Parcel reply);

   /**
    * Receives transactions for kinds outside 0 to 6; the parcel comes before the code in this
    * signature.
    */
   public abstract boolean dispatchSimple(Parcel data, int code);

   @Override
   public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      int kind = this.kind;
      // Stays 0 on the fall-through paths, so unknown codes report false; kind 5 code 6 reuses it
      // for the decoded boolean.
      int value = 0;
      // Changes only when a dispatch method's result is copied in; the early super.onTransact
      // returns report true through it.
      boolean handled = true;
      // Codes above LAST_CALL_TRANSACTION are left to Binder's own handling.
      switch(kind) {
         case 0:
            if (code > 16777215) {
               if (super.onTransact(code, data, reply, flags)) {
                  return handled;
               }
            } else {
               data.enforceInterface(this.getInterfaceDescriptor());
            }

            handled = this.dispatchCallback(code, data, reply);
            return handled;
         case 1: {
            // True when Binder's own handler took a high code; the billing result is then not read
            // and true is returned.
            boolean consumed;
            if (code > 16777215) {
               consumed = super.onTransact(code, data, reply, flags);
            } else {
               data.enforceInterface(this.getInterfaceDescriptor());
               consumed = false;
            }

            if (!consumed) {
               BillingResultStub stub = (BillingResultStub)this;
               // Only code 1 carries a billing result; other codes return false because value is
               // still 0.
               if (code != 1) {
                  return value != 0;
               }

               int response = data.readInt();
               int billingTag = com.google.android.gms.internal.play_billing.d_2.a;
               // The whole payload is one int, so any bytes left after it make the parcel
               // malformed; BadParcelableException then propagates and the listener is not called.
               int unread = data.dataAvail();
               if (unread > 0) {
                  throw new BadParcelableException(AdUtils2.appendNumber(unread,
                        "Parcel data not fully consumed, unread size: "));
               }

               // The result is delivered synchronously inside onTransact, and true is returned
               // after it.
               stub.listener.onResult(response);
            }

            return true;
         }
         case 2:
            if (code > 16777215) {
               if (super.onTransact(code, data, reply, flags)) {
                  return handled;
               }
            } else {
               data.enforceInterface(this.getInterfaceDescriptor());
            }

            handled = this.dispatchRequest(code, data, reply);
            return handled;
         case 3: {
            if (code > 16777215) {
               if (super.onTransact(code, data, reply, flags)) {
                  return true;
               }
            } else {
               data.enforceInterface(this.getInterfaceDescriptor());
            }

            // Kind 3 requires this object to be a SignInCallbackStub; the cast throws
            // ClassCastException otherwise.
            SignInCallbackStub callbacks = (SignInCallbackStub)this;
            switch(code) {
               // Codes 3, 4, 6, 7 and 9 are read and checked for trailing data but otherwise
               // dropped; only code 8 reaches the callbacks.
               case 3: {
                  ConnectionResult result = (ConnectionResult)ParcelReader.readParcelable(data, ConnectionResult.CREATOR);
                  zaa authResult = (zaa)ParcelReader.readParcelable(data, zaa.CREATOR);
                  ParcelReader.enforceNoDataAvail(data);
                  break;
               }
               case 4: {
                  Status status = (Status)ParcelReader.readParcelable(data, Status.CREATOR);
                  ParcelReader.enforceNoDataAvail(data);
                  break;
               }
               case 6: {
                  Status status = (Status)ParcelReader.readParcelable(data, Status.CREATOR);
                  ParcelReader.enforceNoDataAvail(data);
                  break;
               }
               case 7: {
                  Status status = (Status)ParcelReader.readParcelable(data, Status.CREATOR);
                  GoogleSignInAccount account = (GoogleSignInAccount)ParcelReader.readParcelable(data,
                        GoogleSignInAccount.CREATOR);
                  ParcelReader.enforceNoDataAvail(data);
                  break;
               }
               case 8: {
                  zak signInResponse = (zak)ParcelReader.readParcelable(data, zak.CREATOR);
                  ParcelReader.enforceNoDataAvail(data);
                  // The response is posted to callbacks.handler instead of being processed here,
                  // so that work runs on the handler's thread after onTransact returns.
                  DeferredTask task = new DeferredTask(callbacks, signInResponse, 23, false);
                  callbacks.handler.post(task);
                  break;
               }
               case 9: {
                  zag signInResult = (zag)ParcelReader.readParcelable(data, zag.CREATOR);
                  ParcelReader.enforceNoDataAvail(data);
                  break;
               }
               default:
                  // Codes 1, 2, 5 and anything above 9 are not handled here and return false
                  // without writing a reply.
                  return value != 0;
            }

            // Every accepted sign-in code gets an empty success reply, including those whose
            // payload is ignored.
            reply.writeNoException();
            return true;
         }
         case 4:
            if (code > 16777215) {
               if (super.onTransact(code, data, reply, flags)) {
                  return handled;
               }
            } else {
               data.enforceInterface(this.getInterfaceDescriptor());
            }

            handled = this.dispatchTransaction(code, data, reply);
            return handled;
         case 5: {
            if (code > 16777215) {
               if (super.onTransact(code, data, reply, flags)) {
                  return true;
               }
            } else {
               data.enforceInterface(this.getInterfaceDescriptor());
            }

            // Kind 5 requires a ControllerCallbackStub; codes 2 and 5 to 8 further cast it to a
            // LifecycleCallbackStub to reach its manager.
            ControllerCallbackStub stub = (ControllerCallbackStub)this;
            ServiceController controller = null;
            GameStateListener listener = null;
            switch(code) {
               case 1: {
                  // A binder from the same process yields the local ServiceController directly,
                  // and a remote one is wrapped in an InterfaceProxy. A null binder leaves
                  // controller null, and that null is still passed to onControllerReady.
                  IBinder binder = data.readStrongBinder();
                  if (binder != null) {
                     IInterface local = binder.queryLocalInterface("com.google.android.play.deku.protocol.IDekuServiceController");
                     controller = local instanceof ServiceController ? (ServiceController)local
                           : new InterfaceProxy(binder,
                           "com.google.android.play.deku.protocol.IDekuServiceController", 6);
                  }

                  Parcelable.Creator<Bundle> creator = Bundle.CREATOR;
                  Bundle bundle = (Bundle)ProtocolParcels.readBundle(data);
                  ProtocolParcels.enforceNoDataAvail(data);
                  stub.onControllerReady(controller, bundle);
                  break;
               }
               case 2: {
                  int error = data.readInt();
                  Parcelable.Creator<Bundle> creator = Bundle.CREATOR;
                  Bundle bundle = (Bundle)ProtocolParcels.readBundle(data);
                  ProtocolParcels.enforceNoDataAvail(data);
                  LifecycleCallbackStub callback = (LifecycleCallbackStub)stub;
                  // The capacity is the digit count plus 26, the length of the fixed prefix; for
                  // error 404 that is 3 + 26 = 29 characters.
                  int length = String.valueOf(error).length();
                  Log.w("DekuLifecycleManager",
                        new StringBuilder(length + 26).append("Controller returned error ")
                        .append(error).toString());
                  // Each controller error is logged and then handed on by calling manager.zzf().
                  callback.manager.zzf();
                  break;
               }
               case 3: {
                  Parcelable.Creator<Bundle> creator = Bundle.CREATOR;
                  Bundle bundle = (Bundle)ProtocolParcels.readBundle(data);
                  ProtocolParcels.enforceNoDataAvail(data);
                  stub.onStatusUpdate(bundle);
                  break;
               }
               case 4: {
                  Parcelable.Creator<Bundle> creator = Bundle.CREATOR;
                  Bundle bundle = (Bundle)ProtocolParcels.readBundle(data);
                  ProtocolParcels.enforceNoDataAvail(data);
                  stub.onSessionUpdate(bundle);
                  break;
               }
               case 5: {
                  int state = data.readInt();
                  Parcelable.Creator<Bundle> creator = Bundle.CREATOR;
                  Bundle bundle = (Bundle)ProtocolParcels.readBundle(data);
                  ProtocolParcels.enforceNoDataAvail(data);
                  DekuLifecycleManager manager = ((LifecycleCallbackStub)stub).manager;
                  // Manager work in codes 5 to 8 runs while holding the manager's monitor, so it
                  // is serialized with other code that locks the same manager.
                  synchronized(manager) {
                     Log.i("DekuLifecycleManager", "sendPlayTreatmentInfo() received");
                     try {
                        ExperimentInfoStore store = manager.zzz();
                        // A null store throws here and is caught below, so it is logged like any
                        // other failure.
                        store.getClass();
                        // Only states 0, 1 and 2 are stored; any other value, such as 7, is logged
                        // and dropped.
                        if (state != 1 && state != 2 && state != 0) {
                           int length = String.valueOf(state).length();
                           Log.e("SidekickExperimentInfoM",
                                 new StringBuilder(length + 26).append("Unknown experiment state: ")
                                 .append(state).toString());
                        } else {
                           store.putState(state, "treatment_info");
                        }
                     } catch (Throwable e) {
                        Log.w("DekuLifecycleManager", "sendPlayTreatmentInfo failed.", e);
                     }
                     break;
                  }
               }
               case 6: {
                  int tag = ProtocolParcels.tag;
                  // The boolean arrives as an int: any nonzero value becomes 1, zero leaves value
                  // at 0, and that 0 or 1 is what gets stored.
                  if (data.readInt() != 0) {
                     value = 1;
                  }

                  Parcelable.Creator<Bundle> creator = Bundle.CREATOR;
                  Bundle bundle = (Bundle)ProtocolParcels.readBundle(data);
                  ProtocolParcels.enforceNoDataAvail(data);
                  DekuLifecycleManager manager = ((LifecycleCallbackStub)stub).manager;
                  synchronized(manager) {
                     Log.i("DekuLifecycleManager", "sendSidekickRenderedInfo() received");
                     try {
                        manager.zzz().putState(value, "sidekick_rendered");
                     } catch (Throwable e) {
                        Log.w("DekuLifecycleManager", "sendSidekickRenderedInfo failed.", e);
                     }
                     break;
                  }
               }
               case 7: {
                  // Same local-or-proxy lookup as code 1, for a game state listener; a null binder
                  // leaves listener null, and null is passed on.
                  IBinder binder = data.readStrongBinder();
                  if (binder != null) {
                     IInterface local = binder.queryLocalInterface("com.google.android.play.deku.protocol.IGameStateListener");
                     if (local instanceof GameStateListener) {
                        listener = (GameStateListener)local;
                     } else {
                        listener = new GameStateListener(binder);
                     }
                  }

                  String key = data.readString();
                  Parcelable.Creator<Bundle> creator = Bundle.CREATOR;
                  Bundle bundle = (Bundle)ProtocolParcels.readBundle(data);
                  ProtocolParcels.enforceNoDataAvail(data);
                  LifecycleCallbackStub callback = (LifecycleCallbackStub)stub;
                  DekuLifecycleManager manager = callback.manager;
                  synchronized(manager) {
                     try {
                        // Registration needs both a non-null zzA() and zzm() returning true;
                        // otherwise the request is dropped without any log.
                        if (manager.zzA() != null && manager.zzm()) {
                           manager.zzA().registerListener(listener, key, bundle);
                        }
                     } catch (Throwable e) {
                        // Failures are reported through logToServer, with 13 for registration and
                        // 14 for removal, and never reach the caller.
                        callback.manager.logToServer(13, e);
                     }
                     break;
                  }
               }
               case 8: {
                  IBinder binder = data.readStrongBinder();
                  if (binder != null) {
                     IInterface local = binder.queryLocalInterface("com.google.android.play.deku.protocol.IGameStateListener");
                     if (local instanceof GameStateListener) {
                        listener = (GameStateListener)local;
                     } else {
                        listener = new GameStateListener(binder);
                     }
                  }

                  String key = data.readString();
                  Parcelable.Creator<Bundle> creator = Bundle.CREATOR;
                  Bundle bundle = (Bundle)ProtocolParcels.readBundle(data);
                  ProtocolParcels.enforceNoDataAvail(data);
                  LifecycleCallbackStub callback = (LifecycleCallbackStub)stub;
                  DekuLifecycleManager manager = callback.manager;
                  synchronized(manager) {
                     try {
                        // Removal needs only a non-null zzA(), unlike registration, which also
                        // checks zzm().
                        if (manager.zzA() != null) {
                           manager.zzA().unregisterListener(listener, key);
                        }
                     } catch (Throwable e) {
                        callback.manager.logToServer(14, e);
                     }
                     break;
                  }
               }
               default:
                  return value != 0;
            }

            // Handled kind 5 codes return true without writing anything to reply.
            return true;
         }
         case 6:
            if (code > 16777215) {
               if (super.onTransact(code, data, reply, flags)) {
                  return handled;
               }
            } else {
               data.enforceInterface(this.getInterfaceDescriptor());
            }

            // Kind 6 shares the kind 4 path through dispatchTransaction.
            handled = this.dispatchTransaction(code, data, reply);
            return handled;
         default:
            if (code > 16777215) {
               if (super.onTransact(code, data, reply, flags)) {
                  return handled;
               }
            } else {
               data.enforceInterface(this.getInterfaceDescriptor());
            }

            // Any kind outside 0 to 6 lands here.
            handled = this.dispatchSimple(data, code);
            return handled;
      }
   }

   @Override
   public final IBinder asBinder() {
      // Every kind returns this object itself as its binder.
      switch(this.kind) {
         case 0:
         case 2:
         default:
            return this;
      }
   }
}
