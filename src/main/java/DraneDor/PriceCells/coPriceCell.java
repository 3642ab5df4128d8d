/*
 * Renders one market price row that can be swiped left to reveal favourite, alarm, buy and sell
 * buttons behind it. createWithObject binds an ioPriceData, and fillPriceData formats price,
 * volume, range and change, flashing the row when ChangeState is low or high. onTouchEvent tracks
 * drags and flings and moves vBack between a shared resting x and minus a shared button width,
 * both cached in M.mnPrice(); whether the menu is open is judged only from vBack's x.
 * tableView.swipeLocked is shared with the table and gates touches and actions, while swipe
 * progress is reported to the delegate under index -1 with string events.
 */
package DraneDor.PriceCells;

import SyvoTo.BaseClass.coBaseTableViewCell;
import SyvoTo.Buttons.icButton;
import SyvoTo.Labels.icLabel;
import SyvoTo.Labels.icSemiCondensedMediumLabel;
import SyvoTo.Labels.icSmallLabel;
import SyvoTo.Views.icBackgroundView;
import SyvoTo.Views.icView;

import Objects.CoreObjects.NSDate;
import Objects.CoreObjects.NSIndexPath;
import Objects.CoreObjects.UIButton;
import Objects.CoreObjects.UIView;
import Objects.Price.ioPriceData;
import Objects.SettingsObjects.ioCurrency;

import Service.AppCenterService;

import Util.ConvertUtility;
import Util.DataUtility;
import Util.Enums;
import Util.M;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;

import app.mobile.android.icrypex.R;

import java.util.Random;

public class coPriceCell extends coBaseTableViewCell {

    // MARK: - Properties

    icSemiCondensedMediumLabel lblChange;
    icSemiCondensedMediumLabel lblChangePercentage;
    icSemiCondensedMediumLabel lblSymbol;
    icSemiCondensedMediumLabel lblPrice;
    icSmallLabel lblOther;
    icLabel lblVolume;
    icLabel lblMaxMin;
    icButton btnMenu;

    UIView viStateChange;

    icBackgroundView vBack;
    icView viPercentageBack;
    icView viSelectedLeftBorder;
    icView viSelectedBackView;
    icView viStateBack;
    UIView vGesture;

    icButton btnFav;
    icButton btnAlarm;
    icButton btnBuy;
    icButton btnSell;
    UIView vButtons;

    float firstX;
    /**
     * Set once a move is applied while tracking; it stops button hits and the row "clicked" event
     * from firing on the release of a drag.
     */
    boolean dragged;
    /**
     * Set when vertical speed passes 1000 px/s and cleared on release.
     */
    boolean ydragged;
    /**
     * True between the first ACTION_MOVE, which only prepares velocity tracking, and the next move
     * that panView applies, which clears it again.
     */
    boolean started;

    VelocityTracker mVelocityTracker;
    /**
     * Holds only the raw screen x of the latest tracked move; reset replaces it on every bind.
     */
    private PointF pan;

    /**
     * True after any ACTION_MOVE since the last ACTION_DOWN.
     */
    boolean moved = false;

    NSDate startDate;

    // MARK: - Constructor

    public coPriceCell() {
        layoutid = R.layout.cell_price;
    }

    public coPriceCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // MARK: - Life Cycle

