package app.api.internal;

import android.os.DeadObjectException;
import android.os.RemoteException;

import androidx.activity.m_2;

import com.google.android.gms.common.api.Status;

import app.tasks.ApiClient;
import app.tasks.StatusException;
import app.common.Wrapper;
import app.dispatch.Dispatcher;
import app.dispatch.ListenerCallback;
import app.dispatch.Registry;
import app.feature.Feature;
import app.input.ProfileHolder;
import app.tasks.CompletionState;
import app.tasks.TaskCompletionSource;

/**
 * Holds either a listener registration (call type 3) or a key to unregister (call type 4), and
 * reports the outcome through completionSource.
 */
public final class ListenerRegistrationCall extends ApiCall {
   // 0 registers a listener, 1 unregisters the one stored under a key
   public int kind;
   public final TaskCompletionSource completionSource;
   public Object target;

   public ListenerRegistrationCall(int callType, TaskCompletionSource completionSource) {
      super(callType);
      this.completionSource = completionSource;
   }

   public ListenerRegistrationCall(Registration registration, TaskCompletionSource completionSource) {
      this(3, completionSource);
      this.kind = 0;
      this.target = registration;
   }

   public ListenerRegistrationCall(RegistrationKey key, TaskCompletionSource completionSource) {
      this(4, completionSource);
      this.kind = 1;
      this.target = key;
   }

   private final void handleFailure(Registry registry, boolean registered) {
   }

   private final void handleSuccess(Registry registry, boolean registered) {
   }

   @Override
   public final boolean isSupported(CallContext context) {
      switch(this.kind) {
      // Dereferencing the callback throws NullPointerException when the registration has none,
      // before any remote work.
      case 0:
         ((Registration)this.target).callback.getClass();
         return true;
      default:
         // Unregistering is supported only while a registration is still stored under the key.
         return (Registration)context.activeCalls.get((RegistrationKey)this.target) != null;
      }
   }

   @Override
   public final Feature[] getRequiredFeatures(CallContext context) {
      switch(this.kind) {
      case 0:
         ((Registration)this.target).callback.getClass();
         break;
      default:
         Registration registration = (Registration)context.activeCalls.get((RegistrationKey)this.target);
      }

      // Neither kind declares required features.
      return null;
   }

   @Override
   public final void fail(Status status) {
      StatusException exception = new StatusException(status);
      TaskCompletionSource source = this.completionSource;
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
         // Runtime errors go straight to the task, bypassing status conversion.
         this.completionSource.trySetException(e);
         return;
      }
   }

   @Override
   public final void setRegistered(Registry registry, boolean registered) {
      int currentKind = this.kind;
   }

   public final void execute(CallContext context) {
      switch(this.kind) {
      case 0:
         ListenerCallback callback = ((Registration)this.target).callback;
         ApiClient client = context.client;
         TaskCompletionSource source = this.completionSource;
         ((Dispatcher)((Wrapper)callback.dispatcherHolder).dispatcher).requestLocationUpdates(client, source);
         // The registration is remembered only when the draft has a key, so a keyless registration
         // can never be unregistered later.
         RegistrationKey key = (RegistrationKey)((ReminderDraft)((Registration)this.target).callback.draft).key;
         if(key != null) {
            context.activeCalls.put(key, (Registration)this.target);
         }
         return;
      default:
         // Removing the entry makes a second unregister with the same key take the not-found
         // branch.
         Registration registration = (Registration)context.activeCalls.remove((RegistrationKey)this.target);
         if(registration != null) {
            ProfileHolder profile = registration.profile;
            ApiClient unregisterClient = context.client;
            TaskCompletionSource unregisterSource = this.completionSource;
            ((m_2)((Wrapper)profile.value).handler).f(unregisterClient, unregisterSource);
            ReminderDraft draft = (ReminderDraft)registration.callback.draft;
            // Clearing pending and key detaches the draft once its listener is unregistered.
            draft.pending = null;
            draft.key = null;
         } else {
            // An unknown key completes the task with false instead of failing it; a task that is
            // already complete is left unchanged.
            TaskCompletionSource resultSource = this.completionSource;
            Boolean result = Boolean.FALSE;
            CompletionState state = resultSource.state;
            Object lock = state.lock;
            synchronized(lock) {
               if(state.complete) {
                  return;
               }
               state.complete = true;
               state.result = result;
            }
            // Listeners are notified outside the lock.
            state.listeners.flush(state);
         }
         return;
      }
   }
}
