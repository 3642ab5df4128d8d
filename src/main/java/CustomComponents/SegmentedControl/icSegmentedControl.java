/*
 * Builds a segmented selector with one equal-width button per soSegmentedControlItem inside a
 * horizontal LinearLayout, and slides a shared indicator view, viBack, under the selected one. The
 * constructor reads font size, control type and the bottom-line flag from XML and calls setupView,
 * which inflates the layout and applies them. fillItems rebuilds the buttons and then reapplies
 * selectedIndex. Clicks go through btnItemClicked to selectItem, which updates the items' Selected
 * flags, moves the indicator and calls changeColors for the old and new buttons. items and
 * btnSegList are parallel: the button at position i belongs to the item at position i.
 */
package CustomComponents.SegmentedControl;

import SyvoTo.Buttons.icButton;
import SyvoTo.Views.icLineView;
import SyvoTo.Views.icView;

import Delegates.pComponentDelegate_Segmented;

import Objects.CoreObjects.NSMutableArray;
import Objects.CoreObjects.UIColor;
import Objects.CoreObjects.UIView;
import Objects.SystemObjects.soSegmentedControlItem;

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

import app.mobile.android.icrypex.R;

public class icSegmentedControl extends icView {

    public icSegmentedControl(Context context, AttributeSet attrs){
        super(context, attrs);

        TypedArray tArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.customComponentAttrs,0,0);