    @Override
    public void setupCell() {
        super.setupCell();

        lblChange = (icSemiCondensedMediumLabel) findViewById(R.id.lblChange);
        lblChangePercentage = (icSemiCondensedMediumLabel) findViewById(R.id.lblChangePercentage);
        lblSymbol = (icSemiCondensedMediumLabel) findViewById(R.id.lblSymbol);
        lblOther = (icSmallLabel) findViewById(R.id.lblOther);
        lblVolume = (icLabel) findViewById(R.id.lblVolume);
        lblPrice = (icSemiCondensedMediumLabel) findViewById(R.id.lblPrice);
        lblMaxMin = (icLabel) findViewById(R.id.lblMaxMin);
        viStateChange = (UIView) findViewById(R.id.viStateChange);
        btnMenu = (icButton) findViewById(R.id.btnMenu);

        btnMenu.setOnClickListener(v -> this.btnMenu_Clicked());

        vBack = (icBackgroundView) findViewById(R.id.vBack);
        viPercentageBack = (icView) findViewById(R.id.viPercentageBack);
        viSelectedLeftBorder = (icView) findViewById(R.id.viSelectedLeftBorder);
        viSelectedBackView = (icView) findViewById(R.id.viSelectedBackView);
        viStateBack = (icView) findViewById(R.id.viStateBack);
        vGesture = (UIView) findViewById(R.id.vGesture);

        btnFav = (icButton) findViewById(R.id.btnFav);
        btnFav.setOnClickListener(v -> btnAction_Clicked(btnFav));

        btnAlarm = (icButton) findViewById(R.id.btnAlarm);
        btnAlarm.setOnClickListener(v -> btnAction_Clicked(btnAlarm));

        btnBuy = (icButton) findViewById(R.id.btnBuy);
        btnBuy.setOnClickListener(v -> btnAction_Clicked(btnBuy));

        btnSell = (icButton) findViewById(R.id.btnSell);
        btnSell.setOnClickListener(v -> btnAction_Clicked(btnSell));

        vButtons = (UIView) findViewById(R.id.vButtons);
    }

    @Override
    public void createWithObject(Object object, NSIndexPath indexPath) {
        super.createWithObject(object, indexPath);

        // A reused view may carry started from an unfinished gesture; clearing it makes the next
        // move begin fresh tracking.
        started = false;

        btnFav.preventHighligt = true;
        btnAlarm.preventHighligt = true;
        btnBuy.preventHighligt = true;
        btnSell.preventHighligt = true;

        int tempPriceCellLeft = M.mnPrice().tempPriceCellLeft;

        // Zero means not yet measured. vBack's resting x and vButtons' width are read after layout
        // via post and cached for every price cell, and all swipe limits below depend on them. A
        // resting x that really is 0 is posted again on each bind.
        if (tempPriceCellLeft == 0) {
            vBack.post(() -> {
                M.mnPrice().tempPriceCellLeft = (int) vBack.getX();
            });
        }

        int tempPriceCellButtonWidth = M.mnPrice().tempPriceCellButtonWidth;

        if (tempPriceCellButtonWidth == 0) {
            vBack.post(() -> {
                M.mnPrice().tempPriceCellButtonWidth = vButtons.getWidth();
            });
        }

        ioPriceData priceData = (ioPriceData) baseObject;

        if (priceData != null) {
            lblSymbol.setDirectText(DataUtility.GetSymbolFromPriceName(priceData.name));
            lblOther.setDirectText(String.format(" / %s", priceData.OtherSymbolText()));
            fillPriceData(priceData);
        }

        viStateBack.setAlpha(0);

        // A new PointF on each bind keeps no pan position from the row this view showed before.
        reset();

        if (priceData.IsFav()) {
            btnFav.setImageName("Btn_Add_Fav");
        } else {
            btnFav.setImageName("Btn_Add_UnFav");
        }
    }

    // MARK: - Touch Events

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The raw screen x serves both as the pan target and for hit-testing the revealed buttons.
        float x = event.getRawX();

        // While swipes are locked, every touch but a release or cancel is consumed and ignored.
        if (tableView.swipeLocked && (event.getAction() & MotionEvent.ACTION_MASK) != MotionEvent.ACTION_UP &&
                (event.getAction() & MotionEvent.ACTION_MASK) != MotionEvent.ACTION_CANCEL) {
            return true;
        }

