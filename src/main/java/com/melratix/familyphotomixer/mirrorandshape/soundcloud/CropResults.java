/*
 * Static helpers that read a crop result Intent: the output Uri from the MediaStore output extra,
 * and a Throwable stored under "error".
 */
package com.melratix.familyphotomixer.mirrorandshape.soundcloud;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

public class CropResults {
	 public static Uri getOutputUri(Intent result) {
	        return result.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
	    }

	    public static Throwable getError(Intent result) {
	        return (Throwable)result.getSerializableExtra("error");
	    }
}
