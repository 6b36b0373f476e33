/*
 * Lists guide entries stored locally as GuideModel records and downloads them first when none are
 * stored. onCreate opens the Realm held in the realm field and checks the stored count. An empty
 * store goes to fetchGuides, which shows a blocking progress dialog and enqueues the request with
 * CallbackHandler; otherwise showGuides draws the list at once. The Realm must stay open from
 * onCreate to onDestroy because both the count check and showGuides query through it.
 */
package com.caldatro.sockettelkarnet.activites;

import app.ui.listeners.MultiActionClickListener;

import adapters.ContentAdapter;

import app.sync.CarRepository;

import api.ApiService;

import api.AuthApiClient;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldatro.sockettelkarnet.R;
import com.caldatro.sockettelkarnet.models.GuideModel;

import ui.BaseActivity;

import app.dispatch.CallbackHandler;

import io.realm.Realm;
import io.realm.RealmResults;

import retrofit2.Call;

public class Act_ShowGuide extends BaseActivity {
    public ImageView headerImage;
    public RecyclerView recyclerView;
    public ApiService apiService;
    public ProgressDialog progressDialog;
    public CarRepository guideStore;
    public Context context;
    public ContentAdapter guideAdapter;
    /** Open while the screen lists what it read; closed when the screen is destroyed. */
    public Realm realm;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_show_guide);

        recyclerView = findViewById(R.id.recycler_view_guide);
        headerImage = findViewById(R.id.headerimage);
        context = this.getApplicationContext();
        guideStore = new CarRepository();

        apiService = new AuthApiClient(100).apiService;

        realm = Realm.getDefaultInstance();
        RealmResults<GuideModel> guides = realm.where(GuideModel.class).findAll();
        // With zero records there is nothing to draw, so only the fetch runs here and showGuides
        // is not called on this path.
        if(guides.size() == 0){
           fetchGuides();
        }else{
            showGuides();
        }
        headerImage.setOnClickListener(new MultiActionClickListener(4, this));
    }

    public final void showGuides(){
        // The query runs again instead of reusing the count check's results, so a call made after
        // a download picks up the newly stored records.
        RealmResults<GuideModel> realmResults = realm.where(GuideModel.class).findAll();
        // Act_ShowNews builds the same adapter with 1 where this screen passes 0.
        guideAdapter = new ContentAdapter(realmResults, context, 0);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(guideAdapter);
    }

    public final void fetchGuides(){
        Call call = apiService.getGuides();
        String message = getString(R.string.wait);
        try {
            // The dialog is created once and then reused, so repeated fetches do not stack
            // dialogs. The user cannot cancel it, so the screen stays blocked until the dialog is
            // dismissed elsewhere.
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this);
                progressDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
                progressDialog.setCancelable(false);
                progressDialog.setMessage(message);
            }

            // The isShowing check avoids a second show call on a visible dialog. Failures while
            // showing are only printed, so the request is still enqueued.
            if (!progressDialog.isShowing()) {
                try {
                    progressDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        call.enqueue(new CallbackHandler(17, this));
    }

    @Override
    protected void onDestroy() {
        // This closes the instance opened in onCreate, which the adapter's results read from, so
        // it runs only as the screen is destroyed.
        realm.close();
        super.onDestroy();
    }
}