        if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
            moved = false;
        } else if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_MOVE) {
            moved = true;

            // With the menu open, a move whose x lies between btnFav's left edge and btnSell's
            // right edge is not consumed, so dragging over the revealed buttons does not pan the
            // row. The x != 0 guard skips this test.
            if (!tableView.swipeLocked && isMenuOpened() && (x != 0)) {
                if (x >= btnFav.getX() + vButtons.getX() && x <= (btnSell.getX() + vButtons.getX()) + btnSell.getWidth()) {
                    return false;
                }
            }

            // The first move of a gesture only sets up tracking in the else branch; later moves
            // measure velocity and pan.
            if (started == true) {
                if (mVelocityTracker != null) {
                    // Add movement to velocity tracker
                    mVelocityTracker.addMovement(event);
                    // A unit of 1000 gives velocities in pixels per second.
                    mVelocityTracker.computeCurrentVelocity(1000);
                }

                // The pointer index comes from the action's pointer bits, which are 0 on a plain
                // ACTION_MOVE, so the first pointer's velocity is read.
                int pointerId = event.getPointerId((event.getAction() & MotionEvent.ACTION_POINTER_ID_MASK)
                        >> MotionEvent.ACTION_POINTER_ID_SHIFT);

                float velocityX = mVelocityTracker.getXVelocity(pointerId);
                float velocityY = mVelocityTracker.getYVelocity(pointerId);

                // A vertical speed above 1000 px/s in either direction marks the gesture as
                // vertical.
                if (velocityY < -1000 || velocityY > 1000) {
                    ydragged = true;
                }

                // A fling earlier in this gesture may already have locked swipes; moves are then
                // consumed without panning.
                if (tableView.swipeLocked) {
                    return true;
                }

                dragged = true;

                pan.x = x;

                Log.d("PanX: ", String.format("PanX: %f", pan.x));
                panView();

                // A leftward fling faster than 4500 px/s snaps the row open and a rightward one
                // snaps it closed. Swipes stay locked for the .25 delay, so moves during the 200
                // ms snap animation are consumed at the top of this method.
                if (velocityX < -4500) {
                    tableView.swipeLocked = true;
                    delegate.actionButton_Clicked(indexPath, -1, "menuswiping");
                    openSwipe();
                    M.mnApplication().doAfter(.25, () -> {
                        tableView.swipeLocked = false;
                    });
                } else if (velocityX > 4500) {
                    tableView.swipeLocked = true;
                    delegate.actionButton_Clicked(indexPath, -1, "menuswiping");
                    closeSwipe();
                    M.mnApplication().doAfter(.25, () -> {
                        tableView.swipeLocked = false;
                    });
                }
            } else {
                // Get a VelocityTracker object.
                if (mVelocityTracker == null) {
                    mVelocityTracker = VelocityTracker.obtain();

                } else {
                    // Reset the velocity tracker back to its initial state.
                    mVelocityTracker.clear();
                }

                // Add a user's movement to the tracker.
                mVelocityTracker.addMovement(event);

                started = true;

                // "menuopening" is reported only when the gesture starts from the fully closed
                // position.
                if (isMenuClosed()) {
                    delegate.actionButton_Clicked(indexPath, -1, "menuopening");
                }
            }
        } else if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_CANCEL ||
                (event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {

            // A release while locked, as during a fling snap, only clears gesture flags, because
            // the snap has already chosen the final position.
            if (tableView.swipeLocked) {
                ydragged = false;
                started = false;
                dragged = false;
                moved = false;
                return true;
            }

            // The row settles at whichever end is nearer. With a button width of 300, menuoffset
            // is -300 and the threshold -150 by integer division, so a release at x -200 opens the
            // row and one at -100 closes it.
            int menuoffset = M.mnPrice().tempPriceCellButtonWidth * -1;

            if (vBack.getX() < (menuoffset / 2)) {
                openSwipe();
            } else {
                closeSwipe();
            }

            // A tap without drag on an open row hit-tests the raw x against each button's span,
            // taken as its x inside vButtons plus vButtons' x; false leaves the event unconsumed.
            // openSwipe above animates over time, so isMenuOpened still reads the position at
            // release.
            if (!tableView.swipeLocked && (event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP &&
                    isMenuOpened() && (x != 0) && !dragged) {
                // Buttons
                if (x >= (btnFav.getX() + vButtons.getX()) && x <= ((btnFav.getX() + vButtons.getX()) + btnFav.getWidth())) {
                    btnAction_Clicked(btnFav);
                } else if (x >= (btnAlarm.getX() + vButtons.getX()) && x <= ((btnAlarm.getX() + vButtons.getX()) + btnAlarm.getWidth())) {
                    btnAction_Clicked(btnAlarm);
                } else if (x >= (btnSell.getX() + vButtons.getX()) && x <= ((btnSell.getX() + vButtons.getX()) + btnSell.getWidth())) {
                    btnAction_Clicked(btnSell);
                } else if (x >= (btnBuy.getX() + vButtons.getX()) && x <= ((btnBuy.getX() + vButtons.getX()) + btnBuy.getWidth())) {
                    btnAction_Clicked(btnBuy);
                }

                return false;
            } else if (!tableView.swipeLocked && (event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP &&
                    !dragged && !isMenuOpened() && isMenuClosed()) {
                ydragged = false;
                started = false;
                moved = false;

                // A tap on a closed row reports "clicked" unless x falls within btnMenu's
                // horizontal span, since btnMenu has its own click listener.
                if (!(x >= btnMenu.getX()) || !(x <= (btnMenu.getX() + btnMenu.getWidth()))) {
                    delegate.actionButton_Clicked(indexPath, -1, "clicked");
                }

                return false;
            } else {
                // Any other release, such as the end of a drag, clears all gesture flags so the
                // next gesture starts clean.
                ydragged = false;
                started = false;
                dragged = false;
                moved = false;
            }
        }

        // Returning true, including on ACTION_DOWN, keeps this view receiving the rest of the
        // gesture.
        return true;
    }

    /**
     * Applies pan.x only while pan.x plus vBack's current x does not pass the resting x, then
     * clamps the result to between minus the button width and the resting x. For example, with
     * left 0, width 300, vBack at -300 and a touch at 250, the sum is -50, so vBack moves to -50.
     * Each applied step drops the highlight and reports "menuswiping".
     */
    private void panView() {
        setHighlighted(false);

        int tempPriceCellLeft = M.mnPrice().tempPriceCellLeft;

        if ((pan.x + vBack.getX()) <= tempPriceCellLeft) {
            if (started == true) {
                vBack.setX(pan.x + vBack.getX());
                // Clearing started makes the next ACTION_MOVE reset the velocity tracker instead
                // of panning again.
                started = false;
            } else {
                vBack.setX(pan.x);
            }

            if (vBack.getX() > M.mnPrice().tempPriceCellLeft) {
                vBack.setX(M.mnPrice().tempPriceCellLeft);
            }

            if (vBack.getX() < -M.mnPrice().tempPriceCellButtonWidth) {
                vBack.setX(-M.mnPrice().tempPriceCellButtonWidth);
            }

            delegate.actionButton_Clicked(indexPath, -1, "menuswiping");
        }
    }

    private void reset() {
        pan = new PointF(0, 0);
    }

    // MARK: - User Actions

    void btnMenu_Clicked() {
        // animate() moves vBack over time, so the second check still sees the old x. One click
        // therefore either closes an open row or opens a closed one, and a row in mid-animation is
        // neither and is left alone.
        if (isMenuOpened()) {
            closeSwipe();
        }

        if (isMenuClosed()) {
            openSwipe();
        }
    }

    void btnAction_Clicked(UIButton button) {
        // Ignored while swipes are locked or after a drag, so a drag that ends over a button does
        // not fire it.
        if (!tableView.swipeLocked && !dragged) {
            // The button's tag holds its action number, which also goes to the delegate; tag 0 is
            // the favourite button. A tag that is not an integer string makes parseInt throw.
            int tag = Integer.parseInt(button.getTag().toString());

            // If Control Press Favorite
            if (tag == 0) {
                ioPriceData priceData = (ioPriceData) baseObject;

                // The icon flips before the request so the tap shows at once; on failure the
                // callback sets it again from IsFav().
                if (!priceData.IsFav()) {
                    btnFav.setImageName("Btn_Add_Fav");
                } else {
                    btnFav.setImageName("Btn_Add_UnFav");
                }

                M.mnPrice().AddRemovePairtoFavorites(priceData, !priceData.IsFav(), true, (result -> {
                    AppCenterService.trackEventWithEvent("addRemoveFavOnPriceList",
                            new String[]{"favState", "favPair"},
                            new String[]{priceData.IsFav() ? "0" : "1", priceData.symbol});

                    if (result != null && result.isOk()) {
                        delegate.actionButton_Clicked(indexPath, tag, null);
                    } else {
                        if (priceData.IsFav()) {
                            btnFav.setImageName("Btn_Add_UnFav");
                        } else {
                            btnFav.setImageName("Btn_Add_Fav");
                        }
                    }

                    // The row closes whether or not the request succeeded.
                    closeSwipe();
                }));
            } else {
                // Other actions close the row first, then report their tag to the delegate.
                closeSwipe();
                delegate.actionButton_Clicked(indexPath, tag, null);
            }
        }
    }

    @Override
    public void setHighlighted(boolean isHighlighted) {
        // While swipes are locked, requests to turn the highlight on are dropped, but turning it
        // off still applies.
        if (isHighlighted && tableView.swipeLocked) {
            return;
        }

        if (viSelectedLeftBorder != null && viSelectedBackView != null) {
            // Selection views stay hidden whenever the row rests fully open.
            if (!isMenuOpened()) {
                viSelectedLeftBorder.setHidden(!isHighlighted);
                viSelectedBackView.setHidden(!isHighlighted);
            } else {
                viSelectedLeftBorder.setHidden(true);
                viSelectedBackView.setHidden(true);
            }
        }
    }

    /**
     * Public so a row can be refreshed with new data outside binding. It rewrites baseObject, so
     * later actions use the new object.
     */
    public void fillPriceData(ioPriceData priceData) {
        viStateBack.setAlpha(0);

        ioCurrency currency = M.mnSettings().getCurrencyBySymbol(priceData.SymbolText());

        // Price, high, low and change are all formatted with the pair's pricePrecision decimals.
        int decimal = M.mnPrice().getPairBySymbol(priceData.symbol).pricePrecision;

        baseObject = priceData;
        String price = ConvertUtility.GetDecimalPriceByDigitLabelText(priceData.price, decimal);
        lblPrice.setDirectText(price);

        viStateChange.setAlpha(0);

        // A Default state is replaced at random. nextInt(15) gives 0 to 14, so 3 picks Low and 5
        // picks High, each with a 1 in 15 chance, and any other value keeps Default.
        if (priceData.ChangeState == Enums.PriceChangeStateDefault) {
            Random rand = new Random();
            int rndValue = rand.nextInt(15);

            if (rndValue == 3) {
                priceData.ChangeState = Enums.PriceChangeStateLow;
            } else if (rndValue == 5) {
                priceData.ChangeState = Enums.PriceChangeStateHigh;
            } else {
                priceData.ChangeState = Enums.PriceChangeStateDefault;
            }
        }

        // Flash
        if (priceData.ChangeState == Enums.PriceChangeStateLow) {
            lblPrice.setLabelType(Enums.ColorType.ColorTypeDanger.getmValue());
            viStateBack.setViewColorType(Enums.ColorType.ColorTypeDanger.getmValue());
        } else if (priceData.ChangeState == Enums.PriceChangeStateHigh) {
            lblPrice.setLabelType(Enums.ColorType.ColorTypeSuccess.getmValue());
            viStateBack.setViewColorType(Enums.ColorType.ColorTypeSuccess.getmValue());
        } else {
            lblPrice.setLabelType(Enums.ColorType.ColorTypeWhite.getmValue());
        }

        // Fades the overlay to 0.7 and dims the price to 0.7, then restores full price alpha,
        // fades the overlay out and sets ChangeState back to Default, so the same data flashes
        // only once.
        if (priceData.ChangeState != Enums.PriceChangeStateDefault) {
            UIView.animateWithDuration(0.5, () -> {

                viStateBack.animate().setDuration(500).alpha((float) 0.7);
                lblPrice.animate().setDuration(500).alpha((float) 0.7);

                return null;
            }, () -> {
                UIView.animateWithDuration(0.5, () -> {
                    lblPrice.animate().setDuration(500).alpha(1.0f);
                    viStateBack.animate().setDuration(500).alpha(0);

                    priceData.ChangeState = Enums.PriceChangeStateDefault;

                    return null;
                }, null);
            });
        }

        String volume = ConvertUtility.GetVolumeText(priceData.volume);
        lblVolume.setDirectText(String.format("%s %s", volume, currency.name));

        String higher = ConvertUtility.GetDecimalPriceByDigitLabelText(priceData.high, decimal);
        String lower = ConvertUtility.GetDecimalPriceByDigitLabelText(priceData.low, decimal);

        String result = String.format("%s / %s", lower, higher);
        lblMaxMin.setDirectText(result);

        String pricechange = ConvertUtility.GetDecimalPriceByDigitLabelText(priceData.pricechange, decimal);
        lblChange.setDirectText(pricechange);

        String percentage = priceData.ChangePercentage();

        // A bare "%" from ChangePercentage is shown as "-".
        if (percentage != null && percentage.equals("%")) {
            percentage = "-";
        }

        lblChangePercentage.setDirectText(percentage);

        // A change of zero counts as a gain and gets the success colour.
        if (priceData.changepercent >= 0) {
            lblChange.setLabelType(Enums.ColorType.ColorTypeSuccess.getmValue());
            viPercentageBack.setViewColorType(Enums.ColorType.ColorTypeSuccess.getmValue());
        } else {
            lblChange.setLabelType(Enums.ColorType.ColorTypeDanger.getmValue());
            viPercentageBack.setViewColorType(Enums.ColorType.ColorTypeDanger.getmValue());
        }

        lblChange.setHidden(true);
    }

    // MARK: - Open Close Actions

    @Override
    public void closeSwipeManuel() {
        // Unlike closeSwipe, this animates only from the fully open position and sends no delegate
        // event.
        if (isMenuOpened()) {
            vBack.animate().setDuration(200).x(M.mnPrice().tempPriceCellLeft);
        }
    }

    @Override
    public void closeSwipe() {
        // Always animates back to the resting x over 200 ms and reports "menuclosed" after the .25
        // delay.
        vBack.animate().setDuration(200).x(M.mnPrice().tempPriceCellLeft);

        M.mnApplication().doAfter(.25, () -> {
            delegate.actionButton_Clicked(indexPath, -1, "menuclosed");
        });
    }

    /**
     * The slow variants move the row over 400 ms without any delegate event.
     */
    public void closeSwipeSlow() {
        vBack.animate().setDuration(400).x(M.mnPrice().tempPriceCellLeft);
    }

    @Override
    public void openSwipe() {
        ioPriceData priceData = (ioPriceData) baseObject;

        // The favourite icon is refreshed from the data before the buttons are revealed, so it
        // matches the current state.
        if (priceData.IsFav()) {
            btnFav.setImageName("Btn_Add_Fav");
        } else {
            btnFav.setImageName("Btn_Add_UnFav");
        }

        vBack.animate().setDuration(200).x(-M.mnPrice().tempPriceCellButtonWidth);

        M.mnApplication().doAfter(.25, () -> {
            delegate.actionButton_Clicked(indexPath, -1, "menuopened");
        });
    }

    public void openSwipeSlow() {
        vBack.animate().setDuration(400).x(-M.mnPrice().tempPriceCellButtonWidth);
    }

    // MARK: - Status Checks

    public boolean isMenuOpened() {
        // This is an exact float comparison that holds only when vBack rests at minus the button
        // width. During an animation or a partial drag, both isMenuOpened and isMenuClosed are
        // false.
        boolean result = vBack.getX() == -M.mnPrice().tempPriceCellButtonWidth;

        return result;
    }

    boolean isMenuClosed() {
        boolean result = vBack.getX() == M.mnPrice().tempPriceCellLeft;

        return result;
    }

    // MARK: - Others

    @Override
    public void lockSwipe(boolean swipeLocked) {
        // Sets the flag for the whole table and closes this row.
        tableView.swipeLocked = swipeLocked;
        closeSwipe();
    }
}
