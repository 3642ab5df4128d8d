/*
 * Renders one wallet balance as a list row whose front panel, vBack, slides left to reveal
 * Deposit, Withdraw, Buy and Sell buttons. createWithObject binds an ioBalance, chooses the label
 * texts and coin icon, and on first use stores the resting x and button-strip width in shared
 * fields of M.mnPrice(). Row 0 of section 0 gets its own "Short" copies of these values.
 * onTouchEvent turns touches into panning, flings that open or close the panel, and taps that are
 * hit-tested by x position. It shares tableView.swipeLocked with the other rows to block input for
 * 0.25 s after a fling. openSwipe and closeSwipe report each finished move to the delegate.
 */
package DraneDor.WalletCells;

import SyvoTo.BaseClass.coBaseTableViewCell;
import SyvoTo.Buttons.icButton;
import SyvoTo.Buttons.icSemiCondensedMediumButton;
import SyvoTo.Labels.icSemiCondensedMediumLabel;
import SyvoTo.Labels.icSmallLabel;
import SyvoTo.Views.icView;

import Objects.Account.ioBalance;
import Objects.CoreObjects.NSIndexPath;
import Objects.CoreObjects.UIImageView;
import Objects.CoreObjects.UIView;
import Objects.SettingsObjects.ioCurrency;

import Util.ConvertUtility;
import Util.DesignUtility;
import Util.FileUtility;
import Util.M;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import app.mobile.android.icrypex.R;

public class coWalletAssetNewCell extends coBaseTableViewCell {

    float firstX;
    /**
     * Obtained on the first MOVE of the first gesture, then cleared and reused by later gestures
     * instead of being obtained again.
     */
    VelocityTracker mVelocityTracker;
    /**
     * Only x is used; it holds the latest raw screen x of the pointer and is set back to (0,0) on
     * every bind.
     */
    private PointF pan;
    /**
     * started is set by a MOVE that only primes the tracker and is cleared once panView applies an
     * offset. dragged suppresses tap handling on UP. ydragged marks vertical speed above 1000
     * px/s.
     */
    boolean ydragged, dragged, started, isPanning;
    boolean moved = false;
    int leftRigthtMargin;

    icSemiCondensedMediumLabel lblSymbol, lblAmount;
    icSemiCondensedMediumLabel lblEquivalent;
    icSmallLabel lblEquivalentAlternate;
    icButton btnMenu;
    icView vBack;
    UIImageView imgCoin;
    icSemiCondensedMediumButton btnWithDraw;
    icSemiCondensedMediumButton btnDeposit;
    icButton btnBuy;
    icButton btnSell;
    UIView vButtons;

    public coWalletAssetNewCell() { layoutid = R.layout.cell_walletassetnew; }

    /**
     * Looks up the row's views and wires their clicks. createWithObject relies on these fields, so
     * it must run after this.
     */
    @Override
    public void setupCell(){

        super.setupCell();

        lblSymbol                   = (icSemiCondensedMediumLabel)findViewById(R.id.lblSymbol);
        lblAmount                   = (icSemiCondensedMediumLabel)findViewById(R.id.lblAmount);
        lblEquivalent               = (icSemiCondensedMediumLabel)findViewById(R.id.lblEquivalent);
        lblEquivalentAlternate      = (icSmallLabel)findViewById(R.id.lblEquivalentAlternate);
        btnMenu                     = (icButton)findViewById(R.id.btnMenu); btnMenu.setOnClickListener(v -> btnMenu_Clicked());
        vBack                       = (icView)findViewById(R.id.vBack);
        imgCoin                     = (UIImageView)findViewById(R.id.imgCoin);
        // All four action buttons go through btnAction_Clicked, which reads each button's tag as
        // its action type.
        btnWithDraw                 = (icSemiCondensedMediumButton)findViewById(R.id.btnWithDraw); btnWithDraw.setOnClickListener(v -> btnAction_Clicked(btnWithDraw));
        btnDeposit                  = (icSemiCondensedMediumButton)findViewById(R.id.btnDeposit); btnDeposit.setOnClickListener(v -> btnAction_Clicked(btnDeposit));
        btnBuy                      = (icButton)findViewById(R.id.btnBuy); btnBuy.setOnClickListener(v -> btnAction_Clicked(btnBuy));
        btnSell                     = (icButton)findViewById(R.id.btnSell); btnSell.setOnClickListener(v -> btnAction_Clicked(btnSell));
        vButtons                    = (UIView)findViewById(R.id.vButtons);
    }

