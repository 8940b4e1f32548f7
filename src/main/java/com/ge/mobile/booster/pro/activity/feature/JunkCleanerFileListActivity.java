/*
 * Lists the files a StorageScanner finds for one category chosen by the "type" intent extra, lets
 * the user toggle selections by tapping rows or the select-all control, and deletes the selected
 * files after a confirmation dialog. Types 1 and 2 show a four-column grid through the media
 * adapter, and type 3 shows a vertical list through the downloads adapter. Any other value keeps
 * an empty list and sets no adapter. Selection changes and deletions edit fileItems in place, then
 * notify the active adapter. Deletion runs on a DeleteFilesTask that drives a horizontal
 * ProgressDialog. After each change, updateDeleteButton rebuilds the delete label from the current
 * selection.
 */
package com.ge.mobile.booster.pro.activity.feature;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ge.mobile.booster.pro.R;
import com.ge.mobile.booster.pro.adapter.FileListDownloadsAdapter;
import com.ge.mobile.booster.pro.adapter.FileListMediaAdapter;
import com.ge.mobile.booster.pro.model.FileItem;
import com.ge.mobile.booster.pro.util.AppUtils;
import com.ge.mobile.booster.pro.util.FontLoader;
import com.ge.mobile.booster.pro.util.RecyclerTouchListener;
import com.ge.mobile.booster.pro.util.SizeFormatter;
import com.ge.mobile.booster.pro.util.StorageScanner;

import java.util.ArrayList;
import java.util.List;

public class JunkCleanerFileListActivity extends AppCompatActivity {

    public static final String TAG = JunkCleanerFileListActivity.class.getSimpleName();

    /**
     * Created in onCreate with the same category number as fileType; only its getFiles result is
     * used here.
     */
    StorageScanner storageScanner;

    SizeFormatter sizeFormatter = new SizeFormatter();

