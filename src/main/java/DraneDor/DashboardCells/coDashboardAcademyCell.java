/*
 * Shows a horizontal strip of academy tiles built from an NSMutableArray<ioAcademy> base object.
 * The first fill builds one 140-wide tile per item, each with an image and a button on top tagged
 * with the item's index. Later fills only reload images into the stored image views. A tile tap
 * sends its index and item to the delegate, while either of the two "all academy" buttons sends -1
 * and null.
 */
package DraneDor.DashboardCells;

import SyvoTo.BaseClass.coBaseTableViewCell;
import SyvoTo.Buttons.icButton;
import SyvoTo.Views.icView;

import Objects.CoreObjects.CGRect;
import Objects.CoreObjects.NSIndexPath;
import Objects.CoreObjects.NSMutableArray;
import Objects.CoreObjects.UIButton;
import Objects.CoreObjects.UIImageView;
import Objects.CoreObjects.UIScrollView;
import Objects.Dashboard.ioAcademy;

import SupportingFiles.AppDelegate;

import Util.DesignUtility;
import Util.Enums;
import Util.FileUtility;
import Util.Utility;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.mobile.android.icrypex.R;

public class coDashboardAcademyCell extends coBaseTableViewCell{

    LinearLayout svContent;
    UIScrollView srcBanners;
    NSMutableArray<UIImageView> imgs;
    icButton btnAllAcademy;
    /**
     * A second control wired to the same handler as btnAllAcademy.
     */
    UIButton btnAllAcademyTemp;

    public coDashboardAcademyCell() {
        layoutid = R.layout.cell_dashboardacademy;
    }

    @Override
    public void setupCell() {
        super.setupCell();
        srcBanners = findViewById(R.id.srcBanners);
        svContent = findViewById(R.id.svContent);
        btnAllAcademy = findViewById(R.id.btnAllAcademy);
        btnAllAcademy.setOnClickListener((s)->btnAllAcademy_Clicked());
        btnAllAcademyTemp = findViewById(R.id.btnAllAcademyTemp);
        btnAllAcademyTemp.setOnClickListener((s)->btnAllAcademy_Clicked());
    }

    public coDashboardAcademyCell(Context context, AttributeSet attrs) {
        super(context,attrs);
    }

    @Override
    public void createWithObject(Object object, NSIndexPath indexPath) {
        super.createWithObject(object, indexPath);
        NSMutableArray<ioAcademy> obj = (NSMutableArray<ioAcademy>)baseObject;

        int width = 140;
        // The strip is one tile width per item less 4, so 5 items give 5 * 140 - 4 = 696.
        int sWidth = (obj.count() * width) - 4;
        DesignUtility.ChangeWidth(svContent, sWidth);


        // Tiles are built only once per cell; the else branch reuses imgs by position, so it needs
        // the same items in the same order.
        if(svContent.getChildCount() == 0) {
            imgs = new NSMutableArray<>();
            for (ioAcademy iosingleBanner : obj) {
                icView icvi = new icView(AppDelegate.getAppContext());
                icvi.setViewColorType(Enums.ColorType.ColorTypePanelBackColor.getmValue());
                icvi.setCornerRadius(3);
                DesignUtility.ChangeHeight(icvi, RelativeLayout.LayoutParams.MATCH_PARENT);
                DesignUtility.ChangeWidth(icvi, width);
                svContent.addView(icvi);

                UIImageView imgBanner = new UIImageView(AppDelegate.getAppContext(), null);
                imgBanner.setScaleType(ImageView.ScaleType.FIT_XY);
                icvi.addSubview(imgBanner);
                // The image is 6 narrower than its 140-wide tile, and the button above it is 4
                // narrower; both take the full height.
                imgBanner.setFrame(CGRect.Make(0, 0, width - 6, RelativeLayout.LayoutParams.MATCH_PARENT));
                if (!Utility.StringIsNullOrEmpty(iosingleBanner.img_url))
                    FileUtility.SetImageFromUrl(iosingleBanner.img_url, imgBanner, null);

                UIButton button = new UIButton(AppDelegate.getAppContext(), null);
                icvi.addSubview(button);
                button.setFrame(CGRect.Make(0, 0, width - 4, RelativeLayout.LayoutParams.MATCH_PARENT));
                // The tag holds the item's position, and btnOpenBanner_Clicked reads it back.
                button.setTag(obj.indexOfObject(iosingleBanner));

                button.setOnClickListener((s)->{
                    btnOpenBanner_Clicked(button);
                });

                imgs.addObject(imgBanner);
            }
        }else{
            for (ioAcademy iosingleBanner : obj) {
                FileUtility.SetImageFromUrl(iosingleBanner.img_url, imgs.objectAtIndex(obj.indexOfObject(iosingleBanner)), null);
            }
        }


    }

    void btnOpenBanner_Clicked(View sender){
        // Parses the tag back to the item index and passes it on with the item at that position.
        int index = Integer.parseInt(sender.getTag().toString());
        delegate.actionButton_Clicked(indexPath, index, ((NSMutableArray<ioAcademy>) baseObject).objectAtIndex(index));
    }

    void btnAllAcademy_Clicked(){
        // Index -1 with no object tells the delegate that the "all academy" button was tapped
        // rather than a tile, whose index is 0 or more.
        delegate.actionButton_Clicked(indexPath, -1, null);
    }

}
