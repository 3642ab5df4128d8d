/*
 * Builds a row of radio options at run time from soRadioButtonListItem entries and keeps at most
 * one of them selected. The constructor reads XML attributes and setupView inflates the container.
 * fillItems then builds one cell per item, made of a radio button, a label and a full-size button,
 * and keeps radioButtons and radioLabels in the same order as items. Taps on a cell go through
 * btnItemClicked to selectItem, which updates each item's Selected flag together with its button
 * and label color, and then to the delegate.
 */
package CustomComponents.RadioButtonList;

import SyvoTo.Buttons.icRadioButton;
import SyvoTo.Labels.icLabel;
import SyvoTo.Labels.icMiddleLabel;
import SyvoTo.Views.icLineView;
import SyvoTo.Views.icView;

import Delegates.pComponentDelegate_RadioButton;

import Objects.CoreObjects.NSMutableArray;
import Objects.CoreObjects.UIButton;
import Objects.CoreObjects.UIColor;
import Objects.CoreObjects.UIView;
import Objects.SystemObjects.soRadioButtonListItem;

import Util.DesignUtility;
import Util.Enums;
import Util.M;
import Util.Utility;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.mobile.android.icrypex.R;

public class icRadioButtonList extends icView {

    public pComponentDelegate_RadioButton delegate;

    UIView viContainer;
    icLineView viBottom;
    LinearLayout svContainer;

    NSMutableArray<soRadioButtonListItem> items;
    NSMutableArray<icRadioButton> radioButtons;
    NSMutableArray<icLabel> radioLabels;

    /**
     * Read once from XML. CanUnSelect is only handed to each new radio button, while SelectDefault
     * and IsLeftToRight take effect only when fillItems builds cells.
     */
    boolean HasBottomLine, CanUnSelect, SelectDefault, IsLeftToRight;

    boolean isPropertiesSet;


    public icRadioButtonList(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.customComponentAttrs, 0, 0);

