/*
 * Lists news entries stored locally as NewsModel records, ordered by their priority field, and
 * downloads them when none are stored. onCreate opens the Realm held in the realm field and
 * queries the sorted news. With none stored it calls fetchNews, which shows a non-cancellable
 * progress dialog and enqueues the request with CallbackHandler; otherwise showNews draws the
 * entries at once. The Realm stays open until onDestroy because showNews queries through it and
 * the adapter reads its live results.
 */
package com.caldatro.sockettelkarnet.activites;

import app.ui.listeners.ActionClickListener;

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
import com.caldatro.sockettelkarnet.models.NewsModel;

import ui.BaseActivity;

import io.realm.Realm;
import io.realm.RealmResults;

import retrofit2.Call;

import app.dispatch.CallbackHandler;

public class Act_ShowNews extends BaseActivity {
    public ImageView headerImage;
    public RecyclerView recyclerView;
    public ApiService apiService;
    public ProgressDialog progressDialog;
    public CarRepository newsStore;
    public Context context;
    public ContentAdapter newsAdapter;
    /** Open while the screen lists what it read; closed when the screen is destroyed. */
    public Realm realm;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_show_news);

        recyclerView = findViewById(R.id.recycler_view_news);
        headerImage = findViewById(R.id.headerimage);
        context = this.getApplicationContext();
        newsStore = new CarRepository();

        apiService = new AuthApiClient(100).apiService;

        realm = Realm.getDefaultInstance();
        // sort data
        RealmResults<NewsModel> news = realm.where(NewsModel.class).findAll().sort("priority");
        if(news.size() == 0){
            fetchNews();
        }else{
            showNews();
        }
        headerImage.setOnClickListener(new ActionClickListener(0, this));
    }

    public final void showNews(){
        // Queried and sorted again, so records saved after a download appear in the same ascending
        // priority order.
        RealmResults<NewsModel> realmResults = realm.where(NewsModel.class).findAll().sort("priority");
        newsAdapter = new ContentAdapter(realmResults, context, 1);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(newsAdapter);
    }

    public final void fetchNews(){
        Call call = apiService.getNews();
        String message = getString(R.string.wait);
        try {
            // The dialog is created once and reused, so repeated fetches do not stack dialogs.
            // Because setCancelable is false, the user cannot dismiss it while the request is
            // pending.
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this);
                progressDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
                progressDialog.setCancelable(false);
                progressDialog.setMessage(message);
            }

            // The isShowing check avoids showing a visible dialog twice. Failures while showing
            // are only printed, so the request below is still enqueued.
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
        call.enqueue(new CallbackHandler(18, this));
    }

    @Override
    protected void onDestroy() {
        // This closes the instance opened in onCreate only as the screen is destroyed, because the
        // adapter's results stay tied to it until then.
        realm.close();
        super.onDestroy();
    }
}
