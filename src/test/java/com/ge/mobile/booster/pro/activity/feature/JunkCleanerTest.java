/*
 * Robolectric tests of the junk cleaner: a category screen that counts old files, the
 * StorageScanner that finds them by type, and the file list where files are selected and deleted.
 * Files are written under the emulated public storage folders and aged by setting their
 * last-modified time. Type 1 holds DCIM images and type 2 DCIM videos; type 3 lists old Downloads
 * files and tags each with its kind. The category screen rescans on every resume and opens the
 * list with the chosen type as the "type" extra. The list shows pictures as a grid and downloads
 * as a plain list. Deletion goes through a confirm dialog and an AsyncTask whose progress dialog
 * can stop it, and the shown list changes only on the main thread.
 */
package com.ge.mobile.booster.pro.activity.feature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.ge.mobile.booster.pro.R;
import com.ge.mobile.booster.pro.model.FileItem;
import com.ge.mobile.booster.pro.util.StorageScanner;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class JunkCleanerTest {

  /**
   * Milliseconds, used for file ages.
   */
  private static final long HOUR = 3600_000L, DAY = 24 * HOUR;

  private static File dir(String type) {
    File dir = Environment.getExternalStoragePublicDirectory(type);
    // Creates the folder in Robolectric's emulated external storage; the result is ignored because
    // the folder may already exist.
    dir.mkdirs();
    return dir;
  }

  /** A 100-byte file aged by the given milliseconds. */
  private static File file(File dir, String name, long age) throws Exception {
    dir.mkdirs();
    File file = new File(dir, name);
    try (FileOutputStream out = new FileOutputStream(file)) {
      out.write(new byte[100]);
    }
    // A file's age is set through its modification time, which the tests show is compared against
    // the current time.
    file.setLastModified(System.currentTimeMillis() - age);
    return file;
  }

  /** 3 old photos and 1 new one in DCIM/Camera, returned in that order. */
  private static File[] photos() throws Exception {
    File camera = new File(dir(Environment.DIRECTORY_DCIM), "Camera");
    // Three files are 20 days old and one is an hour old, so only three count as junk.
    return new File[] {file(camera, "a.jpg", 20 * DAY), file(camera, "b.jpg", 20 * DAY),
        file(camera, "c.jpg", 20 * DAY), file(camera, "new.jpg", HOUR)};
  }

  private static void idle() {
    // Runs only what is already due, without advancing the clock.
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static View row(RecyclerView rv, int position) {
    return rv.findViewHolderForAdapterPosition(position).itemView;
  }

  private static String text(View parent, int id) {
    return ((TextView) parent.findViewById(id)).getText().toString();
  }

  private static boolean shown(View parent, int id) {
    return parent.findViewById(id).getVisibility() == View.VISIBLE;
  }

  private static void tap(RecyclerView rv, int position) {
    View v = row(rv, position);
    float x = v.getLeft() + v.getWidth() / 2f, y = v.getTop() + v.getHeight() / 2f;
    long t = SystemClock.uptimeMillis();
    rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
    // Down and up at the same instant make a tap rather than a long press.
    rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
    idle();
  }

  /** Opens the file list with the intent JunkCleanerActivity.openCategory sends. */
  private static JunkCleanerFileListActivity fileList(int type) {
    // Type 1 is pictures, the first category, as the category test's intent check shows.
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), JunkCleanerFileListActivity.class)
        .putExtra("type", type);
    JunkCleanerFileListActivity activity =
        Robolectric.buildActivity(JunkCleanerFileListActivity.class, intent).setup().get();
    idle();
    return activity;
  }

  @Test
  public void categoriesShowCountsOnEveryResumeAndOpenTheirList() throws Exception {
    photos();
    File video = file(dir(Environment.DIRECTORY_DCIM), "clip.mp4", 20 * DAY);
    file(dir(Environment.DIRECTORY_DOWNLOADS), "doc.pdf", 20 * DAY);
    file(dir(Environment.DIRECTORY_DOWNLOADS), "song.mp3", 30 * DAY);

    // The intent HomeActivity.onJunkCleanerClicked sends once storage access is granted.
    ActivityController<JunkCleanerActivity> controller = Robolectric.buildActivity(JunkCleanerActivity.class,
        new Intent(RuntimeEnvironment.getApplication(), JunkCleanerActivity.class)).setup();
    idle();
    JunkCleanerActivity activity = controller.get();
    RecyclerView rv = activity.findViewById(R.id.recycler_view);
    // Three categories: pictures with 3 old photos (new.jpg is too young), videos with clip.mp4,
    // and downloads with doc.pdf and song.mp3.
    assertEquals(3, rv.getAdapter().getItemCount());
    assertEquals("Pictures", text(row(rv, 0), R.id.tv_title));
    assertEquals("Review 3 files", text(row(rv, 0), R.id.btn_action));
    // A single file is a category with files too.
    assertEquals("Review 1 files", text(row(rv, 1), R.id.btn_action));
    assertEquals("Review 2 files", text(row(rv, 2), R.id.btn_action));
    // A category that has files shows its Review button and no clean mark.
    assertFalse(shown(row(rv, 1), R.id.tv_clean));

    row(rv, 0).findViewById(R.id.btn_action).performClick();
    Intent next = shadowOf(activity).getNextStartedActivity();
    assertEquals(JunkCleanerFileListActivity.class.getName(), next.getComponent().getClassName());
    // Row 0 opens the file list with type 1.
    assertEquals(1, next.getIntExtra("type", 0));

    // Back from the list with the video gone: the resume rescans and videos show the clean state.
    assertTrue(video.delete());
    // Pausing then resuming stands for returning from the list, and the resume triggers a rescan.
    controller.pause().resume();
    idle();
    // No old video remains, so the row shows the clean mark and hides the button, and clicking the
    // hidden button starts nothing.
    assertTrue(shown(row(rv, 1), R.id.tv_clean));
    assertFalse(shown(row(rv, 1), R.id.btn_action));
    row(rv, 1).findViewById(R.id.btn_action).performClick();
    assertNull(shadowOf(activity).getNextStartedActivity());

    // An old video back on a later resume: the clean mark goes and the Review button returns.
    file(dir(Environment.DIRECTORY_DCIM), "clip.mp4", 20 * DAY);
    controller.pause().resume();
    idle();
    assertFalse(shown(row(rv, 1), R.id.tv_clean));
    assertEquals("Review 1 files", text(row(rv, 1), R.id.btn_action));
  }

  @Test
  public void scannerKeepsOldFilesOfItsType() throws Exception {
    File dcim = dir(Environment.DIRECTORY_DCIM), sub = new File(dcim, "Sub");
    // Each name tests one extension: upper-case JPG still counts as an image, and .txt falls in no
    // type.
    for (String name : new String[] {"a.JPG", "b.jpeg", "c.png", "d.mp4", "e.3gp", "f.mkv", "g.txt"}) {
      file(sub, name, 20 * DAY);
    }
    // Day 14 counted with the current day: 13.5 days old is kept, 12.5 days is not.
    file(dcim, "edge.jpg", 13 * DAY + 12 * HOUR);
    // Twelve and a half days old, so the scanner leaves it out.
    file(dcim, "young.jpg", 13 * DAY - 12 * HOUR);
    File downloads = dir(Environment.DIRECTORY_DOWNLOADS);
    file(downloads, "x.pdf", 20 * DAY);
    file(downloads, "y.png", 20 * DAY);
    file(downloads, "z.mkv", 20 * DAY);
    // fresh.pdf is an hour old, so it is left out.
    file(downloads, "fresh.pdf", HOUR);

    assertEquals(Arrays.asList("a.JPG:1", "b.jpeg:1", "c.png:1", "edge.jpg:1"), names(1));
    assertEquals(Arrays.asList("d.mp4:2", "e.3gp:2", "f.mkv:2"), names(2));
    // Downloads keeps every old file but tags each with its kind: pdf 3, png 1, mkv 2.
    assertEquals(Arrays.asList("x.pdf:3", "y.png:1", "z.mkv:2"), names(3));
  }

  private static List<String> names(int type) {
    List<String> names = new ArrayList<>();
    // Each call builds a new scanner, which reads the file system as it is at that moment.
    for (FileItem item : new StorageScanner(type).getFiles()) {
      names.add(item.getName() + ":" + item.getIndex());
    }
    // Sorting by name keeps the assertions independent of scan order.
    names.sort(null);
    return names;
  }

  @Test
  public void photoGridTogglesAndSelectsAll() throws Exception {
    photos();
    JunkCleanerFileListActivity activity = fileList(1);
    RecyclerView rv = activity.findViewById(R.id.recycler_view);
    TextView delete = activity.findViewById(R.id.tv_button_delete);
    TextView selectAll = activity.findViewById(R.id.tv_select_all);

    assertTrue(rv.getLayoutManager() instanceof GridLayoutManager);
    assertEquals(3, rv.getAdapter().getItemCount());
    // Each 100-byte file shows as "100 B".
    assertEquals("100 B", text(row(rv, 0), R.id.tv_file_size));
    assertFalse(shown(row(rv, 0), R.id.iv_video));
    assertFalse(shown(row(rv, 0), R.id.iv_check));

    tap(rv, 0);
    assertTrue(shown(row(rv, 0), R.id.iv_check));
    // The Delete label counts the selected files and their total bytes.
    assertEquals("Delete 1 file (100 bytes)", delete.getText().toString());
    tap(rv, 1);
    assertEquals("Delete 2 files (200 bytes)", delete.getText().toString());
    // A second tap on the same cell deselects it.
    tap(rv, 1);
    assertFalse(shown(row(rv, 1), R.id.iv_check));

    selectAll.performClick();
    idle();
    // Select all flips its own label; pressing it again clears every check and resets Delete to
    // its bare label.
    assertEquals("Unselect all", selectAll.getText().toString());
    assertEquals("Delete 3 files (300 bytes)", delete.getText().toString());
    assertTrue(shown(row(rv, 2), R.id.iv_check));
    selectAll.performClick();
    idle();
    assertEquals("Select all", selectAll.getText().toString());
    assertEquals("Delete", delete.getText().toString());
    assertFalse(shown(row(rv, 0), R.id.iv_check));
  }

  @Test
  public void photoCellsShowTheirOwnFilesPicture() throws Exception {
    int[] colors = {Color.RED, Color.GREEN, Color.BLUE};
    for (int i = 0; i < colors.length; i++) {
      File photo = file(dir(Environment.DIRECTORY_DCIM), i + ".png", 20 * DAY);
      // Each file is a solid-colour PNG, so the pixel read back at the centre shows which file a
      // cell displays.
      Bitmap image = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
      image.eraseColor(colors[i]);
      try (FileOutputStream out = new FileOutputStream(photo)) {
        image.compress(Bitmap.CompressFormat.PNG, 100, out);
      }
      // Writing the image resets the modification time, so the file is aged again.
      photo.setLastModified(System.currentTimeMillis() - 20 * DAY);
    }
    JunkCleanerFileListActivity activity = fileList(1);
    RecyclerView rv = activity.findViewById(R.id.recycler_view);
    for (int position = 0; position < colors.length; position++) {
      ImageView cell = row(rv, position).findViewById(R.id.iv_file);
      // Glide decodes on its own threads, then hands the picture to the main looper.
      for (int wait = 0; wait < 200 && cell.getDrawable() == null; wait++) {
        Thread.sleep(50);
        idle();
      }
      // File names begin with their colour index, so each cell is checked against its own file's
      // colour whatever the scan order.
      int file = Integer.parseInt(activity.fileItems.get(position).getName().substring(0, 1));
      assertEquals(colors[file], ((GlideBitmapDrawable) cell.getDrawable()).getBitmap().getPixel(100, 100));
    }
  }

  @Test
  public void downloadsListAndVideoGridShowTheirMarks() throws Exception {
    File pdf = file(dir(Environment.DIRECTORY_DOWNLOADS), "doc.pdf", 20 * DAY);
    file(dir(Environment.DIRECTORY_DCIM), "clip.mp4", 20 * DAY);

    RecyclerView rv = fileList(3).findViewById(R.id.recycler_view);
    // Downloads use a plain list that shows name, date and size.
    assertFalse(rv.getLayoutManager() instanceof GridLayoutManager);
    assertEquals("doc.pdf", text(row(rv, 0), R.id.tv_file_name));
    assertEquals(new SimpleDateFormat("MM/dd/yyyy").format(new Date(pdf.lastModified())),
        text(row(rv, 0), R.id.tv_timestamp));
    assertEquals("100 B", text(row(rv, 0), R.id.tv_file_size));
    tap(rv, 0);
    assertTrue(shown(row(rv, 0), R.id.iv_check));

    rv = fileList(2).findViewById(R.id.recycler_view);
    // Video cells carry the video mark.
    assertTrue(shown(row(rv, 0), R.id.iv_video));
  }

  @Test
  public void deleteAsksThenRemovesExactlyTheSelectedFiles() throws Exception {
    File[] photos = photos();
    // The delete task's background work runs inline; its progress and end are posted to the looper.
    ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    JunkCleanerFileListActivity activity = fileList(1);
    RecyclerView rv = activity.findViewById(R.id.recycler_view);
    TextView delete = activity.findViewById(R.id.tv_button_delete);

    // With nothing selected, Delete shows a toast and no dialog.
    delete.performClick();
    assertEquals("No files selected", ShadowToast.getTextOfLatestToast());
    assertNull(ShadowDialog.getLatestDialog());

    // The scanner lists the photos newest found first, so find the rows of a.jpg and b.jpg.
    List<File> listed = new ArrayList<>();
    for (FileItem item : activity.fileItems) {
      listed.add(item.getFile());
    }
    // indexOf finds each photo's row in the order the scanner returned them.
    tap(rv, listed.indexOf(photos[0]));
    delete.performClick();
    AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
    assertEquals("1 file will be deleted for good. Continue?", text(confirm.getWindow().getDecorView(), android.R.id.message));
    // Cancel keeps the file and the selection, so the next confirm counts two files.
    confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    idle();
    assertTrue(photos[0].exists());

    tap(rv, listed.indexOf(photos[1]));
    delete.performClick();
    confirm = (AlertDialog) ShadowDialog.getLatestDialog();
    assertEquals("2 files will be deleted for good. Continue?", text(confirm.getWindow().getDecorView(), android.R.id.message));
    confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    idle();

    // The progress dialog counted both files and is dismissed at the end.
    ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
    assertEquals(2, progress.getMax());
    assertEquals(2, progress.getProgress());
    assertFalse(progress.isShowing());
    assertFalse(photos[0].exists());
    assertFalse(photos[1].exists());
    assertTrue(photos[2].exists());
    assertTrue(photos[3].exists());
    // Only the deleted rows leave: c.jpg stays listed, and new.jpg was never listed.
    assertEquals(1, rv.getAdapter().getItemCount());
    assertEquals(1, rv.getChildCount());
    assertEquals("Delete", delete.getText().toString());
  }

  @Test
  public void stopEndsTheDeletionAndTheListChangesOnTheMainThreadOnly() throws Exception {
    File camera = new File(dir(Environment.DIRECTORY_DCIM), "Camera");
    List<File> photos = new ArrayList<>();
    for (int i = 0; i < 50; i++) {
      // Fifty files, so the deletion is still running when stop is pressed.
      photos.add(file(camera, i + ".jpg", 20 * DAY));
    }
    List<Runnable> background = new ArrayList<>();
    // Tasks are collected, not run, so the test can run the deletion on a thread of its own.
    ShadowPausedAsyncTask.overrideExecutor(background::add);
    JunkCleanerFileListActivity activity = fileList(1);
    RecyclerView rv = activity.findViewById(R.id.recycler_view);
    activity.findViewById(R.id.tv_select_all).performClick();
    activity.findViewById(R.id.tv_button_delete).performClick();
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    // Runs the dialog click and the task's start on the main thread, which shows the progress
    // dialog.
    idle();
    ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();

    // The deletion runs on its own thread; the stop button is pressed once the first file is gone.
    Thread worker = new Thread(background.get(0));
    worker.start();
    // Spins until at least one file is gone or the worker ends.
    while (remaining(photos) == 50 && worker.isAlive()) {
      Thread.sleep(1);
    }
    // The progress dialog's positive button is the stop button.
    progress.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    // Runs the queued progress and the click, but not yet the end of the task.
    while (progress.isShowing()) {
      shadowOf(Looper.getMainLooper()).runOneTask();
    }
    worker.join(10_000);
    int remaining = remaining(photos);
    // Stopped partway: some files were deleted, but not all.
    assertTrue(remaining > 0 && remaining < 50);
    // The list the grid shows is left to the main thread, which takes the deleted files out.
    assertEquals(50, activity.fileItems.size());
    idle();
    // Draining the looper applies the posted removals, so the list matches the files left on disk.
    assertEquals(remaining, activity.fileItems.size());
    assertEquals(remaining, rv.getAdapter().getItemCount());
  }

  private static int remaining(List<File> files) {
    int count = 0;
    for (File file : files) {
      count += file.exists() ? 1 : 0;
    }
    return count;
  }
}
