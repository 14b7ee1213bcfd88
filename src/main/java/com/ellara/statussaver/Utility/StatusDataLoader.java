/*
 * Loads a list of InstaPost tag entries from a JSON file and hands it to a DataLoadListener.
 * setListener triggers loadData, which first parses the file whose path is stored under the
 * "filepath" preference, if that file still exists. It then calls downloadStatusFile, whose
 * FileDownloadSuccessListener parses the new copy and stores its path. A listener can therefore
 * receive onDataLoaded twice: once from the saved file and once after the download.
 */
package com.ellara.statussaver.Utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.util.Log;

import com.ellara.statussaver.R;
import com.ellara.statussaver.model.InstaPost;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class StatusDataLoader {


    DataLoadListener listener;
    Context context;

    public StatusDataLoader(Context context) {
        this.context = context;
    }

    /**
     * Reads the whole file as text with \n after each line. A missing or unreadable file leaves
     * the text empty, so the JSON step below throws, the error is printed and the listener is not
     * called.
     */
    void parseStatusFile(File file) {
        StringBuilder text = new StringBuilder();



        try {
            BufferedReader br = new BufferedReader(new FileReader(file));
            String line;

            while ((line = br.readLine()) != null) {
                text.append(line);
                text.append('\n');
            }
            br.close();
            Log.e("e","File Data - "+text.toString());
        } catch (IOException e) {
        }


        ArrayList<InstaPost> posts = new ArrayList<InstaPost>();

        try {
            JSONObject object = new JSONObject (text.toString());

            // Expects a top-level object with parse_key, profile_parse_url, tag_parse_url and a
            // tag_list array whose entries carry tag_name, tag_id_name and an integer tag_type.
            // The three top-level strings are copied into every post, so a tag_list of 3 entries
            // gives 3 posts sharing one parse_key. Any missing key aborts the whole parse, so the
            // listener gets either all posts or none.
            JSONArray jsonArray=object.getJSONArray("tag_list");
            for(int i=0;i<jsonArray.length();i++)
            {
                InstaPost pos = new InstaPost();

                JSONObject obj=jsonArray.getJSONObject(i);

                pos.setParseKey(object.getString("parse_key"));
                pos.setProfileParseUrl(object.getString("profile_parse_url"));
                pos.setTagParseUrl(object.getString("tag_parse_url"));

                pos.setTagName(obj.getString("tag_name"));
                pos.setTagIdName(obj.getString("tag_id_name"));
                pos.setTagType(obj.getInt("tag_type"));

                posts.add(pos);
            }

            // With no listener set, the parsed list is discarded.
            if(listener!=null){
                listener.onDataLoaded(posts);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void downloadStatusFile(Context context) {


        try {
            // The editor is handed to the success listener so that the path is saved only after
            // the download succeeds.
            SharedPreferences.Editor editor = context.getSharedPreferences("MY_PREFS_NAME", Context.MODE_PRIVATE).edit();

            c.b.c.e.h storageRef = c.b.c.e.d_2.b().a("gs://app-bucket.example").a("datafile").a("insta_page_list.json");


            File cFile = null;
            // The target is always insta_list.json in a folder named after the app_name resource
            // under the external storage root, so each download aims at the path the previous one
            // saved.
            File documents = new File(Environment.getExternalStorageDirectory(), context.getResources().getString(R.string.app_name));
            if (!documents.exists()) {
                documents.mkdirs();
            }

            cFile = new File(documents, "insta_list.json");

            c.b.c.e.i downloadTask = null;
            downloadTask = storageRef.a(cFile);

            downloadTask.a_9(new FileDownloadSuccessListener(this,cFile,editor));
            downloadTask.a_8(new FileDownloadFailureListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Setting the listener starts loading at once with the constructor's context, and each call
     * parses and downloads again.
     */
    public void setListener(DataLoadListener listener) {
        this.listener = listener;

        loadData(context);
    }

    /**
     * The saved file is parsed on the calling thread before the download starts, so the first
     * onDataLoaded can arrive before this method returns.
     */
    public void loadData(Context context) {


        try {




            SharedPreferences prefs = context.getSharedPreferences("MY_PREFS_NAME", Context.MODE_PRIVATE);
            String filepath = prefs.getString("filepath", null);
            if (filepath != null) {

                File saved = new File(filepath);
                if (saved.exists()) {

                    parseStatusFile(saved);
                }

            }

            downloadStatusFile(context);


        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public interface DataLoadListener {

        void onDataLoaded(ArrayList<InstaPost> posts);

    }
}
