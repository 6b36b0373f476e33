/*
 * Base class for one call to a remote client. A subclass reports whether a CallContext supports it
 * and which features it needs, then runs against that context. It fails either with a Status or
 * with a runtime exception, and it marks its completion as registered or not in a TaskRegistry.
 */
package app.api.internal;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import app.dispatch.TaskRegistry;
import feature.ApiFeature;

/**
 * One call to a remote client, run against a CallContext; callType tells the kind of call.
 */
public abstract class ApiCall {
   public final int callType;

   public ApiCall(int callType) {
      this.callType = callType;
   }

   /** The status a failed remote call reports: the exception's class and message. */
   public static Status toStatus(RemoteException e) {
      // For example, a DeadObjectException with message x gives the text "DeadObjectException: x";
      // a null message gives "DeadObjectException: null".
      return new Status(CommonStatusCodes.REMOTE_EXCEPTION, e.getClass().getSimpleName() + ": " + e.getLocalizedMessage());
   }

   public abstract boolean isSupported(CallContext context);

   public abstract ApiFeature[] getRequiredFeatures(CallContext context);

   public abstract void fail(Status status);

   public abstract void failWith(RuntimeException exception);

   /**
    * Only DeadObjectException may escape, so any other RemoteException has to be handled inside
    * run.
    */
   public abstract void run(CallContext context) throws DeadObjectException;

   public abstract void setRegistered(TaskRegistry registry, boolean registered);
}
