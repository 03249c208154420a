/*
 * Builds QR code bitmaps with ZXing, encodes bitmaps as Base64 PNG text, and composes a QR code
 * onto a background image. createQRCodeBitmap produces the square code that toConformBitmap places
 * near the bottom of a share picture. bitmapToBase64 turns either result into a single-line
 * string.
 */
package com.solvovia.ibuxing.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.Base64;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.ByteArrayOutputStream;
import java.util.EnumMap;
import java.util.Map;

/**
 * 二维码生成（zxing）
 */
public class QRCodeUtil {

    /**
     * 生成黑白二维码图片，边长为 size 像素；内容为空或编码失败时返回null。
     *
     * @param withMargin true 时四周留白（用于合成到分享图上），false 时不留白
     */
    public static Bitmap createQRCodeBitmap(boolean withMargin, String content, int size) {
        if (content == null || content.isEmpty() || size <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // Level H lets about 30% of the code be damaged and still be read, at the cost of more
        // modules.
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        // The margin is counted in QR modules, not pixels. A margin of 0 lets the code fill the
        // whole bitmap.
        hints.put(EncodeHintType.MARGIN, withMargin ? 2 : 0);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
        // Pixels are stored row by row, so for size 300 the module at x 10, y 2 lands at index
        // 2*300+10 = 610.
        int[] pixels = new int[size * size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
        return bitmap;
    }

    /**
     * 图片转 PNG 的 Base64 串（不换行），图片为null时返回空串
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * 把二维码画到背景图底部居中（距底边为二维码高度的一半），返回新图；
     * 背景为null时返回二维码本身，二维码为null时返回背景
     */
    public static Bitmap toConformBitmap(Bitmap background, Bitmap qrCode) {
        if (background == null) {
            return qrCode;
        }
        if (qrCode == null) {
            return background;
        }
        Bitmap result = Bitmap.createBitmap(background.getWidth(), background.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(background, 0, 0, null);
        float left = (background.getWidth() - qrCode.getWidth()) / 2f;
        // With a 750x1334 background and a 200px code, left is 275 and top is 1334-300 = 1034,
        // which leaves 100px below the code. A code taller than two thirds of the background is
        // clamped to the top edge.
        float top = background.getHeight() - qrCode.getHeight() * 1.5f;
        canvas.drawBitmap(qrCode, left, Math.max(0, top), null);
        return result;
    }
}
