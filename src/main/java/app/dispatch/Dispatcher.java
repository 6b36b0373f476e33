/*
 * Dispatcher bundles many unrelated operations in one class. Each constructor fills two untyped
 * fields, target and payload, and each method casts them to the types it expects. Calling a method
 * that does not match the constructor used throws ClassCastException. The operations are: SQL text
 * with bind arguments, task-completion cleanup, a date-picker popup, ordered split-node insertion,
 * location-update registration, map binder calls, a nested key registry, an int array whose slots
 * shift on range insert or remove, Room preference reads and writes wrapped in Sentry spans,
 * operation state published to LiveData and a future, and font-result delivery through an
 * executor. Apart from the lazy caches in ensureCapacity and getUiSettings, no state is shared
 * between these operations.
 */
package app.dispatch;

import android.database.Cursor;
import android.os.Build;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.os.WorkSource;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.concurrent.futures.ResolvableFuture;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.work.Operation;
import androidx.work.impl.WorkDatabase_Impl;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.model.CameraPosition;
import com.caldatro.sockettelkarnet.activites.Act_SelectDate;
import com.caldatro.sockettelkarnet.classes.Jalali;

import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.Executor;

import api.ClientCall;
import api.ListenerKey;
import api.ListenerRef;
import asserts.Verify;
import binder.RemoteProxy;
import app.ui.dialog.TaskRunnable;
import checks.NullChecks;
import errors.RemoteFailure;
import feature.ApiFeature;
import app.dispatch.FontResult;
import geometry.Vertex;
import gravity.GravityKey;
import location.CompletionCallback;
import location.ListenerHolder;
import location.ListenerReceiver;
import location.LocationClient;
import location.LocationService;
import services.ParcelWriter;
import location.ReceiverRequest;
import location.RequestWrapper;
import location.StatusCallback;
import location.UpdateRequest;
import mapmodel.CircleDelegate;
import mapmodel.CircleProxy;
import mapmodel.CircleStub;
import mapmodel.ParcelHelper;
import maps.MapDelegate;
import maps.UiSettingsProxy;
import mapui.UiSettingsWrapper;
import noding.SegmentChain;
import noding.SplitNode;
import runtime.ResultRunnable;
import shapes.MapCircle;
import shapes.MapCircleOptions;
import solver.GoalRow;
import solver.GoalVariable;
import spans.SpanItem;
import sqlite.SqlQuery;
import tasks.CompletionListener;
import tasks.TaskCompletion;
import tasks.TaskHandle;
import world.WorldKey;

/**
 * The CompletionListener, ClientCall and SqlQuery implementations read the same target and payload
 * fields as the other methods, so only the constructor matching each interface use gives working
 * callbacks.
 */
public final class Dispatcher implements CompletionListener, ClientCall, SqlQuery {

    /**
     * Within this class the tag is read only by toString; every constructor that sets it picks a
     * fixed value or passes one through.
     */
    public int tag;

    /**
     * Primary object the current method acts on, such as a popup, TreeMap, database, map proxy,
     * LiveData or lazily created int array.
     */
    public Object target;
    /**
     * Secondary object the method needs, such as bind arguments, a chain, an adapter, a cached
     * settings wrapper, a future or an executor; several constructors leave it null.
     */
    public Object payload;

    /**
     * Leaves both fields null, which suits ensureCapacity because it creates the int array on
     * first use.
     */
    public Dispatcher(int tag) {
        this.tag = tag;
    }

    /**
     * The boolean argument is not read; only the other three values are stored.
     */
    public Dispatcher(Object payload, Object target, int tag, boolean ignored) {
        this.tag = tag;
        this.payload = payload;
        this.target = target;
    }

    @Override // SqlQuery
    public String getSql() {
        // With the query constructors, target holds the SQL text, so this returns the string given
        // there.
        return (String) this.target;
    }

