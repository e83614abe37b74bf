/*
 * Shrinks image files so their width fits a given maximum while keeping the aspect ratio. The
 * result is written as a JPEG under the scaling directory with a generated name. scaling reads
 * only the bounds first, decodes with a sample size from calculateInSampleSize and saves through
 * saveImg. If the saved image is still larger than the target, it rescales it with a Matrix and
 * overwrites the same file. compressImage separately re-encodes a bitmap at falling JPEG quality
 * until it fits a size limit.
 */
package com.renvarel.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

public class BitmapUtils
{
    private static Random random = new Random();
    private static String dir;

    static
    {
        dir = Utils.getDirByAppPath(Constants.scalingPath);
    }

    // 按较短的一边计算采样率
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight)
    {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // The ratio is taken on the shorter side: a 2000x1500 image against 800x600 gives
        // round(1500/600) = 3. Images already within both limits keep 1.
        if ((height > reqHeight) || (width > reqWidth))
        {
            final int halfHeight = height;
            final int halfWidth = width;
            if (halfWidth > halfHeight)
            {
                inSampleSize = Math.round((float) halfHeight / (float) reqHeight);
            } else
            {
                inSampleSize = Math.round((float) halfWidth / (float) reqWidth);
            }
        }
        return inSampleSize;
    }

    /**
     * Starts at quality 100 and drops 10 per pass until the encoded size, counted in whole KB, is
     * within maxSize. Quality 10 is the last one tried, so a very small maxSize can still be
     * exceeded.
     */
    protected static Bitmap compressImage(Bitmap image, int maxSize) throws IOException
    {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        do
        {
            baos.reset(); // 重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 把压缩后的数据存放到baos中
            options -= 10;// 每次都减少10
        } while ((baos.toByteArray().length / 1024) > maxSize && options > 0);
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        BitmapFactory.Options opts = null;
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, opts);// 把ByteArrayInputStream数据生成图片

        baos.close();
        isBm.close();
        return bitmap;
    }

    /**
     * Builds dir + current millis + a random 0-999. The source extension is added only when its
     * last dot follows the last separator, so /a/b.jpg keeps .jpg while /a.b/c gets none.
     */
    private static String nameBuilder(String fromName)
    {
        StringBuilder sb = new StringBuilder(dir);
        sb.append(System.currentTimeMillis());
        sb.append(random.nextInt(1000));
        int index = fromName.lastIndexOf(".");
        if (index != -1 && index > fromName.lastIndexOf(File.separatorChar))
        {
            sb.append(fromName.substring(index));
        }
        return sb.toString();
    }

    public static boolean saveImg(Bitmap bm, String filename) throws IOException
    {

        // Deleting first makes the returned exists() reflect whether this write produced the file.
        File file = new File(filename);
        if (file.exists())
        {
            file.delete();
        }

        BufferedOutputStream bos = null;
        try
        {
            bos = new BufferedOutputStream(new FileOutputStream(filename));
            bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        } catch (IOException e)
        {
            // An IOException from opening the file is logged rather than thrown, and the method
            // then returns false since nothing was created.
            Log4Trace.e("BitmapUtils.saveImg:".concat(e.getMessage()));
        } finally
        {
            if (bos != null)
            {
                bos.flush();
                bos.close();
            }
        }
        return file.exists();
    }

    public static String scaling(String img, int max)
    {
        Bitmap newbmp = null;
        Bitmap bmp = null;
        Bitmap conversionBmp = null;

        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(img, opt);
        opt.inJustDecodeBounds = false;
        int width = opt.outWidth;
        int height = opt.outHeight;
        // Zero bounds mean the file could not be decoded, so the original path comes back
        // unchanged.
        if (width == 0 || height == 0)
        {
            return img;
        }
        // The target height keeps the aspect ratio: 2000x1500 with max 800 gives 600.
        int stdHeight = height * max / width;
        String newImg = nameBuilder(img);
        opt.inSampleSize = calculateInSampleSize(opt, max, stdHeight);

        // When no subsampling is needed, the original file is copied into the scaling directory
        // instead of being re-encoded; the caller's file stays.
        if (opt.inSampleSize == 1)
        {
            if (Utility.getInstance().reNameTo(img, newImg))
            {
                return newImg;
            }
            return img;
        }

        boolean saved = false;
        try
        {
            opt.inPurgeable = true;
            opt.inInputShareable = true;
            conversionBmp = BitmapFactory.decodeFile(img, opt);
            saved = saveImg(conversionBmp, newImg);
            if (saved)
            {
                BitmapFactory.Options opt1 = new BitmapFactory.Options();
                opt1.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(newImg, opt1);
                width = opt1.outWidth;
                height = opt1.outHeight;
                // BitmapFactory rounds the sample size down to a power of two. So the 2000x1500
                // example decodes at 1000x750 and is still scaled here by 0.8 on each axis to
                // 800x600.
                if (width > max || height > stdHeight)
                {
                    opt1.inJustDecodeBounds = false;
                    opt1.inSampleSize = 1;
                    Matrix matrix = new Matrix();
                    matrix.postScale(max / (width * 1f), stdHeight / (height * 1f));

                    bmp = BitmapFactory.decodeFile(newImg, opt1);
                    newbmp = Bitmap.createBitmap(bmp, 0, 0, width, height, matrix, true);
                    saveImg(newbmp, newImg);
                    return newImg;
                }
            } else
            {
                return img;
            }
        } catch (IOException e)
        {
            Log4Trace.e("BitmapUtils.scaling:".concat(e.getMessage()));
            // An exception after the first save falls through to return newImg, which holds the
            // subsampled but not rescaled image.
            if (!saved)
            {
                // 首次保存失败时返回原图路径
                return img;
            }
        } finally
        {
            // The intermediate bitmaps are recycled on every path, including the early returns.
            if (conversionBmp != null)
            {
                conversionBmp.recycle();
            }
            if (bmp != null)
            {
                bmp.recycle();
            }
            if (newbmp != null)
            {
                newbmp.recycle();
            }
        }
        return newImg;
    }

}