    public coWalletAssetNewCell(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    /**
     * obj must be an ioBalance, because it is cast on every bind and on every touch.
     */
    @Override
    public void createWithObject(Object obj, NSIndexPath path){

        super.createWithObject(obj, path);

        btnDeposit.preventHighligt = true;
        btnWithDraw.preventHighligt = true;
        btnBuy.preventHighligt = true;
        btnSell.preventHighligt = true;

        // Row 0 of section 0 collapses Buy and Sell to zero width, so its button strip is
        // narrower. That is why separate "Short" measurements exist for it. Other rows get the
        // layout's 60 dp back, as a recycled row 0 cell may show them.
        if (indexPath.section == 0 && indexPath.row == 0) {
            DesignUtility.ChangeWidth(btnBuy, 0);
            DesignUtility.ChangeWidth(btnSell, 0);
        } else {
            DesignUtility.ChangeWidth(btnBuy, 60);
            DesignUtility.ChangeWidth(btnSell, 60);
        }

        // A stored value of 0 means not yet measured. The reads are posted so that they run after
        // layout, when vBack's x and vButtons' width are final. The first regular row fills the
        // regular fields, the first row 0 fills the Short ones, and every later cell reuses them.
        if (M.mnPrice().tempWalletCellLeft == 0 && !(indexPath.section == 0 && indexPath.row == 0))
            vBack.post(() -> M.mnPrice().tempWalletCellLeft = (int)vBack.getX());

        if (M.mnPrice().tempWalletCellLeftShort == 0 && indexPath.section == 0 && indexPath.row == 0)
            vBack.post(() -> M.mnPrice().tempWalletCellLeftShort = (int)vBack.getX());

        if (M.mnPrice().tempWalletCellButtonWidth == 0 && !(indexPath.section == 0 && indexPath.row == 0))
            vBack.post(() -> M.mnPrice().tempWalletCellButtonWidth = vButtons.getWidth());

        if (M.mnPrice().tempWalletCellButtonWidthShort == 0 && indexPath.section == 0 && indexPath.row == 0)
            vBack.post(() -> M.mnPrice().tempWalletCellButtonWidthShort = vButtons.getWidth());

        ioBalance balance = (ioBalance)baseObject;
        leftRigthtMargin = 0;

        // If the id is unknown, cur is null. The raw symbol is then shown and the icon is cleared
        // instead of loaded.
        ioCurrency cur = M.mnSettings().getCurrencyByID(balance.currency_id);

        if (cur != null)
           lblSymbol.setDirectText(cur.fullName());
        else
           lblSymbol.setDirectText(balance.symbol);

        String url = cur != null ? cur.icon_path : null;

        // Shown again on every bind because a recycled cell may last have shown a presale token,
        // which hides the menu and uses the presale main icon.
        btnMenu.setHidden(false);

        if (cur != null && M.mnSettings().settings.IsPresaleToken(cur.symbol)){
            url = M.mnSettings().settings.getPresaleBySymbol(cur.symbol).mainIcon;
            btnMenu.setHidden(true);
        }

        if (cur != null) {
           // Keeps the URL that was requested so the callback can tell whether the cell now needs
           // a different icon.
           final String cachedUrl = url;
           FileUtility.SetImageFromUrl(url, imgCoin, true, (success, response) -> {
              // Reload the icon if the cell was reused for another currency meanwhile
              ioBalance latestBalance = (ioBalance) baseObject;
              ioCurrency latestCurrency = M.mnSettings().getCurrencyByID(latestBalance.currency_id);
              if (latestCurrency == null)
                  return;
              String newUrl = latestCurrency.icon_path;

              if (M.mnSettings().settings.IsPresaleToken(latestCurrency.symbol)){
                  newUrl = M.mnSettings().settings.getPresaleBySymbol(latestCurrency.symbol).mainIcon;
              }

              // Example: icon A was requested and the cell was then rebound to currency B, so
              // newUrl B differs from A and B is loaded. The null callback stops this from
              // repeating.
              if (newUrl != null && !newUrl.equals(cachedUrl)){
                  FileUtility.SetImageFromUrl(newUrl, imgCoin, true, null);
              }
           });
        }
        else {
           // Clears the image so a recycled cell does not keep the previous coin.
           imgCoin.setImageDrawable(null);
        }

        fillBalanceData(balance);

        reset();
    }

    /**
     * Returning true consumes the event. It returns false to pass on a MOVE over the open button
     * strip and after a tap has been handled. Rows for presale tokens consume everything and never
     * swipe.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        ioBalance balance = (ioBalance)baseObject;
        ioCurrency cur = M.mnSettings().getCurrencyByID(balance.currency_id);

        if (cur != null && M.mnSettings().settings.IsPresaleToken(cur.symbol))
            return true;

        float rawX = event.getRawX();

        // While locked, everything except UP and CANCEL is swallowed, so the flag-clearing branch
        // below still runs.
        if (tableView.swipeLocked && event.getAction() != MotionEvent.ACTION_UP && event.getAction() != MotionEvent.ACTION_CANCEL)
            return true;

        if(event.getAction() == MotionEvent.ACTION_DOWN){ moved = false; }
        else if(event.getAction() == MotionEvent.ACTION_MOVE){

            moved = true;

            // When the menu is open, a move between the left edge of Deposit and the right edge of
            // Sell is left unconsumed. Button x is relative to vButtons, so vButtons' x is added
            // to it.
            if (!tableView.swipeLocked &&
                isMenuOpened() && rawX != 0 && rawX >= btnDeposit.getX() + vButtons.getX() && rawX <= btnSell.getX()+ vButtons.getX() +btnSell.getWidth())
                    return false;

            // The first MOVE of a gesture only primes the tracker. MOVEs that arrive while started
            // is set feed it and pan.
            if (started){
               if (mVelocityTracker != null) {
                   mVelocityTracker.addMovement(event);
                   mVelocityTracker.computeCurrentVelocity(1000);
               }

               // The action equals ACTION_MOVE exactly, so its pointer-index bits are 0 here. i is
               // therefore 0 and pid is the first pointer's id.
               int p = event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK;
               int i = ((p & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT);
               int pid = event.getPointerId(i);

               // These are in pixels per second because of computeCurrentVelocity(1000).
               float xVelocity = mVelocityTracker.getXVelocity(pid);
               float yVelocity = mVelocityTracker.getYVelocity(pid);

               if (yVelocity < -1000 || yVelocity > 1000) {
                   ydragged = true;
               }

               if (tableView.swipeLocked)
                   return true;

               dragged = true;

               pan.x = rawX;

               Log.d("PanX: ", String.format("PanX: %f", (float) pan.x));
               panView();

               // A fling faster than 4500 px/s to the left opens the panel and one faster than
               // 4500 px/s to the right closes it. Swipes stay locked for 0.25 s, which is a
               // little longer than the 200 ms animation.
               if(xVelocity < -4500){
                   tableView.swipeLocked = true;
                   delegate.actionButton_Clicked(indexPath, -1,"menuswiping");
                   openSwipe();
                   M.mnApplication().doAfter(0.25, () -> tableView.swipeLocked = false);
               }
               else if(xVelocity > 4500){
                   tableView.swipeLocked = true;
                   delegate.actionButton_Clicked(indexPath, -1, "menuswiping");
                   closeSwipe();
                   M.mnApplication().doAfter(0.25, () -> tableView.swipeLocked = false);
               }
            } else {
               if (mVelocityTracker == null) {
                   // Retrieve a new VelocityTracker object to watch the velocity of a motion.
                  mVelocityTracker = VelocityTracker.obtain();
               }
               else {
                  // Reset the velocity tracker back to its initial state.
                  mVelocityTracker.clear();
               }

               mVelocityTracker.addMovement(event);

               started = true;

               // The delegate hears "menuopening" only when the panel starts from its resting
               // position.
               if (isMenuClosed()){
                   delegate.actionButton_Clicked(indexPath, -1, "menuopening");
               }
            }
        }
        else if(event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {

            // A locked gesture ends without snapping; it only clears the flags.
            if (tableView.swipeLocked) {
                ydragged = false;
                started = false;
                dragged = false;
                moved = false;
                return true;
            }
            // This sets the snap threshold. For example, a button width of 240 gives -240 and a
            // threshold of -120: vBack at -150 opens, and at -80 it closes.
            int swipeWidth = getButtonWidth() * -1;

            if (vBack.getX() < (swipeWidth / 2))
                openSwipe();
            else
                closeSwipe();

            // A tap, with no drag, on an open row is hit-tested against Deposit, Withdraw, Sell
            // and Buy in that order. Only the first match fires.
            if (!tableView.swipeLocked && event.getAction() == MotionEvent.ACTION_UP &&
                isMenuOpened() && rawX != 0 && !dragged){

               if (rawX >= btnDeposit.getX() + vButtons.getX() && rawX <= btnDeposit.getX() + vButtons.getX() + btnDeposit.getWidth())
                   btnAction_Clicked(btnDeposit);
               else if (rawX >= btnWithDraw.getX() + vButtons.getX() && rawX <= btnWithDraw.getX() + vButtons.getX() + btnWithDraw.getWidth())
                   btnAction_Clicked(btnWithDraw);
               else if (rawX >= btnSell.getX() + vButtons.getX() && rawX <= btnSell.getX() + vButtons.getX() + btnSell.getWidth())
                   btnAction_Clicked(btnSell);
               else if (rawX >= btnBuy.getX() + vButtons.getX() && rawX <= btnBuy.getX() + vButtons.getX() + btnBuy.getWidth())
                   btnAction_Clicked(btnBuy);

               return false;
            }
            else if (!tableView.swipeLocked && event.getAction() == MotionEvent.ACTION_UP && !dragged && !isMenuOpened() && isMenuClosed()){

               ydragged = false;
               started = false;
               moved = false;

               if (rawX >= btnMenu.getX() && rawX <= btnMenu.getX() + btnMenu.getWidth()) {
                   // Menu Button Clicked
               }
               else {
                   delegate.actionButton_Clicked(indexPath,-1, "clicked");
               }

               return false;
            }

            // Any other UP or CANCEL clears the gesture flags.
            ydragged = false;
            started = false;
            dragged = false;
            moved = false;
        }

        return true;
    }

    /**
     * Acts only while pan.x plus vBack's x is at or left of the regular resting x. If started is
     * still set, pan.x is added to the current x and started is cleared; otherwise x becomes pan.x
     * directly. Either way, x is clamped between the negative button width and getCellLeft().
     */
    private void panView(){

        setHighlighted(false);

        if(pan.x + vBack.getX() <= M.mnPrice().tempWalletCellLeft) {
           if(started){
                vBack.setX(pan.x + vBack.getX());
                started = false;
           }
           else {
              vBack.setX(pan.x);
           }

           if (vBack.getX() > getCellLeft())
               vBack.setX(getCellLeft());

           if (vBack.getX() < -(getButtonWidth()))
               vBack.setX(-(getButtonWidth()));

           delegate.actionButton_Clicked(indexPath,-1, "menuswiping");
        }
    }

    /**
     * Every row of section 0 uses the Short resting x; all other sections use the regular one.
     */
    int getCellLeft(){

        if (indexPath.section == 0)
            return M.mnPrice().tempWalletCellLeftShort;
        else
            return M.mnPrice().tempWalletCellLeft;
    }

    /**
     * Only row 0 of section 0 uses the narrower strip width, because its Buy and Sell are
     * zero-wide.
     */
    int getButtonWidth(){

        if (indexPath.section == 0 && indexPath.row == 0)
            return M.mnPrice().tempWalletCellButtonWidthShort;
        else
           return M.mnPrice().tempWalletCellButtonWidth;
    }

    private void reset(){
        pan = new PointF(0, 0);
    }

    /**
     * Also reassigns baseObject, so it can refresh amounts without a full rebind. By default the
     * main label shows the TRY value and the alternate label shows the USDT value, both to 2
     * digits. For the TRY currency the main label switches to BTC with 8 digits. For USD the main
     * label shows BTC with 8 digits and the alternate shows TRY.
     */
    public void fillBalanceData(ioBalance balance){

        super.baseObject = balance;

        lblAmount.setDirectText(ConvertUtility.GetDecimalPriceByDigitLabelText(balance.balance, 8));

        double equBalance = balance.currency_TRY;
        double equBalance2 = balance.currency_USD;

        String equText = M.TRYCurrencyText();
        String equText2 = M.USDTCurrencyText();

        int digit = 2;

        if (M.mnSettings().CheckIsTRY(balance.currency_id)){
            equBalance=balance.currency_BTC;
            equText = "BTC";
            digit = 8;
        }
        else if (M.mnSettings().CheckIsUSD(balance.currency_id)){
            equBalance2 = balance.currency_TRY;
            equText = "BTC";
            equText2 = M.TRYCurrencyText();
            equBalance = balance.currency_BTC;
            digit = 8;
        }

        lblEquivalent.setDirectText(ConvertUtility.GetCurrencyBalanceWithDigit(equBalance, equText, digit));
        lblEquivalentAlternate.setDirectText(ConvertUtility.GetCurrencyBalanceWithDigit(equBalance2, equText2, 2));
    }

    /**
     * animate() does not move the view at once, so after closeSwipe the second check still sees
     * the old x and does not reopen the panel.
     */
    void btnMenu_Clicked(){

        ioBalance balance = (ioBalance)baseObject;
        ioCurrency cur = M.mnSettings().getCurrencyByID(balance.currency_id);

        if (cur != null && M.mnSettings().settings.IsPresaleToken(cur.symbol))
            return;

       if (isMenuOpened()){
          closeSwipe();
       }
       if (isMenuClosed()){
          openSwipe();
       }
    }

    /**
     * Ignored while vBack sits at x 0. The tag must parse as an integer, or parseInt throws.
     */
    void btnAction_Clicked(View btn){

        if (vBack.getX() == 0) return;

        int AType = Integer.parseInt(btn.getTag().toString());
        closeSwipe();
        delegate.actionButton_Clicked(indexPath, AType,null);
    }

    /**
     * Unlike closeSwipe, it acts only when the panel is fully open and sends no delegate event.
     */
    @Override
    public void closeSwipeManuel(){
        if (isMenuOpened())
           vBack.animate().setDuration(200).x(getCellLeft());
    }

    /**
     * The "menuclosed" event follows 0.25 s later, after the 200 ms slide.
     */
    @Override
    public void closeSwipe(){
        vBack.animate().setDuration(200).x(getCellLeft());
        M.mnApplication().doAfter(0.25, () -> delegate.actionButton_Clicked(indexPath, -1, "menuclosed"));
    }

    @Override
    public void openSwipe(){
       vBack.animate().setDuration(200).x(-getButtonWidth());
       M.mnApplication().doAfter(0.25, () -> delegate.actionButton_Clicked(indexPath, -1, "menuopened"));
    }

    /**
     * Both checks compare vBack's x exactly with the stored measurements, so a panel in mid-slide
     * counts as neither open nor closed.
     */
    boolean isMenuOpened(){
       return vBack.getX() == -getButtonWidth();
    }

    boolean isMenuClosed(){
       return vBack.getX() == getCellLeft();
    }

    /**
     * The shared lock is set before the panel is closed, in both the lock and the unlock case.
     */
    @Override
    public void lockSwipe(boolean state){

       tableView.swipeLocked = state;
       closeSwipe();
    }
}
