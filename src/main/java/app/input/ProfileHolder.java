/*
 * Acts as a tagged holder: each constructor sets the kind code mStyle and stores a payload whose
 * runtime type depends on that kind. Most methods cast payload to the type they expect, so calling
 * one on a holder of the wrong kind throws ClassCastException. Kind 12 holds two kind-13 sides
 * whose int arrays use -1 for an empty slot, and the pair methods and toString walk that
 * structure. Kind 24 holds a kind-26 holder whose payload is a kind-25 holder owning an LruMap,
 * and matches goes down that chain through compilePattern. Other holders act as the
 * profile-installer result reporter, the model factory or a parcel sender in dispatch.
 */
package app.input;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

import androidx.profileinstaller.ProfileInstallReceiver;

import cache.LruMap;

import calls.CallConfig;
import calls.ClientCall;

import com.google.gson.Gson;
import com.caldatro.sockettelkarnet.MyApplication;

import completion.ResultSource;

import connection.IdleConnectionPool;

import core.Host;

import format.Symbols;

import geometry.Point2D;

import intrinsics.KotlinIntrinsics;

import io.sentry.android.core.SentryLogcatAdapter;

import java.io.Serializable;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jobs.DeferredTask;

import listeners.PendingAction;

import models.DefaultInitializer;
import models.Model;
import models.ModelExtras;
import models.ModelFactory;
import models.ModelInitializer;

import options.ClientOptions;
import options.ClientOptionsDefaults;
import options.ClientSettings;

import pending.PendingState;

import phone.NumberPatternDesc;

import profile.DiagnosticsListener;

import records.TelemetryRecord;

import scheduling.Scheduler;

import services.ParcelWriter;
import services.RemoteServiceClient;
import services.ResultCallback;
import services.ServiceApi;
import services.ServiceClient;
import services.ServiceStub;

import support.TextHelper;

import telemetry.TelemetryClient;
import telemetry.TelemetryService;

import threads.NamedThreadFactory;

import widgets.TextViewHelper;

/**
 * Holds one of several kinds of payload; mStyle tells which kind it is.
 */
public final class ProfileHolder implements ClientCall, ModelFactory, DiagnosticsListener {

    /**
     * Kind code, fixed per instance; toString branches on 12 and 13, and dispatch branches on 7.
     */
    public final int mStyle;
    /**
     * Public and reassignable, so its runtime type is only as consistent with mStyle as callers
     * keep it.
     */
    public Object payload;

    // The argument is not used; this always builds a single-slot array.
    public ProfileHolder(int style) {
        // Tagged 13 like the three-slot form, so with one slot toString prints only the name of
        // slot 0.
        mStyle = 13;
        allocate(1);
        ((int[]) payload)[0] = -1;
    }

    /**
     * Must be called on a kind-12 holder with i as 0 or 1; a zero-length side gives -1 instead of
     * an index error.
     */
    public int getFirst(int i) {
        int[] array = ((int[]) ((ProfileHolder[]) payload)[i].payload);
        return (array.length > 0) ? array[0] : -1;
    }

    @Override
    public void reportResult(int resultCode, Serializable data) {
        // Unlisted codes, such as 9 or 0, map to an empty message but are still logged and
        // forwarded.
        String msg;
        switch (resultCode) {
            case 10:
                msg = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                msg = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
            case 1:
                msg = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                msg = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                msg = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                msg = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                msg = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                msg = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                msg = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                msg = "RESULT_PARSE_EXCEPTION";
                break;
            default:
                msg = "";
        }

        // Codes 6, 7 and 8 go to the Sentry logcat adapter with data cast to Throwable, so for
        // them data must be a Throwable or null; after logging, every code is passed to the
        // receiver held in payload.
        if (resultCode == 6 || resultCode == 7 || resultCode == 8) {
            SentryLogcatAdapter.e("ProfileInstaller", msg, (Throwable) data);
        } else {
            Log.d("ProfileInstaller", msg);
        }

        ((ProfileInstallReceiver) payload).setResultCode(resultCode);
    }