    @Override // CompletionListener
    public void onComplete(TaskHandle task) {
        // The payload must be a TaskRegistry; the completion kept in target is removed from its
        // map, so a finished task drops its own entry.
        TaskRegistry registry = (TaskRegistry) this.payload;
        Map completions = (Map) registry.completions;
        completions.remove((TaskCompletion) this.target);
    }

    // --- SqlQuery ---
    @Override
    public void bindTo(SupportSQLiteProgram args) {
        // Binds the payload array in element order; Dispatcher(String) leaves this array null.
        SimpleSQLiteQuery.bind(args, (Object[]) this.payload);
    }

    public void applyDateSelection(int selection,String name){

        // The payload must be the date activity and the target the popup window that showed the
        // choices.
        Act_SelectDate act_SelectDate = (Act_SelectDate)this.payload;

        String displayDate ;

        // Selection 6 is handled before the main chain, which has no branch for 6, so its values
        // survive: today's date with currentStep 1 instead of 0.
        if (selection == 6) {
            act_SelectDate.dateRangeLayout.setVisibility(View.VISIBLE);
            act_SelectDate.timeRangeLayout.setVisibility(View.VISIBLE);
            act_SelectDate.activeField = 0;
            act_SelectDate.currentStep = 1;
            Calendar c = Calendar.getInstance();
            act_SelectDate.startDate = Jalali.toJalaliDate(c.getTime());
            act_SelectDate.endDate = act_SelectDate.startDate;
            displayDate = Jalali.toJalaliText(c.getTime());
        }
        else {
            // Selections 1, 2 and any value with no branch leave both date texts empty.
            displayDate = "";
        }


        // Selections 1 and 2 only set activeField and hide both range layouts; they leave
        // startDate and endDate unchanged.
        if (selection == 1) {
            act_SelectDate.activeField = 1;
            act_SelectDate.dateRangeLayout.setVisibility(View.GONE);
            act_SelectDate.timeRangeLayout.setVisibility(View.GONE);


        }
        else
        if (selection == 2) {
            act_SelectDate.activeField = 2;
            act_SelectDate.dateRangeLayout.setVisibility(View.GONE);
            act_SelectDate.timeRangeLayout.setVisibility(View.GONE);
        }
        else
        if (selection == 0) {
            act_SelectDate.dateRangeLayout.setVisibility(View.VISIBLE);
            act_SelectDate.timeRangeLayout.setVisibility(View.VISIBLE);
            act_SelectDate.activeField = 0;
            act_SelectDate.currentStep = 0;
            Calendar c = Calendar.getInstance();
            act_SelectDate.startDate = Jalali.toJalaliDate(c.getTime());
            act_SelectDate.endDate = act_SelectDate.startDate;
            displayDate = Jalali.toJalaliText(c.getTime());}
        else
        if (selection == 3) {

            act_SelectDate.dateRangeLayout.setVisibility(View.VISIBLE);
            act_SelectDate.timeRangeLayout.setVisibility(View.VISIBLE);
            act_SelectDate.activeField = 0;
            act_SelectDate.currentStep = 0;
            Calendar c = Calendar.getInstance();
            // Calendar.add rolls across month and year boundaries, so on the first day of a month
            // this gives the previous month's last day.
            c.add(Calendar.DATE, -1);
            act_SelectDate.startDate = Jalali.toJalaliDate(c.getTime());
            act_SelectDate.endDate = act_SelectDate.startDate;
            displayDate = Jalali.toJalaliText(c.getTime());

        }
        else
        if (selection == 4) {

            act_SelectDate.dateRangeLayout.setVisibility(View.VISIBLE);
            act_SelectDate.timeRangeLayout.setVisibility(View.VISIBLE);
            act_SelectDate.activeField = 0;
            act_SelectDate.currentStep = 0;
            Calendar c = Calendar.getInstance();
            // Selection 4 steps back two days; for example, on the tenth of a month startDate and
            // endDate both become the eighth.
            c.add(Calendar.DATE, -2);
            act_SelectDate.startDate = Jalali.toJalaliDate(c.getTime());
            act_SelectDate.endDate = act_SelectDate.startDate;
            displayDate = Jalali.toJalaliText(c.getTime());

        }
        else
        if (selection == 5) {

            act_SelectDate.dateRangeLayout.setVisibility(View.VISIBLE);
            act_SelectDate.timeRangeLayout.setVisibility(View.VISIBLE);
            act_SelectDate.activeField = 0;
            act_SelectDate.currentStep = 0;
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DATE, -3);
            act_SelectDate.startDate = Jalali.toJalaliDate(c.getTime());
            act_SelectDate.endDate = act_SelectDate.startDate;
            displayDate = Jalali.toJalaliText(c.getTime());

        }

