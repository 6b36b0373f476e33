/*
 * Bundles several unrelated callbacks in one class holding two untyped values, first and second,
 * whose types depend on which callback is invoked. It covers Sentry scope and ANR hooks, a Realm
 * transaction that stores received cars, and a cancel-then-run action. kind chooses a branch only
 * in run(IScope); every other method assumes its own types for first and second and throws
 * ClassCastException if they differ.
 */
package app.sync;

import android.util.Log;

import androidx.fragment.app.Fragment;

import com.caldatro.sockettelkarnet.models.CarModel;

import io.realm.Realm;
import io.sentry.IScope;
import io.sentry.ITransaction;
import io.sentry.Scope;
import io.sentry.ScopeCallback;
import io.sentry.android.core.AnrV2Integration;
import io.sentry.android.core.SentryAndroidOptions;
import io.sentry.android.core.cache.AndroidEnvelopeCache;
import io.sentry.android.core.internal.gestures.SentryGestureListener;
import io.sentry.android.fragment.SentryFragmentLifecycleCallbacks;
import io.sentry.util.HintUtils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Iterator;
import java.util.List;

import app.listeners.ResultConsumer;
import app.work.Cancellable;

public final class CarSyncTransaction implements Realm.Transaction, HintUtils.SentryConsumer, Scope.IWithTransaction, ScopeCallback, ResultConsumer {
   // selects which callback the two shared values serve
   public final int kind;
   public final Object first;
   public final Object second;

   public CarSyncTransaction(int kind, Object first, Object second) {
      this.kind = kind;
      this.first = first;
      this.second = second;
   }

   @Override
   public void accept(ITransaction transaction) {
      SentryGestureListener listener = (SentryGestureListener)this.first;
      ((IScope)this.second).setTransaction(transaction);
   }

   @Override
   public void accept(Object value) {
      AnrV2Integration.AnrV2Hint hint = (AnrV2Integration.AnrV2Hint)value;
      // The ANR's time is kept beside the cache, as AndroidEnvelopeCache's LAST_ANR_REPORT.
      File marker = new File(((SentryAndroidOptions)this.second).getCacheDirPath(), AndroidEnvelopeCache.LAST_ANR_REPORT);
      try {
         // Files.write with no options creates the file or truncates it, so only the latest
         // timestamp is kept, as decimal text; for example 42 is written as "42". An IOException
         // is logged and not rethrown.
         Files.write(marker.toPath(), String.valueOf(hint.timestamp()).getBytes(StandardCharsets.UTF_8));
      } catch (IOException e) {
         Log.e("CarSyncTransaction", "ANR marker not written", e);
      }
   }

   @Override
   public void execute(Realm realm) {
      Realm targetRealm = (Realm)this.first;
      // Stored cars are wiped only when none has sync 0; if even one unsynced car remains, the
      // others are kept and only codes present in the list are replaced.
      int unsyncedCount = targetRealm.where(CarModel.class).equalTo("sync", Integer.valueOf(0)).findAll().size();
      if(unsyncedCount <= 0) {
         targetRealm.where(CarModel.class).findAll().deleteAllFromRealm();
      }

      Iterator iterator = ((List)this.second).iterator();

      while(iterator.hasNext()) {
         CarModel model = (CarModel)iterator.next();
         // A stored car with the same car_code is deleted before the new one is copied in, so an
         // incoming code X replaces any stored X.
         CarModel existing = targetRealm.where(CarModel.class).equalTo("car_code", model.getCar_code()).findFirst();
         if(existing != null) {
            existing.deleteFromRealm();
         }

         // Marking each saved car as sync 1 keeps it from counting as unsynced on the next run.
         model.setSync(1);
         StringBuilder message = new StringBuilder();
         message.append("Saving CarModel: ");
         message.append(model.getCar_code());
         message.append(" with newField: ");
         message.append(model.getRemainingDays());
         Log.d("RealmTest", message.toString());
         targetRealm.copyToRealmOrUpdate(model);
      }

   }

   @Override
   public void run() {
      ((Cancellable)this.first).cancel();
      ((Runnable)this.second).run();
   }

   @Override
   public void run(IScope scope) {
      switch(this.kind) {
      // Kind 3 clears the gesture listener's transaction from the scope; every other kind goes to
      // the fragment lifecycle callbacks.
      case 3:
         // Compared by identity, so a different transaction that has since replaced this one stays
         // in the scope.
         if (scope.getTransaction() == this.second) {
            scope.clearTransaction();
         }
         return;
      default:
         SentryFragmentLifecycleCallbacks.setScreen((SentryFragmentLifecycleCallbacks)this.first, (Fragment)this.second, scope);
         return;
      }
   }
}
