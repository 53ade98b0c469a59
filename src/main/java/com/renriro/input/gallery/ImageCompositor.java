/*
 * Flattens drawn annotations onto the image shown in an AnnotatedImageView, writes the result as a
 * JPEG temp file in the cache directory, and returns a GalleryImage pointing at it. When there is
 * no view bitmap, no paths, or a write failure, it returns the GalleryImage it was given.
 */
package com.renriro.input.gallery;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.Log;

import com.renriro.composer.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

class ImageCompositor {
    private final File cacheDir;
    private final ImageLoader imageLoader;

    ImageCompositor(File cacheDir, ImageLoader imageLoader) {
        this.cacheDir = cacheDir;
        this.imageLoader = imageLoader;
    }

    GalleryImage compositeAnnotationsOntoImage(AnnotatedImageView annotatedImageView, GalleryImage galleryImage) {
        Bitmap annotations = annotatedImageView.getAnnotationsBitmap();
        Bitmap imageViewBitmap = imageLoader.getBitmapFromView(annotatedImageView);
        // Returns the input unchanged, without clearing the view, when the view yields no bitmap
        // or its path count is zero.
        if (imageViewBitmap == null || annotatedImageView.getPathCount() == 0) {
            return galleryImage;
        }

        // A Canvas needs a mutable bitmap, so the view's bitmap is copied with the mutable flag
        // set.
        Bitmap resultBitmap = imageViewBitmap.copy(imageViewBitmap.getConfig(), true);
        Canvas canvas = new Canvas(resultBitmap);

        // Both rects span whole bitmaps, so drawBitmap stretches the annotations to the image
        // size. For example, a 500x500 layer over a 1000x800 image is drawn scaled to 1000x800.
        Rect sourceRect = rectForBitmap(annotations);
        Rect destinationRect = rectForBitmap(imageViewBitmap);

        canvas.drawBitmap(annotations, sourceRect, destinationRect, null);
        // The view is cleared once the strokes are in resultBitmap, before the file is written.
        annotatedImageView.clear();

        GalleryImage resultImage = galleryImage;
        FileOutputStream compositorFileOutputStream = null;
        try {
            // createTempFile adds its own characters to this prefix, so the file on disk is named
            // differently from the fileName stored below.
            String fileName = galleryImage.getFileName() + "_anno_" + System.currentTimeMillis();
            File compositeFile = File.createTempFile(fileName, ".jpg", cacheDir);
            compositorFileOutputStream = new FileOutputStream(compositeFile);
            resultBitmap.compress(Bitmap.CompressFormat.JPEG, 90, compositorFileOutputStream);
            // Metadata is copied from the input; only the path, the file name and the annotated
            // flag change.
            resultImage = new GalleryImage.Builder()
                    .withAttribution(galleryImage.getAttribution())
                    .withImageWidth(galleryImage.getImageWidth())
                    .withImageHeight(galleryImage.getImageHeight())
                    .withFileSize(galleryImage.getFileSize())
                    .withMimeType(galleryImage.getMimeType())
                    .withPath(compositeFile.getAbsolutePath())
                    .withFileName(fileName)
                    .withPreviewPath(galleryImage.getPreviewPath())
                    .withIsAnnotated(true)
                    .build();
        } catch (IOException e) {
            Log.e("Intercom", "Couldn't composite images: " + e.getMessage());
        } finally {
            if (compositorFileOutputStream != null) {
                try {
                    compositorFileOutputStream.close();
                } catch (IOException e) {
                    Log.e("Intercom", "Couldn't close stream: " + e.getMessage());
                }
            }
        }
        return resultImage;
    }

    private static Rect rectForBitmap(Bitmap bitmap) {
        return new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
    }
}
