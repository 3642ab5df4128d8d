/*
 * Describes one segmented-control segment. Five factories each set ItemIndex and one display
 * source: an icon pair, a language key or literal text, the text forms optionally with selected
 * colors. Colors are plain int values. Fields a factory leaves out keep Java defaults, so colors
 * are 0, the text fields null and Selected false.
 */
package Objects.SystemObjects;

public class soSegmentedControlItem
{
 public boolean Selected;
 public String ItemIcon;
 public String ItemLangKey;
 public int ItemIndex;
 public String ItemSelectedIcon;
 public String ItemDirectText;
 public int SelectedBackColor;
 public int SelectedBorderColor;

 /**
  * Stores the normal and selected icon names. Both text fields stay null.
  */
 public  static soSegmentedControlItem initWithIcon(String icon,String iconSelected,int index)
 {
     soSegmentedControlItem item=new soSegmentedControlItem();
     item.ItemIcon=icon;
     item.ItemSelectedIcon=iconSelected;
     item.ItemIndex=index;
     return item;
 }
    public  static soSegmentedControlItem initWithText(String title,int index)
    {
        soSegmentedControlItem item=new soSegmentedControlItem();
        item.ItemLangKey=title;
        item.ItemIndex=index;
        return item;
    }
    public  static soSegmentedControlItem initWithDirectText(String title,int index)
    {
        soSegmentedControlItem item=new soSegmentedControlItem();
        item.ItemDirectText=title;
        item.ItemIndex=index;
        return item;
    }
    /**
     * Same as initWithText, but also stores the background and border colors used when the segment
     * is selected.
     */
    public  static soSegmentedControlItem initWithTextAndColors(String title,int index,int backColor,int borderColor)
    {
        soSegmentedControlItem item=new soSegmentedControlItem();
        item.ItemLangKey=title;
        item.ItemIndex=index;
        item.SelectedBackColor=backColor;
        item.SelectedBorderColor=borderColor;
        return item;
    }

    /**
     * Same as initWithDirectText, with the selected background and border colors added.
     */
    public  static soSegmentedControlItem initWithDirectTextAndColors(String title,int index,int backColor,int borderColor)
    {
        soSegmentedControlItem item=new soSegmentedControlItem();
        item.ItemDirectText=title;
        item.ItemIndex=index;
        item.SelectedBackColor=backColor;
        item.SelectedBorderColor=borderColor;
        return item;
    }
}
