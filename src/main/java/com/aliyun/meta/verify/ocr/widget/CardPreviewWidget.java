/*
 * Stacks two ImageViews vertically in the order they were added, so the front image sits above the
 * back one. Each setter changes only the bitmap of its own view.
 */
package com.aliyun.meta.verify.ocr.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Shows the captured images of both sides of a card, the front above the back.
 */
public class CardPreviewWidget extends LinearLayout {
    private final ImageView frontCard;
    private final ImageView backCard;

    public CardPreviewWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The orientation is set before the children are added, so the two images stack from top
        // to bottom.
        setOrientation(VERTICAL);
        frontCard = new ImageView(context);
        backCard = new ImageView(context);
        addView(frontCard);
        addView(backCard);
    }

    public void setFrontCard(Bitmap bitmap) {
        frontCard.setImageBitmap(bitmap);
    }

    public void setBackCard(Bitmap bitmap) {
        backCard.setImageBitmap(bitmap);
    }
}
