/*
 * Sets up a memory game: getGameBean picks grid size, padding and time limit for a mode, fills the
 * grid with shuffled card names in which each chosen image appears exactly twice, and sizes cells
 * from the screen width. Card names have the form type_index, the same form copyFile2Cache gives
 * the asset images it copies into the cache folder. fitImage decodes an image file downsampled to
 * fit a given width.
 */
package com.fenvimex.memory;

import android.app.Activity;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.galrovo.extend.utils.DisplayUtil;
import com.galrovo.extend.utils.MySystemParams;
import com.fenvimex.myclient.LogUtil;
import com.fenvimex.myclient.UiUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Random;

/**
 * 游戏逻辑处理工具类
 */
public class GameLogicUtil {

    public static final int MODE_EASY = 0;//简单

    public static final int MODE_NORMAL = 1;//普通

    public static final int MODE_HARD = 2;//困难

    public static final int MODE_FLAG = 3;//旗帜模式

    public static final int MODE_FRUIT = 4;//水果模式

    /**
     * MODE_TOTAL_MAX is also handled by getGameBean, with the same settings as the flag and fruit
     * modes.
     */
    public static final int MODE_TOTAL_MAX = 5;

    /**
     * Easy is 4 by 4 with 40 seconds, normal 4 by 5 with 60, hard 6 by 6 with 120 and half
     * padding; the remaining modes are 4 by 5 with totalTime 0. Every branch draws cards from the
     * memory type only.
     */
    public static GameBean getGameBean(Activity act, int gameMode) {
        GameBean gb = new GameBean();

        //单位像素 10dp
        int padding = DisplayUtil.dip2px(10, act);
        if (GameLogicUtil.MODE_EASY == gameMode) {
            gb.totalCols = 4;
            gb.totalRows = 4;
            gb.padding = padding;
            gb.totalTime = 40;
            gb.gameArray = getRandomList(act, gb.totalCols * gb.totalRows, GameConst.MEMORY);
        } else if (GameLogicUtil.MODE_NORMAL == gameMode) {
            gb.totalCols = 4;
            gb.totalRows = 5;
            gb.padding = padding;
            gb.totalTime = 60;
            gb.gameArray = getRandomList(act, gb.totalCols * gb.totalRows, GameConst.MEMORY);
        } else if (GameLogicUtil.MODE_HARD == gameMode) {
            gb.totalCols = 6;
            gb.totalRows = 6;
            gb.padding = padding / 2;
            gb.totalTime = 120;
            gb.gameArray = getRandomList(act, gb.totalCols * gb.totalRows, GameConst.MEMORY);
        } else if (GameLogicUtil.MODE_FLAG == gameMode) {
            gb.totalCols = 4;
            gb.totalRows = 5;
            gb.padding = padding;
            gb.totalTime = 0;
            gb.gameArray = getRandomList(act, gb.totalCols * gb.totalRows, GameConst.MEMORY);
        } else if (GameLogicUtil.MODE_FRUIT == gameMode) {
            gb.totalCols = 4;
            gb.totalRows = 5;
            gb.padding = padding;
            gb.totalTime = 0;
            gb.gameArray = getRandomList(act, gb.totalCols * gb.totalRows, GameConst.MEMORY);
        } else if (GameLogicUtil.MODE_TOTAL_MAX == gameMode) {
            gb.totalCols = 4;
            gb.totalRows = 5;
            gb.padding = padding;
            gb.totalTime = 0;
            gb.gameArray = getRandomList(act, gb.totalCols * gb.totalRows, GameConst.MEMORY);
        }
        //按屏幕宽度计算每格宽度
        gb.width = (MySystemParams.getInstance(act).screenWidth - (gb.totalCols + 1) * gb.padding) / gb.totalCols;

        return gb;
    }

    /**
     * Splits the total/2 pairs among the types as evenly as possible, giving the first total/2 %
     * types types one extra pair. For example, 3 types and 20 cells give 20/6 = 3 each plus one
     * for the first type, so [4, 3, 3], which sums to 10 pairs.
     */
    private static int[] getPerPiece(int types, int total) {
        int perPiece = total / (types * 2);
        int[] pieces = new int[types];
        for (int i = 0; i < types; i++) {
            pieces[i] = perPiece;
        }
        int remain = total / 2 % types;
        if (remain > 0) {
            for (int i = 0; i < remain; i++) {
                pieces[i] = pieces[i] + 1;
            }
        }
        return pieces;
    }

