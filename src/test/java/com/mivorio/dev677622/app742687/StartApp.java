/*
 * Launches through Screens, waits until every visible cell has its thumbnail, then prints one line
 * per laid-out cell and draws the whole window into a bitmap saved as PNG. NATIVE graphics mode
 * makes Canvas drawing produce real pixels.
 */
package com.mivorio.dev677622.app742687;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The README's start command (not a test): starts the launcher activity that the manifest names,
 * as a phone would, prints the screen's title and grid, and saves target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	public void start() throws Exception {
		Activity activity = Screens.launch().get();
		RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recycler);
		// Thumbnails load in the background; without this wait the lines would say not loaded and
		// the picture would lack them.
		Screens.awaitThumbnails(grid);

		System.out.println("Screen: " + activity.getLocalClassName() + ", title \"" + activity.getTitle() + "\"");
		// The file-name array is indexed by adapter position, so each cell line names its photo.
		String[] files = activity.getResources().getStringArray(R.array.Gallery127662_photo_index_files);
		// The item count covers every photo, while only laid-out children are listed below.
		System.out.println("Grid: " + grid.getAdapter().getItemCount() + " cells");
		for (int i = 0; i < grid.getChildCount(); i++) {
			View cell = grid.getChildAt(i);
			int position = grid.getChildAdapterPosition(cell);
			ImageView thumbnail = (ImageView) cell.findViewById(R.id.thumbnail);
			System.out.println("  cell " + position + ": " + files[position] + ", thumbnail "
					+ (thumbnail.getDrawable() == null ? "not loaded" : thumbnail.getDrawable().getIntrinsicWidth() + "x" + thumbnail.getDrawable().getIntrinsicHeight())
					+ " shown at " + cell.getLeft() + "," + cell.getTop() + " size " + thumbnail.getWidth() + "x" + thumbnail.getHeight());
		}

		View screen = activity.getWindow().getDecorView();
		// Sized from the decor view's laid-out size, with ARGB_8888 keeping full color for the
		// PNG.
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		// Relative to the working directory; FileOutputStream throws if the target folder does not
		// exist.
		File file = new File("target/screen.png");
		OutputStream out = new FileOutputStream(file);
		// PNG is lossless, so the quality of 100 is ignored.
		picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Picture of the screen: " + file.getAbsolutePath());
	}
}
