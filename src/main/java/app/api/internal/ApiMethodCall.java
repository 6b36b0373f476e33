/*
 * Represents one queued API method call whose outcome is reported through a shared TaskCompletion.
 * run sends the request's ClientCall through the context's client with that completion source.
 * Remote or runtime failures become task exceptions instead. setRegistered records the completion
 * in the registry's map and attaches a Dispatcher to the task's listeners, so the registry is told
 * about the task.
 */
package app.api.internal;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

import app.tasks.ApiClient;
import app.api.ResolvableStatusException;
import app.tasks.StatusException;
import app.dispatch.Dispatcher;
import app.dispatch.TaskRegistry;
import feature.ApiFeature;
import app.request.RequestSpec;
import app.tasks.CompletionListener;
import tasks.TaskHandle;
import app.tasks.Executors;
import tasks.TaskCompletion;

import java.util.Map;
import java.util.concurrent.Executor;

import api.ClientCall;

public final class ApiMethodCall extends ApiCall {
   public final TaskCompletion completionSource;
   public final StatusResolver resolver;
   public final RequestSpec request;

   public ApiMethodCall(int callType, RequestSpec request, TaskCompletion completionSource, StatusResolver resolver) {
      super(callType);
      this.completionSource = completionSource;
      this.request = request;
      this.resolver = resolver;
      // Type 2 calls may not have autoResolve set; checking in the constructor makes such a call
      // fail at creation instead of when it is dispatched.
      if(callType == 2 && request.autoResolve) {
         throw new IllegalArgumentException("Best-effort write calls cannot pass methods that should auto-resolve missing features.");
      }
   }

   @Override
   public final boolean isSupported(CallContext context) {
      return this.request.autoResolve;
   }

   @Override
   public final ApiFeature[] getRequiredFeatures(CallContext context) {
      // The request's payload must be an ApiFeature array, or this cast throws ClassCastException.
      return (ApiFeature[])this.request.payload;
   }

   @Override
   public final void fail(Status status) {
      // Throws NullPointerException when no resolver was given, before any exception is built.
      this.resolver.getClass();
      StatusException exception;
      // A status with a resolution becomes a ResolvableStatusException; any other status becomes a
      // plain StatusException.
      if(status.getResolution() != null) {
         exception = new ResolvableStatusException(status);
      } else {
         exception = new StatusException(status);
      }

      this.completionSource.trySetException(exception);
   }

   @Override
   public final void failWith(RuntimeException exception) {
      this.completionSource.trySetException(exception);
   }

   @Override
   public final void run(CallContext context) {
      try {
         TaskCompletion source = this.completionSource;
         try {
            // never runs; lets the checked remote exceptions below be caught
            if(false) {
               throw (DeadObjectException)null;
            }
            RequestSpec request = this.request;
            ApiClient client = context.client;
            ((ClientCall)((RequestSpec)request.method).payload).requestLocationUpdates(client, source);
            return;
         } catch (DeadObjectException e) {
            throw e;
         } catch (RemoteException e) {
            this.fail(ApiCall.toStatus(e));
            return;
         } catch (RuntimeException e) {
            source.trySetException(e);
            return;
         }
      } catch (Throwable thrown) {
         // The checked DeadObjectException passes through here unchanged; rethrow lets run throw
         // it without declaring it.
         throw rethrow(thrown);
      }
   }

   @Override
   public final void setRegistered(TaskRegistry registry, boolean registered) {
      Boolean registeredValue = Boolean.valueOf(registered);
      Map registrations = (Map)registry.completions;
      TaskCompletion source = this.completionSource;
      // The map is keyed by completion source, so registering the same source again overwrites its
      // earlier flag.
      registrations.put(source, registeredValue);
      Dispatcher listener = new Dispatcher(registry, source, 6, false);
      TaskHandle state = source.state;
      state.getClass();
      Executor executor = Executors.executor;
      CompletionListener entry = new CompletionListener(executor, listener);
      state.listeners.add(entry);
      // Called after the add, so the new entry is already in the list when this flush runs.
      state.flushIfComplete();
   }

   // rethrows a checked exception without declaring it
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
