/*
 * Adds or removes a listener through the client and completes a task with the outcome. A call
 * built from a Registration calls its dispatcher, then records the Registration in the context's
 * activeCalls under the callback's key. A call built from a ListenerKey later removes that entry
 * and unregisters through the stored profile's handler. activeCalls is the shared state linking
 * the two kinds, so an unregister can only find what an earlier register stored under a non-null
 * key.
 */
package app.api.internal;

import android.os.DeadObjectException;
import android.os.RemoteException;

import location.ListenerHolder;

import com.google.android.gms.common.api.Status;

import app.tasks.ApiClient;
import app.tasks.StatusException;
import app.common.Wrapper;
import app.dispatch.Dispatcher;
import app.dispatch.ListenerCallback;
import app.dispatch.TaskRegistry;
import feature.ApiFeature;
import app.input.ProfileHolder;
import tasks.TaskHandle;
import tasks.TaskCompletion;

import api.ListenerKey;
import api.ListenerRef;

public final class ListenerRegistrationCall extends ApiCall {
   // 0 registers a listener, 1 unregisters the one stored under a key
   public int kind;
   public final TaskCompletion completionSource;
   public Object target;

   public ListenerRegistrationCall(int callType, TaskCompletion completionSource) {
      super(callType);
      this.completionSource = completionSource;
   }

   public ListenerRegistrationCall(Registration registration, TaskCompletion completionSource) {
      this(3, completionSource);
      this.kind = 0;
      this.target = registration;
   }

   public ListenerRegistrationCall(ListenerKey key, TaskCompletion completionSource) {
      this(4, completionSource);
      this.kind = 1;
      this.target = key;
   }

   private final void handleFailure(TaskRegistry registry, boolean registered) {
   }

   private final void handleSuccess(TaskRegistry registry, boolean registered) {
   }

   @Override
   public final boolean isSupported(CallContext context) {
      switch(this.kind) {
      case 0:
         ((Registration)this.target).callback.getClass();
         return true;
      default:
         // An unregister is supported only while a Registration is stored under its key.
         return (Registration)context.activeCalls.get((ListenerKey)this.target) != null;
      }
   }

   @Override
   public final ApiFeature[] getRequiredFeatures(CallContext context) {
      switch(this.kind) {
      case 0:
         ((Registration)this.target).callback.getClass();
         break;
      default:
         Registration registration = (Registration)context.activeCalls.get((ListenerKey)this.target);
      }

      // Both kinds report no required features.
      return null;
   }

   @Override
   public final void fail(Status status) {
      // Unlike ApiMethodCall, every status becomes a plain StatusException, even one that carries
      // a resolution.
      StatusException exception = new StatusException(status);
      TaskCompletion source = this.completionSource;
      source.trySetException(exception);
   }

   @Override
   public final void failWith(RuntimeException exception) {
      this.completionSource.trySetException(exception);
   }

   @Override
   public final void run(CallContext context) throws DeadObjectException {
      try {
         // never runs; lets the checked remote exceptions below be caught
         if(false) {
            throw (DeadObjectException)null;
         }
         this.execute(context);
         return;
      } catch (DeadObjectException e) {
         this.fail(ApiCall.toStatus(e));
         throw e;
      } catch (RemoteException e) {
         this.fail(ApiCall.toStatus(e));
         return;
      } catch (RuntimeException e) {
         this.completionSource.trySetException(e);
         return;
      }
   }

   @Override
   public final void setRegistered(TaskRegistry registry, boolean registered) {
   }

   public final void execute(CallContext context) throws RemoteException {
      switch(this.kind) {
      case 0:
         ListenerCallback callback = ((Registration)this.target).callback;
         ApiClient client = context.client;
         TaskCompletion source = this.completionSource;
         ((Dispatcher)((Wrapper)callback.dispatcherHolder).dispatcher).requestLocationUpdates(client, source);
         // The key comes from the callback's ListenerRef; when it is null nothing is stored, so a
         // later unregister for this listener finds no entry.
         ListenerKey key = (ListenerKey)((ListenerRef)((Registration)this.target).callback.draft).key;
         if(key != null) {
            context.activeCalls.put(key, (Registration)this.target);
         }
         return;
      default:
         // remove both looks up and drops the entry, so a second unregister with the same key
         // takes the else branch.
         Registration registration = (Registration)context.activeCalls.remove((ListenerKey)this.target);
         if(registration != null) {
            ProfileHolder profile = registration.profile;
            ApiClient unregisterClient = context.client;
            TaskCompletion unregisterSource = this.completionSource;
            ((ListenerHolder)((Wrapper)profile.payload).handler).unregister(unregisterClient, unregisterSource);
            // The ListenerRef's listener and key are cleared so the ref no longer points at the
            // removed listener.
            ListenerRef draft = (ListenerRef)registration.callback.draft;
            draft.listener = null;
            draft.key = null;
         } else {
            // With nothing registered under the key, the task is completed here with false instead
            // of through the client.
            TaskCompletion resultSource = this.completionSource;
            Boolean result = Boolean.FALSE;
            TaskHandle state = resultSource.state;
            Object lock = state.lock;
            synchronized(lock) {
               // Checked under the lock so the result is set at most once; a task that already
               // finished keeps its earlier result.
               if(state.complete) {
                  return;
               }
               state.complete = true;
               state.result = result;
            }
            // Listeners are flushed after the lock is released.
            state.listeners.flush(state);
         }
         return;
      }
   }
}
