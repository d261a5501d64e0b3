// Stand-in for the identity-verification cloud SDK's flow state and its card camera
// (com.aliyun.meta.verify.platform.IdentityCenter). No camera can be had here: a flow captures the
// card that was put before the stand-in camera with setCameraCard, then opens the OCR result screen.
package com.aliyun.meta.verify.platform;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.aliyun.meta.verify.ocr.ui.MainlandIDCardResultActivity;
import com.aliyun.meta.verify.platform.api.IdentityPlatform;
import com.aliyun.meta.verify.platform.api.IdentityResponse;

public class IdentityCenter {
    /** The card's fields as OCR read them (the back side's too on a two-page card). */
    public static class OcrIdInfo {
        public String name, sex, ethnicity, birthDate, idNumber, address, originOfIssue, issueDate, expiryDate;
    }

    /** OCR's answer for the card. */
    public static class OcrResult {
        public OcrIdInfo ocrResult;
    }

    /** The captured card. */
    public static class OcrIdCard {
        public OcrResult ocrResult;
    }

    private static IdentityCenter instance;
    private static OcrIdInfo cameraCard;
    private static Bitmap cameraFront, cameraBack;

    private Context context;
    private IdentityPlatform.IdentityCallback callback;
    private OcrIdCard ocrIdCardFront;
    private String cardPageNumber;
    private Bitmap frontRoiBitmap, backRoiBitmap;

    public static synchronized IdentityCenter getInstance() {
        if (instance == null) {
            instance = new IdentityCenter();
        }
        return instance;
    }

    /**
     * Puts a card before the stand-in camera: the fields it reads, the front image and, for a
     * two-page card, the back image (null for a one-page card). A null card takes it away.
     */
    public static void setCameraCard(OcrIdInfo card, Bitmap front, Bitmap back) {
        cameraCard = card;
        cameraFront = front;
        cameraBack = back;
    }

    public void setContext(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    /** Captures the camera's card and opens the result screen; with no card the flow fails. */
    public void startFlowVerify(IdentityPlatform.IdentityCallback callback) {
        this.callback = callback;
        ocrIdCardFront = null;
        if (cameraCard == null) {
            exitFlowVerify(IdentityConst.CodeConstants.CODE_VERIFY_FAIL);
            return;
        }
        ocrIdCardFront = new OcrIdCard();
        ocrIdCardFront.ocrResult = new OcrResult();
        ocrIdCardFront.ocrResult.ocrResult = cameraCard;
        frontRoiBitmap = cameraFront;
        backRoiBitmap = cameraBack;
        cardPageNumber = cameraBack == null ? "1" : "2";
        context.startActivity(new Intent(context, MainlandIDCardResultActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public OcrIdCard getOcrIdCardFront() {
        return ocrIdCardFront;
    }

    public String getCardPageNumber() {
        return cardPageNumber;
    }

    public Bitmap getOcrIdCardFrontRoiBitmap() {
        return frontRoiBitmap;
    }

    public Bitmap getOcrIdCardBackRoiBitmap() {
        return backRoiBitmap;
    }

    /** Ends the flow: verify's callback gets the code and the card info, once. */
    public void exitFlowVerify(String code) {
        IdentityPlatform.IdentityCallback flowCallback = callback;
        callback = null;
        if (flowCallback != null) {
            IdentityResponse response = new IdentityResponse();
            response.code = Integer.parseInt(code);
            response.ocrInfo = ocrIdCardFront == null ? null : ocrIdCardFront.ocrResult.ocrResult;
            flowCallback.response(response);
        }
    }
}