        try {
            HasBottomLine = a.getBoolean(R.styleable.customComponentAttrs_HasBottomLine, false);
            CanUnSelect = a.getBoolean(R.styleable.customComponentAttrs_CanUnSelect, false);
            SelectDefault = a.getBoolean(R.styleable.customComponentAttrs_SelectDefault, false);
            IsLeftToRight = a.getBoolean(R.styleable.customComponentAttrs_IsLeftToRight, false);

            // Set before setupView, because setupView does nothing while this is false.
            isPropertiesSet = true;

            setupView();

        } finally {
            a.recycle();
        }
    }

    @Override
    public void setupView() {

        if (isPropertiesSet) {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View baseView = inflater.inflate(R.layout.icradiobuttonlist, this);

            viContainer = (UIView) baseView.findViewById(R.id.viContainer);
            viBottom = (icLineView) baseView.findViewById(R.id.viBottom);
            svContainer = (LinearLayout) baseView.findViewById(R.id.svContainer);

            // The lists are created only when missing, so a repeated setupView keeps the current
            // items.
            if (items == null)
                items = new NSMutableArray<soRadioButtonListItem>();

            if (radioButtons == null)
                radioButtons = new NSMutableArray<icRadioButton>();

            if (radioLabels == null)
                radioLabels = new NSMutableArray<icLabel>();

            this.setHasBottomLine(HasBottomLine);

            super.setupView();

        }

    }



    /**
     * Returns the ItemIndex field of the first selected item, which need not be its position in
     * items, or -1 when nothing is selected or the list is empty.
     */
    public int selectedItemIndex() {
        for (soRadioButtonListItem item: items){
            if (item.Selected){
                return item.ItemIndex;
            }
        }
        return -1;
    }

    public void setSelectedItemIndex(int itemIndex) {
        selectItem(itemIndex);
    }


    public void setHasBottomLine(boolean hasBottomLine) {
        HasBottomLine = hasBottomLine;
        if (HasBottomLine) {
            viBottom.setHidden(false);
        } else {
            viBottom.setHidden(true);
        }
    }


    public void fillItems(NSMutableArray<soRadioButtonListItem> p) {

        items.removeAllObjects();
        items.addObjectsFromArray(p);

        // The old buttons and labels are dropped together with the old items so that all three
        // lists stay index-aligned with the new items.
        radioButtons.removeAllObjects();
        radioLabels.removeAllObjects();
        // iterate backwards so removing a child does not skip the next one
        for (int i=svContainer.getChildCount()-1; i>=0; i--){

            svContainer.removeView(svContainer.getChildAt(i));

        }

        for (soRadioButtonListItem item: items){

            // create UIView container
            UIView viItem = new UIView(context, null);
            viItem.setBackgroundColor(UIColor.clearColor());
            // With IsLeftToRight each cell gets width 0 and weight 1, so the cells share the row
            // equally (three items take a third each); otherwise each cell is only as wide as its
            // content.
            ViewGroup.LayoutParams laviItem = IsLeftToRight ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f) : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            viItem.setLayoutParams(laviItem);

            // create icRadioButton
            icRadioButton rbItem = new icRadioButton(context, null);
            rbItem.setClickable(true);
            rbItem.setHidden(item.isHidden);
            rbItem.CanUnSelect = CanUnSelect;

            // SelectDefault marks only the first item, on both its radio button and its data flag,
            // and the matching check below gives its label the lighter selected color.
            if (SelectDefault && items.indexOfObject(item) == 0) {
                rbItem.setRadioSelected(true);
                item.Selected = true;
            }

            ViewGroup.LayoutParams larbItem = new RelativeLayout.LayoutParams(DesignUtility.ConvertDpToInt(27), DesignUtility.ConvertDpToInt(27));
            ((RelativeLayout.LayoutParams)larbItem).leftMargin = DesignUtility.ConvertDpToInt(24);
            rbItem.setLayoutParams(larbItem);

            // The tag holds the item's position as text, and btnItemClicked parses it back, so it
            // must stay a plain integer string.
            rbItem.setTag(M.InttoString(items.indexOfObject(item)));
            viItem.addSubview(rbItem);
            rbItem.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    btnItemClicked(rbItem);
                }

            });
            radioButtons.addObject(rbItem);

            // create icMiddleLabel
            icMiddleLabel lblText = new icMiddleLabel(context, null);
            lblText.setLabelType(Enums.ColorType.ColorTypeSubText.getmValue());
            lblText.setHidden(item.isHidden);
            if (SelectDefault && items.indexOfObject(item) == 0){
                lblText.setLabelType(Enums.ColorType.ColorTypeLightSubText.getmValue());
            }
            radioLabels.addObject(lblText);

            ViewGroup.LayoutParams lalblText = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ((RelativeLayout.LayoutParams)lalblText).topMargin = DesignUtility.ConvertDpToInt(2);
            lblText.setLayoutParams(lalblText);

            // A language key wins over direct text; when both are null or empty, the label gets no
            // text.
            if (!Utility.StringIsNullOrEmpty(item.ItemLangKey)){
                lblText.setLangKey(item.ItemLangKey);
            } else if (!Utility.StringIsNullOrEmpty(item.ItemDirectText)){
                lblText.setDirectText(item.ItemDirectText);
            }
            viItem.addSubview(lblText);

            // create UIButton with onClick
            UIButton btnItem = new UIButton(context, null);
            ViewGroup.LayoutParams lavbtnItem = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            btnItem.setLayoutParams(lavbtnItem);

            btnItem.setTag(M.InttoString(items.indexOfObject(item)));
            btnItem.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    btnItemClicked(btnItem);
                }

            });
            btnItem.setHidden(item.isHidden);
            // It is added last so it lies on top of the radio button and label and catches taps
            // across the whole cell, carrying the same position tag.
            viItem.addSubview(btnItem);

            svContainer.addView(viItem);

        }

    }

    void btnItemClicked(UIButton sender) {
        // The tag must be an integer string set by fillItems; any other tag makes parseInt throw.
        int itemSender = Integer.parseInt(sender.getTag().toString());

        // The selection changes before the delegate is told, so a delegate that calls
        // selectedItemIndex already sees the tapped item as selected.
        selectItem(itemSender);
        if (delegate != null) {

            delegate.radioButtonListItemSelected(itemSender, this);
        }
    }

    /**
     * itemIndex is compared with each item's ItemIndex when clearing, but used as a position in
     * items, radioButtons and radioLabels when selecting, so the two agree only when every
     * ItemIndex equals its position. Take three items numbered 0 to 2 with item 1 selected:
     * selectItem(2) clears item 1 and resets its label color, then selects item 2. selectItem(1)
     * changes nothing, and selectItem(-1) clears every selection and selects none.
     */
    public void selectItem(int itemIndex) {

        for (soRadioButtonListItem item: items) {
            if (item.Selected && item.ItemIndex != itemIndex) {
                item.Selected = false;
                radioButtons.objectAtIndex(items.indexOfObject(item)).setRadioSelected(false);
                radioLabels.objectAtIndex(items.indexOfObject(item)).setLabelType(Enums.ColorType.ColorTypeSubText.getmValue());
            }
        }

        // An item that is already selected is skipped, so tapping it again never unselects it
        // here.
        if (itemIndex >= 0 && itemIndex < items.count() && !items.objectAtIndex(itemIndex).Selected) {
            soRadioButtonListItem swap = items.objectAtIndex(itemIndex);
            radioButtons.objectAtIndex(itemIndex).setRadioSelected(true);
            radioLabels.objectAtIndex(itemIndex).setLabelType(Enums.ColorType.ColorTypeLightSubText.getmValue());
            swap.Selected = true;
        }
    }

}
