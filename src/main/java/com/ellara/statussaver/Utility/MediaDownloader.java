/*
 * Downloads one post's media from a page URL in two background stages. JsonFetchTask GETs the page
 * text, then parseMediaJson picks either the video URL or the first display image, and
 * FileDownloadTask saves that to storage. The listener is read only when the file task completes,
 * and it is called on the main thread with the saved file and whether it is a video. Any failure
 * along the way is printed or swallowed, and the listener is then never called.
 */
package com.ellara.statussaver.Utility;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.ellara.statussaver.R;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class MediaDownloader {

    Context context;
    DownloadListener listener;



    /**
     * Construction alone starts the download. AsyncTask.execute must be called on the main thread,
     * so this constructor must run there.
     */
    public MediaDownloader(Context context, String pageUrl) {

        this.context = context;
        startDownload(pageUrl);
    }

    private void startDownload(String pageUrl) {
        try {
            JsonFetchTask fetchTask = new JsonFetchTask();
            fetchTask.execute(pageUrl);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the saved file together with the is_video flag that chose how it was saved.
     */
    public interface DownloadListener {
        void onDownloadFinished(File imageFile, boolean isVideo);
    }

    public class JsonFetchTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            try{


                // A malformed URL or an I/O error is printed and null is returned, which
                // onPostExecute treats as nothing to parse.
                String urlString = params[0]; // URL to call

                URL url = new URL(urlString);
                HttpURLConnection urlConnection = null;

                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.setReadTimeout(10000 /* milliseconds */);
                urlConnection.setConnectTimeout(15000 /* milliseconds */);
                urlConnection.setDoOutput(true);
                urlConnection.connect();

                BufferedReader br=new BufferedReader(new InputStreamReader(url.openStream()));
                String line;
                StringBuilder sb=new StringBuilder();

                while ((line=br.readLine())!=null){
                    // Lines are rejoined with \n, so the text ends in a newline, which JSONObject
                    // ignores.
                    sb.append(line+"\n");
                }
                br.close();


                return sb.toString();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            Log.e(" Json Response","" + response);
            if(response!=null) {
                parseMediaJson(response);
            }
        }

        /**
         * Expects graphql.shortcode_media with is_video and display_resources. A missing key
         * throws a JSONException that is caught below, and nothing is downloaded.
         * display_resources is read before the branch, so a video response without it also stops
         * here.
         */
        private void parseMediaJson(String response) {

            try{
                JSONObject resp=new JSONObject(response);



                JSONObject graph=resp.getJSONObject("graphql");
                JSONObject media=graph.getJSONObject("shortcode_media");

                boolean is_video=media.getBoolean("is_video");
                JSONArray resources=media.getJSONArray("display_resources");

                String display_url="";
                // Videos use video_url directly. Images use the src of the first display_resources
                // entry, and an empty array downloads nothing.
                if(is_video){
                    display_url=media.getString("video_url");
                    FileDownloadTask downloadTask = new FileDownloadTask();
                    // The flag travels as the string "true" or "false" because the task only takes
                    // String params; doInBackground parses it back.
                    downloadTask.execute(display_url,String.valueOf(is_video));
                }else{

                    if(resources.length()>0) {
                        JSONObject images=(JSONObject)resources.get(0);
                        display_url = images.getString("src");

                        FileDownloadTask downloadTask = new FileDownloadTask();
                        downloadTask.execute(display_url,String.valueOf(is_video));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private class FileDownloadTask extends AsyncTask<String, Void, File> {

        /**
         * Written in doInBackground on the worker thread and read in onPostExecute; AsyncTask
         * makes that write visible to the main thread.
         */
        boolean isVideo;
        @SuppressLint("WrongThread")
        @Override
        protected File doInBackground(String... params) {
            System.out.println("doInBackground");
            isVideo = Boolean.parseBoolean(params[1]);
            if(isVideo){
                return saveVideoToStorage(params[0]);

            }else{
                return saveImageToStorage(params[0]);

            }

        }



        private File saveVideoToStorage(String urlString) {
            try
            {

                File fileDirectory;
                File file = null;
                // Videos go to a folder named after the app_name resource under the external
                // storage root, created together with any missing parents.
                fileDirectory = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/"+context.getResources().getString(R.string.app_name)+"/");
                if(!fileDirectory.exists()){
                    fileDirectory.mkdirs();
                }

                // The millisecond clock makes the name unique, so the exists and delete check
                // below only matters when two saves land in the same millisecond.
                file = new File (fileDirectory, "v_"+System.currentTimeMillis()+".mp4");


                if(file.exists())
                {
                    file.delete();
                }
                URL url = new URL(urlString);
                URLConnection ucon = url.openConnection();
                InputStream is;

                // Copied in pieces, so a stream with no length, or a large one, is kept whole.
                is = ucon.getInputStream();
                DataInputStream dis = new DataInputStream(is);
                DataOutputStream fos = new DataOutputStream(new FileOutputStream(file));

                byte[] buffer = new byte[8192];
                int len;
                // read returns -1 at end of stream, which ends the copy loop.
                while ((len = dis.read(buffer)) > 0) {
                    fos.write(buffer, 0, len);
                }
                dis.close();

                fos.flush();
                fos.close();
                return file;
            }
            catch (MalformedURLException mue)
            {
                // Either error yields null, so onPostExecute makes no callback.
                return null;
            }
            catch (IOException ioe)
            {
                return null;
            }
        }

        /**
         * Decodes the whole response into a Bitmap and re-encodes it as JPEG at quality 100, so
         * the saved bytes differ from the downloaded ones. A body that cannot be decoded leaves
         * file null, and nothing is written.
         */
        public File saveImageToStorage(String url) {

            File file = null;
            try {

                URL connectionUrl = new URL(url);
                HttpURLConnection connection = (HttpURLConnection) connectionUrl.openConnection();
                connection.setDoInput(true);
                connection.connect();
                InputStream input = connection.getInputStream();

                Bitmap myBitmap = BitmapFactory.decodeStream(input);
                input.close();

                if(myBitmap!=null) {


                    int num = new Random().nextInt(10000);
                    String imageName = "Image-" + num;


                    // Unlike videos, images go to the app-specific external Pictures directory,
                    // named with the app name, then the current millisecond count, then .jpg.
                    file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), context.getResources().getString(R.string.app_name) + System.currentTimeMillis() + ".jpg");
                    if (file.exists()) {
                        file.delete();
                    }

                    FileOutputStream out = new FileOutputStream(file);
                    myBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.flush();
                    out.close();

                }


            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
            return file;
        }


        @Override
        protected void onPostExecute(File realFile) {

            // Runs on the main thread; a null file from any failed step produces no callback.
            if (realFile != null) {
                Log.e("e", "Got a Final File String");
                if(listener!=null){
                    listener.onDownloadFinished(realFile,isVideo);
                }
            }
        }
    }

}
