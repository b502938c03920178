// Stands in for the RongCloud IM SDK kit's picture picker (io.rong.imkit.activity.PictureSelectorActivity):
// a grid of the pictures in the media store, newest first; tapping marks or unmarks one, "确定" returns the
// marked ones' file URIs (the media store's file path column), in the order marked, as an ArrayList<Uri>
// under Intent.EXTRA_RETURN_RESULT.
package io.rong.imkit.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import io.rong.imageloader.core.ImageLoader;
import io.rong.imkit.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PictureSelectorActivity extends Activity {

    private final List<Uri> pictures = new ArrayList<>();
    private final ArrayList<Uri> selected = new ArrayList<>();
    private TextView okView;
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rc_picsel_activity);
        loadPictures();
        okView = (TextView) findViewById(R.id.rc_picsel_ok);
        findViewById(R.id.rc_picsel_empty).setVisibility(pictures.isEmpty() ? View.VISIBLE : View.GONE);
        findViewById(R.id.rc_picsel_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selected.isEmpty()) {
                    setResult(RESULT_CANCELED);
                } else {
                    setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(Intent.EXTRA_RETURN_RESULT, selected));
                }
                finish();
            }
        });
        GridView grid = (GridView) findViewById(R.id.rc_picsel_grid);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return pictures.size();
            }

            @Override
            public Uri getItem(int position) {
                return pictures.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.rc_picsel_item, parent, false);
                }
                Uri uri = pictures.get(position);
                ImageLoader.getInstance().displayImage(uri.toString(), (ImageView) convertView.findViewById(R.id.rc_picsel_image));
                ((CheckBox) convertView.findViewById(R.id.rc_picsel_check)).setChecked(selected.contains(uri));
                return convertView;
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Uri uri = pictures.get(position);
                if (!selected.remove(uri)) {
                    selected.add(uri);
                }
                okView.setText(selected.isEmpty() ? "确定" : "确定(" + selected.size() + ")");
                adapter.notifyDataSetChanged();
            }
        });
    }

    /** The media store's pictures as file URIs of their files, newest first; none if it can't be read. */
    private void loadPictures() {
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            if (cursor == null) {
                return;
            }
            while (cursor.moveToNext()) {
                pictures.add(Uri.fromFile(new File(cursor.getString(0))));
            }
        } catch (SecurityException e) {
            pictures.clear();
        }
    }
}