    /**
     * 随机生成图片顺序
     *
     * @param total
     * @param type
     * @return
     */
    public static String[] getRandomList(Activity act, int total, String... type) {
        if (type != null && type.length > 0) {
            int types = type.length;
            int[] pieceArray = getPerPiece(types, total);
            String[] newArray = new String[total];
            int currentIndex = 0;
            for (int i = 0; i < types; i++) {
                String t = type[i];
                // The image count for a type comes from a string resource named t_total; it must
                // be at least the number of pairs needed from that type, such as 18 in hard mode,
                // or reading typeArray goes out of bounds.
                int typeTotal = Integer.parseInt(act.getString(UiUtils.getString(act, t + "_total")));
                String[] typeArray = getTargetRandomArray(t, typeTotal);
                // The same first pieceArray[i] names of the type's shuffled list are written
                // twice, which forms the matching pairs before the final shuffle mixes them.
                for (int k = 0; k < 2; k++) {
                    for (int j = 0; j < pieceArray[i]; j++) {
                        newArray[currentIndex] = typeArray[j];
                        currentIndex++;
                    }
                }
            }

            return getRandomArray(newArray);
        }
        // Reached only when no type names are given.
        return null;
    }

    /**
     * 随机指定类型的数组
     *
     * @param t
     * @param total
     * @return
     */
    private static String[] getTargetRandomArray(String t, int total) {
        // Builds names t_0 through t_(total-1) and shuffles them, so taking a prefix picks a
        // random subset of images.
        String[] typeArray = new String[total];
        for (int j = 0; j < total; j++) {
            typeArray[j] = t + "_" + j;
        }

        return getRandomArray(typeArray);
    }

    /**
     * 随机交换
     *
     * @param array
     * @return
     */
    private static String[] getRandomArray(String[] array) {
        // Swaps each position with a random position anywhere in the array, in place; the returned
        // array is the argument itself.
        Random ran = new Random();
        for (int i = 0; i < array.length; i++) {
            int n = ran.nextInt(array.length);
            String temp = array[i];
            array[i] = array[n];
            array[n] = temp;
        }
        return array;
    }


    /**
     * 将 assets 中的图片复制到缓存目录
     *
     * @param act
     */
    public static void copyFile2Cache(final Activity act) {
        // The copy runs on a new background thread, so the method returns at once, before the
        // files may exist; an IOException is only logged and stops the remaining copies.
        new Thread() {
            @Override
            public void run() {
                try {
                    AssetManager am = act.getAssets();
                    String[] typesDirs = new String[]{GameConst.MEMORY};
                    File cacheDir = act.getCacheDir();
                    for (String dirName : typesDirs) {
                        File currentDir = new File(cacheDir, dirName);
                        // Copying happens when the folder is absent, or holds fewer files than
                        // the assets because an earlier copy failed.
                        if (!currentDir.exists() || currentDir.list().length < am.list(dirName).length) {
                            currentDir.mkdirs();

                            String[] fileNameArray = am.list(dirName);

                            for (int i = 0; i < fileNameArray.length; i++) {
                                // Copies are named by their index in the asset listing, dirName_i,
                                // rather than keeping the asset names, which is the form card
                                // names take.
                                File currentFile = new File(currentDir, dirName + "_" + i);
                                InputStream in = am.open(dirName + File.separator + fileNameArray[i]);
                                copy(in, currentFile);
                            }

                        }
                    }

                } catch (IOException e) {
                    LogUtil.e(e.toString());
                }
            }
        }.start();

    }

    /**
     * 压缩图片，按照指定宽度来处理
     *
     * @param imageFile
     * @param imageW    指定的宽度
     * @return
     */
    public static Bitmap fitImage(String imageFile, int imageW) {
        BitmapFactory.Options bitmapFactoryOptions = new BitmapFactory.Options();

        // The bounds-only pass sizes the image without allocating pixels; if both ratios are 1 or
        // less, inSampleSize keeps its default and the file is decoded at full size.
        bitmapFactoryOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imageFile, bitmapFactoryOptions);

        // Scales so that neither side exceeds roughly imageW. For example, 800x1200 with imageW
        // 200 gives ratios 4 and 6, so inSampleSize is 6.
        int yRatio = (int) Math.ceil(bitmapFactoryOptions.outHeight / (float) imageW);
        int xRatio = (int) Math.ceil(bitmapFactoryOptions.outWidth / (float) imageW);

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


    private static void copy(InputStream in, File dst) throws IOException {
        OutputStream out = new FileOutputStream(dst);
        // Copies in 1024 byte chunks; the caller hands over the input stream, which is closed
        // here.
        byte[] buf = new byte[1024];
        int len;
        // read returns -1 at end of stream. A 0 result also ends the loop. Both streams are always
        // closed, and a file left part written is removed.
        try {
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
        } catch (IOException e) {
            dst.delete();
            throw e;
        } finally {
            in.close();
            out.close();
        }
    }

}
