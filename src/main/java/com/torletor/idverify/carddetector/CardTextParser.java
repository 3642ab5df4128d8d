/*
 * Reads identity card data from ML Kit text results and crops images to JPEG bytes.
 * matchIdCardLines tests every recognized line against three line patterns and feeds the matched
 * substrings into a CustomerIdentityDoc, which reports when the document is loaded.
 * checkFrontFields and findIdentityNo look at front-side lines for an 11-digit number and a gender
 * pattern. In OCR mode 1, a matched line's first corner point must fall inside a square of half
 * size getOcrCheckSize around a fixed point, as tested by isOutsideRect. cropFaceToJpeg and
 * cropCaptureToJpeg log any exception and return null, while cropToJpeg returns null when the crop
 * would pass the bitmap's right or bottom edge.
 */
package com.torletor.idverify.carddetector;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;

import androidx.camera.core.ImageProxy;

import com.google.mlkit.vision.face.Face;
import com.google.mlkit.vision.text.Text;
import com.torletor.idverify.TextBuilder;
import com.torletor.idverify.models.CustomerIdentityDoc;
import com.torletor.idverify.models.VSession;
import com.torletor.idverify.utils.IdDocumentUtils;
import com.torletor.idverify.utils.YuvBitmapConverter;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class CardTextParser {

    /**
     * Returns 1 once the document is loaded and its identity number agrees with any front-side
     * number, 2 as soon as it disagrees, and 3 if no line completes the document.
     */
    public static int matchIdCardLines(Text paramText, CustomerIdentityDoc paramCustomerIdentityDoc, VSession verification) {
        HashMap<String,String> localHashMap = new HashMap<>();
        localHashMap.put("firstLine","^I<TUR[A-Z0]{1}[0-9]{2}[A-Z0]{1}[0-9]{6}<\\d{11}<<<");
        localHashMap.put("secondLine","^\\d{7}.*<<<[0-9]{1}");
        localHashMap.put("thirdLine","^[A-Z0]{2}.*<<[A-Z0]{3}.*");

        boolean isIdLoaded = false;
        for (int i = 0; i < paramText.getTextBlocks().size(); i++) {
            List<Text.Line> localList = paramText.getTextBlocks().get(i).getLines();
            for (int j = 0; j < localList.size(); j++) {
                // Spaces are removed and letters uppercased before matching, and lines under 30
                // characters are skipped, which keeps every substring call below within range.
                String str = localList.get(j).getText().replace(" ", "").toUpperCase();

                Log.d("c", "TextLine " + str);
                if ((str.length() >= 30)) {
                    // HashMap order is unspecified, but each line is tried against all three
                    // patterns; once isIdLoaded is set, no further match is processed.
                    for (Map.Entry<String, String> entry : localHashMap.entrySet()) {
                        if (str.matches(entry.getValue()) && !isIdLoaded) {
                            switch (entry.getKey()) {
                                case "firstLine":
                                    if (verification.getOcrMode() == 1) {
                                        // In OCR mode 1 the line's first corner must lie within
                                        // ocrCheckSize of (55, 330); otherwise continue moves to
                                        // the next pattern and also skips the loaded check below.
                                        if (!isOutsideRect(Objects.requireNonNull(localList.get(j).getCornerPoints())[0], new Point(55, 330), verification.getOcrCheckSize())) {
                                            // Characters 5 to 14 go to checkIdTCDocNo and 15 to 29
                                            // go to checkIdOptional1.
                                            paramCustomerIdentityDoc.checkIdTCDocNo(str.substring(5, 15));
                                            paramCustomerIdentityDoc.checkIdOptional1(str.substring(15, 30));
                                        } else {
                                            // line is outside the expected area: skip this pattern
                                            continue;
                                        }
                                    } else {
                                        paramCustomerIdentityDoc.checkIdTCDocNo(str.substring(5, 15));
                                        paramCustomerIdentityDoc.checkIdOptional1(str.substring(15, 30));
                                    }
                                    break;

                                case "secondLine":
                                    if (verification.getOcrMode() == 1) {
                                        if (!isOutsideRect(Objects.requireNonNull(localList.get(j).getCornerPoints())[0], new Point(55, 370), verification.getOcrCheckSize())) {
                                            // The second line is split as 0–6 to checkBirthDay, 7
                                            // to checkGender, 8–14 to checkExpiryDay, 15–17 to
                                            // checkCountry and 18–29 to checkIdOptional2.
                                            paramCustomerIdentityDoc.checkBirthDay(str.substring(0, 7));
                                            paramCustomerIdentityDoc.checkExpiryDay(str.substring(8, 15));
                                            paramCustomerIdentityDoc.checkGender(str.substring(7, 8));
                                            paramCustomerIdentityDoc.checkCountry(str.substring(15, 18));
                                            paramCustomerIdentityDoc.checkIdOptional2(str.substring(18, 30));
                                        } else {
                                            continue;
                                        }

                                    } else {
                                        paramCustomerIdentityDoc.checkBirthDay(str.substring(0, 7));
                                        paramCustomerIdentityDoc.checkExpiryDay(str.substring(8, 15));
                                        paramCustomerIdentityDoc.checkGender(str.substring(7, 8));
                                        paramCustomerIdentityDoc.checkCountry(str.substring(15, 18));
                                        paramCustomerIdentityDoc.checkIdOptional2(str.substring(18, 30));
                                    }
                                    break;
                                case "thirdLine": {
                                    if (verification.getOcrMode() == 1) {
                                        // Same position test, centered on (55, 420); the whole
                                        // normalized line is passed on.
                                        if (!isOutsideRect(Objects.requireNonNull(localList.get(j).getCornerPoints())[0], new Point(55, 420), verification.getOcrCheckSize())) {
                                            paramCustomerIdentityDoc.checkNameSurnameStatistics(str);
                                        } else {
                                            continue;
                                        }
                                    } else {
                                        paramCustomerIdentityDoc.checkNameSurnameStatistics(str);
                                    }
                                    break;
                                }
                            }
                            // The document's loaded state is re-read after each accepted match, so
                            // it can complete on any of the three line kinds.
                            if (paramCustomerIdentityDoc.isIdLoaded()) {
                                // The 11 characters at indices 1 to 11 of the first optional data
                                // are read through CustomerIdentityDoc.getInstance(). When
                                // isValidIdNumber returns true, that optional data is cleared and
                                // scanning goes on. Otherwise the number is compared with any
                                // front-side number, and a mismatch returns 2 at once.
                                String TXTIdentityNo = CustomerIdentityDoc.getInstance().getOptionalData1().substring(1, 12);
                                if (IdDocumentUtils.isValidIdNumber(TXTIdentityNo)) {
                                    paramCustomerIdentityDoc.setOptionalData1(null);
                                } else {

                                    Log.d("c", TextBuilder.startWith("Identity : ").append(paramCustomerIdentityDoc.getFrontIdentityNo()).append(" vs ").append(TXTIdentityNo).toString());
                                    if (paramCustomerIdentityDoc.getFrontIdentityNo() != null && TXTIdentityNo.compareTo(paramCustomerIdentityDoc.getFrontIdentityNo()) != 0)
                                        return 2;

                                    // Reached only when no front number is set or it equals this
                                    // one; the number is stored, and both optional data fields
                                    // have leading and trailing fillers trimmed.
                                    paramCustomerIdentityDoc.setIdentityNo(TXTIdentityNo);

                                    paramCustomerIdentityDoc.setOptionalData1(IdDocumentUtils.trimTrailingFillers(IdDocumentUtils.trimLeadingFillers(paramCustomerIdentityDoc.getOptionalData1())));
                                    paramCustomerIdentityDoc.setOptionalData2(IdDocumentUtils.trimTrailingFillers(IdDocumentUtils.trimLeadingFillers(paramCustomerIdentityDoc.getOptionalData2())));
                                    isIdLoaded = true;
                                }
                            }
                        }
                    }
                }
            }
        }


        return isIdLoaded ? 1 : 3;
    }

    /**
     * Returns the first line, as read without space removal or uppercasing, that is exactly 11
     * digits and for which isValidIdNumber returns false; returns null when no line qualifies.
     */
    public static String findIdentityNo(Text paramText) {
        for (int i = 0; i < paramText.getTextBlocks().size(); i++) {
            List<Text.Line> localList = paramText.getTextBlocks().get(i).getLines();
            for (int ix = 0; ix < localList.size(); ix++) {
                String Idx = localList.get(ix).getText();
                if (Idx.matches("^\\d{11}+$")) {
                    if (!IdDocumentUtils.isValidIdNumber(Idx)) {
                        return Idx;
                    }
                }
            }
        }
        return null;
    }

    // True when the point lies outside the square of the given half size around the center.
    public static boolean isOutsideRect(Point point, Point center, float halfSize) {
        // RectF.contains includes the left and top edges but excludes the right and bottom. For
        // example, center (55, 330) with half size 20 accepts x from 35 up to but not including
        // 75, so x 75 counts as outside. A half size of 0 or less makes the square empty, so every
        // point is outside.
        RectF area = new RectF(center.x - halfSize, center.y - halfSize, center.x + halfSize, center.y + halfSize);
        return !area.contains(point.x, point.y);
    }

    public static byte[] cropToJpeg(Bitmap original, RectF rectScale) {
        Bitmap resizedbitmap1;
        // Rectangle coordinates are multiplied by 720; for example, (0.25, 0.5, 0.75, 1.0) gives
        // left 180, top 360 and a 360 × 360 crop.
        float factor = 720f;
        float left = rectScale.left * factor;
        float top = rectScale.top * factor;
        float right = rectScale.right * factor;
        float bottom = rectScale.bottom * factor;

        int diffWidth = (int) (right - left);
        int diffHeight = (int) (bottom - top);

        int origWidth = original.getWidth();
        int origHeight = original.getHeight();

        // Left and top are clamped after the width and height are computed, so the size is unchanged.
        if (left < 0) left = 0;
        if (top < 0) top = 0;

        // Returns null rather than throwing when the crop would run past the right or bottom edge;
        // for example, a left clamped to 0 with width 400 on a 380-wide bitmap returns null.
        if (left + diffWidth > origWidth) return null;
        if (top + diffHeight > origHeight) return null;


        resizedbitmap1 = Bitmap.createBitmap(original, (int) left, (int) top, diffWidth, diffHeight);

        try {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // Quality 100 is the highest JPEG setting; the bytes come from an in-memory stream.
            resizedbitmap1.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            byte[] byteArray = stream.toByteArray();
            return byteArray;
        } catch (Exception e) {
            Log.d("c", e.toString());
        }

        return null;
    }

    public static byte[] cropFaceToJpeg(Bitmap original, Face face) {
        Bitmap resizedbitmap1;

        try {
            Rect rect = face.getBoundingBox();

            // This is the space between the face box's right edge and the bitmap's. When it is
            // zero or negative, the width shrinks by the overflow plus one pixel; for example,
            // bitmap width 720 with box left 600 and width 150 gives -30 and a width of 119,
            // ending at 719. The height is handled the same way.
            int remainedRight = original.getWidth() - (rect.left + rect.width());
            int remainedBottom = original.getHeight() - (rect.top + rect.height());

            int _width = (remainedRight > 0? rect.width(): rect.width() + remainedRight -1);
            int _height = (remainedBottom > 0? rect.height(): rect.height() + remainedBottom -1);

            // A box starting left of or above the bitmap makes createBitmap throw; that and any
            // other exception is logged, and null is returned.
            resizedbitmap1 = Bitmap.createBitmap(original, rect.left, rect.top, _width, _height);

            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            resizedbitmap1.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            byte[] byteArray = stream.toByteArray();
            return byteArray;
        } catch (Exception e) {
            Log.d("c", e.toString());
        }

        return null;
    }

    public static byte[] cropCaptureToJpeg(ImageProxy inputJpg) {
        try {
            Bitmap wholeImage = YuvBitmapConverter.toBitmap(inputJpg);
            // A fixed 720 × 500 region starting at row 390 is cut out, so the converted frame must
            // be at least 720 wide and 890 tall; a smaller one throws, which is logged and gives
            // null.
            Bitmap okImage = Bitmap.createBitmap(wholeImage, 0, 390, 720, 500);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            Objects.requireNonNull(okImage).compress(Bitmap.CompressFormat.JPEG, 100, stream);
            return stream.toByteArray();
        } catch (Exception e) {
            Log.d("c", e.toString());
        }
        return null;
    }
    /**
     * Returns true only when an 11-digit identity line and a line matching the gender pattern were
     * both found and, in OCR mode 1, the last line of each kind lies within ocrCheckSize of its
     * expected point.
     */
    public static boolean checkFrontFields(Text paramText, CustomerIdentityDoc paramCustomerIdentityDoc, VSession verification) {
        HashMap<String,String> localHashMap = new HashMap<>();
        localHashMap.put("identity_no","^\\d{11}+$");
        localHashMap.put("gender","(E|K)/(M|F)");

        Point front0Point = null;
        Point back0Point = null;

        String TXTValue;
        for (int i = 0; i < paramText.getTextBlocks().size(); i++) {
            List<Text.Line> localList = paramText.getTextBlocks().get(i).getLines();
            for (int j = 0; j < localList.size(); j++) {
                TXTValue = localList.get(j).getText();
                for (Map.Entry<String, String> entry : localHashMap.entrySet()) {
                    String paramString = entry.getKey();
                    if (TXTValue.matches(entry.getValue())) {
                        if (paramString.equals("identity_no")) {
                            // An 11-digit line for which isValidIdNumber returns true is skipped.
                            // Any other is stored as the front identity number before its position
                            // is tested, so the number is kept even when the position check fails.
                            if (IdDocumentUtils.isValidIdNumber(TXTValue)) {
                                continue;
                            }
                            paramCustomerIdentityDoc.setFrontIdentityNo(TXTValue);
                            front0Point = Objects.requireNonNull(localList.get(j).getCornerPoints())[0];
                            if (verification.getOcrMode() == 1) {
                                // Each later match overwrites the point, so a match outside the
                                // area after one inside it leaves the point null.
                                if (isOutsideRect(front0Point, new Point(55, 175), verification.getOcrCheckSize())) {
                                    front0Point = null;
                                }
                            }
                        } else {
                            // Only two keys exist, so this branch handles the gender pattern,
                            // whose position is checked around (425, 300).
                            back0Point = Objects.requireNonNull(localList.get(j).getCornerPoints())[0];
                            if (verification.getOcrMode() == 1) {
                                if (isOutsideRect(back0Point, new Point(425, 300), verification.getOcrCheckSize())) {
                                    back0Point = null;
                                }
                            }
                        }
                    }

                }
            }
        }
        return front0Point != null && back0Point != null;
    }

}