    @Override
    public Model create(Class cls, ModelExtras extras) {
        // The payload is the array stored by the ModelInitializer[] constructor.
        ModelInitializer[] initializers = (ModelInitializer[]) payload;

        Model viewModel = null;
        // Every entry is checked; if several match, DefaultInitializer.INSTANCE runs once per
        // match and the last model built is returned.
        for (ModelInitializer initializer : initializers) {
            if (initializer.modelClass.equals(cls)) {
                viewModel = (Model) DefaultInitializer.INSTANCE.invoke(extras);
            }
        }

        // No matching entry, including an empty array, ends in IllegalArgumentException naming the
        // class.
        if (viewModel == null) {
            throw new IllegalArgumentException("No initializer set for given class "
                    + cls.getName());
        }

        return viewModel;
    }

    /**
     * Only the upper bound is checked: for a side {1, 5, 9}, index 2 gives 9 and index 3 gives -1,
     * but a negative index throws.
     */
    public int getAt(int i, int index) {
        int[] array = ((int[]) ((ProfileHolder[]) payload)[i].payload);
        return (index < array.length) ? array[index] : -1;
    }

    @Override
    public void dispatch(Object k, Object cb) throws RemoteException {
        // Kind 7 sends a TelemetryRecord; every other kind treats payload as a Parcelable for a
        // service stub.
        switch (mStyle) {
            case 7:
                RemoteServiceClient client = (TelemetryClient) k;
                ResultSource callback = (ResultSource) cb;
                TelemetryService svc = (TelemetryService) client.getService();
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(svc.descriptor);
                // A 0 or 1 presence marker before the record lets the receiver tell a missing
                // record from an empty one.
                if (payload == null) {
                    data.writeInt(0);
                } else {
                    data.writeInt(1);
                    ((TelemetryRecord) payload).writeToParcel(data, 0);
                }
                try {
                    // Transaction code 1 with flag 1, the Binder one-way flag, so no reply parcel
                    // is passed.
                    svc.remote.transact(1, data, null, 1);
                } finally {
                    data.recycle();
                }
                // Reached only when transact returned normally; a RemoteException leaves the
                // callback unset.
                callback.setResult(null);
                break;
            default:
                RemoteServiceClient client1 = (ServiceClient) k;
                ResultSource cb1 = (ResultSource) cb;
                Parcelable r = (Parcelable) payload;
                ServiceStub svc1 = (ServiceStub) client1.getService();
                // The result source is wrapped and written as a binder after the parcelable, then
                // a null string; this order must match what the receiving side reads.
                ResultCallback resultCallback = new ResultCallback(2, cb1);
                Parcel data1 = svc1.obtainData();
                ParcelWriter.writeParcelable(data1, r);
                ParcelWriter.writeBinder(data1, resultCallback);
                data1.writeString(null);
                svc1.transactOneway(data1, 63);
                break;
        }
    }

    @Override
    public void logCompressed() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    /**
     * Replaces payload with a fresh array whose slots all hold -1; size 0 gives an empty array and
     * a negative size throws NegativeArraySizeException.
     */
    public void allocate(int size) {
        payload = new int[size];
        for (int i = 0; i < ((int[]) payload).length; i++)
            ((int[]) payload)[i] = -1;
    }

    /**
     * Needs a kind-12 holder with both sides set: two single-slot sides give false, while a
     * three-slot side gives true.
     */
    public boolean hasMultiple() {
        return ((int[]) ((ProfileHolder[]) payload)[0].payload).length > 1 || ((int[]) ((ProfileHolder[]) payload)[1].payload).length > 1;
    }

    /**
     * Throws ArrayIndexOutOfBoundsException if side i has a zero-length array.
     */
    public void setFirst(int i, int j) {
        ((int[]) ((ProfileHolder[]) payload)[i].payload)[0] = j;
    }

    // Looks the pattern up in the shared cache and compiles it on a miss.
    public Pattern compilePattern(String pattern) {
        Pattern p;
        ProfileHolder cache = (ProfileHolder) payload;
        // The lock is held only around the lookup and the insert, so compiling runs unlocked; two
        // threads missing the same key may both compile, and the later put replaces the earlier
        // entry.
        synchronized (cache) {
            p = (Pattern) ((LruMap) cache.payload).get(pattern);
        }
        if (p == null) {
            p = Pattern.compile(pattern);
            // The payload is read again before the insert, so the put goes to whichever holder
            // payload refers to at that moment.
            cache = (ProfileHolder) payload;
            synchronized (cache) {
                ((LruMap) cache.payload).put(pattern, p);
            }
        }
        return p;
    }