        // These last steps run for every selection: the summary shows the chosen name, the popup
        // closes, and both date texts get the same string.
        act_SelectDate.summaryText.setText(name);
        ((PopupWindow) this.target).dismiss();
        act_SelectDate.startDateText.setText(displayDate);
        act_SelectDate.endDateText.setText(displayDate);
    }

    public void insertNode(int cursor, Vertex point) {

        // The payload is the chain whose points the node lies on, and the target is a TreeMap that
        // collects each node once.
        SegmentChain chain = (SegmentChain) this.payload;
        Vertex[] points = chain.points;
        SplitNode key ;

        int octant;
        // The last point index has no following segment, so its node is marked with octant -1.
        if (cursor == points.length - 1)
            octant = -1;
        else {

            Vertex start = points[cursor];
            Vertex end = points[cursor + 1];
            octant = 0;
            // Coincident segment endpoints keep octant 0 instead of reaching the direction test.
            if (!start.equals2D(end)) {
                double dx = end.x - start.x;
                double dy = end.y - start.y;
                if (dx == 0.0 && dy == 0.0) {
                    StringBuilder sb = new StringBuilder("Cannot compute the octant for two identical points ");
                    sb.append(start);
                    throw new IllegalArgumentException(sb.toString());
                }
                if (dx == 0.0 && dy == 0.0) {//unreachable
                    StringBuilder sb2 = new StringBuilder("Cannot compute the octant for point ( ");
                    sb2.append(dx);
                    sb2.append(", ");
                    sb2.append(dy);
                    sb2.append(" )");

                    throw new IllegalArgumentException(sb2.toString());
                }
                double abs_dx = Math.abs(dx);
                double abs_dy = Math.abs(dy);
                // Picks one of eight sectors from the signs and relative sizes of dx and dy. For
                // example, dx=3, dy=-5 gives 6, and dx=-4, dy=1 gives 3.
                octant = dx >= 0.0 ? (dy >= 0.0 ? (abs_dx >= abs_dy ? 0 : 1) : (abs_dx >= abs_dy ? 7 : 6)) : (dy >= 0.0 ? (abs_dx >= abs_dy ? 3 : 2) : (abs_dx >= abs_dy ? 4 : 5));
            }
        }
        key = new SplitNode(chain, point, cursor, octant);

        TreeMap treeMap = (TreeMap)this.target;

        // The lookup uses the TreeMap's own ordering of SplitNode keys, so an equal key may be a
        // separate instance.
        SplitNode existingKey = (SplitNode) treeMap.get(key);
        if (existingKey != null) {
            // When a node already exists at this position, its coordinates must match the new
            // point; the stored node is kept and the new one is dropped.
            Verify.check("Found equal nodes with different coordinates", existingKey.vertex.equals2D(point));
            return;
        }
        else {
            // Stores the node as both key and value, so a later get returns the first stored
            // instance.
            treeMap.put(key, key);
            return;
        }
    }
    @Override
    public void requestLocationUpdates(Object client, Object listener) throws RemoteException {
        // The target holds the caller's listener holder, and the payload holds the location
        // request to register.
        ListenerHolder listenerSource = (ListenerHolder) this.target;

        LocationRequest locationRequest = (LocationRequest) this.payload;
        LocationClient locationClient = (LocationClient) client;
        TaskCompletion completion = (TaskCompletion) listener;
        // These getClass calls make a null client or listener key fail early with
        // NullPointerException.
        locationClient.getClass();

        ListenerRef locationCallbackTransport = listenerSource.listenerRef();
        ListenerKey regKey = (ListenerKey) locationCallbackTransport.key;
        regKey.getClass();

        ListenerReceiver locationReceiver = null;

        boolean useCallbackPath;

        ApiFeature[] clientFeatures = locationClient.getFeatures();
        if (clientFeatures != null) {
            ApiFeature cursor;
            int i = 0;
            int len = clientFeatures.length;
            // Finds the first feature named for callback-based updates; cursor stays null when
            // none is listed.
            while (true) {
                if (i >= len) {
                    cursor = null;
                    break;
                }
                cursor = clientFeatures[i];
                if ("location_updates_with_callback".equals(cursor.name)) break;
                i++;
            }
            // The callback path is chosen only when the service reports that feature at version 1
            // or higher.
            useCallbackPath = cursor != null && cursor.getVersion() >= 1;
        }
        else useCallbackPath = false;


        // Holding the receivers map lock makes the lookup and replacement of the receiver for this
        // key a single step for other code that locks the same map.
        synchronized (locationClient.receivers) {
            ListenerReceiver locationReceiver2 = (ListenerReceiver) locationClient.receivers.get(regKey);
            // On the callback path, a fresh receiver replaces any registered one. Otherwise an
            // existing receiver is reused.
            if (locationReceiver2 == null || useCallbackPath) {
                locationReceiver = new ListenerReceiver(listenerSource);
                locationClient.receivers.put(regKey, locationReceiver);
            }
            else {
                ListenerHolder holder = locationReceiver2.holder;
                synchronized (holder) {
                    ListenerRef current = (ListenerRef) holder.ref;
                    // The reused receiver is pointed at the new listener reference, and the old
                    // reference's listener and key are cleared.
                    if (current != locationCallbackTransport) {
                        current.listener = null;
                        current.key = null;
                        holder.ref = locationCallbackTransport;
                    }
                    locationReceiver = locationReceiver2;
                    locationReceiver2 = null;
                }
            }

            // Builds a tag such as "UserLocationUpdater@12345" from the identity hash of the
            // listener object.
            String callerTag = "UserLocationUpdater@" +  System.identityHashCode(regKey.listener);
            if (useCallbackPath) {
                RemoteProxy locationManager = (LocationService) locationClient.getService();

                // On this path the previously registered receiver, or null, is sent together with
                // the new one.
                ReceiverRequest immediateListener = new ReceiverRequest(2
                        , locationReceiver2, locationReceiver, null, null, callerTag);
                StatusCallback getCurrentLocationListener = new StatusCallback(null, completion);
                Parcel obtain = locationManager.obtainData();
                ParcelWriter.writeParcelable(obtain, immediateListener);
                ParcelWriter.writeParcelable(obtain, locationRequest);
                ParcelWriter.writeBinder(obtain, getCurrentLocationListener);
                // A one-way transaction gets no reply, so the caller's completion learns the
                // outcome through the status callback instead.
                locationManager.transactOneway(obtain, 88);
                return;
            }
            RemoteProxy locationManager2 = (LocationService) locationClient.getService();

            // The module id is sent only from API 30 on. In the copy below, a minInterval of -1
            // becomes interval; otherwise it is capped at interval, except for priority 105.
            // maxDelay is raised to at least interval, and a maxAge of -1 becomes interval.
            // Example: interval 5000, minInterval 8000, maxDelay 0 and maxAge -1 at priority 100
            // give 5000, 5000 and 5000. The WorkSource is copied into a new instance.
            // copy of the request with unset (-1) values taken from the interval, made by the
            // library's Builder; zzb(null) clears the module id below API 30
            LocationRequest request = new LocationRequest.Builder(locationRequest).zzb(null).build();

            // The completion callback pairs the caller's completion with the receiver that was
            // registered or reused.
            UpdateRequest requestUpdateData = new UpdateRequest(1,
                    new RequestWrapper(request,null,false, false, null, false, false, null, Long.MAX_VALUE)
                    , null, locationReceiver, null, new CompletionCallback(completion, locationReceiver), callerTag);

            Parcel obtain2 = locationManager2.obtainData();
            ParcelWriter.writeParcelable(obtain2, requestUpdateData);
            locationManager2.transactOneway(obtain2, 59);
            return;
        }
    }


    public MapCircle createCircle(MapCircleOptions circleOptions) {
        try {
            CircleDelegate delegate;

            // The target must be the map delegate proxy set by Dispatcher(MapDelegate).
            RemoteProxy proxy = (MapDelegate) this.target;
            Parcel data = proxy.obtainData();
            ParcelWriter.writeParcelable(data, circleOptions);
            Parcel reply = proxy.transact(data, 35);
            IBinder readStrongBinder = reply.readStrongBinder();
            // loads the stub class
            int marker = CircleStub.marker;
            // A null binder from the service gives a MapCircle with a null delegate rather than an
            // exception.
            if (readStrongBinder == null) {
                delegate = null;
            } else {
                IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.maps.model.internal.ICircleDelegate");
                // A same-process binder returns its own delegate object, while a remote one gets
                // wrapped in a proxy.
                delegate = queryLocalInterface instanceof CircleDelegate ? (CircleDelegate) queryLocalInterface : new CircleProxy(readStrongBinder, "com.google.android.gms.maps.model.internal.ICircleDelegate", 3);
            }
            reply.recycle();
            return new MapCircle(delegate);
        } catch (RemoteException e) {
            // Turns the checked RemoteException into the unchecked RemoteFailure, so callers need
            // no throws clause.
            throw new RemoteFailure(e);
        }
    }

    public void addEntry(GravityKey key, GravityKey value,
                         WorldKey wk ) {
        // The target maps key to value to the set of world keys, and the inner map and set are
        // created on first use.
        HashMap<GravityKey, Map<GravityKey, Set<WorldKey>>> gravityToWorldkeys = (HashMap)this.target;

        if (!gravityToWorldkeys.containsKey(key)) {
            gravityToWorldkeys.put(key,new HashMap<>());
        }

        if (!gravityToWorldkeys.get(key).containsKey(value)) {
            gravityToWorldkeys.get(key).put(value,new HashSet<>());
        }

        // The set drops duplicates, so adding the same triple twice leaves a single entry.
        gravityToWorldkeys.get(key).get(value).add(wk);
    }

    public void ensureCapacity(int targetSize) {
        // lazy init
        int[] SparseIntArray = (int[])target;
        if (SparseIntArray == null) {
            // The first allocation has at least 11 slots; for example, a targetSize of 4 gives
            // length 11 with every slot set to -1.
            int newSize = Math.max(targetSize, 10) + 1;
            SparseIntArray = new int[newSize];
            target = SparseIntArray;
            Arrays.fill(SparseIntArray, -1);
        }
         else if (targetSize >= SparseIntArray.length) {
            int newSize = SparseIntArray.length;
            // Doubles the length until it exceeds targetSize; for example, length 11 with
            // targetSize 30 grows to 22 and then 44.
            while (newSize <= targetSize) {
                newSize *= 2;
            }
            int[] temp = SparseIntArray;
            SparseIntArray = new int[newSize];
            target = SparseIntArray;
            System.arraycopy(temp, 0, SparseIntArray, 0, temp.length);
            // Old values are copied across and only the new tail is set to -1, so existing entries
            // keep their indexes.
            Arrays.fill(SparseIntArray, temp.length, SparseIntArray.length, -1);
        }
    }

    public CameraPosition getCameraPosition() {
        try {

            RemoteProxy proxy = (MapDelegate) this.target;
            // Transaction code 1 sends no arguments and returns the camera state in the reply.
            Parcel reply = proxy.transact(proxy.obtainData(), 1);
            Parcelable.Creator<CameraPosition> creator = CameraPosition.CREATOR;
            // loads the helper class
            int i = ParcelHelper.marker;
            // A leading int of 0 in the reply means no position was written, so null is returned.
            CameraPosition create = reply.readInt() == 0 ? null : creator.createFromParcel(reply);
            reply.recycle();
            return create;
        } catch (RemoteException e) {
            throw new RemoteFailure(e);
        }
    }

    public Long getLongValue(String key) {

        ISpan dbSpan = null;
        // A child database span is opened only while a Sentry span is active on this thread.
        ISpan span = Sentry.getSpan();
        if (span != null) {
            dbSpan = span.startChild("db.sql.room", "androidx.work.impl.model.PreferenceDao");
        }
        Long normalValue = null;

        // The statement comes from Room's shared query pool and must be released, which the
        // finally block does.
        RoomSQLiteQuery long_value_from_preference_where_key_ = RoomSQLiteQuery.acquire("SELECT long_value FROM Preference where `key`=?", 1);
        long_value_from_preference_where_key_.bindString(1, key);
        RoomDatabase DB = (WorkDatabase_Impl)(this.target);
        DB.assertNotSuspendingTransaction();
        Cursor query = DB.query(long_value_from_preference_where_key_, null);
        try {
            // Returns null both when no row has this key and when the stored column is NULL.
            if (query.moveToFirst() && !query.isNull(0)) {
                normalValue= query.getLong(0);
            }
        } finally {
            // Closing the cursor, finishing the span and releasing the query run even when reading
            // throws.
            query.close();
            if (dbSpan != null)
                dbSpan.finish();
            long_value_from_preference_where_key_.release();
        }

        return normalValue;
    }
    // --- getUiSettings ---
    public UiSettingsWrapper getUiSettings() {
        try {
            // The settings wrapper is fetched once and cached in payload; later calls make no
            // binder transaction.
            if (this.payload == null) {
                RemoteProxy proxy = (MapDelegate) this.target;
                Parcel reply = proxy.transact(proxy.obtainData(), 25);
                IBinder readStrongBinder = reply.readStrongBinder();
                UiSettingsProxy delegate;
                if (readStrongBinder == null) {
                    delegate = null;
                } else {
                    IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.maps.internal.IUiSettingsDelegate");
                    delegate = queryLocalInterface instanceof UiSettingsProxy ? (UiSettingsProxy) queryLocalInterface : new UiSettingsProxy(readStrongBinder, "com.google.android.gms.maps.internal.IUiSettingsDelegate", 3);
                }

                reply.recycle();
                // Caching works only because Dispatcher(MapDelegate) leaves payload null.
                this.payload = new UiSettingsWrapper(1, delegate);
            }
            return (UiSettingsWrapper)this.payload;
        } catch (RemoteException e) {
            throw new RemoteFailure(e);
        }
    }
    //insertPreference

    public void insertPreference(Preference px) {
        ISpan dbSpan = null;
        ISpan span = Sentry.getSpan();
        if (span != null) {
            dbSpan = span.startChild("db.sql.room", "androidx.work.impl.model.PreferenceDao");
        }
        // The target is the database and the payload is the adapter made for it in
        // Dispatcher(WorkDatabase_Impl).
        RoomDatabase DB = (WorkDatabase_Impl)(this.target);
        DB.assertNotSuspendingTransaction();
        DB.beginTransaction();
        try {
            ((PreferenceAdapter)this.payload).insert(px);
            // Marking success before endTransaction commits the insert. If insert throws,
            // endTransaction rolls back and the span finishes without an OK status.
            DB.setTransactionSuccessful();
            if (dbSpan != null)
                dbSpan.setStatus(SpanStatus.OK);
        } finally {
            DB.endTransaction();
            if (dbSpan != null)
                dbSpan.finish();
        }
    }

    /**
     * postValue does the pending-value check and the store under the same lock. A post is
     * scheduled only when no value was pending. While one is, further calls just replace the
     * stored state, so the posted runnable reads the latest one.
     */
    public void setState(Operation.State state) {
        // The target is the LiveData and the payload is the future, both created in the
        // no-argument constructor.
        MutableLiveData liveData = (MutableLiveData) this.target;
        liveData.postValue(state);

        // Only SUCCESS and FAILURE settle the future; IN_PROGRESS and other states are only
        // posted.
        if (state instanceof Operation.State.SUCCESS) {
            ((ResolvableFuture) this.payload).set((Operation.State.SUCCESS) state);
        } else if (state instanceof Operation.State.FAILURE) {
            Operation.State.FAILURE failure = (Operation.State.FAILURE) state;
            ((ResolvableFuture) this.payload).setException(failure.getThrowable());
        }
}

    // --- onRangeInserted ---
    public void onRangeInserted(int insertionIndex, int insertionCount) {
        // Slots shift only when the array exists and the insertion point falls inside it;
        // otherwise only nothing changes.
        int[] SparseIntArray = (int[])this.target;
        if (SparseIntArray != null && insertionIndex < SparseIntArray.length) {
            final int rangeEnd = insertionIndex + insertionCount;
            // Growing first guarantees a length above rangeEnd, which keeps the copy length below
            // positive.
            ensureCapacity(rangeEnd);
            // Re-reads target because ensureCapacity may have replaced the array.
            int[] copy = (int[])this.target;
            // Moves entries right by insertionCount and drops those pushed past the end. For
            // example, length 11, index 2 and count 3 move slots 2 to 7 into 5 to 10.
            System.arraycopy(copy, insertionIndex, copy, rangeEnd, copy.length - insertionIndex - insertionCount);
            Arrays.fill((int[])this.target, insertionIndex, rangeEnd, -1);
            List deletions = (ArrayList) this.payload;
            if (deletions != null) {
                for (int i = deletions.size() - 1; i >= 0; --i) {
                    SpanItem deletion = (SpanItem) ((ArrayList) this.payload).get(i);
                    // Pending items at or after the insertion point shift by the same count; for
                    // example, position 4 becomes 7 after inserting 3 at index 2.
                    if (deletion.position >= insertionIndex)  deletion.position += insertionCount;
                }
            }
        }
    }

    public void onRangeRemoved(int removalIndex, int removalCount) {
        int[] SparseIntArray = (int[])this.target;

        if (SparseIntArray != null && removalIndex < SparseIntArray.length) {
            final int rangeEnd = removalIndex + removalCount;
            // Growing first keeps the copy start inside the array and the copy length positive.
            ensureCapacity(rangeEnd);
            int[] oldCopy = (int[])this.target;
            System.arraycopy(oldCopy, rangeEnd, oldCopy, removalIndex, oldCopy.length - removalIndex - removalCount);
            final int[] newCopy = (int[])this.target;
            // The freed tail slots are reset to -1 after the left shift.
            Arrays.fill(newCopy, newCopy.length - removalCount, newCopy.length, -1);
            List deletions = (ArrayList) this.payload;
            if (deletions != null) {
                // Walking from the end lets remove(i) run without skipping the next item.
                for (int i = deletions.size() - 1; i >= 0; --i) {
                    SpanItem deletion = (SpanItem) ((ArrayList) this.payload).get(i);
                    if (deletion.position >= removalIndex) {
                        // Items inside the removed range are dropped, and items after it shift
                        // down. For example, removing 2 at index 3 drops positions 3 and 4 and
                        // turns 6 into 4.
                        if (deletion.position < rangeEnd) {
                            ((ArrayList) this.payload).remove(i);
                        }
                        else deletion.position -= removalCount;
                    }
                }
            }
        }
    }

    public void onResult(FontResult queryResult) {
        int responseStatus = queryResult.status;
        // The payload is the executor, and the callback handler runs only through it, never on the
        // caller's thread.
        Executor executor = (Executor) this.payload;
        CallbackHandler callbackHandler = (CallbackHandler) this.target;
        // Status 0 delivers the value; any other status passes that status on instead.
        if (responseStatus==0) {
                executor.execute(new ResultRunnable(7, callbackHandler, queryResult.value));;
        }
        else {
                executor.execute(new TaskRunnable(responseStatus, 2, callbackHandler));
        }
    }

    public void resetCamera() {
        try {
            RemoteProxy proxy = (MapDelegate) this.target;
            Parcel data = proxy.obtainData();
            // loads the helper class
            int i = ParcelHelper.marker;
            // One-way call with a single int argument, so no reply is read.
            data.writeInt(1);
            proxy.transactOneway(data, 22);

        } catch (RemoteException e) {
            throw new RemoteFailure(e);
        }
    }

    @Override
    public String toString() {
        switch (this.tag) {
            // Prints the first nine strengths of the GoalVariable in target, which must have at
            // least nine. A null target gives empty brackets, for example "[ ] null".
            case 16:
                String matrix_str = "[ ";
                if (this.target != null)
                    for (int i = 0; i < 9; i++)
                       matrix_str += ((GoalVariable)this.target).strengths[i] + " ";
                return matrix_str + "] " + (GoalVariable) this.target;
            default:
                return super.toString();
        }
    }

    /**
     * General form; the caller picks the tag and supplies target and payload of the types the
     * intended method casts to.
     */
    public Dispatcher(int tag, Object target, Object payload) {
        this.tag = tag;
        this.target = target;
        this.payload = payload;
    }

    public Dispatcher(MapDelegate delegate) {
        this.tag = 12;
        new HashMap<>();
        // A null delegate throws here, so the map methods can cast target without a null check.
        // The payload stays null for getUiSettings' cache.
        Preconditions.checkNotNull(delegate);
        this.target = delegate;
    }

    public Dispatcher(WorkDatabase_Impl database) {
        this.tag = 0;
        this.target = database;
        // The adapter is bound to the same database, so insertPreference writes through the
        // database it locks.
        this.payload = new PreferenceAdapter(database, 1);
    }

    public Dispatcher(String query, Object[] args) {
        this.tag = 13;
        // A null query is rejected, but args may be null, as Dispatcher(String) passes.
        NullChecks.requireParam(query, "query");
        this.target = query;
        this.payload = args;
    }

    public Dispatcher(CoordinatorLayout layout, LinearLayout container, TextView label) {
        this.tag = 5;
        // Only the container and label are stored; the layout argument is not kept.
        this.target = container;
        this.payload = label;
    }

    public Dispatcher() {
        this.tag = 15;
        // Both objects must exist before setState, which casts them.
        this.target = new MutableLiveData();
        this.payload = ResolvableFuture.create();
        // Posting IN_PROGRESS gives observers an initial state and leaves the future pending.
        setState(Operation.IN_PROGRESS);
    }

    public Dispatcher(GoalRow row) {
        this.tag = 16;
        // The row is stored in payload and target stays null, so toString for tag 16 prints empty
        // brackets.
        this.payload = row;
    }

    /**
     * Delegates with null bind arguments.
     */
    public Dispatcher(String query) {
        this(query, null);
    }

}