        try {
            FontSize = tArray.getInt(R.styleable.customComponentAttrs_FontSize,0);
            Type = tArray.getInt(R.styleable.customComponentAttrs_SegmentedControlType,0);
            HasBottomLine = tArray.getBoolean(R.styleable.customComponentAttrs_HasBottomLine, false);

            isPropertiesSet = true;
            this.setupView();
        }finally {
            tArray.recycle();
        }
    }

    /**
     * Stays false until the constructor has read the XML attributes, so setupView does nothing
     * before then.
     */
    boolean isPropertiesSet;

    public pComponentDelegate_Segmented delegate;

    icLineView viBottom;
    UIView viContainer;
    LinearLayout viContainerSub;
    UIView viBackContainer;
    UIView viBack;

    NSMutableArray<soSegmentedControlItem> items;
    NSMutableArray<icButton> btnSegList;

    /**
     * These colour fields use 0 as not set; changeColors and fillItems fall back to app colours
     * when they are 0.
     */
    int TextColor;
    int SelectedBackColor;
    int SelectedBorderColor;
    int SelectedTextColor;
    /**
     * Position last passed to selectItem; fillItems reapplies it after rebuilding the buttons.
     */
    int selectedIndex;

    int FontSize;
    int Type;
    boolean HasBottomLine;

    @Override
    public void setupView(){
        if(isPropertiesSet){
            LayoutInflater inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            inflater.inflate(R.layout.icsegmentedcontrol, this);

            viContainer = findViewById(R.id.viContainer);
            viBottom = findViewById(R.id.viBottom);
            viContainerSub = findViewById(R.id.viContainerSub);
            viBackContainer = findViewById(R.id.viBackContainer);
            viBack = findViewById(R.id.viBack);

            // The lists are created only when absent, so a repeated setupView keeps the existing
            // items.
            if(items == null)items = new NSMutableArray<>();
            if(btnSegList == null) btnSegList = new NSMutableArray<>();

            viContainer.setBorderColor(UIColor.appLineColor());
            viContainer.setBorderWidth(2);
            viContainer.setCornerRadius(5);

            setType(Type);
            setHasBottomLine(HasBottomLine);
            setFontSize(FontSize);

            super.setupView();
        }
    }

    //region --- PROPERTIES ---

    void setType(int type) {
        // Each known type sets the indicator colour, the indicator corners and the container
        // border. Any other value leaves SelectedBackColor and the borders unchanged. BuySell
        // gives the indicator a transparent fill with its own border, so the selection shows
        // through the border colour set in changeColors.
        Type = type;

        if(Type == Enums.SegmentedControlType.SegmentedControlTypeDefault.getmValue()) {
            SelectedBackColor = UIColor.appBlueColor();
            viContainer.setBorderWidth(2);
            viBack.setCornerRadius(5);
            viBack.setBackColor(SelectedBackColor);
        }else if(Type == Enums.SegmentedControlType.SegmentedControlTypeBottomLine.getmValue()){
            SelectedBackColor = UIColor.appBlueColor();
            viContainer.setBorderWidth(0);
            viBack.setCornerRadius(2);
            viBack.setBackColor(SelectedBackColor);

        }else if(Type == Enums.SegmentedControlType.SegmentedControlTypeBuySell.getmValue()){
            SelectedBackColor = UIColor.appTransparent();
            viContainer.setBorderWidth(2);
            viBack.setCornerRadius(5);
            viBack.setBorderWidth(2);
        }
        else if(Type == Enums.SegmentedControlType.SegmentedControlTypeImagedNoBorder.getmValue()){
            SelectedBackColor = UIColor.appLineColor();
            viContainer.setBorderWidth(0);
            viBack.setCornerRadius(5);
        }
    }

    /**
     * Returns the ItemIndex field of the first item marked Selected, not its list position, or -1
     * when no item is selected, including when the list is empty.
     */
    public int selectedItemIndex() {
        for(soSegmentedControlItem item : items){
            if(item.Selected){
                return item.ItemIndex;
            }
        }
        return -1;
    }

    public int itemCount(){
        return items.count();
    }

    public void setSelectedItemIndex(int selectedIndex) {
        this.selectItem(selectedIndex, false);
    }

    public void setHasBottomLine(boolean hasBottomLine) {
        HasBottomLine = hasBottomLine;

        if(hasBottomLine) viBottom.setHidden(false);
        else viBottom.setHidden(true);
    }

    public void setFontSize(int fontSize) {
        FontSize = fontSize;

        // Buttons created later by fillItems read FontSize themselves, so this only updates the
        // buttons already present.
        for (icButton btn : btnSegList){
            btn.setFontSize(FontSize);
        }
    }

    //endregion

    //region --- ITEM FILL ---

    public void fillItems(NSMutableArray<soSegmentedControlItem> pItems){
        // The rebuild runs through doAfter with zero delay rather than inline, and sizes the
        // indicator from getMeasuredWidth at the time it runs.
        M.mnApplication().doAfter(0, ()->{
            items.removeAllObjects();
            items.addObjectsFromArray(pItems);

            btnSegList.removeAllObjects();

            for(int i = viContainerSub.getChildCount() - 1; i >= 0; i--){
                viContainerSub.removeView(viContainerSub.getChildAt(i));
            }

            viBack.setBackColor(SelectedBackColor);
            viBack.setHidden(true);

            // The indicator is one segment wide: a measured width of 300 px with 3 items gives 100
            // px.
            float segmentWidth = ((float)getMeasuredWidth()) / pItems.count();
            DesignUtility.ChangeWidthRaw(viBack, (int)segmentWidth);

            // The BottomLine type turns the indicator into a 2-high underline instead of a
            // full-height block.
            if(Type == Enums.SegmentedControlType.SegmentedControlTypeBottomLine.getmValue()){
                DesignUtility.ChangeHeight(viBack, 2);
            }

            // The weight sum equals the item count, and each button gets weight 1 with width 0, so
            // the buttons split the width equally.
            viContainerSub.setWeightSum(pItems.count());

            for (soSegmentedControlItem item : items){
                icButton btn = new icButton(this.context, null);

                // Every item starts unselected, so the selectItem call at the end can mark the
                // chosen one and recolour its button.
                item.Selected = false;

                btn.preventHighligt = true;

                btn.setSemiCondensed(true);
                btn.setIsMedium(true);

                btn.setFontSize(FontSize);

                if(TextColor != 0) btn.setTextColor(TextColor);

                // Text source priority is language key, then direct text, then icon; an item with
                // none of these gets an empty button.
                if(!Utility.StringIsNullOrEmpty(item.ItemLangKey)) {
                    btn.setLangKey(item.ItemLangKey);
                }else if(!Utility.StringIsNullOrEmpty(item.ItemDirectText)) {
                    btn.setDirectText(item.ItemDirectText);
                }else if(!Utility.StringIsNullOrEmpty(item.ItemIcon)) {
                    btn.setImage(item.ItemIcon);

                    // Centres a 32 dp icon in its segment. With width 300 px, 3 items and 32 dp
                    // equal to 32 px, the padding is (100 - 32) / 2 = 34 px; the max keeps it at 0
                    // for narrow segments.
                    int leftPadding = Math.max(getWidth() / items.count() - DesignUtility.ConvertDpToInt(32),0) / 2;
                    btn.setPadding(leftPadding, 0,0,0);
                }

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT,1);
                btn.setLayoutParams(params);

                btn.setOnClickListener((v)->btnItemClicked(btn));

                viContainerSub.addView(btn);

                // This runs after the TextColor branch above, so new buttons show dark blue until
                // changeColors recolours them.
                btn.setTextColor(UIColor.appDarkBlueTextColor());

                btnSegList.addObject(btn);
            }

            selectItem(selectedIndex, false);
        });
    }

    void btnItemClicked(View btn){
        int idx = btnSegList.indexOfObject(btn);

        // Clicking the segment that is already selected does nothing and makes no delegate call.
        if(selectedIndex != idx) {
            M.HaptichTouch();
            // When the indicator is hidden because nothing is selected yet, it appears directly at
            // the new position instead of sliding from a stale one.
            if(viBack.hidden()) {
                selectItem(idx, false);
            }else {
                selectItem(idx, true);
            }

            // The delegate is notified later through doAfter(0.25), not inside the click handler,
            // and it receives the list position idx.
            M.mnApplication().doAfter(0.25, ()->{
                if(delegate != null) delegate.segmentedControlItemSelected(idx, this);
            });
        }
    }

    public void selectItem(int selIndex, boolean hasAnimation){
        selectedIndex = selIndex;

        icButton prevBtn = null;
        soSegmentedControlItem prevItem = null;
        icButton selectedBtn = null;
        soSegmentedControlItem selectedItem = null;

        // Only the first previously selected item other than selIndex is cleared. The loop
        // compares ItemIndex with selIndex while later lookups use list positions, so the two
        // agree only when each item's ItemIndex equals its position.
        for (soSegmentedControlItem item : items){
            if(item.Selected && item.ItemIndex != selIndex){
                item.Selected = false;
                prevItem = item;
                prevBtn = btnSegList.objectAtIndex(items.indexOfObject(item));
                break;
            }
        }

        if(selIndex >= 0 && selIndex < items.count()) {
            // An item that is already selected is left as it is, so selectedItem stays null and
            // its colours are not reapplied.
            if(! items.objectAtIndex(selIndex).Selected){
                selectedItem = items.objectAtIndex(selIndex);
                selectedBtn = btnSegList.objectAtIndex(selIndex);
                selectedItem.Selected = true;
            }
        }

        if(selIndex >= 0 && selIndex < items.count()) {
            viBack.setHidden(false);

            // Indicator x is one segment width times the position: width 300 px, 3 buttons and
            // index 2 give 200 px. A duration of 0 makes the move immediate.
            float indicatorX = ((float)getMeasuredWidth()) / btnSegList.count() * selIndex;
            viBack.animate().setDuration(hasAnimation ? 200: 0).x(indicatorX);

            changeColors(prevItem, prevBtn, selectedItem, selectedBtn);

        }else{
            // An index outside the list, such as -1, still clears the previous highlight and then
            // hides the indicator.
            changeColors(prevItem, prevBtn, selectedItem, selectedBtn);
            viBack.setHidden(true);
        }
    }

    void changeColors(soSegmentedControlItem prevItem, icButton prevBtn, soSegmentedControlItem selectedItem, icButton selectedBtn){
        if(prevItem != null){
            // Text items go back to TextColor or dark blue; icon items get their normal icon and
            // 32 dp centring back.
            if(Utility.StringIsNullOrEmpty(prevItem.ItemIcon)){
                if(TextColor != 0) prevBtn.setTextColor(TextColor);
                else prevBtn.setTextColor(UIColor.appDarkBlueTextColor());
            }else{
                prevBtn.setImage(prevItem.ItemIcon);

                int leftPadding = Math.max(getWidth() / items.count() - DesignUtility.ConvertDpToInt(32),0) / 2;
                prevBtn.setPadding(leftPadding, 0,0,0);
            }
        }

        if(selectedItem != null){
            viBack.setHidden(false);

            // Priority for the selected text colour is the item's SelectedBorderColor, then
            // SelectedTextColor, then a type-specific app colour.
            if(Utility.StringIsNullOrEmpty(selectedItem.ItemSelectedIcon)){
                if(selectedItem.SelectedBorderColor != 0) selectedBtn.setTextColor(selectedItem.SelectedBorderColor);
                else {
                    if(SelectedTextColor != 0) selectedBtn.setTextColor(SelectedTextColor);
                    else if(Type == Enums.SegmentedControlType.SegmentedControlTypeBottomLine.getmValue()) selectedBtn.setTextColor(UIColor.appLineSegmentedSelectedTextColor());
                    else if(Type == Enums.SegmentedControlType.SegmentedControlTypeImagedNoBorder.getmValue()) selectedBtn.setTextColor(UIColor.appLightTextColor());
                    else selectedBtn.setTextColor(UIColor.appButtonTextColor());
                }
            }else{
                selectedBtn.setImage(selectedItem.ItemSelectedIcon);

                // Selected icons are centred as 24 dp rather than 32 dp: with 100 px segments and
                // 24 dp equal to 24 px, the padding is 38 px.
                int leftPadding = Math.max(getWidth() / items.count() - DesignUtility.ConvertDpToInt(24),0) / 2;
                selectedBtn.setPadding(leftPadding, 0,0,0);
            }

            // Per-item colours override the control's when non-zero; the border falls back to
            // SelectedBorderColor and then to transparent.
            if(selectedItem.SelectedBackColor != 0) viBack.setBackColor(selectedItem.SelectedBackColor);
            else viBack.setBackColor(SelectedBackColor);

            if(selectedItem.SelectedBorderColor != 0) viBack.setBorderColor(selectedItem.SelectedBorderColor);
            else{
                if(SelectedBorderColor != 0) viBack.setBorderColor(SelectedBorderColor);
                else viBack.setBorderColor(UIColor.appTransparent());
            }
        }
    }

    //endregion
}