    public boolean matches(CharSequence in, NumberPatternDesc pattern) {
        String regex = pattern.pattern;

        // An empty pattern never matches, and nothing is compiled or cached for it.
        if (regex.isEmpty()) {
            return false;
        } else {
            ProfileHolder cache = (ProfileHolder) payload;

            Pattern compiledPattern = cache.compilePattern(regex);
            Matcher matcher = compiledPattern.matcher(in);
            // True only when the whole input matches: for pattern \d{3}, 123 gives true, while
            // 1234 passes lookingAt but fails matches.
            return matcher.lookingAt() && matcher.matches();
        }
    }

    public void reset(TextHelper cur) {
        // Installs the new current helper, then runs the queued actions in insertion order before
        // clearing them.
        PendingState state = (PendingState) payload;
        state.current = cur;
        // If an action throws, the remaining actions are skipped and the list and last are left
        // unchanged.
        for (PendingAction runnable : (LinkedList<PendingAction>) state.waiters) {
            runnable.execute();
        }
        ((LinkedList) state.waiters).clear();
        state.last = null;
    }

    @Override
    public String toString() {
        // For a kind-12 pair, each non-null side is printed after an A: or B: label.
        if (mStyle == 12) {

            StringBuffer sb=new StringBuffer();
            ProfileHolder[] sides=(ProfileHolder[])payload;
            if (sides[0]!=null) {
                sb.append("A:").append(sides[0].toString());
            }
            if (sides[1]!=null) {
                sb.append(" B:").append(sides[1].toString());
            }
            return sb.toString();
        } else if (mStyle == 13) {
            StringBuffer sb=new StringBuffer();
            // A three-slot side {1, y, z} prints the names of y, then 1, then z.
            if (((int[])payload).length>1) {
                sb.append(Symbols.nameOf(((int[])payload)[1]));
            }
            sb.append(Symbols.nameOf(((int[])payload)[0]));
            if (((int[])payload).length>1) {
                sb.append(Symbols.nameOf(((int[])payload)[2]));
            }
            return sb.toString();
        } else {
            return super.toString();
        }
    }

    /**
     * Only the host is kept; the CallConfig argument is ignored.
     */
    public ProfileHolder(Host app, CallConfig value) {
        mStyle = 5;
        payload = app;
    }

    /**
     * x must be 0 or 1; for example (1, 7) gives side A {-1} and side B {7}.
     */
    public ProfileHolder(int x, int y) {
        mStyle = 12;
        ProfileHolder[] sub = new ProfileHolder[2];
        payload = sub;
        sub[0] = new ProfileHolder(0);
        sub[1] = new ProfileHolder(0);
        ((int[])sub[x].payload)[0] = y;
    }

    // Keeps a copy of the point closest to the centroid of the four.
    public ProfileHolder(Point2D a, Point2D a1, Point2D b, Point2D b1) {
        mStyle = 17;
        payload = null;
        double totalA = 0;
        double totalB = 0;
        Point2D[] pts = new Point2D[]{a, a1, b, b1};
        for (int i = 0; i < 4; i++) {
            Point2D p = pts[i];
            totalA += p.x;
            totalB += p.y;
        }
        totalA /= 4;
        totalB /= 4;
        // Ties keep the earlier point because of the strict comparison: for (0,0), (2,0), (0,2)
        // and (2,2) the centroid is (1,1), all four distances are about 1.414, and a is kept.
        double minDist = Double.MAX_VALUE;
        for (int i = 0; i < 4; i++) {
            Point2D p = pts[i];
            double dx = totalA - p.x;
            double dy = totalB - p.y;
            double dist = Math.sqrt(dx * dx + dy * dy);
            // Forcing index 0 guarantees that a point is chosen even when every distance is NaN or
            // infinite.
            if (i == 0 || dist < minDist) {
                minDist = dist;
                payload = pts[i];
            }
        }

        // The payload ends up as a new Point2D built from the chosen point, not as the caller's
        // instance.
        payload = new Point2D(((Point2D)payload));
    }

    /**
     * Side x becomes {1, y, z}, while the other side keeps {-1, -1, -1}.
     */
    public ProfileHolder(int x, int y, int z) {
        mStyle = 12;
        ProfileHolder[] sub = new ProfileHolder[2];
        payload = sub;
        sub[0] = new ProfileHolder((byte) 0, 13);
        sub[1] = new ProfileHolder((byte) 0, 13);
        int[] subsub = (int[])sub[x].payload;
        subsub[0] = 1;
        subsub[1] = y;
        subsub[2] = z;
    }