    /**
     * selectedCount and selectedSize are recounted from fileItems by updateDeleteButton, and
     * onDeleteFilesClicked recounts selectedCount before its confirm listener uses it as the
     * progress maximum.
     */
    int selectedCount = 0;
    /**
     * Reset in onPreExecute and raised by the background loop for each file it deletes.
     */
    int deletedCount = 0;
    long selectedSize = 0;
    /**
     * Flips on every tap of the select-all control, independent of single-item taps, so the first
     * tap always selects every item even if some were already chosen by hand.
     */
    boolean allSelected = false;

    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.tv_toolbar_title) TextView tvTitle;
    @BindView(R.id.tv_button_delete) TextView tvDelete;
    @BindView(R.id.tv_select_all) TextView tvSelectAll;

    @BindView(R.id.recycler_view) RecyclerView recyclerView;

    /**
     * Replaced by the scanner's list for types 1 to 3; the empty list made in onCreate stays for
     * any other type.
     */
    List<FileItem> fileItems;
    GridLayoutManager gridLayoutManager;
    LinearLayoutManager linearLayoutManager;

    FileListMediaAdapter mediaAdapter;
    FileListDownloadsAdapter downloadsAdapter;

    ProgressDialog progressDialog;
    /**
     * Null until the first confirmed deletion; a new task is created per confirmation because an
     * AsyncTask can be executed only once.
     */
    DeleteFilesTask deleteTask;

    // 1 = photos, 2 = videos, 3 = downloads
    int fileType;


    /**
     * Deletes the selected files off the UI thread, walking fileItems from the last index down,
     * and feeds a running count to the progress dialog.
     */
    private class DeleteFilesTask extends AsyncTask<Void, Integer, Void> {

        /**
         * Filled here and taken out of fileItems on the UI thread, which the adapter reads from.
         */
        List<FileItem> deletedItems = new ArrayList<>();

        @Override
        protected Void doInBackground(Void... voids) {
            // Stops before the next file once the dialog's button cancels the task. A file that
            // cannot be deleted stays in the list and is not counted.
            for (int i = fileItems.size() - 1; i >= 0 && !isCancelled(); i--) {
                if (fileItems.get(i).isSelected() && fileItems.get(i).getFile().delete()) {
                    deletedItems.add(fileItems.get(i));
                    deletedCount++;
                    // With three selected files that all delete, the bar goes 1, 2, 3 against a
                    // maximum of 3.
                    publishProgress(deletedCount);
                    try {
                        // A 10 ms pause after each deleted file spaces out the progress updates;
                        // an interrupt only cuts the pause short and the loop goes on.
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        // continue
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Reset before each run so a second deletion starts the bar from zero instead of the
            // previous total.
            deletedCount = 0;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.dismiss();
            // Takes the deleted files out of the list, then rebinds it and recomputes the button
            // label.
            fileItems.removeAll(deletedItems);
            refreshAdapter();
        }

        @Override
        protected void onCancelled(Void aVoid) {
            super.onCancelled(aVoid);
            // Runs instead of onPostExecute when the dialog's button cancelled the task, and
            // prunes the files deleted before the stop in the same way.
            fileItems.removeAll(deletedItems);
            refreshAdapter();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // Reads the shared deletedCount, which may already be ahead of values[0] by the time
            // this runs on the UI thread.
            progressDialog.setProgress(deletedCount);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_junk_cleaner_file_list);

        ButterKnife.bind(this);

        mToolbar.setPadding(0, 0, 0, 0);
        setSupportActionBar(mToolbar);

        tvTitle.setTypeface(FontLoader.loadTypeface(this, "fonts/heebo_bold.ttf"));
        tvDelete.setTypeface(FontLoader.loadTypeface(this, "fonts/heebo_bold.ttf"));

        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_home_menu_arrow_left);

        fileItems = new ArrayList<>();

        // One dialog is built here and reused for every run; setCancelable(false) keeps the back
        // key and outside taps from closing it, leaving its single button as the way to stop the
        // task.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage(getResources().getString(R.string.activity_junk_cleaner_file_list_confirm_delete_message));
        progressDialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(R.string.activity_junk_cleaner_file_list_confirm_delete_button_negative),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Closes the dialog and stops deleteTask, whose onCancelled later takes
                        // the files deleted so far out of the list.
                        progressDialog.cancel();
                        // cancel(false) does not interrupt the worker thread; the loop checks
                        // isCancelled before its next file, so a delete already in progress
                        // completes.
                        deleteTask.cancel(false);
                        refreshAdapter();
                    }
                });

        // Defaults to 0 when the extra is absent, which matches none of the branches below.
        fileType = getIntent().getIntExtra("type", 0);

        if (fileType == 1) {

            tvTitle.setText(getResources().getString(R.string.activity_junk_cleaner_photos_list_title));

            // Types 1 and 2 share the same grid setup and differ only in title and scanner
            // category.
            storageScanner = new StorageScanner(1);
            fileItems = storageScanner.getFiles();

            mediaAdapter = new FileListMediaAdapter(this, fileItems);
            // Four columns, scrolling vertically, not reversed.
            gridLayoutManager = new GridLayoutManager(this, 4, LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(mediaAdapter);

        } else if (fileType == 2) {

            tvTitle.setText(getResources().getString(R.string.activity_junk_cleaner_videos_list_title));

            storageScanner = new StorageScanner(2);
            fileItems = storageScanner.getFiles();

            mediaAdapter = new FileListMediaAdapter(this, fileItems);
            gridLayoutManager = new GridLayoutManager(this, 4, LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(mediaAdapter);

        } else if (fileType == 3) {

            tvTitle.setText(getResources().getString(R.string.activity_junk_cleaner_downloads_list_title));

            storageScanner = new StorageScanner(3);
            fileItems = storageScanner.getFiles();

            downloadsAdapter = new FileListDownloadsAdapter(this, fileItems);
            // Downloads use a single-column vertical list instead of the grid.
            linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(downloadsAdapter);
        }

        // pos is used directly as an index into fileItems, the list the adapters were built from.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, recyclerView, new RecyclerTouchListener.ItemTouchCallback() {
            @Override
            public void onItemClick(View view, int pos) {

                if (fileType == 1 || fileType == 2) {

                    // Flips only the tapped item's flag and redraws just that row.
                    fileItems.get(pos).setSelected(!fileItems.get(pos).isSelected());
                    mediaAdapter.notifyItemChanged(pos);

                } else if (fileType == 3) {

                    fileItems.get(pos).setSelected(!fileItems.get(pos).isSelected());
                    downloadsAdapter.notifyItemChanged(pos);
                } else {
                    // Other types have no adapter, so the tap is ignored and the label is left as
                    // it is.
                    return;
                }

                updateDeleteButton();
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));
    }

    /**
     * Recounts the selected items and sums their byte lengths, then picks one of three labels:
     * prefix, count, suffix and size for two or more; the plain delete text for none; the singular
     * prefix with size for exactly one. For example, files of 1000 and 500 bytes selected give the
     * prefix, 2, the suffix and the formatted 1500 bytes.
     */
    public void updateDeleteButton() {

        selectedCount = 0;
        selectedSize = 0;

        for (FileItem fileItem : fileItems) {
            if (fileItem.isSelected()) {
                selectedCount++;
                // File.length is read at call time, so a file that no longer exists adds 0.
                selectedSize = selectedSize + fileItem.getFile().length();
            }
        }

        if (selectedCount > 1) {
            tvDelete.setText(getResources().getString(R.string.activity_junk_cleaner_file_list_button_delete_prefix) + " "
                    + selectedCount + " " + getResources().getString(R.string.activity_junk_cleaner_file_list_button_delete_suffix) +
                    " (" + sizeFormatter.formatBytes(selectedSize) + ")");
        } else if (selectedCount == 0) {
            tvDelete.setText(getResources().getString(R.string.activity_junk_cleaner_file_list_button_delete));
        } else {
            tvDelete.setText(getResources().getString(R.string.activity_junk_cleaner_file_list_button_delete_prefix_singular) +
                    " (" + sizeFormatter.formatBytes(selectedSize) + ")");
        }

    }

    /**
     * Closes with a fade instead of the default transition; the home arrow below does the same.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.activity_transition_fade_in, R.anim.activity_transition_fade_out);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.activity_transition_fade_in, R.anim.activity_transition_fade_out);
        }

        // Also reached after finish for the home item; other items go straight to the superclass.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Applies the toggled allSelected to every item, overwriting single choices, swaps the
     * control's text between unselect-all and select-all, then redraws the whole list and the
     * delete label.
     */
    public void onSelectAllClicked(View v) {

        allSelected = !allSelected;

        for (FileItem fileItem : fileItems) {
            if (allSelected) {
                fileItem.setSelected(true);
            } else {
                fileItem.setSelected(false);
            }
        }

        if (allSelected) {
            tvSelectAll.setText(getResources().getString(R.string.activity_junk_cleaner_file_list_unselect_all));
        } else {
            tvSelectAll.setText(getResources().getString(R.string.activity_junk_cleaner_file_list_select_all));
        }

        if (fileType == 1 || fileType == 2) {
            mediaAdapter.notifyDataSetChanged();
        } else if (fileType == 3) {
            downloadsAdapter.notifyDataSetChanged();
        }

        updateDeleteButton();
    }

    /**
     * Counts the selected items again and shows a toast when there are none; otherwise it asks for
     * confirmation, and only the positive button starts the deletion.
     */
    public void onDeleteFilesClicked(View v) {

        selectedCount = 0;
        for (FileItem fileItem : fileItems) {
            if (fileItem.isSelected()) {
                selectedCount++;
            }
        }

        if (selectedCount == 0) {
            AppUtils.showToast(this, getResources().getString(R.string.activity_junk_cleaner_file_list_confirm_no_selected), Toast.LENGTH_SHORT);
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        String message;

        if (selectedCount > 1) {
            // With 3 selected, the message is "3" followed by the plural text; with exactly one,
            // the singular text is used.
            message = selectedCount + " " + getResources().getString(R.string.activity_junk_cleaner_file_list_confirm_delete);
        } else {
            message = getResources().getString(R.string.activity_junk_cleaner_file_list_confirm_delete_singular);
        }

        builder.setMessage(message).setPositiveButton(getResources().getString(R.string.activity_junk_cleaner_file_list_confirm_delete_button_positive),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        // selectedCount was set just above, so the bar's maximum equals the number
                        // of files the task will try to delete; failed deletions leave the bar
                        // short of it.
                        progressDialog.setMax(selectedCount);
                        progressDialog.show();

                        deleteTask = new DeleteFilesTask();
                        deleteTask.execute();
                    }
                }).setNegativeButton(getResources().getString(R.string.activity_junk_cleaner_file_list_confirm_delete_button_negative),
                new DialogInterface.OnClickListener() {
                    // The negative button only closes the dialog.
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });

        builder.show();
    }

    /**
     * Redraws every row of the active adapter and rebuilds the delete label; used after the task
     * or its cancel button has changed the list.
     */
    private void refreshAdapter() {

        if (fileType == 1 || fileType == 2) {
            mediaAdapter.notifyDataSetChanged();
        } else if (fileType == 3) {
            downloadsAdapter.notifyDataSetChanged();
        }

        updateDeleteButton();
    }
}
