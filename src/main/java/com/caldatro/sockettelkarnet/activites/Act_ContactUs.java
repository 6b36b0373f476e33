/*
 * Lists contact entries read from the local Realm store, using ContactAgentAdapter in contact
 * mode. When the store is empty on open, it asks the web API for contacts instead, behind a wait
 * dialog that cannot be cancelled. The answer is handled by CallbackHandler kind 15, and a tap on
 * the header image goes through MultiActionClickListener kind 0. The Realm instance opened in
 * onCreate is used by every query here, so it must stay open until onDestroy closes it.
 */
package com.caldatro.sockettelkarnet.activites;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldatro.sockettelkarnet.R;
import com.caldatro.sockettelkarnet.models.contactModel;

import api.ApiService;
import api.AuthApiClient;
import app.adapters.ContactAgentAdapter;
import app.dispatch.CallbackHandler;
import app.ui.listeners.MultiActionClickListener;
import io.realm.Realm;
import io.realm.RealmResults;
import retrofit2.Call;
import ui.BaseActivity;

/**
 * Shows the company's contact details. They are fetched from the server when the store holds
 * none, and again when the header image is tapped.
 */
public class Act_ContactUs extends BaseActivity {
    public ImageView headerImage;
    public RecyclerView recyclerView;
    public ApiService apiService;
    public ProgressDialog progressDialog;
    public Context context;
    public ContactAgentAdapter contactAdapter;
    /** Open while the screen lists what it read; closed when the screen is destroyed. */
    public Realm realm;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_contactus);

        recyclerView = findViewById(R.id.recycler_view_contact);
        headerImage = findViewById(R.id.headerimage);
        context = getApplicationContext();
        apiService = new AuthApiClient(100).apiService;

        // Must be opened before the queries below and showContacts; onDestroy closes it.
        realm = Realm.getDefaultInstance();
        RealmResults<contactModel> contacts = realm.where(contactModel.class).findAll();
        // An empty store triggers a request, and a non-empty one is listed at once without a
        // request.
        if (contacts.size() == 0) {
            submit();
        } else {
            showContacts();
        }
        headerImage.setOnClickListener(new MultiActionClickListener(0, this));
    }

    /** Lists the stored contacts with ContactAgentAdapter's contact mode. */
    public final void showContacts() {
        // Queries again rather than reusing the result from onCreate, so a call after new data
        // arrives lists the fresh contents.
        RealmResults<contactModel> contacts = realm.where(contactModel.class).findAll();
        // The contact-mode constructor leaves these for the caller to set.
        contactAdapter = new ContactAgentAdapter();
        contactAdapter.results = contacts;
        contactAdapter.context = context;
        contactAdapter.inflater = LayoutInflater.from(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(contactAdapter);
    }

    /** Asks the server for the contacts while a wait dialog shows. */
    public final void submit() {
        Call call = apiService.getContacts();
        // The dialog is built once and reused on later submits; it cannot be cancelled, so the
        // user waits for the answer.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage(getString(R.string.wait));
        }
        // Checking before showing keeps a repeated submit from showing the dialog twice.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        call.enqueue(new CallbackHandler(15, this));
    }

    @Override
    protected void onDestroy() {
        // Closing the Realm here ends the results the adapter reads, so nothing may query after
        // this.
        realm.close();
        super.onDestroy();
    }
}