    public ProfileHolder(byte b, int r) {
        // Any r other than 8, 12, 13, 24, 25 and 26 is still stored as the kind but receives an
        // idle connection pool.
        mStyle = r;
        switch (r) {
            case 8:
                payload = new LinkedHashSet<>();
                break;
            case 12:
                ProfileHolder[] sub = new ProfileHolder[2];
                payload = sub;
                sub[0] = new ProfileHolder(0);
                sub[1] = new ProfileHolder(0);
                break;
            case 13:
                allocate(3);
                int[] subsub = (int[])payload;
                subsub[0] = -1;
                subsub[1] = -1;
                subsub[2] = -1;
                break;
            case 24:
                // Builds the kind-24 to 26 to 25 chain that matches and compilePattern walk down
                // to reach the LruMap.
                payload = new ProfileHolder((byte) 0, 26);
                break;
            case 25:
                // The map is set by the owning cache.
                break;
            case 26:
                ProfileHolder cache = new ProfileHolder((byte) 0, 25);
                cache.payload = new LruMap(134, 0.75f, true);
                payload = cache;
                break;
            default:
                TimeUnit unit = TimeUnit.MINUTES;
                KotlinIntrinsics.checkNotNullParameter(unit, "timeUnit");
                payload = new IdleConnectionPool(Scheduler.DEFAULT, unit);
        }
    }

    /**
     * The array is kept as passed and later scanned by create.
     */
    public ProfileHolder(ModelInitializer[] args) {
        mStyle = 14;
        KotlinIntrinsics.checkNotNullParameter(args, "initializers");
        payload = args;
    }

    public ProfileHolder(MyApplication app) {
        mStyle = 1;
        payload = app;
        // The preferences, the Gson and the ServiceApi built here are not stored in any field.
        app.getSharedPreferences("ReminderRepository", Context.MODE_PRIVATE);
        new Gson();
        ClientOptions options = ClientOptionsDefaults.NONE;
        ClientSettings settings = ClientSettings.DEFAULT;
        TextHelper api = ServiceApi.API;
        new ServiceApi(app, null, api, options, settings);
        // The thread is started last, so mStyle and payload are already set when DeferredTask
        // receives this holder.
        new Thread(new DeferredTask(0, this)).start();
    }

    public ProfileHolder(EditText edt) {
        mStyle = 9;
        payload = new TextHelper(edt);
    }

    /**
     * Nothing checks that the payload type agrees with newStyle.
     */
    public ProfileHolder(int newStyle, Object spec) {
        mStyle = newStyle;
        payload = spec;
    }

    public ProfileHolder(NamedThreadFactory a) {
        mStyle = 6;
        // Zero core threads, no upper limit and a 60-second keep-alive; the SynchronousQueue
        // passes each task straight to a thread, so a new thread is created whenever none is idle.
        payload = new ThreadPoolExecutor(0, Integer.MAX_VALUE,60,TimeUnit.SECONDS, new SynchronousQueue(), a);
    }

    public ProfileHolder(TextView textView) {
        mStyle = 10;
        payload = new TextViewHelper(textView);
    }

    /**
     * Copies a kind-12 pair side by side, so later slot writes on the copy leave x unchanged; both
     * sides of x must be set.
     */
    public ProfileHolder(ProfileHolder x) {
        mStyle = 12;
        ProfileHolder[] sub = new ProfileHolder[2];
        payload = sub;
        sub[0] = new ProfileHolder(((ProfileHolder[])x.payload)[0], (byte) 0);
        sub[1] = new ProfileHolder(((ProfileHolder[])x.payload)[1], (byte) 0);
    }

    public ProfileHolder(ProfileHolder x, byte b) {
        mStyle = 13;
        // The copy has the same length as the source, and the loop then overwrites every -1 that
        // allocate wrote.
        allocate(((int[])x.payload).length);
        for (int i = 0; i < ((int[])payload).length; i++)
            ((int[])payload)[i] = ((int[])x.payload)[i];
    }

    /**
     * The payload stays null, and each pair method dereferences it, so a side array must be
     * assigned before use.
     */
    public ProfileHolder(boolean as) {
        mStyle = 12;
    }
}
