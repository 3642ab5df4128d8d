/*
 * Shows a horizontal carousel of banners from an NSMutableArray<ioBanner> base object. The first
 * fill builds one panel per banner, each holding an image and a button over it tagged with the
 * banner's index. Later fills only reload images into the stored image views. The current page is
 * kept in M.mnDashboard().selectedBannerIndex and shown as "n/total". A Timer, hopping to the main
 * thread, advances the carousel unless a banner is held, and a stopped scroll snaps to a page and
 * restarts the timer.
 */
package DraneDor.DashboardCells;

import SyvoTo.BaseClass.coBaseTableViewCell;
import SyvoTo.Labels.icLabel;
import SyvoTo.Views.icView;

import Objects.CoreObjects.CGRect;
import Objects.CoreObjects.NSIndexPath;
import Objects.CoreObjects.NSMutableArray;
import Objects.CoreObjects.UIButton;
import Objects.CoreObjects.UIColor;
import Objects.CoreObjects.UIImageView;
import Objects.CoreObjects.UIScrollView;
import Objects.Dashboard.ioBanner;

import SupportingFiles.AppDelegate;

import Util.DesignUtility;
import Util.Enums;
import Util.FileUtility;
import Util.M;
import Util.Utility;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import app.mobile.android.icrypex.R;

import java.util.Timer;
import java.util.TimerTask;

public class coBannerCell extends coBaseTableViewCell {

    LinearLayout svContent;
    UIScrollView srcBanners;
    NSMutableArray<UIImageView> imgs;
    icLabel lblNum;
    /**
     * Set on touch down and cleared on touch up or when a scroll stops; while set, changeBanner
     * and moveNext do not advance.
     */
    boolean isPressed;
    /**
     * Replaced on each startBannerTimer call after the previous one is invalidated, so only one
     * timer drives the carousel.
     */
    Timer timer;
    CardView viBack;

    public coBannerCell() {
        layoutid = R.layout.cell_banner;
    }

    @Override
    public void setupCell() {
        super.setupCell();
        svContent = findViewById(R.id.svContent);
        srcBanners = findViewById(R.id.srcBanners);
        lblNum = findViewById(R.id.lblNum);
        viBack = findViewById(R.id.viBack);
    }

    public coBannerCell(Context context, AttributeSet attrs) {
        super(context,attrs);
    }

    @Override
    public void createWithObject(Object object, NSIndexPath indexPath) {
        super.createWithObject(object, indexPath);

        viBack.setCardBackgroundColor(UIColor.appLineColor());

        NSMutableArray<ioBanner> obj = (NSMutableArray<ioBanner>)baseObject;

        // Each banner is the app width less 32dp plus 2; if 32dp converts to 96 px on a 1080 px
        // screen, that gives 986.
        int imgWidth = Utility.appWidth() - DesignUtility.ConvertDpToInt(32) + 2;

        srcBanners.setOnScrollStoppedListener((x)->{
            scrollViewDidScroll(x);
        });

        // Panels are built only once per cell; the else branch reuses imgs by position, so it
        // needs the same banners in the same order.
        if(svContent.getChildCount() == 0) {
            imgs = new NSMutableArray<>();
            for (ioBanner iosingleBanner : obj) {
                icView icvi = new icView(AppDelegate.getAppContext());
                svContent.addView(icvi);

                // Measuring with 0 for both specs gives an unconstrained pass, whose measured
                // content height becomes each panel's height.
                measure(0, 0);
                int mH = svContent.getMeasuredHeight();

                icvi.setViewColorType(Enums.ColorType.ColorTypePanelBackColor.getmValue());
                icvi.setLinearFrame(imgWidth, mH);


                UIImageView imgBanner = new UIImageView(AppDelegate.getAppContext(), null);
                imgBanner.setScaleType(ImageView.ScaleType.FIT_XY);
                icvi.addSubview(imgBanner);
                imgBanner.setFrame(CGRect.Make(0, 0, imgWidth, mH));
                if (!Utility.StringIsNullOrEmpty(iosingleBanner.img_url))
                    FileUtility.SetImageFromUrl(iosingleBanner.img_url, imgBanner, null);

                UIButton button = new UIButton(AppDelegate.getAppContext(), null);
                // pause auto-scrolling while the banner is held, resume after release
                button.setOnTouchListener((view,event)->{
                    // Down and up return false so the button's own touch handling still sees them;
                    // any other action, including a cancel, is consumed and leaves isPressed as it
                    // is until a later scroll stop clears it.
                    if(event.getAction() == MotionEvent.ACTION_DOWN){
                        isPressed = true;
                        M.UA_invalidateTimer(timer);
                        return false;
                    }else  if(event.getAction() == MotionEvent.ACTION_UP){
                        isPressed = false;
                        btnOpenBanner_Clicked(button);
                        startBannerTimer();
                        return false;
                    }
                    return true;
                });
                icvi.addSubview(button);
                button.setFrame(CGRect.Make(0, 0, imgWidth, DesignUtility.ConvertDpToInt(150)));

                // The tag is read back by btnOpenBanner_Clicked to pick the banner to pass on.
                button.setTag(obj.indexOfObject(iosingleBanner));

                imgs.addObject(imgBanner);
            }

        }else{
            for (ioBanner iosingleBanner : obj) {
                FileUtility.SetImageFromUrl(iosingleBanner.img_url, imgs.objectAtIndex(obj.indexOfObject(iosingleBanner)), null);
            }
        }


        // Only the stored index and the counter label are set here; the scroll position is not
        // moved to that page.
        adjustPage(M.mnDashboard().selectedBannerIndex);
    }

