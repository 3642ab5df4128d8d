/*
 * Draws one selectable stake-duration button bound to an ionStakeItem. The constructor inflates
 * the layout through setupView, and fillView colours the button from the item's isSoldOut and
 * Selected flags. A tap on btnSelect marks the item selected, redraws it and reports the item to
 * the delegate. fillView must run before any tap, since the click handler reads item.
 */
package CustomComponents.StakeDayButton;

import SyvoTo.Buttons.icButton;
import SyvoTo.Images.icImageView;
import SyvoTo.Views.icView;

import Delegates.pComponentDelegate_Component;

import Objects.Staking.ionStakeItem;

import Util.Enums;
import Util.M;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import app.mobile.android.icrypex.R;

public class icStakeDayButton extends icView {

    icButton btnNum;
    icImageView imgSelected;

    icView viBack;
    icButton btnSelect;

    ionStakeItem item;
    boolean isPropertiesSet;

    public icStakeDayButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.customComponentAttrs, 0, 0);
        try {
            isPropertiesSet = true;
            setupView();
        } finally {
            typedArray.recycle();
        }
    }

    public pComponentDelegate_Component delegate;

    @Override
    public void setupView() {
        // Without isPropertiesSet the method does nothing, not even super.setupView, so a call
        // that arrives before the constructor sets the flag inflates no layout.
        if (isPropertiesSet) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            inflater.inflate(R.layout.icstakedaybutton, this);
            btnNum = findViewById(R.id.btnNum);
            imgSelected = findViewById(R.id.imgSelected);
            viBack = findViewById(R.id.viBack);
            btnSelect = findViewById(R.id.btnSelect);
            btnSelect.setOnClickListener((view) -> btnSelect_Clicked(btnSelect));
            super.setupView();
        }
    }

    public void fillView(ionStakeItem item) {
        this.item = item;
        // Sold-out items get a disabled number button. For example, Selected true with isSoldOut
        // false shows the check image on the blue background, while a sold-out item stays on the
        // cancel background even when Selected is true.
        btnNum.setDisabled(item.isSoldOut);
        btnNum.setDirectText(M.InttoString(this.item.lockedDuration));
        if (this.item.isSoldOut || !this.item.Selected) {
            imgSelected.setHidden(true);
            viBack.setViewColorType(Enums.ColorType.ColorTypeCancelBackColor.getmValue());
        } else {
            imgSelected.setHidden(false);
            viBack.setViewColorType(Enums.ColorType.ColorTypeBlueText.getmValue());
        }
    }

    public void btnSelect_Clicked(View sender) {
        // Taps on an already selected or sold-out item are ignored, so this toggle can only turn
        // Selected from false to true; a click never clears the selection.
        if (!item.Selected && !item.isSoldOut) {
            item.Selected = !item.Selected;
            fillView(item);
            if (delegate != null) {
                delegate.componentClicked(item);
            }
        }
    }
}
