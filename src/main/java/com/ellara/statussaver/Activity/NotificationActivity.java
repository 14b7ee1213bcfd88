/*
 * Shows the notification strings from DatabaseHelper in a vertical RecyclerView, or an alert text
 * when there are none. An up button closes the screen.
 */
package com.ellara.statussaver.Activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ellara.statussaver.R;
import com.ellara.statussaver.Utility.DatabaseHelper;
import com.ellara.statussaver.adapter.NotificationAdapter;

import java.util.ArrayList;

public class NotificationActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    ArrayList<String> notifications;
    NotificationAdapter adapter;
    private TextView alertTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);

        //noinspection ConstantConditions
        getSupportActionBar().setTitle(R.string.action_notification);

        //noinspection ConstantConditions
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        recyclerView = findViewById(R.id.instaReclerview);

        alertTextView = findViewById(R.id.alertTextBox);

        LinearLayoutManager llm = new LinearLayoutManager(this);

        recyclerView.setLayoutManager(llm);
        // Tells the RecyclerView that its own size does not depend on adapter contents, so item
        // changes need not relayout it.
        recyclerView.setHasFixedSize(true);
        notifications = DatabaseHelper.getInstance().getNotifications();

        // An empty list leaves the RecyclerView with no adapter at all and shows only the alert
        // text.
        if(notifications.size()>0){
            adapter = new NotificationAdapter(this,notifications,recyclerView);
            recyclerView.setAdapter(adapter);
            alertTextView.setVisibility(View.GONE);
        }else{
            alertTextView.setVisibility(View.VISIBLE);
        }

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Any menu item finishes the activity, not only home/up; the super call still runs
        // afterwards and its result is returned.
        finish();

        return super.onOptionsItemSelected(item);
    }
}
