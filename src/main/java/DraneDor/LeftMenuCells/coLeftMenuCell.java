/*
 * Draws one left-menu entry from an soLeftMenu item: text, an optional left icon, right-side text,
 * a right icon or a "Circle" image carrying badge text, a bottom line and a background colour.
 * Ordinary entries use a language key and bundled icon names, while fan-token entries use direct
 * text and an icon loaded from a URL. setHighlighted reads the same item, so it relies on
 * createWithObject having run first.
 */
package DraneDor.LeftMenuCells;

import SyvoTo.BaseClass.coBaseTableViewCell;
import SyvoTo.Labels.icInfoDarkLabel;
import SyvoTo.Labels.icLabel;
import SyvoTo.Labels.icMiddleLabel;
import SyvoTo.Views.icLineView;
import SyvoTo.Views.icView;

import Objects.CoreObjects.NSIndexPath;
import Objects.CoreObjects.UIImageView;
import Objects.SystemObjects.soLeftMenu;

import Util.DesignUtility;
import Util.Enums;
import Util.FileUtility;
import Util.Utility;

import android.content.Context;
import android.util.AttributeSet;

import app.mobile.android.icrypex.R;

public class coLeftMenuCell extends coBaseTableViewCell {

    public coLeftMenuCell() {
        layoutid = R.layout.cell_leftmenu;
    }


    icView viBack;
    UIImageView imgLeftIcon;
    icMiddleLabel lblText;
    UIImageView imgRightIcon;
    icLabel lblRightIcon;
    icLineView bottomLine;
    icInfoDarkLabel lblRight;

    @Override
    public void setupCell() {
        super.setupCell();
        viBack = findViewById(R.id.viBack);
        imgLeftIcon = findViewById(R.id.imgLeftIcon);
        lblText = findViewById(R.id.lblText);
        imgRightIcon = findViewById(R.id.imgRightIcon);
        lblRightIcon = findViewById(R.id.lblRightIcon);
        bottomLine = findViewById(R.id.bottomLine);
        lblRight = findViewById(R.id.lblRight);
    }

    public coLeftMenuCell(Context context, AttributeSet attrs) {
        super(context, attrs);

    }


    @Override
    public void createWithObject(Object obj, NSIndexPath indexPath) {
        super.createWithObject(obj, indexPath);
        soLeftMenu item = (soLeftMenu) baseObject;
        // Each branch clears the other text source, because a reused cell could still hold the key
        // or the direct text of its previous item.
        if (!item.isFanToken) {
            lblText.setLabelType(Enums.ColorType.ColorTypeSubText.getmValue());
            lblText.setLangKey(item.menuText);
            lblText.setDirectText("");
        } else {
            lblText.setLabelType(Enums.ColorType.ColorTypeBlueText.getmValue());
            lblText.setLangKey("");
            lblText.setDirectText(item.fanToken.getLeftMenuText());
        }

        // With no icon name and no fan token, the icon collapses to zero width and margin so the
        // text sits flush left; fan tokens always keep an icon slot because their icon comes from
        // a URL.
        if (Utility.StringIsNullOrEmpty(item.leftIconName) && !item.isFanToken) {
            DesignUtility.ChangeWidth(imgLeftIcon, 0);
            DesignUtility.ChangeRightMargin(imgLeftIcon, 0);
            imgLeftIcon.setImage(null);
        } else {
            DesignUtility.ChangeRightMargin(imgLeftIcon, 4);


            // The size is 24 unless the item wants a big icon and is not a fan token, in which
            // case it is 32; an item with both hasBigIcon and isFanToken still gets 24.
            if (!item.hasBigIcon) {
                DesignUtility.ChangeWidth(imgLeftIcon, 24);
                DesignUtility.ChangeHeight(imgLeftIcon, 24);
            } else if (item.isFanToken) {
                DesignUtility.ChangeWidth(imgLeftIcon, 24);
                DesignUtility.ChangeHeight(imgLeftIcon, 24);
            } else {
                DesignUtility.ChangeWidth(imgLeftIcon, 32);
                DesignUtility.ChangeHeight(imgLeftIcon, 32);
            }

            if (!item.isFanToken)
                imgLeftIcon.setImage(item.leftIconName);
            else {
                // The old image is cleared first so a recycled cell does not show the previous
                // icon while the URL loads.
                imgLeftIcon.setImage(null);
                FileUtility.SetImageFromUrl(item.fanToken.menuIcon, imgLeftIcon, null);
            }

        }

        lblRight.setDirectText(item.rightText);
        imgRightIcon.setImage(item.rightIconName);
        // The right side takes one of three forms: a named icon with the badge text cleared, else
        // the "Circle" image with rightIconText on it, else nothing at zero width.
        if (!Utility.StringIsNullOrEmpty(item.rightIconName)) {
            lblRightIcon.setDirectText("");
            DesignUtility.ChangeWidth(imgRightIcon, 27);
        } else {
            if (!Utility.StringIsNullOrEmpty(item.rightIconText)) {
                imgRightIcon.setImage("Circle");
                lblRightIcon.setDirectText(item.rightIconText);
                DesignUtility.ChangeWidth(imgRightIcon, 27);
            } else {
                imgRightIcon.setImage(null);
                lblRightIcon.setDirectText("");
                DesignUtility.ChangeWidth(imgRightIcon, 0);
            }
        }

        bottomLine.setHidden(!item.hasBottomLine);
        if (item.roundTop || item.roundBottom) {

        }

        if (item.clearBack)
            viBack.setViewColorType(Enums.ColorType.ColorTypeDefault.getmValue());
        else
            viBack.setViewColorType(Enums.ColorType.ColorTypeMenuBackColor.getmValue());
    }

    @Override
    public void setHighlighted(boolean highlighted) {
        soLeftMenu item = (soLeftMenu) baseObject;

        // Items with clearBack never highlight. While highlighted, the bottom line is hidden; on
        // release it returns to the item's hasBottomLine setting, as in createWithObject.
        if (item != null && !item.clearBack) {
            viBack.setHighlighted(highlighted);

            if (highlighted)
                bottomLine.setHidden(true);
            else
                bottomLine.setHidden(!item.hasBottomLine);
        }
    }
}
