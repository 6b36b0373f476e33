/*
 * Lists the stored warnings newest first and adds swipe gestures to the list. onCreate opens the
 * default Realm, queries every WarningModel sorted by date descending and gives these live results
 * to GeofenceWarningAdapter, so the realm must stay open until onDestroy closes it. A
 * SwipeTouchHelper built over WarningListHelper is then attached to the RecyclerView by hand, and
 * the back button gets a MultiActionClickListener.
 */
package com.caldatro.sockettelkarnet.activites;

import app.ui.listeners.WarningListHelper;
import app.ui.listeners.MultiActionClickListener;

import app.adapters.GeofenceWarningAdapter;

import app.sync.CarRepository;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldatro.sockettelkarnet.R;
import com.caldatro.sockettelkarnet.models.WarningModel;

import swipe.RecoverAnimation;
import swipe.TouchListener;
import swipe.ViewCleaner;
import swipe.GestureListener;
import swipe.SwipeTouchHelper;

import ui.BaseActivity;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;

public class Act_Warning extends BaseActivity {

    public Context appContext;
    public ImageView backButton;

    public CarRepository warningStore;
    public RealmResults<WarningModel> warnings;
    public RecyclerView warningList;
    public GeofenceWarningAdapter warningAdapter;
    /** Open while the screen lists its warnings; closed when the screen is destroyed. */
    public Realm realm;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.act_warning);
        appContext = getApplicationContext();

        warningList = findViewById(R.id.warningList);
        backButton = findViewById(R.id.backButton);
        warningStore = new CarRepository();

        realm = Realm.getDefaultInstance();
        // Newest warnings first; changes made through this realm show up in the results the
        // adapter holds.
        warnings = realm
                .where(WarningModel.class)
                .findAll()
                .sort("date", Sort.DESCENDING);

        warningAdapter = new GeofenceWarningAdapter(warnings, appContext);

        warningList.setLayoutManager(new LinearLayoutManager(appContext, LinearLayoutManager.VERTICAL, false));
        warningList.setAdapter(warningAdapter);

        // The callback receives this activity, and the helper drives swipes through it.
        WarningListHelper callback = new WarningListHelper(this);
        SwipeTouchHelper itemTouchHelper = new SwipeTouchHelper(callback);

        // Attach the swipe helper to the list, detaching it from any previous one
        RecyclerView recyclerView = warningList;
        RecyclerView attached = itemTouchHelper.recyclerView;
        // When the helper is already on this list nothing changes; otherwise its decoration, touch
        // listener, child-attach listener, pending recover animations, velocity tracker and
        // gesture listener are removed from the old list first.
        if (attached != recyclerView) {
            TouchListener touchListener = itemTouchHelper.itemTouchListener;
            if (attached != null) {
                attached.removeItemDecoration(itemTouchHelper);
                RecyclerView previous = itemTouchHelper.recyclerView;
                previous.removeOnItemTouchListener(touchListener);
                itemTouchHelper.recyclerView.removeOnChildAttachStateChangeListener(itemTouchHelper);
                ArrayList recoverAnimations = itemTouchHelper.recoverAnimations;
                for (int i = recoverAnimations.size() - 1; i >= 0; i--) {
                    RecyclerView.ViewHolder holder = ((RecoverAnimation) recoverAnimations.get(0)).viewHolder;
                    ViewCleaner.clearView(holder);
                }
                recoverAnimations.clear();
                itemTouchHelper.overdrawChild = null;
                VelocityTracker velocityTracker = itemTouchHelper.velocityTracker;
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    itemTouchHelper.velocityTracker = null;
                }
                GestureListener gestureListener = itemTouchHelper.gestureListener;
                if (gestureListener != null) {
                    // Long-press reaction is turned off before the old listener is dropped.
                    gestureListener.shouldReactToLongPress = false;
                    itemTouchHelper.gestureListener = null;
                }
                if (itemTouchHelper.gestureDetector != null) {
                    itemTouchHelper.gestureDetector = null;
                }
            }
            itemTouchHelper.recyclerView = recyclerView;
            if (recyclerView != null) {
                Resources resources = recyclerView.getResources();
                // Swipe escape and maximum velocities come from dimension resources and the touch
                // slop from the list's ViewConfiguration; the helper compares gestures against
                // these.
                itemTouchHelper.swipeEscapeVelocity = resources.getDimension(R.dimen.item_touch_helper_swipe_escape_velocity);
                itemTouchHelper.maxSwipeVelocity = resources.getDimension(R.dimen.item_touch_helper_swipe_escape_max_velocity);
                itemTouchHelper.touchSlop = ViewConfiguration.get(itemTouchHelper.recyclerView.getContext()).getScaledTouchSlop();
                // The helper is registered as decoration, touch listener and child-attach listener
                // on the new list, then gets a new gesture detector.
                itemTouchHelper.recyclerView.addItemDecoration(itemTouchHelper);
                itemTouchHelper.recyclerView.addOnItemTouchListener(touchListener);
                itemTouchHelper.recyclerView.addOnChildAttachStateChangeListener(itemTouchHelper);
                itemTouchHelper.gestureListener = new GestureListener(itemTouchHelper);
                itemTouchHelper.gestureDetector = new GestureDetectorCompat(itemTouchHelper.recyclerView.getContext(), itemTouchHelper.gestureListener);
            }
        }

        backButton.setOnClickListener(new MultiActionClickListener(5,this));
    }

    @Override
    protected void onDestroy() {
        // Closing the realm invalidates the adapter's results, so it runs before the screen goes
        // away.
        realm.close();
        super.onDestroy();
    }
}
