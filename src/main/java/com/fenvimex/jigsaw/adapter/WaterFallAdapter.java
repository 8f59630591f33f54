/*
 * Feeds a list view with one image row per file path, reusing inflated rows through a holder kept
 * in each row's tag. Each getView call starts an AsyncTask that shows a placeholder, decodes the
 * file in the background at a reduced sample size, and then sets the bitmap on the UI thread. The
 * row's ImageView tag records the newest task for that view, so a task whose view has been reused
 * for a later position does not set its bitmap.
 */
package com.fenvimex.jigsaw.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.fenvimex.myclient.UiUtils;

import java.util.ArrayList;

public class WaterFallAdapter extends BaseAdapter {

    private Activity act;
    private ArrayList<String> items;

    public WaterFallAdapter(Activity act, ArrayList<String> items) {
        this.act = act;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an item's id changes if the list it sits in changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Layout and view ids are looked up by name through UiUtils, and the row is inflated
            // without a parent.
            convertView = act.getLayoutInflater().inflate(UiUtils.getLayout(act, "infos_list"), null);
            viewHolder.iv = (ImageView) convertView.findViewById(UiUtils.getId(act, "iv"));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A task is started on every call, recycled rows included; each task sets the placeholder
        // first and later its own decoded bitmap on the holder's ImageView, unless a later task
        // has taken that view.
        new MyListAsynTask(viewHolder.iv, items.get(position)).execute();

        return convertView;
    }

    public class ViewHolder {
        ImageView iv;
    }


    /**
     * Decodes the file with a sample size chosen so the result fits roughly within 240 by 480
     * pixels. For example, a 600 by 900 image gives a width ratio of 3 and a height ratio of 2, so
     * it is decoded at sample size 3; an image already inside the box gets no sampling.
     */
    private Bitmap fitImage(ImageView iv, String imageFile) {
        float imagew = 240.0F;
        float imageh = 480.0F;
        BitmapFactory.Options bitmapFactoryOptions = new BitmapFactory.Options();
        // Get the source image's dimensions

        bitmapFactoryOptions.inJustDecodeBounds = true;
        // No pixels are allocated in this pass; the return value is null and is ignored.
        BitmapFactory.decodeFile(imageFile, bitmapFactoryOptions);

        int yRatio = (int) Math.ceil(bitmapFactoryOptions.outHeight / imageh);
        int xRatio = (int) Math.ceil(bitmapFactoryOptions.outWidth / imagew);

        if (yRatio > 1 || xRatio > 1) {
            if (yRatio > xRatio) {
                bitmapFactoryOptions.inSampleSize = yRatio;
            } else {
                bitmapFactoryOptions.inSampleSize = xRatio;
            }
        }

        bitmapFactoryOptions.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(imageFile, bitmapFactoryOptions);
    }

    public class MyListAsynTask extends AsyncTask<Void, Void, Void> {
        private ImageView iv;
        private String path;
        private Bitmap bm;

        public MyListAsynTask(ImageView iv, String path) {
            this.iv = iv;
            this.path = path;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            iv.setImageResource(UiUtils.getDrawable(act, "empty_photo"));
            // Marks this task as the view's current owner, replacing any earlier task's tag;
            // onPostExecute compares against this tag.
            iv.setTag(this);
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (iv.getTag() == this) {
                iv.setImageBitmap(bm);
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                bm = fitImage(iv, path);
            } catch (Exception | OutOfMemoryError e) {
                // Any Exception or OutOfMemoryError from the first decode triggers one retry after
                // a collection is requested. A failure of the retry is not caught here.
                System.gc();
                bm = fitImage(iv, path);
            }
            return null;
        }
    }
}
