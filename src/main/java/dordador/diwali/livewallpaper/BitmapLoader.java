/*
 * Decodes bitmaps from resources or files in two passes. A bounds-only pass reads the image size,
 * calculateInSampleSize turns that size into a subsample factor, and a second pass decodes at that
 * factor. Both decoders catch exceptions and out-of-memory errors and return null instead of
 * throwing.
 */
package dordador.diwali.livewallpaper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;

public class BitmapLoader {

    /**
     * Takes the smaller of the rounded height and width ratios, so the decoded image stays at
     * least roughly the requested size on one side. For example, a 2000-wide by 1000-high source
     * with 500x500 requested gives a height ratio of 2 and a width ratio of 4, so the result is 2.
     * When both sides already fit, the result is 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        	    final int height = options.outHeight;
        	    final int width = options.outWidth;
        	    int inSampleSize = 1;

        	    if ( ((height > reqHeight) || (width > reqWidth)) ) {

        	        final int heightRatio = Math.round((float) height/ (float) reqHeight);
        	        final int widthRatio = Math.round((float) width / (float) reqWidth);

        	        inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        	    }

        	    return inSampleSize;
        	   }
    
    public static Bitmap decodeResource(Context context, int resId, int reqWidth, int reqHeight)
    {
    	Bitmap result = null;
    	try
    	{
    		BitmapFactory.Options options = new BitmapFactory.Options();
    	    // With inJustDecodeBounds set, this decode only fills outWidth and outHeight and
    	    // returns null instead of pixels, so result stays null if the next pass fails.
    	    options.inJustDecodeBounds = true;
    	    result = BitmapFactory.decodeResource(context.getResources(), resId, options);
    	    
    	    // A fresh Options object leaves inJustDecodeBounds false, so this pass allocates the
    	    // real pixels at the computed subsample.
    	    BitmapFactory.Options scaledOptions = new BitmapFactory.Options();
 	        scaledOptions.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
 	        result = BitmapFactory.decodeResource( context.getResources(), resId, scaledOptions);
    	}
    	catch(Exception e)
    	{
    		// fail to decode
    	}
    	catch(OutOfMemoryError err)
    	{
    		// not enough memory to decode
    	}
        
        return result;
    }

    /**
     * Same two passes for a file; each pass opens and closes its own stream, and null is returned on
     * failure.
     */
    public static Bitmap decodeFile(File f, int reqWidth, int reqHeight)
    {    	
    	Bitmap result = null;
    	try
    	{
    		BitmapFactory.Options options = new BitmapFactory.Options();
    	    options.inJustDecodeBounds = true;
    	    FileInputStream stream = new FileInputStream(f);
    	    result = BitmapFactory.decodeStream( stream, null, options);
    	    stream.close();
    	    
    	    BitmapFactory.Options scaledOptions = new BitmapFactory.Options();
 	        scaledOptions.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
 	        stream = new FileInputStream(f);
 	        result = BitmapFactory.decodeStream( stream, null, scaledOptions);   		
 	        stream.close();
    	}
    	catch(Exception e)
    	{
    		// fail to decode file
    	}
    	catch(OutOfMemoryError err)
    	{
    		// not enough memory to decode
    	}
       
        return result;
    }
}