    void btnOpenBanner_Clicked(View sender){
        // Parses the index stored in the button's tag and passes it on with the banner at that
        // position.
        int index = Integer.parseInt(sender.getTag().toString());
        delegate.actionButton_Clicked(indexPath, index, ((NSMutableArray<ioBanner>) baseObject).objectAtIndex(index));
    }

    // snaps the scroll position to a banner page
    void scrollViewDidScroll(int x){
        isPressed = false;

        NSMutableArray<ioBanner> obj = (NSMutableArray<ioBanner>)baseObject;

        // A page is the measured content width split evenly per banner: 3 banners at 2958 give
        // 986, so x 1500 gives 1.52, which rounds up to page 2 at 1972.
        float itemWidth = (float)obj.count();
        float width = (float)svContent.getMeasuredWidth() / itemWidth;
        if(width == 0)
            width = (float)Utility.appWidth() - DesignUtility.ConvertDpToInt(34);
        float preindex = (float)x / width;
        float newindex = 0;
        if(preindex - (int)preindex > 0.5)
            newindex = ((int)preindex + 1) * width;
        else
            newindex = (int)preindex * width;
        srcBanners.scrollTo((int)newindex, 0);

        // Integer division turns the snapped offset back into a page number; a non-positive width
        // falls back to page 0.
        adjustPage(width > 0 ? (int)newindex / (int)width : 0);

        // Index -1 with no object tells the delegate the carousel was scrolled rather than a
        // banner tapped.
        delegate.actionButton_Clicked(indexPath, -1, null);

        startBannerTimer();
    }

    /**
     * Wraps with modulo, so with 3 banners, page 2 moves on to page 0 and scrolls back to offset
     * 0.
     */
    public void moveNext(){
        if(!isPressed) {
            NSMutableArray<ioBanner> obj = (NSMutableArray<ioBanner>) baseObject;
            float itemWidth = (float) obj.count();
            float width = (float) svContent.getMeasuredWidth() / itemWidth;
            float newindex = (float)((M.mnDashboard().selectedBannerIndex + 1) % obj.count()) * width;
            adjustPage((M.mnDashboard().selectedBannerIndex + 1) % obj.count());
            srcBanners.scrollTo((int) newindex, 0);
        }
    }

    /**
     * Stored in shared dashboard state so the page survives the cell being filled again; index 1
     * of 5 shows "2/5".
     */
    void adjustPage(int newpage){
        M.mnDashboard().selectedBannerIndex = newpage;
        NSMutableArray<ioBanner> obj = (NSMutableArray<ioBanner>)baseObject;
        lblNum.setDirectText(String.format("%d/%d", M.mnDashboard().selectedBannerIndex + 1, obj.count()));
    }

    /**
     * The first run has no delay and then repeats every 5000 ms, so each start advances one banner
     * at once unless isPressed is set. The task runs on the timer thread and posts changeBanner to
     * the main thread, since it touches views; exceptions are caught so they do not escape the
     * task.
     */
    public void startBannerTimer(){
        if(timer != null)
            M.UA_invalidateTimer(timer);
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                try{
                    M.mnApplication().doInMain(()->{
                        changeBanner();
                    });
                }catch (Exception ex){
                    ex.printStackTrace();
                }

            }
        }, 0, 5000);
    }

    /**
     * Checks isPressed again before moveNext, which checks it once more.
     */
    void changeBanner(){
        if(!isPressed)
            moveNext();
    }
}
