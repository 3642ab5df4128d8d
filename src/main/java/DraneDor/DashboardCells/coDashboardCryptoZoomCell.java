/*
 * Shows a horizontal strip of icDashboardCryptoZoom cards built from an
 * NSMutableArray<ioCryptoZoom> base object, sized so two cards and one gap fill the content width.
 * The first fill creates the cards and keeps them in viewList, and later fills refill those cards
 * in place by position. A stopped scroll snaps to the nearest card slot. The "all" button opens a
 * YouTube playlist, and card clicks are not forwarded.
 */
package DraneDor.DashboardCells;

import CustomComponents.DashboardCryptoZoom.icDashboardCryptoZoom;

import SyvoTo.BaseClass.coBaseTableViewCell;
import SyvoTo.Buttons.icButton;

import Delegates.pComponentDelegate_Component;

import Objects.CoreObjects.NSIndexPath;
import Objects.CoreObjects.NSMutableArray;
import Objects.CoreObjects.UIScrollView;
import Objects.Dashboard.ioCryptoZoom;

import SupportingFiles.AppDelegate;

import Util.DesignUtility;
import Util.Utility;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.mobile.android.icrypex.R;

public class coDashboardCryptoZoomCell extends coBaseTableViewCell implements pComponentDelegate_Component {

    LinearLayout svContent;
    UIScrollView srcBanners;
    icButton btnAllCryptoZoom;
    NSMutableArray<icDashboardCryptoZoom> viewList;

    public coDashboardCryptoZoomCell() {
        layoutid = R.layout.cell_dashboardcryptozoom;
    }

    @Override
    public void setupCell() {
        super.setupCell();
        srcBanners = findViewById(R.id.srcBanners);
        svContent = findViewById(R.id.svContent);
        btnAllCryptoZoom = findViewById(R.id.btnAllCryptoZoom);
        btnAllCryptoZoom.setOnClickListener((s)->btnAllCryptoZoom_Clicked());
    }

    public coDashboardCryptoZoomCell(Context context, AttributeSet attrs) {
        super(context,attrs);
    }

    @Override
    public void createWithObject(Object object, NSIndexPath indexPath) {
        super.createWithObject(object, indexPath);

        srcBanners.setOnScrollStoppedListener((x)->{
            scrollViewDidScroll(x);
        });

        NSMutableArray<ioCryptoZoom> obj = (NSMutableArray<ioCryptoZoom>)baseObject;

        if(svContent.getChildCount() == 0) {
            int spc = DesignUtility.ConvertDpToInt(6);
            // With a 1080 px app width and 32dp and 6dp converting to 96 and 18 px, each card is
            // (1080 - 96 - 18) / 2 = 483.
            int imgWidth = (Utility.appWidth() - DesignUtility.ConvertDpToInt(32) - spc) / 2;
            // The strip holds one card plus gap per item, minus the trailing gap, so 4 cards give
            // 4 * (483 + 18) - 18 = 1986.
            int sWidth = (obj.count() * (imgWidth + spc)) - spc;
            DesignUtility.ChangeWidth(svContent, sWidth);

            viewList = new NSMutableArray();

            for (ioCryptoZoom ioC : obj) {
                icDashboardCryptoZoom icDCZ = new icDashboardCryptoZoom(AppDelegate.getAppContext(), null);
                icDCZ.delegate = this;
                icDCZ.fillContent(ioC);

                viewList.addObject(icDCZ);

                svContent.addView(icDCZ);
                DesignUtility.ChangeHeight(icDCZ, 165);
                DesignUtility.ChangeWidthRaw(icDCZ, imgWidth);

                // The last card gets no right margin, matching the single gap subtracted from
                // sWidth.
                int index = obj.indexOfObject(ioC);
                if(index != obj.count() - 1)
                    DesignUtility.ChangeRightMargin(icDCZ, 6);
            }

        }else{
            // Refills the existing cards by position, so it needs the same items in the same order
            // as when they were built.
            for (ioCryptoZoom ioC : (NSMutableArray<ioCryptoZoom>)baseObject) {
                int index = obj.indexOfObject(ioC);
                viewList.objectAtIndex(index).fillContent(ioC);
            }
        }
    }

    void btnAllCryptoZoom_Clicked(){
        // Passes the same playlist path for both arguments of Utility.openYoutube.
        Utility.openYoutube("watch?list=PLRNuPiuGW2MbcuJywc_DwE9ygs9PxNR_Y","watch?list=PLRNuPiuGW2MbcuJywc_DwE9ygs9PxNR_Y");
    }

    // snaps the scroll position to the nearest item
    void scrollViewDidScroll(int x){
        NSMutableArray<ioCryptoZoom> obj = (NSMutableArray<ioCryptoZoom>)baseObject;
        float itemWidth = (float)obj.count();
        // A slot is the measured strip width divided evenly per item: 1986 over 4 cards gives
        // 496.5, so x 800 gives 1.61, which rounds up to slot 2 at 993.
        float width = (float)svContent.getMeasuredWidth() / itemWidth;
        float preindex = (float)x / width;
        float newindex = 0;
        // For positive offsets, (int)(preindex + 1) equals the whole part plus one, so a fraction
        // above one half moves to the next slot.
        if(preindex - (int)preindex > 0.5)
            newindex = (int)(preindex + 1) * width;
        else
            newindex = (int)preindex * width;
        srcBanners.scrollTo((int)newindex, 0);
    }

    /////// component delegate
    @Override
    public void componentClicked(Object sender) {
    }

    @Override
    public void componentActionClicked(Object sender) {

    }


}
